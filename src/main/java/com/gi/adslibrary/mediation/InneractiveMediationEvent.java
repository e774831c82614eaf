/*
 * Adapts the Inneractive interstitial SDK to a Google mediation custom interstitial.
 * requestInterstitialAd reads an app ID from serverData, creates an InneractiveInterstitialView
 * and starts loading it. The inner listener then turns SDK callbacks into mediation events: loaded
 * to received, failed to failed, shown to present screen and dismissed to dismiss screen. Building
 * that listener also stores the mediation listener in an outer field, which showInterstitial uses
 * to report failure when the ad is not ready. Banners are not offered.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView;

import java.util.Map;

public class InneractiveMediationEvent extends BasicMediationEvent implements CustomEventInterstitial {

	private static final String APP_ID = "appid";
	public static final String CONFIG_TAG = "Inneractive";
	/**
	 * Set on every request; showInterstitial requires it to be non-null before showing.
	 */
	private Context context;
	/**
	 * Filled by the InneractiveInterstitialListener constructor rather than by the request method.
	 * It therefore holds the listener of the most recent request that reached view creation.
	 */
	private CustomEventInterstitialListener inneractiveInterstitialListener;
	
	public InneractiveInterstitialView mInterstitial;
	
	@Override
	public boolean cleanAds() {
		return false;
	}

	@Override
	public void destroy() {
		Log.d(CONFIG_TAG, "InneractiveInterstitial - destroy");
		if (mInterstitial != null) {
			// The view is released and the field cleared; a later request creates a new one.
			mInterstitial.destroy();
			mInterstitial = null;
		}
	}

	@Override
	public String getPublisher() {
		return null;
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String label, String serverData, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> Se pide interstitial");
		this.context = activity;
		Map<String, String> parameters = checkParameters(serverData);
		// Failure is reported synchronously for a null parameter map or a missing app ID, and no
		// view is created in either case.
		if (parameters != null) {
			String appId = getParameterString(parameters, APP_ID);
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> appId: " + appId);
			if (appId != null) {
				mInterstitial = new InneractiveInterstitialView(context, appId);
				
				// The listener is attached before loadAd, so load callbacks reach the mediation
				// listener.
				mInterstitial.setInterstitialAdListener(new InneractiveInterstitialListener(listener));
				mInterstitial.loadAd();
				Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> Loading inneractive interstitial");
			} else {
				listener.onFailedToReceiveAd();
				Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> onFailed por appId nulo");
			}
		} else {
			listener.onFailedToReceiveAd();
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> onFailed por parameters nulo");
		}
	}

	@Override
	public void showInterstitial() {
		// When the view is not ready or no context was set, failure goes to the listener of the
		// latest request that created a view. If there is no such listener, nothing is reported.
		if (mInterstitial.isReady() && context != null) {
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> Show Interstitial");
			mInterstitial.showAd();
			Log.d(CONFIG_TAG, "InneractiveInterstitial - Interstitial is shown");
			// Present-screen is reported once, from inneractiveInterstitialShown.
		} else if (inneractiveInterstitialListener != null) {
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> onFailed por parameters nulo");
			inneractiveInterstitialListener.onFailedToReceiveAd();
		}
	}

	public class InneractiveInterstitialListener implements InneractiveInterstitialView.InneractiveInterstitialAdListener {

		private CustomEventInterstitialListener listener; 
		
		public InneractiveInterstitialListener(CustomEventInterstitialListener listener) {
			this.listener = listener;
			inneractiveInterstitialListener = listener;
		}
		
		/**
		 * Clicks, external-app openings, default-ad loads and browser dismissals are not forwarded
		 * to the mediation listener.
		 */
		@Override
		public void inneractiveAdWillOpenExternalApp(InneractiveAdView adView) {

		}
		
		@Override
		public void inneractiveDefaultInterstitialLoaded(
				InneractiveInterstitialView interstitial) {
			
		}
		
		@Override
		public void inneractiveInternalBrowserDismissed(InneractiveAdView adView) {
			
		}
		
		@Override
		public void inneractiveInterstitialClicked(
				InneractiveInterstitialView interstitial) {
			
		}
		
		@Override
		public void inneractiveInterstitialDismissed(
				InneractiveInterstitialView interstitial) {
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> onIaDismissScreen");
			if (listener != null) {
				listener.onDismissScreen();
			}
		}
		
		@Override
		public void inneractiveInterstitialFailed(InneractiveInterstitialView interstitial,
				InneractiveAdView.InneractiveErrorCode errorCode) {
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> onIaFailedToLoadInterstitialAd");
			if (listener != null) {
				listener.onFailedToReceiveAd();
			}
		}
		
		@Override
		public void inneractiveInterstitialLoaded(InneractiveInterstitialView interstitial) {
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> onIaInterstitialAdLoaded");
			if (listener != null) {
				listener.onReceivedAd();
			}
		}
		
		@Override
		public void inneractiveInterstitialShown(InneractiveInterstitialView interstitial) {
			Log.d(AdmobMediationAdManager.TAG, "INNERACTIVE -> onPresentScreen");
			if (listener != null) {
				listener.onPresentScreen();
			}
		}
	}
}
