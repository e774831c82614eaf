/*
 * Declares what each provider manager must supply: setup from a PublicityData, activity and banner
 * container, banner and interstitial calls that can refuse with ConfigAdsException, a factory for
 * delayed-show tasks, and the tag naming its config entry.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

/**
 * Base of the provider managers, one per config tag.
 */
public abstract class CachingAdManager {

	public abstract void setup(PublicityData publicityData, Activity activity,
			ViewGroup containerView) throws ConfigAdsException;

	public abstract void showBanner() throws ConfigAdsException;

	public abstract void showInterstitial(boolean retry) throws ConfigAdsException;

	public abstract ShowAdProviderDelayedTask getDelayedTask(Activity activity,
			PublicityData publicityData, ViewGroup container, long milliseconds);

	public abstract String getConfigTag();
}
