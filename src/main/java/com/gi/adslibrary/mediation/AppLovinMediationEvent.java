/*
 * Adapts the AppLovin SDK to Google mediation custom events for both banners and interstitials. A
 * banner request builds an AppLovinAdView, loads one banner ad, renders it and hands the view to
 * the mediation listener, and clicks are relayed as click, present and leave-application events.
 * An interstitial request only loads the ad and keeps it in lastAd, together with the activity.
 * showInterstitial later builds a dialog for that ad and relays display and hide events to the
 * stored listener. destroy drops both the ad and the activity, so a later show does nothing.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.AppLovinAdManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class AppLovinMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {

	private AppLovinAd lastAd;

	private AppLovinAdView adView;
	private CustomEventInterstitialListener interstitialListener;
	private static final String TAG = AppLovinMediationEvent.class.getSimpleName();	
	private static final String PUBLISHER_ID = "publisherid";
	private Activity mActivity;
	
	@Override
	public boolean cleanAds() {
		return false;
	}

	@Override
	public void destroy() {
		this.lastAd = null;
		this.mActivity = null;
		if (this.adView != null) {
			// The banner view is destroyed only if a banner request has created one.
			this.adView.destroy();
		}
	}
	
	@Override
	public String getPublisher() {
		return AppLovinAdManager.getInstance().getConfigTag();
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener, Activity activity,
			String label, String serverData, AdSize size,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
		// serverData is not read for banners; the SDK instance comes from the activity alone.
		adView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, activity);
		
		adView.setAdClickListener(new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd ad) {
				// A single click is forwarded as three listener events, in this order.
				listener.onClick();
				listener.onPresentScreen();
				listener.onLeaveApplication();
			}
		});
		
		sdk.getAdService().loadNextAd(AppLovinAdSize.BANNER, new AppLovinAdLoadListener() {
			
			@Override
			public void adReceived(AppLovinAd ad) {
				// The ad is rendered into the view before the view is passed to onReceivedAd, so
				// the listener receives a filled view.
				adView.renderAd(ad);
				listener.onReceivedAd(adView);
			}
			
			@Override
			public void failedToReceiveAd(int errorCode) {
				listener.onFailedToReceiveAd();
			}
		});
	}

	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener, Activity activity,
			String label, String serverData, MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Log.d(AdmobMediationAdManager.TAG, "AppLovin -> Se pide interstitial");
		interstitialListener = listener;
		Map<String, String> parameters = checkParameters(serverData);
		// Only the presence of the publisherid key is checked; its value is not used. A null map
		// or a missing key fails at once without loading.
		if (parameters != null && parameters.containsKey(PUBLISHER_ID)) {
			mActivity = activity;
			AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
			sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
				
				@Override
				public void adReceived(AppLovinAd ad) {
					// The ad is only cached here; showing it waits for showInterstitial.
					lastAd = ad;
					listener.onReceivedAd();
				}
				
				@Override
				public void failedToReceiveAd(int errorCode) {
					listener.onFailedToReceiveAd();
				}
			});
		} else {
			listener.onFailedToReceiveAd();
		}
	}

	@Override
	public void showInterstitial() {
		// Does nothing when no ad has loaded yet, or after destroy has cleared the ad and the
		// activity.
		if (lastAd != null && mActivity != null) {
			final AppLovinInterstitialAdDialog displayAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mActivity), mActivity);
			displayAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
				
				@Override
				public void adHidden(AppLovinAd ad) {
					if (interstitialListener != null) {
						interstitialListener.onDismissScreen();
					}
				}
				
				@Override
				public void adDisplayed(AppLovinAd ad) {
					if (interstitialListener != null) {
						interstitialListener.onPresentScreen();
					}
				}
			});
			displayAd.showAndRender(lastAd);
		}
	}
}
