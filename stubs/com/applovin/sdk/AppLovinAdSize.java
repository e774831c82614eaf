/* Stand-in for the AppLovin SDK, which only works against its ad network: only what this library uses. */
package com.applovin.sdk;

public enum AppLovinAdSize {
	BANNER(320, 50), INTERSTITIAL(-1, -1);

	/** In dp, or -1 (MATCH_PARENT) for the whole screen. */
	public final int width;
	public final int height;

	AppLovinAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
