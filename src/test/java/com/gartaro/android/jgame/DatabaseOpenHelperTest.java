/*
 * Checks the score ranking kept by DatabaseOpenHelper. DandI records a name with a score, getList
 * fills GameView.Rlist with one ranked line per entry, and NameI renames the "Your Name" entry, as
 * the second listing shows.
 */
package com.gartaro.android.jgame;

import static org.junit.Assert.assertEquals;

import java.sql.Date;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {
	@Test
	public void rankingRecordsRenamesAndLists() {
		Robolectric.buildActivity(Jgame.class).setup();// GameView opens the SCORE database
		String today = new Date(System.currentTimeMillis()).toString();
		DatabaseOpenHelper.DandI("Ann", 300, false);
		DatabaseOpenHelper.DandI("Your Name", 120, false);
		DatabaseOpenHelper.DandI("Bob", 800, false);
		DatabaseOpenHelper.DandI("Cy", 50, false);

		// With 100, Cy's 50 is left out while 120 stays; with 0, every row shows.
		DatabaseOpenHelper.getList(100);
		// Each line holds the rank right-aligned in five places, the score in four, then the date
		// and the name.
		assertEquals(Arrays.asList(
				"    1  800 " + today + " Bob",
				"    2  300 " + today + " Ann",
				"    3  120 " + today + " Your Name"), GameView.Rlist);

		DatabaseOpenHelper.NameI("Dee");
		DatabaseOpenHelper.DandI("Eve", 90, true);// drops the lowest: Cy's 50
		DatabaseOpenHelper.getList(0);
		assertEquals(Arrays.asList(
				"    1  800 " + today + " Bob",
				"    2  300 " + today + " Ann",
				"    3  120 " + today + " Dee",
				"    4   90 " + today + " Eve"), GameView.Rlist);
	}
}
