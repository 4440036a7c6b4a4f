package com.gartaro.android.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	GameView gv;

	@Before
	public void startJgame() {
		// score and pause are static, so they outlive a test; each test starts from 500 unpaused.
		GameView.score = GameView.START_SCORE;
		GameView.pause = false;
		gv = Robolectric.buildActivity(Jgame.class).setup().get().gban;
	}

	/** Plays the display's part: a holder whose canvas draws on a bitmap, sized 480 by 800. */
	static SurfaceHolder display(GameView gv) {
		final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Only lockCanvas gives something; every other holder call returns null
						// and draws nothing.
						return method.getName().equals("lockCanvas") ? canvas : null;
					}
				});
		gv.surfaceChanged(holder, 0, 480, 800);
		return holder;
	}

	static void touch(GameView gv, float x, float y) {
		gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Touches button b as checkKey places it: 0 to 2 the STOP buttons, 3 START. */
	static void key(GameView gv, int b) {
		float xbase = gv.bmark[0].getWidth(), ybase = gv.bmark[0].getHeight();
		// Button b is centred at (1.5 + b) mark widths across. With 60-pixel marks START (b = 3)
		// falls at x = 270.
		touch(gv, (1.5f + b) * xbase, gv.xh + 5.8f * ybase);
	}

	static void coin(GameView gv, int n) {
		float xbase = gv.bmark[0].getWidth(), ybase = gv.bmark[0].getHeight();
		// Coin buttons sit in the left column, coin n at 1.9 + n mark heights below xh.
		touch(gv, 0.5f * xbase, gv.xh + (1.9f + n) * ybase);
	}

	static ShadowSoundPool sounds() {
		return shadowOf(SoundManager.mSoundPool);
	}

	/** Spins with coin_num coins from reels one step before rn, stops them and waits till the render thread judges. */
	static void spin(GameView gv, SurfaceHolder holder, int[] rn) throws InterruptedException {
		synchronized (holder) {// the render thread draws no frame till all three STOPs are in
			for (int i = 0; i < 3; i++)
				gv.rn[i] = (rn[i] + 24) % 25;
			key(gv, 3);
			for (int b = 0; b < 3; b++)
				key(gv, b);
		}
		// The render thread clears ongame once it has judged; wait for it at most 5 seconds.
		long deadline = System.currentTimeMillis() + 5000;
		while (gv.ongame && System.currentTimeMillis() < deadline)
			Thread.sleep(5);
		assertFalse("reels still spinning", gv.ongame);
	}

	@Test
	public void titleTouchGoesToGameScreen() {
		touch(gv, 10, 10);
		assertEquals(1, gv.stage);
	}

	@Test
	public void coinButtonsSetTheBetOnlyWhileReelsStand() {
		SurfaceHolder holder = display(gv);
		touch(gv, 10, 10);
		for (int n = 1; n <= 3; n++) {
			coin(gv, n);
			assertEquals(n, gv.coin_num);
		}
		// With the lock held the reels keep spinning, so the coin touch must leave the bet at 3.
		synchronized (holder) {
			key(gv, 3);
			coin(gv, 1);
			assertEquals(3, gv.coin_num);
		}
		gv.surfaceDestroyed(holder);
	}

	@Test
	public void spinStopAndPayout() throws Exception {
		SurfaceHolder holder = display(gv);
		touch(gv, 10, 10);
		spin(gv, holder, new int[] { 5, 11, 11 });// three sevens in the middle row
		assertTrue(sounds().wasResourcePlayed(R.raw.spin));
		assertEquals(3, sounds().getResourcePlaybacks(R.raw.reelstop).size());
		assertEquals(2, gv.stage);
		assertEquals(300, gv.gmark);
		// No coin was touched, so the bet is 3: 500 - 3 + 300 = 797.
		assertEquals(500 - 3 + 300, gv.score);
		assertTrue(sounds().wasResourcePlayed(R.raw.bigwin));

		gv.surfaceDestroyed(holder);// the surface comes back, as after the app was in the background
		holder = display(gv);
		spin(gv, holder, new int[] { 0, 0, 1 });// no line, no cherry
		assertEquals(1, gv.stage);
		assertEquals(0, gv.gmark);
		assertEquals(797 - 3, gv.score);
		gv.surfaceDestroyed(holder);
	}

	@Test
	public void startWaitsWhileTheRenderThreadDrawsAndJudges() throws Exception {
		final SurfaceHolder holder = display(gv);
		touch(gv, 10, 10);
		Thread start = new Thread(new Runnable() {
			@Override
			public void run() {
				key(gv, 3);
			}
		});
		synchronized (holder) {// as the render thread holds it for a frame
			start.start();
			// START must still be blocked on the holder half a second later.
			start.join(500);
			assertFalse("reels started mid-frame", gv.mvf[0]);
		}
		start.join();
		assertTrue(gv.mvf[0]);
		gv.surfaceDestroyed(holder);
	}

	@Test
	public void lostSpinEndsTheGameAndAsksForTheNextStage() throws Exception {
		// One point on a one-coin bet: a loss leaves 0 and game over, stage 3.
		GameView.score = 1;
		SurfaceHolder holder = display(gv);
		touch(gv, 10, 10);
		coin(gv, 1);
		spin(gv, holder, new int[] { 0, 0, 1 });
		assertEquals(0, gv.score);
		assertEquals(3, gv.stage);
		gv.surfaceDestroyed(holder);

		touch(gv, 10, 10);
		JgameTest.answer(R.string.donext, AlertDialog.BUTTON_POSITIVE);
	}

	/** Judges reels standing at rn for each coin count, as the game does on stage 1; gives gmark per count. */
	int[] judge(int... rn) {
		int[] paid = new int[3];
		for (int coins = 1; coins <= 3; coins++) {
			// Each count starts from standing reels on stage 1 and no payout, so the counts don't
			// add up.
			gv.stage = 1;
			gv.gmark = 0;
			gv.coin_num = coins;
			gv.rn = rn.clone();
			sounds().clearPlayed();
			int before = GameView.score;
			gv.setstage(2);
			paid[coins - 1] = gv.gmark;
			assertEquals(before + gv.gmark, GameView.score);
			// Under 100 plays win, 100 and over plays bigwin, 0 plays neither.
			assertEquals(gv.gmark > 0 && gv.gmark < 100, sounds().wasResourcePlayed(R.raw.win));
			assertEquals(gv.gmark >= 100, sounds().wasResourcePlayed(R.raw.bigwin));
		}
		return paid;
	}

	static void assertPaid(int one, int two, int three, int[] paid) {
		assertEquals("1 coin", one, paid[0]);
		assertEquals("2 coins", two, paid[1]);
		assertEquals("3 coins", three, paid[2]);
	}

	@Test
	public void threeOfAKindPaysOnPlayedLinesOnly() {
		assertPaid(300, 300, 300, judge(5, 11, 11));// sevens, middle row: every bet plays it
		assertPaid(0, 100, 100, judge(1, 13, 19));// bars, bottom row: 2 and 3 coins
		assertPaid(0, 0, 15, judge(2, 1, 0));// melons, rising diagonal: 3 coins
		assertPaid(0, 0, 10, judge(1, 0, 3));// peaches, falling diagonal: 3 coins
		assertPaid(100, 400, 400, judge(0, 12, 12));// bars in the middle and sevens at the bottom add up
	}

	@Test
	public void cherriesOnTheLeftReel() {
		assertPaid(2, 2, 2, judge(16, 0, 0));// single, middle row
		assertPaid(5, 5, 5, judge(16, 4, 0));// double, middle row
		assertPaid(0, 2, 4, judge(17, 0, 0));// single, bottom row: its row and diagonal
		assertPaid(0, 5, 7, judge(17, 5, 1));// double along the bottom row
		assertPaid(0, 5, 7, judge(15, 4, 0));// double along the falling diagonal from the top
		assertPaid(0, 2, 4, judge(17, 3, 0));// second cherry off both lines: single
	}
}
