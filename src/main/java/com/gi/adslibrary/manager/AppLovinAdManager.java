/*
 * Keeps one lazily created shared instance whose only job is to report the "applovin"
 * configuration tag.
 */
package com.gi.adslibrary.manager;

/**
 * Holds the "applovin" config tag.
 */
public class AppLovinAdManager {

	public static final String CONFIG_TAG = "applovin";

	private static AppLovinAdManager thisManager = null;

	public static AppLovinAdManager getInstance() {
		// The instance is created on the first call and reused on every later call.
		if (thisManager == null) {
			thisManager = new AppLovinAdManager();
		}
		return thisManager;
	}

	public String getConfigTag() {
		return CONFIG_TAG;
	}
}
