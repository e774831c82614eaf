/* Stand-in for the Inneractive SDK, which only works against its ad network: only what this library uses. */
package com.inneractive.api.ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial for one app ID: a load answers later on the main thread, and showAd shows it as
 * a dialog.
 */
public class InneractiveInterstitialView {

	public interface InneractiveInterstitialAdListener {

		void inneractiveAdWillOpenExternalApp(InneractiveAdView adView);

		void inneractiveDefaultInterstitialLoaded(InneractiveInterstitialView interstitial);

		void inneractiveInternalBrowserDismissed(InneractiveAdView adView);

		void inneractiveInterstitialClicked(InneractiveInterstitialView interstitial);

		void inneractiveInterstitialDismissed(InneractiveInterstitialView interstitial);

		void inneractiveInterstitialFailed(InneractiveInterstitialView interstitial,
				InneractiveAdView.InneractiveErrorCode errorCode);

		void inneractiveInterstitialLoaded(InneractiveInterstitialView interstitial);

		void inneractiveInterstitialShown(InneractiveInterstitialView interstitial);
	}

	private final Context context;
	private final String appId;
	private InneractiveInterstitialAdListener listener;
	private boolean ready;
	private Dialog dialog;

	public InneractiveInterstitialView(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public void setInterstitialAdListener(InneractiveInterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Any non-empty app ID loads on the next main-looper pass in this stub, with none of the ad
	 * network request the real SDK depends on.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (appId.isEmpty()) {
					listener.inneractiveInterstitialFailed(InneractiveInterstitialView.this,
							InneractiveAdView.InneractiveErrorCode.INVALID_INPUT);
				} else {
					ready = true;
					listener.inneractiveInterstitialLoaded(InneractiveInterstitialView.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd() {
		if (!ready) {
			return;
		}
		dialog = new Dialog(context);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.inneractiveInterstitialDismissed(InneractiveInterstitialView.this);
			}
		});
		dialog.show();
		listener.inneractiveInterstitialShown(this);
	}

	public void destroy() {
		ready = false;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
