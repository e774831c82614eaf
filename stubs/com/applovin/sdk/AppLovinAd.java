/* Stand-in for the AppLovin SDK, which only works against its ad network: only what this library uses. */
package com.applovin.sdk;

public class AppLovinAd {

	private final AppLovinAdSize size;

	public AppLovinAd(AppLovinAdSize size) {
		this.size = size;
	}

	public AppLovinAdSize getSize() {
		return size;
	}
}
