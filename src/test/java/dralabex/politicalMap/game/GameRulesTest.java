/*
 * Robolectric tests of the game rules that need no map screen. A helper builds scores from counts
 * of the three AnswerResult kinds, and these scores feed both the packing checks and the
 * ScoreStore save, load and total checks. The options test reads the real map through RegionData,
 * points a GameController at each region in turn and checks the capitals buildOptions returns. The
 * last two tests check ToastHelper's sorting and key copying, and that the selection classes
 * ignore values they don't know.
 */
package dralabex.politicalMap.game;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

import dralabex.politicalMap.library.imagezoom.ScoreDisplay;
import dralabex.politicalMap.library.regions.Region;
import dralabex.politicalMap.library.regions.RegionData;
import dralabex.politicalMap.library.regions.RegionMap;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	/**
	 * Adds each kind of answer the given number of times, so the packed points carry those three
	 * counts.
	 */
	private static Score score(int first, int retries, int fails) {
		Score score = new Score();
		for (int i = 0; i < first; i++) score.addPoints(AnswerResult.Acierta_a_la_primera);
		for (int i = 0; i < retries; i++) score.addPoints(AnswerResult.Acierta_con_intentos);
		for (int i = 0; i < fails; i++) score.addPoints(AnswerResult.Falla);
		return score;
	}

	@Test
	public void scorePacksTheThreeCountsAndShowsThem() {
		Score score = score(12, 3, 45);
		// 12 first tries, 3 retries and 45 fails pack as 12 * 10000 + 3 * 100 + 45 = 120345, and
		// each count is shown as two digits.
		assertEquals(120345, score.points);
		assertEquals("12/03/45", score.toDisplayString());
		assertTrue(score.isHigherThan(score(12, 3, 44)));
		// 120345 is below 120400, so the test expects one more retry to outweigh any number of
		// fails.
		assertFalse(score.isHigherThan(score(12, 4, 0)));
	}

	@Test
	public void scoreStoreSavesAndLoads_totalsAddTheModesAndLevels() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ScoreStore store = new ScoreStore(activity);
		assertFalse(store.loaded);
		store.putScore("rusia", "facil", "Paises", score(1, 0, 0));
		// The second put for the same country, level and mode replaces the first, so Paises reads
		// 02/00/00, not 03/00/00.
		store.putScore("rusia", "facil", "Paises", score(2, 0, 0));
		store.putScore("rusia", "facil", "Capitales", score(0, 3, 0));
		store.putScore("rusia", "facil", "PaisesCapitales", score(0, 0, 4));
		store.putScore("rusia", "dificil", "Capitales", score(5, 0, 0));
		store.save();

		// A new store reads back what save wrote.
		ScoreStore loaded = new ScoreStore(activity);
		assertTrue(loaded.loaded);
		assertEquals("02/00/00", loaded.getScore("rusia", "facil", "Paises").toDisplayString());
		// A key never put reads as an empty score.
		assertEquals("00/00/00", loaded.getScore("rusia", "dificil", "Paises").toDisplayString());
		// The level total adds the three modes: 2/0/0 + 0/3/0 + 0/0/4 gives 02/03/04, and the game
		// total adds dificil's 5/0/0 to give 07/03/04.
		assertEquals("02/03/04", loaded.getLevelTotal("rusia", "facil").toDisplayString());
		assertEquals("07/03/04", loaded.getGameTotal("rusia").toDisplayString());
	}

	private static GameController game(Activity activity, RegionMap map) {
		TextView view = new TextView(activity);
		// The same TextView serves as both score and question view, since this test reads neither.
		return new GameController(activity, map, new ScoreDisplay(activity, view, view), new CountrySelection(),
				new GameMode(), new Difficulty());
	}

	private static void assertSorted(String[] options) {
		String[] sorted = options.clone();
		Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		assertArrayEquals(sorted, options);
	}

	@Test
	public void optionsAreDistinctSortedAndPointAtTheCapital() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RegionMap map = RegionData.createMap(activity, new CountrySelection());
		GameController game = game(activity, map);
		for (Region region : map.regions) {
			// The field is set directly to choose which region the options are built for.
			game.currentCountry = region;
			String[] options = game.buildOptions();
			// Putting the options into a set drops duplicates, so a size of 5 means five distinct
			// capitals.
			assertEquals(5, new HashSet<String>(Arrays.asList(options)).size());
			assertSorted(options);
			assertEquals(game.getDatabase().getRegionDescription(region, activity), options[game.correctIndex]);
		}

		// A map with no more regions than options offers every capital.
		RegionMap small = new RegionMap(map.getBitmap(), Arrays.copyOfRange(map.regions, 0, 3));
		game = game(activity, small);
		game.currentCountry = small.regions[2];
		String[] options = game.buildOptions();
		assertEquals(3, options.length);
		assertSorted(options);
		assertEquals(game.getDatabase().getRegionDescription(small.regions[2], activity), options[game.correctIndex]);
	}

	@Test
	public void sortIgnoresCase_keysToArrayGivesEveryKey() {
		String[] words = { "cherry", "Banana", "apple" };
		// Ignoring case puts "Banana" between "apple" and "cherry"; a plain sort would put it
		// first, since 'B' comes before 'a'.
		ToastHelper.sortStrings(words);
		assertArrayEquals(new String[] { "apple", "Banana", "cherry" }, words);

		Hashtable<String, Integer> table = new Hashtable<String, Integer>();
		table.put("x", 1);
		table.put("y", 2);
		table.put("z", 3);
		String[] keys = ToastHelper.keysToArray(table);
		// Hashtable gives no key order, so the keys are sorted before comparing.
		Arrays.sort(keys);
		assertArrayEquals(new String[] { "x", "y", "z" }, keys);
	}

	@Test
	public void selectionsKeepTheirValueOnAnUnknownOne() {
		GameMode mode = new GameMode();
		mode.setMode("Capitales");
		// The unknown value leaves the mode at Capitales; the same holds below for difficulty and
		// country.
		mode.setMode("Otro");
		assertTrue(mode.isCapitals());
		Difficulty difficulty = new Difficulty();
		difficulty.setDifficulty("dificil");
		difficulty.setDifficulty("imposible");
		assertTrue(difficulty.isHard());
		CountrySelection country = new CountrySelection();
		country.setCountry("rusia");
		country.setCountry("francia");
		assertTrue(country.isRussia());
	}
}
