package com.gartaro.android.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class JgameTest {
	@Before
	public void freshScore() {
		GameView.score = GameView.scmax;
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
}
