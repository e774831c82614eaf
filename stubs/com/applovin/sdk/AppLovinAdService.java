/* Stand-in for the AppLovin SDK, which only works against its ad network: only what this library uses. */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

	/**
	 * Answers later on the main thread with an ad of the given size.
	 */
	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.adReceived(new AppLovinAd(size));
			}
		});
	}
}
