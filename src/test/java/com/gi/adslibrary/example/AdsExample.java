/*
 * Drives the library end to end under Robolectric and prints what happens rather than asserting
 * it. Each mediation request goes through a real CustomEventAdapter with a printing proxy
 * listener. The app part then runs SmaatoAdManager twice against fresh containers registered with
 * the shared AdsManager, printing the container's children after each run. After every request the
 * main looper is idled, because the providers answer through posts to it and nothing would be
 * printed otherwise.
 */
package com.gi.adslibrary.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.manager.SmaatoAdManager;
import com.gi.adslibrary.mediation.AppLovinMediationEvent;
import com.gi.adslibrary.mediation.InneractiveMediationEvent;
import com.gi.adslibrary.mediation.SmaatoMediationEvent;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationInterstitialListener;
import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.ads.mediation.customevent.CustomEventServerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays both hosts of the library: AdMob mediation, which loads each custom event by its class
 * name, and an app, which calls SmaatoAdManager and AdsManager. Run: mvn -B -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

	/**
	 * Read by BasicMediationEvent.checkParameters into publisherid=1100 and adspaceid=1300, both
	 * as strings.
	 */
	private static final String SMAATO = "{\"publisherid\":\"1100\",\"adspaceid\":\"1300\"}";

	private Activity activity;

	@Test
	public void run() throws Exception {
		// setup() creates, starts and resumes the activity, which gives the events a live activity
		// to build views and dialogs on.
		activity = Robolectric.buildActivity(Activity.class).setup().get();

		System.out.println("== AdMob mediation");
		banner(SmaatoMediationEvent.class, SMAATO);
		// The adapter is kept so that its banner view can be tapped; the tap reaches the mediation
		// listener through the view's click listener.
		CustomEventAdapter appLovin = banner(AppLovinMediationEvent.class, "{\"publisherid\":\"1\"}");
		System.out.println("tap on the AppLovin banner:");
		appLovin.getBannerView().performClick();
		interstitial(SmaatoMediationEvent.class, SMAATO);
		interstitial(AppLovinMediationEvent.class, "{\"publisherid\":\"1\"}");
		// Inneractive reads an app ID, not a publisher ID.
		interstitial(InneractiveMediationEvent.class, "{\"appid\":\"GI_Example_Android\"}");

		System.out.println("== App");
		Map<String, String> parameters = new HashMap<String, String>();
		// Only the ad space ID goes in the map; the publisher ID "1100" comes from the
		// PublicityData built in app().
		parameters.put(SmaatoAdManager.SMAATO_ADSPACE_ID, "1300");
		ViewGroup container = app(parameters);
		// SmaatoAdManagerTest expects only the banner here, with no default ad.
		System.out.println("after the load: " + contents(container));
		// Without an ad space ID the second load fails, and retry_time keeps the default ad in the
		// container for 30000 ms, as SmaatoAdManagerTest asserts.
		parameters.clear();
		parameters.put("retry_time", "30000");
		container = app(parameters);
		System.out.println("after the failed load: " + contents(container));
		// Moves the looper clock 30 s ahead, which runs the delayed removal that AdsManager
		// posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		System.out.println("30 s later: " + contents(container));
	}

	/**
	 * CustomEventAdapter creates the event from className, so this holds the full class name;
	 * parameter carries the JSON the event parses.
	 */
	private CustomEventServerParameters server(Class<?> event, String json) {
		CustomEventServerParameters server = new CustomEventServerParameters();
		server.className = event.getName();
		server.label = event.getSimpleName();
		server.parameter = json;
		return server;
	}

	private CustomEventAdapter banner(Class<?> event, String json) {
		System.out.println(event.getSimpleName() + " banner:");
		CustomEventAdapter adapter = new CustomEventAdapter();
		adapter.requestBannerAd(listener(MediationBannerListener.class), activity, server(event, json), AdSize.BANNER, null, null);
		// Runs the load answers the providers post, so the listener has printed and the banner
		// view is set before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		View view = adapter.getBannerView();
		// The view stays null when the event failed or handed none back.
		if (view != null) {
			// Layout sizes are in pixels, so dp times the display density; the xhdpi run in
			// MediationEventsTest reads 640x100 for the 320x50 dp banner.
			System.out.println("  view " + view.getClass().getSimpleName() + ", "
					+ view.getLayoutParams().width + "x" + view.getLayoutParams().height + " px");
		}
		return adapter;
	}

	private void interstitial(Class<?> event, String json) {
		System.out.println(event.getSimpleName() + " interstitial:");
		CustomEventAdapter adapter = new CustomEventAdapter();
		adapter.requestInterstitialAd(listener(MediationInterstitialListener.class), activity, server(event, json), null, null);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("  showInterstitial");
		adapter.showInterstitial();
		// The latest dialog may belong to an earlier request and already be dismissed, hence the
		// isShowing check before dismissing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dismiss");
			dialog.dismiss();
		}
		// Dialog delivers its dismiss listener through a posted message, so this idle is what lets
		// the dismiss callback reach the listener.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A mediation listener that prints each callback it gets. */
	private <T> T listener(Class<T> type) {
		// A dynamic proxy implements whichever listener interface is given; returning null suits
		// these listeners, whose callbacks are void.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				System.out.println("  mediation is told " + method.getName()
						+ (args != null && args.length > 1 ? " " + args[1] : ""));
				return null;
			}
		}));
	}

	private ViewGroup app(Map<String, String> parameters) throws Exception {
		System.out.println("SmaatoAdManager with " + parameters + ":");
		// Each run gets a new container and default ad; setDefaultAdView first takes any temporary
		// view out of the previous container.
		FrameLayout container = new FrameLayout(activity);
		TextView defaultAd = new TextView(activity);
		defaultAd.setText("default ad");
		AdsManager.shareAdsManager().setDefaultAdView(container, defaultAd);
		// SmaatoAdManagerTest shows this setup places the BannerView as the container's first
		// child.
		SmaatoAdManager.getInstance().setup(new PublicityData("1100", parameters), activity, container);
		SmaatoAdManager.getInstance().showBanner();
		// Runs the load's answer; after a failure the default ad is added as the second child.
		shadowOf(Looper.getMainLooper()).idle();
		return container;
	}

	private String contents(ViewGroup container) {
		StringBuilder contents = new StringBuilder();
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			// A TextView is shown by its quoted text, so the default ad reads "default ad"; any
			// other child by its class name.
			contents.append(child instanceof TextView ? "\"" + ((TextView) child).getText() + "\" " : child.getClass().getSimpleName() + " ");
		}
		return contents.toString();
	}
}
