/*
 * Launches Jgame under Robolectric and checks its start, its saved-score and next-stage questions,
 * and when its interstitial is shown. Question dialogs are answered through the main looper by
 * answer, which is shared with GameViewTest. The saved score is read back from the app's shared
 * preferences under "score". Because score and pause are static on GameView, they are reset before
 * each test.
 */
package com.gartaro.android.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class JgameTest {
	@Before
	public void freshScore() {
		// Without this reset, a score left by an earlier test would carry into the next one.
		GameView.score = GameView.START_SCORE;
		GameView.pause = false;
	}

	@Test
	public void launcherStartsOnTitleStage() {
		Jgame jgame = Robolectric.buildActivity(Jgame.class).setup().get();
		GameView gv = (GameView) jgame.findViewById(R.id.gv);
		assertSame(jgame.gban, gv);
		assertEquals(0, gv.stage);
		assertEquals(500, gv.score);
		assertSame(jgame.Dhandler, gv.dhandler);
		assertSame(jgame.Selnext, gv.selnext);
		assertNotNull(((AdView) jgame.findViewById(R.id.adView)).request);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Returns -1 when no score has been saved.
	 */
	static int savedScore() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Jgame.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt("score", -1);
	}

	/** Checks that the latest dialog asks the question questionId and answers it. */
	static void answer(int questionId, int button) {
		// The dialog is posted to the main looper, so the looper must run before it can be found.
		// It runs again after the click so the work that the click posts is done before the caller
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(questionId), shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Stage 3 followed by a touch makes the game ask the donext question.
	 */
	static void gameOverTouch(GameView gv) {
		gv.stage = 3;
		GameViewTest.touch(gv, 10, 10);
	}

	@Test
	public void savedScoreAsksToContinue() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Jgame.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("score", 120).commit();
		ActivityController<Jgame> controller = Robolectric.buildActivity(Jgame.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		// Back must not dismiss the question.
		question.onBackPressed();
		assertTrue("back leaves the question open", question.isShowing());
		// Recreating the activity keeps the saved 120, and the new activity asks the question
		// again.
		controller.recreate();// turned while the question is open
		assertEquals(120, savedScore());
		Jgame jgame = controller.get();
		answer(R.string.continu, AlertDialog.BUTTON_POSITIVE);
		// Yes resumes with the saved 120 and goes straight to the game stage.
		assertEquals(120, jgame.gban.score);
		assertEquals(1, jgame.gban.stage);

		// A fresh launch asks again, so the saved score is still there after Yes; No starts over
		// at 500.
		jgame = Robolectric.buildActivity(Jgame.class).setup().get();
		answer(R.string.continu, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(500, jgame.gban.score);
		assertEquals(1, jgame.gban.stage);
	}

	@Test
	public void nextStageQuestion() {
		Jgame jgame = Robolectric.buildActivity(Jgame.class).setup().get();
		// A score of 0 is what makes the game-over touch ask for the next stage.
		GameView.score = 0;
		gameOverTouch(jgame.gban);
		// Yes restarts at 500 on stage 1, and the activity keeps running.
		answer(R.string.donext, AlertDialog.BUTTON_POSITIVE);
		assertEquals(500, jgame.gban.score);
		assertEquals(1, jgame.gban.stage);
		assertFalse(jgame.isFinishing());

		gameOverTouch(jgame.gban);
		// The interstitial is loaded before the answer. No shows it, which clears isLoaded, and
		// then finishes the activity.
		assertTrue(jgame.mInterstitialAd.isLoaded());
		answer(R.string.donext, AlertDialog.BUTTON_NEGATIVE);
		assertFalse("interstitial shown", jgame.mInterstitialAd.isLoaded());
		assertTrue(jgame.isFinishing());
	}

	@Test
	public void stopSavesTheScoreAndShowsTheInterstitial() {
		ActivityController<Jgame> controller = Robolectric.buildActivity(Jgame.class).setup();
		GameView.score = 321;
		// Stopping saves the score, but shows no interstitial while the activity is not finishing.
		controller.pause().stop();// home: the app goes to the background
		assertEquals(321, savedScore());
		assertTrue("no interstitial while in the background", controller.get().mInterstitialAd.isLoaded());
		controller = Robolectric.buildActivity(Jgame.class).setup();
		controller.get().finish();// back: the game ends
		// Only a stop that follows finish shows the interstitial.
		controller.pause().stop();
		assertFalse("interstitial shown", controller.get().mInterstitialAd.isLoaded());

		// The score saved by the stops above makes this launch ask to continue.
		Robolectric.buildActivity(Jgame.class).setup();
		answer(R.string.continu, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void resumeAfterPauseBuildsANewGameView() throws Exception {
		ActivityController<Jgame> controller = Robolectric.buildActivity(Jgame.class).setup();
		Jgame jgame = controller.get();
		GameView old = jgame.gban;
		AdView oldBanner = (AdView) jgame.findViewById(R.id.adView);
		// Attaching a display gives the old view a render thread, which pause must end.
		GameViewTest.display(old);
		controller.pause();
		old.thread.join(5000);
		assertFalse("render thread stopped", old.thread.isAlive());

		// Resume replaces both the game view and the banner, and the new banner has been sent a
		// request.
		controller.resume();
		assertNotSame(old, jgame.gban);
		assertSame(jgame.gban, jgame.findViewById(R.id.gv));
		AdView banner = (AdView) jgame.findViewById(R.id.adView);
		assertNotSame(oldBanner, banner);
		assertNotNull(banner.request);
		// The new view is still wired to the activity's question handler, so the next-stage
		// question works and Yes leads back to stage 1.
		gameOverTouch(jgame.gban);
		answer(R.string.donext, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, jgame.gban.stage);
	}
}
