/*
 * Checks SmaatoAdManager as an app would use it, on its shared instance. Before each test a new
 * activity, container and default TextView are built and registered with the shared AdsManager.
 * The parameters map is filled before setup, which reads it through PublicityData. Time is
 * advanced with Robolectric's main-looper clock, so posted load answers and the delayed removal of
 * the default ad run at exact seconds.
 */
package com.gi.adslibrary.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.smaato.soma.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * SmaatoAdManager as an app drives it, with AdsManager's default ad view set.
 */
@RunWith(RobolectricTestRunner.class)
public class SmaatoAdManagerTest {

	private Activity activity;
	private FrameLayout container;
	private TextView defaultAd;
	/**
	 * JUnit builds a new test object per method, so this map starts empty in each test.
	 */
	private final Map<String, String> parameters = new HashMap<String, String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		defaultAd = new TextView(activity);
		// setDefaultAdView also cancels a pending removal left by an earlier test, since it calls
		// removeTemporaryView first.
		AdsManager.shareAdsManager().setDefaultAdView(container, defaultAd);
	}

	private SmaatoAdManager setup(String publisherId) throws ConfigAdsException {
		// getInstance gives the same manager across tests; each setup call rebinds it to this
		// test's container.
		SmaatoAdManager manager = SmaatoAdManager.getInstance();
		manager.setup(new PublicityData(publisherId, parameters), activity, container);
		return manager;
	}

	private void idleFor(long seconds) {
		// idleFor(0) still runs every task already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void setupAttachesTheBannerAndShowBannerLoadsIt() throws Exception {
		parameters.put(SmaatoAdManager.SMAATO_ADSPACE_ID, "1300");
		SmaatoAdManager manager = setup("1100");
		BannerView banner = (BannerView) container.getChildAt(0);
		// 1100 is parsed from the publisher ID string, 1300 from the ad space parameter.
		assertEquals(1100, banner.getAdSettings().getPublisherId());
		assertEquals(1300, banner.getAdSettings().getAdspaceId());
		manager.showBanner();
		idleFor(0);
		// A successful load leaves just the banner; no default ad is added.
		assertEquals(1, container.getChildCount());
		assertEquals("AdTriple Banner Success", ShadowLog.getLogsForTag("SmaatoAdManager").get(0).msg);
	}

	@Test
	public void failedLoadShowsTheDefaultAdForRetryTime() throws Exception {
		// No ad space ID, so the load fails; 30000 ms is 30 s.
		parameters.put("retry_time", "30000");
		SmaatoAdManager manager = setup("1100");
		manager.showBanner();
		// At 29 s the default ad is still the second child; one more second runs its removal.
		idleFor(29);
		assertSame(defaultAd, container.getChildAt(1));
		idleFor(1);
		assertEquals(1, container.getChildCount());

		// A second showBanner fails again and shows the default ad again; a third call before any
		// idling takes it out at once.
		manager.showBanner();
		idleFor(0);
		assertSame(defaultAd, container.getChildAt(1));
		manager.showBanner();
		assertEquals(1, container.getChildCount());
	}

	@Test
	public void unparsableRetryTimeKeepsTheDefaultAdForAMinute() throws Exception {
		// "soon" does not parse, yet the default ad is still there at 59 s.
		parameters.put("retry_time", "soon");
		setup("1100").showBanner();
		idleFor(59);
		assertSame(defaultAd, container.getChildAt(1));
	}

	@Test
	public void badArgumentsAndCallsThrow() throws Exception {
		// A new instance, so that no earlier setup has built a banner.
		SmaatoAdManager manager = new SmaatoAdManager();
		// Each of the following setups is expected to throw ConfigAdsException.
		PublicityData data = new PublicityData("1100", parameters);
		assertThrows(manager, null, activity, container);
		assertThrows(manager, data, null, container);
		assertThrows(manager, data, activity, null);
		// A null publisher ID, then one that is not a number.
		assertThrows(manager, new PublicityData(null, parameters), activity, container);
		assertThrows(manager, new PublicityData("abc", parameters), activity, container);
		// The valid publisher ID is kept, but the ad space ID is not a number.
		parameters.put(SmaatoAdManager.SMAATO_ADSPACE_ID, "abc");
		assertThrows(manager, data, activity, container);
		// Every setup above threw, so showBanner has no banner and must throw.
		try {
			manager.showBanner();
			fail("showBanner before setup");
		} catch (ConfigAdsException expected) {
		}
		try {
			// showInterstitial is expected to throw on this manager as well.
			manager.showInterstitial(false);
			fail("showInterstitial");
		} catch (ConfigAdsException expected) {
		}
	}

	private void assertThrows(SmaatoAdManager manager, PublicityData data, Activity activity, FrameLayout container) {
		try {
			manager.setup(data, activity, container);
			fail("setup with " + data + ", " + activity + ", " + container);
		} catch (ConfigAdsException expected) {
		}
	}
}
