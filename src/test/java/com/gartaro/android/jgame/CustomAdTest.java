/*
 * Drives each custom event banner class as AdMob mediation would. It loads the class by name and
 * calls requestBannerAd with a listener that records every callback, in order, as a short string
 * in calls. The test then plays the ad network by calling the listeners the banner view kept, and
 * checks which mediation callbacks follow. assertCalls compares and then clears calls, so each
 * check covers only the callbacks since the one before it.
 */
package com.gartaro.android.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;

/** Plays AdMob mediation: loads each custom event by its class name and calls it as mediation does. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdTest {
	/**
	 * Holds one entry per listener callback, in arrival order; a failure is written as "failed "
	 * followed by its int code.
	 */
	final List<String> calls = new ArrayList<String>();
	/**
	 * Holds the last view passed to onAdLoaded, so a test can check which view mediation would
	 * show.
	 */
	View loaded;
	final CustomEventBannerListener listener = new CustomEventBannerListener() {
		@Override
		public void onAdLoaded(View view) {
			loaded = view;
			calls.add("loaded");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			calls.add("failed " + errorCode);
		}

		@Override
		public void onAdClicked() {
			calls.add("clicked");
		}

		@Override
		public void onAdOpened() {
			calls.add("opened");
		}

		@Override
		public void onAdClosed() {
			calls.add("closed");
		}
	};

	/**
	 * Needs a public no-argument constructor, since the class is built reflectively from its name.
	 * It receives a fully set-up Jgame activity, a 320 by 50 size and null request and extras.
	 * Callbacks made during the request are already in calls when this returns.
	 */
	CustomEventBanner request(String className) throws Exception {
		CustomEventBanner banner = (CustomEventBanner) Class.forName(className).newInstance();
		banner.requestBannerAd(Robolectric.buildActivity(Jgame.class).setup().get(), listener,
				"parameter", new AdSize(320, 50), null, null);
		return banner;
	}

	/** Checks the listener calls made since the last check. */
	void assertCalls(String... expected) {
		assertEquals(Arrays.asList(expected), calls);
		calls.clear();
	}

	/**
	 * Builds a fixed network answer with an empty error message, for feeding straight into a
	 * banner listener.
	 */
	static ReceivedBannerInterface answer(final BannerStatus status, final ErrorCode code) {
		return new ReceivedBannerInterface() {
			public BannerStatus getStatus() {
				return status;
			}

			public ErrorCode getErrorCode() {
				return code;
			}

			public String getErrorMessage() {
				return "";
			}
		};
	}

	@Test
	public void smaatoBanner() throws Exception {
		CustomAd ad = (CustomAd) request("com.gartaro.android.jgame.CustomAd");
		// The request by itself already yields exactly one failure, with code 3, and no other
		// callback.
		assertCalls("failed 3");
		BannerView view = ad.xBannerView;
		// The banner view is placed inside the custom event's container rather than handed to
		// mediation directly.
		assertSame(ad.container, view.getParent());
		assertEquals(1100007296, view.getAdSettings().publisherId);
		assertEquals(130085528, view.getAdSettings().adspaceId);
		// The width asked of the network is 350, not the 320 of the requested AdSize.
		assertEquals(350, view.getAdSettings().bannerWidth);
		assertEquals(50, view.getAdSettings().bannerHeight);
		assertFalse(view.scalingEnabled);
		assertEquals(Gravity.BOTTOM, view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

		// The first listener the banner view was given turns network answers into mediation
		// callbacks; the test calls it directly.
		AdListenerInterface network = view.adListeners.get(0);
		network.onReceiveAd(null, answer(BannerStatus.SUCCESS, null));
		assertCalls("loaded");
		// On success mediation receives the container, not the BannerView itself.
		assertSame(ad.container, loaded);
		network.onReceiveAd(null, answer(BannerStatus.ERROR, ErrorCode.NO_CONNECTION_ERROR));
		network.onReceiveAd(null, answer(BannerStatus.ERROR, ErrorCode.GENERAL_ERROR));
		// NO_CONNECTION_ERROR is reported as 2 and GENERAL_ERROR as 1.
		assertCalls("failed 2", "failed 1");
		view.bannerStateListener.onWillOpenLandingPage(view);
		view.bannerStateListener.onWillCloseLandingPage(view);
		// Opening the landing page yields clicked and then opened; closing it yields closed.
		assertCalls("clicked", "opened", "closed");

		// Pause turns auto reload off and resume turns it back on. Destroy detaches the view and
		// leaves the container empty.
		ad.onPause();
		assertFalse(view.autoReloadEnabled);
		ad.onResume();
		assertTrue(view.autoReloadEnabled);
		ad.onDestroy();
		assertNull(view.getParent());
		assertEquals(0, ((ViewGroup) ad.container).getChildCount());
	}

	@Test
	public void mobfoxBanner() throws Exception {
		CustomAd_mobfox ad = (CustomAd_mobfox) request("com.gartaro.android.jgame.CustomAd_mobfox");
		com.adsdk.sdk.banner.AdView view = ad.xBannerView;
		assertCalls("failed 3");
		// The failed first request has already released the view.
		assertTrue(view.released);
		assertEquals(50, view.adspaceHeight);
		assertEquals(320, view.adspaceWidth);
		assertFalse(view.adspaceStrict);

		// The flag is cleared so the checks below show which callbacks release the view.
		view.released = false;
		view.adListener.adLoadSucceeded(null);
		assertSame(view, loaded);
		view.adListener.adShown(null, true);
		view.adListener.adClicked();
		// adShown maps to opened and adClicked to clicked; neither one releases the view.
		assertCalls("loaded", "opened", "clicked");
		assertFalse(view.released);
		view.adListener.adClosed(null, true);
		assertCalls("closed");
		assertTrue(view.released);

		// The flag is checked only after all three lifecycle calls, so this shows that at least
		// one of them releases the view.
		view.released = false;
		ad.onPause();
		ad.onResume();
		ad.onDestroy();
		assertTrue(view.released);
	}
}
