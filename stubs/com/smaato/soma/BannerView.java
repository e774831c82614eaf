/* Stand-in for the Smaato SDK, which only works against its ad network: only what this library uses. */
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: each load answers its listeners later on the main thread.
 */
public class BannerView extends FrameLayout implements AdDownloaderInterface {

	private final AdSettings adSettings = new AdSettings();
	private final UserSettings userSettings = new UserSettings();
	private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();
	private boolean autoReloadEnabled;

	public BannerView(Context context) {
		super(context);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public UserSettings getUserSettings() {
		return userSettings;
	}

	public void setAutoReloadEnabled(boolean autoReloadEnabled) {
		this.autoReloadEnabled = autoReloadEnabled;
	}

	public void addAdListener(AdListenerInterface listener) {
		listeners.add(listener);
	}

	public void asyncLoadNewBanner() {
		// No ad is requested here: the status comes only from adSettings.isFilled(), whereas the
		// real SDK fetches each banner from its ad network.
		final BannerStatus status = adSettings.isFilled() ? BannerStatus.SUCCESS : BannerStatus.ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AdListenerInterface listener : listeners) {
					listener.onReceiveAd(BannerView.this, new ReceivedBannerInterface() {
						@Override
						public BannerStatus getStatus() {
							return status;
						}
					});
				}
			}
		});
	}
}
