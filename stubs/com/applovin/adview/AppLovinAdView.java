/* Stand-in for the AppLovin SDK, which only works against its ad network: only what this library uses. */
package com.applovin.adview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * A banner of the size's dp. A tap on it reports the rendered ad as clicked.
 */
public class AppLovinAdView extends FrameLayout {

	private AppLovinAdClickListener clickListener;
	private AppLovinAd ad;

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setLayoutParams(new FrameLayout.LayoutParams(pixels(size.width, density), pixels(size.height, density)));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null && ad != null) {
					clickListener.adClicked(ad);
				}
			}
		});
	}

	private static int pixels(int dp, float density) {
		return dp < 0 ? dp : (int) (dp * density);
	}

	public void setAdClickListener(AppLovinAdClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void renderAd(AppLovinAd ad) {
		this.ad = ad;
	}

	public void destroy() {
		ad = null;
	}
}
