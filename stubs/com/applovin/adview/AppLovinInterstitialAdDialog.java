/* Stand-in for the AppLovin SDK, which only works against its ad network: only what this library uses. */
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Shows an ad as a dialog: the display listener hears when it is shown and when it is dismissed.
 */
public class AppLovinInterstitialAdDialog extends Dialog {

	private AppLovinAdDisplayListener displayListener;

	public AppLovinInterstitialAdDialog(Context context) {
		super(context);
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
		this.displayListener = displayListener;
	}

	public void showAndRender(final AppLovinAd ad) {
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				displayListener.adHidden(ad);
			}
		});
		show();
		displayListener.adDisplayed(ad);
	}
}
