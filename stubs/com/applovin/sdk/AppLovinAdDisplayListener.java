/* Stand-in for the AppLovin SDK, which only works against its ad network: only what this library uses. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}
