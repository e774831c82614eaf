/*
 * Adapts Smaato banners and interstitials to Google mediation custom events. Banner state lives in
 * static fields, so every instance shares one BannerView and one in-flight flag. A banner request
 * is honoured only when no earlier request is pending, and the banner listener clears the flag
 * after each result. cleanAds hides the shared banner and also clears the flag. Interstitial
 * requests build a fresh Interstitial per instance and report readiness through a separate
 * listener; showInterstitial then displays it.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.SmaatoAdManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

import java.util.Map;

public class SmaatoMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {

	private static final String TAG = SmaatoMediationEvent.class.getSimpleName();	
	private Interstitial interstitial;
	/**
	 * Shared by all instances; the banner listener passes this static view, not the received
	 * banner, to onReceivedAd.
	 */
	private static BannerView banner;
	/**
	 * True from the start of a banner load until its result arrives, or until cleanAds resets it.
	 * While it is true, further banner requests return without any listener call.
	 */
	private static boolean bannerRequested = false;
	
	private static final String PUBLISHER_ID = "publisherid";
	private static final String ADSPACE_ID = "adspaceid";

	/**
	 * Converts density-independent pixels using the display density. For example, at density 2.0,
	 * 320 dp gives 640.0 and 50 dp gives 100.0 before the int cast.
	 */
	private float dpToPixel(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	@Override
	public boolean cleanAds() {
		boolean result = false;
		// Returns true only when a banner view exists to hide. The flag is reset either way, so
		// the next request starts a new load.
		if(banner != null) {
			banner.setVisibility(View.GONE);
			result = true;
		}
		bannerRequested = false;
		return result;
	}

	@Override
	public void destroy() {

	}

	@Override
	public String getPublisher() {
		return SmaatoAdManager.getInstance().getConfigTag();
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener, final Activity activity,
			String label, String serverData, AdSize size,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Log.d(AdmobMediationAdManager.TAG, "SMAATO -> Se pide banner");
		final Map<String, String> parameters = checkParameters(serverData);
		if (parameters != null) {
			int publisherId = getParameterInt(parameters, PUBLISHER_ID);
			int adspaceId = getParameterInt(parameters, ADSPACE_ID);
			// Both IDs must be positive; otherwise failure is reported immediately and the flag is
			// left untouched.
			if (publisherId > 0 && adspaceId > 0) {
				if (!bannerRequested) {
					// Hides the previous shared banner before replacing it. This also resets the
					// flag, which is set again once the load has started.
					cleanAds();
					banner = new BannerView(activity);
					
					banner.getAdSettings().setPublisherId(publisherId);
					banner.getAdSettings().setAdspaceId(adspaceId);
					banner.getAdSettings().setAdType(AdType.ALL);
					// Any size other than IAB_LEADERBOARD gets the 320x50 dp layout with the
					// default dimension; only the leaderboard gets 728x90 dp.
					if (size != AdSize.IAB_LEADERBOARD) {
						banner.setLayoutParams(new FrameLayout.LayoutParams((int)dpToPixel(activity, 320f), (int)dpToPixel(activity, 50f)));
						banner.getAdSettings().setAdDimension(AdDimension.DEFAULT);
					} else {
						banner.setLayoutParams(new FrameLayout.LayoutParams((int)dpToPixel(activity, 728f), (int)dpToPixel(activity, 90f)));
						banner.getAdSettings().setAdDimension(AdDimension.LEADERBOARD);
					}
					banner.getUserSettings().setCOPPA(true);
					// Auto reload is off, so each banner comes from one explicit load triggered by
					// a mediation request.
					banner.setAutoReloadEnabled(false);
					banner.addAdListener(new SmaatoListener(listener));
					banner.asyncLoadNewBanner();
					bannerRequested = true;
				}
			} else {
				listener.onFailedToReceiveAd();
			}
		} else {
			listener.onFailedToReceiveAd();
		}
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String label, String serverData, MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Debugger.setDebugMode(1);
		final Map<String, String> parameters = checkParameters(serverData);
		// As for the banner, both IDs must be positive. A missing or non-numeric value reports
		// failure.
		if (parameters != null && getParameterInt(parameters, PUBLISHER_ID) > 0 && getParameterInt(parameters, ADSPACE_ID) > 0) {
			// The IDs are parsed again for the settings, and the new Interstitial replaces any
			// earlier one on this instance.
			interstitial = new Interstitial(activity);
			interstitial.setInterstitialAdListener(new SmaatoInterstitialListener(listener));
			interstitial.getAdSettings().setPublisherId(getParameterInt(parameters, PUBLISHER_ID));
			interstitial.getAdSettings().setAdspaceId(getParameterInt(parameters, ADSPACE_ID));
			interstitial.asyncLoadNewBanner();
		} else {
			Log.d(TAG, "SMAATO -> Error request interstitial");
			listener.onFailedToReceiveAd();
		}
	}

	@Override
	public void showInterstitial() {
		// Requires an earlier interstitial request on this instance, since the field is only set
		// there.
		interstitial.show();
	}

	private class SmaatoInterstitialListener implements InterstitialAdListener {

		private CustomEventInterstitialListener listener;
		
		public SmaatoInterstitialListener(CustomEventInterstitialListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void onFailedToLoadAd() {
			Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onFailedToLoadAd");
			this.listener.onFailedToReceiveAd();
		}

		@Override
		public void onReadyToShow() {
			Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onReadyToShow");
			// onReadyToShow is the only success signal; close, landing-page and show events are
			// only logged.
			this.listener.onReceivedAd();
		}

		@Override
		public void onWillClose() {
			Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onWillClose");
		}

		@Override
		public void onWillOpenLandingPage() {
			Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onWillOpenLandingPage");
		}

		@Override
		public void onWillShow() {
			Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onWillShow");
		}
		
	}

	public class SmaatoListener implements AdListenerInterface {

		private CustomEventBannerListener listener;

		public SmaatoListener(CustomEventBannerListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void onReceiveAd(AdDownloaderInterface downloader,
				ReceivedBannerInterface banner) {
			if (banner != null && banner.getStatus() == BannerStatus.SUCCESS) {
				Log.d(AdmobMediationAdManager.TAG, "SMAATO -> Listener Banner - Se llama a onReceiveAd Success");
				listener.onReceivedAd(SmaatoMediationEvent.banner);
			} else {
				Log.d(AdmobMediationAdManager.TAG, "SMAATO -> Listener Banner - Se llama a onReceiveAd Failure");
				listener.onFailedToReceiveAd();
			}	
			// Cleared after either outcome so that the next mediation request can load again.
			bannerRequested = false;
		}
	}
}
