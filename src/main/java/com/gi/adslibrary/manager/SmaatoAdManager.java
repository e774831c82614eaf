/*
 * Wraps a Smaato BannerView as a banner-only ad provider. setup reads the publisher ID and
 * optional parameters from PublicityData, builds the banner and attaches it to the given
 * container. showBanner then clears the shared temporary view and starts an asynchronous load. A
 * failed load makes the inner listener hand control to the shared AdsManager, which shows the
 * default provider for the configured retry time. setup must run before showBanner, which
 * otherwise throws; interstitials always throw and no delayed task is offered.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.Map;

public class SmaatoAdManager extends CachingAdManager {

	public static final String CONFIG_TAG = "smaato";
	private static final String TAG = SmaatoAdManager.class.getSimpleName();
	
	public static final String SMAATO_ADSPACE_ID = "adSpaceId";
	public static final String SMAATO_KEYWORDS = "adKeywords";
			
	private static SmaatoAdManager thisManager = null;
	
	private BannerView banner;

    /**
     * Creates one shared instance on the first call and returns it afterwards, so the banner field
     * belongs to that single instance.
     */
    public static SmaatoAdManager getInstance() {
    	if (thisManager == null) { 
    		thisManager = new SmaatoAdManager();
    	}
    	return thisManager;
    }
	
	@Override
	public void setup(PublicityData publicityData, Activity activity,
			ViewGroup containerView) throws ConfigAdsException {
		if (publicityData == null || activity == null || containerView == null) {
			Log.e(TAG, "Smaato Banner Error");
			throw new ConfigAdsException();
		}

		int publisherId;
		// Defaults used when the parameter map or a key is absent: ad space 0, retry time 0 and no
		// keywords.
		int adspaceId = 0;
		long retry = 0;
		String keywords = null;
		
		if (publicityData.getPublisherID() == null) {
			throw new ConfigAdsException();
		} else {
			try {
				// A null or non-numeric publisher ID stops setup with ConfigAdsException before
				// any view is built.
				publisherId = Integer.parseInt(publicityData.getPublisherID());
			} catch (Exception e) {
				throw new ConfigAdsException();
			}
		}
		
		Map parameters;
		if (publicityData.getParameters() != null) {
			parameters = publicityData.getParameters();
			if (parameters.containsKey(SMAATO_ADSPACE_ID)) {
				try {
					adspaceId = Integer.parseInt((String) parameters.get(SMAATO_ADSPACE_ID));
				} catch (Exception e) {
					throw new ConfigAdsException();
				}
			}
			// When the key is present but unparseable, the retry stays at 60000. For example "abc"
			// yields 60000 ms and "30000" yields 30000 ms, while no key at all leaves 0.
			if (parameters.containsKey("retry_time")) {
				retry = 60000;
				try {
					retry = Integer.parseInt((String) parameters.get("retry_time"));
				} catch (Exception e) {
				}
			}
			if (parameters.containsKey(SMAATO_KEYWORDS)) {
				try {
					keywords = (String) parameters.get(SMAATO_KEYWORDS);
				} catch (Exception e) {
				}
			}
		}
		banner = new BannerView(activity);
		banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		banner.getAdSettings().setPublisherId(publisherId);
		banner.getAdSettings().setAdspaceId(adspaceId);
		banner.getAdSettings().setAdType(AdType.ALL);
		// Auto reload is enabled here, whereas SmaatoMediationEvent turns it off for its own
		// banner.
		banner.setAutoReloadEnabled(true);
		if (keywords != null) {
			banner.getUserSettings().setKeywordList(keywords);
		}
				
		// Each setup call adds a new view and listener to the container, and the banner field
		// keeps only the latest one.
		banner.addAdListener(new SmaatoListener(publicityData, retry));
		containerView.addView(banner); 
	}

	@Override
	public void showBanner() throws ConfigAdsException {
		if (banner == null) {
			throw new ConfigAdsException();
		}
		AdsManager.shareAdsManager().removeTemporaryView();
		banner.asyncLoadNewBanner();
	}

	@Override
	public void showInterstitial(boolean retry) throws ConfigAdsException {
		throw new ConfigAdsException();
	}

	@Override
	public ShowAdProviderDelayedTask getDelayedTask(final Activity activity,
			final PublicityData publicityData, final ViewGroup container,
			final long milliseconds) {
		// This provider offers no delayed show task.
		return null;
	}

	public class SmaatoListener implements AdListenerInterface {

		private PublicityData smaatoData;
		private long retryTime;

		public SmaatoListener(PublicityData data, long retryTime) {
			this.smaatoData = data;
			this.retryTime = retryTime;
		}
		
		@Override
		public void onReceiveAd(AdDownloaderInterface downloader,
				ReceivedBannerInterface banner) {
			// Anything other than a non-null banner with SUCCESS status counts as a failure. It
			// triggers the fallback for retryTime milliseconds, which is 0 when no retry_time
			// parameter was given.
			if (banner != null && banner.getStatus() == BannerStatus.SUCCESS) {
				Log.i(TAG, "AdTriple Banner Success");
			} else {
				Log.i(TAG, "AdTriple Banner Failure");
				AdsManager.shareAdsManager().showDefaultAdProviderForAWhile(this.smaatoData, this.retryTime);
			}
		}
	}

	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}
}
