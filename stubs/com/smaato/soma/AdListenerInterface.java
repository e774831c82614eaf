/* Stand-in for the Smaato SDK, which only works against its ad network: only what this library uses. */
package com.smaato.soma;

public interface AdListenerInterface {

	void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner);
}
