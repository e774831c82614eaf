/*
 * Loads each mediation event the way AdMob mediation does, through a real CustomEventAdapter, with
 * a proxy listener that records every callback name in told. Banner requests return before idling,
 * so a test can place several before any answer; interstitial requests idle at once, so the ad has
 * arrived before showInterstitial. Each test then asserts the exact callback sequence, the view
 * handed back or the last log line. xhdpi makes the density 2, doubling dp sizes in pixels.
 */
package com.gi.adslibrary.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationInterstitialListener;
import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.ads.mediation.customevent.CustomEventServerParameters;
import com.smaato.soma.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The mediation events as AdMob mediation loads them, through the real CustomEventAdapter, at
 * density 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MediationEventsTest {

	private static final String SMAATO = "{\"publisherid\":\"1100\",\"adspaceid\":\"1300\"}";
	private static final String APPLOVIN = "{\"publisherid\":\"1\"}";
	private static final String INNERACTIVE = "{\"appid\":\"app\"}";

	private Activity activity;
	/**
	 * Refilled per test, since JUnit builds a new test object for each method.
	 */
	private final List<String> told = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A new event's cleanAds clears a Smaato banner still in flight from an earlier test,
		// which would otherwise block the next request, as the in-flight test shows.
		new SmaatoMediationEvent().cleanAds();
	}

	private <T> T listener(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				told.add(method.getName());
				return null;
			}
		}));
	}

	private CustomEventServerParameters server(Class<?> event, String json) {
		CustomEventServerParameters server = new CustomEventServerParameters();
		server.className = event.getName();
		server.label = event.getSimpleName();
		server.parameter = json;
		return server;
	}

	private CustomEventAdapter banner(Class<?> event, String json, AdSize size) {
		CustomEventAdapter adapter = new CustomEventAdapter();
		adapter.requestBannerAd(listener(MediationBannerListener.class), activity, server(event, json), size, null, null);
		return adapter;
	}

	private CustomEventAdapter interstitial(Class<?> event, String json) {
		CustomEventAdapter adapter = new CustomEventAdapter();
		adapter.requestInterstitialAd(listener(MediationInterstitialListener.class), activity, server(event, json), null, null);
		idle();
		return adapter;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertTold(String... calls) {
		// Compares both order and count of the callbacks.
		assertEquals(Arrays.asList(calls), told);
	}

	@Test
	public void smaatoBannerIs320x50dpOr728x90dpForTheLeaderboard() {
		CustomEventAdapter adapter = banner(SmaatoMediationEvent.class, SMAATO, AdSize.BANNER);
		idle();
		assertTold("onReceivedAd");
		View view = adapter.getBannerView();
		assertTrue(view instanceof BannerView);
		// 320x50 dp at density 2 gives 640x100 px.
		assertEquals(640, view.getLayoutParams().width);
		assertEquals(100, view.getLayoutParams().height);

		adapter = banner(SmaatoMediationEvent.class, SMAATO, AdSize.IAB_LEADERBOARD);
		idle();
		view = adapter.getBannerView();
		// The leaderboard is 728x90 dp, so 1456x180 px.
		assertEquals(1456, view.getLayoutParams().width);
		assertEquals(180, view.getLayoutParams().height);
	}

	@Test
	public void smaatoInterstitialIsReceivedThenShown() {
		interstitial(SmaatoMediationEvent.class, SMAATO).showInterstitial();
		assertTold("onReceivedAd");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AdmobMediationAdManager.TAG);
		// Only the last line under that tag is checked.
		assertEquals("SMAATO -> onWillShow", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void appLovinBannerTapTellsClickPresentAndLeave() {
		// The AppLovin banner is received even with null server data, unlike every interstitial
		// below.
		CustomEventAdapter adapter = banner(AppLovinMediationEvent.class, null, AdSize.BANNER);
		idle();
		assertTrue(adapter.getBannerView() instanceof AppLovinAdView);
		// One tap yields three callbacks in this order.
		adapter.getBannerView().performClick();
		assertTold("onReceivedAd", "onClick", "onPresentScreen", "onLeaveApplication");
	}

	@Test
	public void appLovinInterstitialIsPresentedThenDismissed() {
		interstitial(AppLovinMediationEvent.class, APPLOVIN).showInterstitial();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// The dismiss listener runs through a posted message, so onDismissScreen arrives only
		// after idling.
		idle();
		assertTold("onReceivedAd", "onPresentScreen", "onDismissScreen");
	}

	@Test
	public void inneractiveInterstitialIsPresentedThenDismissed() {
		interstitial(InneractiveMediationEvent.class, INNERACTIVE).showInterstitial();
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertTold("onReceivedAd", "onPresentScreen", "onDismissScreen");
	}

	@Test
	public void missingOrBadServerDataFails() {
		// Three bad inputs times four requests make 12 failures; a banner failure that is posted
		// runs at the next interstitial's idle.
		for (String data : new String[] { null, "not json", "{}" }) {
			banner(SmaatoMediationEvent.class, data, AdSize.BANNER);
			interstitial(SmaatoMediationEvent.class, data);
			interstitial(AppLovinMediationEvent.class, data);
			interstitial(InneractiveMediationEvent.class, data);
		}
		// A publisher ID that is not a number, a missing ad space ID, a non-numeric one, and an
		// empty app ID add four failures, for 16 in all.
		banner(SmaatoMediationEvent.class, "{\"publisherid\":\"x\",\"adspaceid\":\"1300\"}", AdSize.BANNER);
		interstitial(SmaatoMediationEvent.class, "{\"publisherid\":\"1100\"}");
		interstitial(SmaatoMediationEvent.class, "{\"publisherid\":\"1100\",\"adspaceid\":\"x\"}");
		interstitial(InneractiveMediationEvent.class, "{\"appid\":\"\"}");
		assertEquals(16, told.size());
		// Every one of the 16 callbacks is a failure; nothing else was told.
		assertEquals(Collections.singleton("onFailedToReceiveAd"), new HashSet<String>(told));
	}

	@Test
	public void smaatoBannerInFlightBlocksTheNextUntilCleanAds() {
		// Both requests go out before idling, so the second meets the first still in flight: only
		// one onReceivedAd, and the second adapter gets no view.
		CustomEventAdapter first = banner(SmaatoMediationEvent.class, SMAATO, AdSize.BANNER);
		CustomEventAdapter second = banner(SmaatoMediationEvent.class, SMAATO, AdSize.BANNER);
		idle();
		assertTold("onReceivedAd");
		assertNull(second.getBannerView());
		// cleanAds reports true and hides the first banner.
		assertTrue(new SmaatoMediationEvent().cleanAds());
		assertEquals(View.GONE, first.getBannerView().getVisibility());

		// A request cleaned before its answer does not block the next one, which arrives visible.
		banner(SmaatoMediationEvent.class, SMAATO, AdSize.BANNER);
		new SmaatoMediationEvent().cleanAds();
		CustomEventAdapter next = banner(SmaatoMediationEvent.class, SMAATO, AdSize.BANNER);
		idle();
		assertEquals(View.VISIBLE, next.getBannerView().getVisibility());
	}

	@Test
	public void appLovinShowsNothingAfterDestroy() {
		CustomEventAdapter adapter = interstitial(AppLovinMediationEvent.class, APPLOVIN);
		// After destroy, showInterstitial opens no dialog and tells nothing more.
		adapter.destroy();
		adapter.showInterstitial();
		assertNull(ShadowDialog.getLatestDialog());
		assertTold("onReceivedAd");
	}

	@Test
	public void publishers() {
		assertEquals("smaato", new SmaatoMediationEvent().getPublisher());
		assertEquals("applovin", new AppLovinMediationEvent().getPublisher());
		// Inneractive gives no publisher name.
		assertNull(new InneractiveMediationEvent().getPublisher());
	}
}
