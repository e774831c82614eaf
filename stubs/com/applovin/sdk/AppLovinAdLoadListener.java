/* Stand-in for the AppLovin SDK, which only works against its ad network: only what this library uses. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
