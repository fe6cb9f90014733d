package dralabex;

import android.app.Activity;
import android.view.Menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import dralabex.settings.GameConfig;
import dralabex.settings.SoundSettings;

/**
 * A process starts with these statics at their defaults; Robolectric keeps them between tests, so
 * each test sets them back. Robolectric's media players play any sound for 100 ms.
 */
public final class Fresh {
	public static void start() throws Exception {
		// The values a new process starts with.
		SoundSettings.soundOn = true;
		GameConfig.setAskQuestions(false);
		set("dralabex.politicalMap.menu.MainMenuAdapter", "iconsReady", false);
		set("dralabex.politicalMap.menu.PoliticalMapActivity", "menuSound", null);
		set("dralabex.politicalMap.game.ColorCycle", "i", 0);
		// GameController keeps its players in statics. One left from an earlier test would make
		// sounding() report it as playing.
		for (String name : new String[] { "okSound", "finalSound", "errorSound", "wrongSound", "waterSound" }) {
			set("dralabex.politicalMap.game.GameController", name, null);
		}
		// Every sound lasts 100 ms on the looper's clock and starts without delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** The options menu as the activity prepares it when it opens. */
	private static Menu optionsMenu(Activity activity) {
		// A new menu each call, so each check sees only what onPrepareOptionsMenu adds now.
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/**
	 * The options menu offers the opposite of the setting: it offers this item and not the other;
	 * choosing it turns them round.
	 */
	public static void choose(Activity activity, int offered, int other) {
		// Before choosing, only offered is shown; afterwards the two swap.
		assertNull(optionsMenu(activity).findItem(other));
		activity.onOptionsItemSelected(optionsMenu(activity).findItem(offered));
		assertNull(optionsMenu(activity).findItem(offered));
		assertNotNull(optionsMenu(activity).findItem(other));
	}

	private static void set(String className, String field, Object value) throws Exception {
		// A renamed field makes this throw NoSuchFieldException.
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
