package com.gi.adslibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;

/**
 * The library's shared entry. When a provider's banner fails, the app's default ad view stands in
 * the banner container as the temporary view for a while.
 */
public class AdsManager {

	private static final String TAG = AdsManager.class.getSimpleName();

	private static AdsManager thisManager = null;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ViewGroup containerView;
	private View defaultAdView;

	private final Runnable removeTask = new Runnable() {
		@Override
		public void run() {
			removeTemporaryView();
		}
	};

	/**
	 * Creates one shared instance on the first call and returns that same instance afterwards.
	 */
	public static AdsManager shareAdsManager() {
		if (thisManager == null) {
			thisManager = new AdsManager();
		}
		return thisManager;
	}

	/**
	 * The app's banner container and the view of its default ad provider.
	 */
	public void setDefaultAdView(ViewGroup containerView, View defaultAdView) {
		removeTemporaryView();
		this.containerView = containerView;
		this.defaultAdView = defaultAdView;
	}

	/**
	 * Puts the default ad view into the container and takes it out again after milliseconds. With
	 * no default view set it does nothing.
	 */
	public void showDefaultAdProviderForAWhile(PublicityData publicityData, long milliseconds) {
		if (defaultAdView == null) {
			return;
		}
		Log.i(TAG, "Default provider after a failure of publisher " + publicityData.getPublisherID());
		removeTemporaryView();
		containerView.addView(defaultAdView);
		handler.postDelayed(removeTask, milliseconds);
	}

	/**
	 * Takes the temporary view out of the container now, and drops a removal still pending.
	 */
	public void removeTemporaryView() {
		handler.removeCallbacks(removeTask);
		if (defaultAdView != null && defaultAdView.getParent() == containerView) {
			containerView.removeView(defaultAdView);
		}
	}
}
