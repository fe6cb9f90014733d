package dralabex;

import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dralabex.settings.GameConfig;
import dralabex.settings.SoundSettings;

/**
 * A process starts with these statics at their defaults; Robolectric keeps them between tests, so
 * each test sets them back. The players made from then on are recorded.
 */
public final class Fresh {
	public static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	public static void start() throws Exception {
		SoundSettings.soundOn = true;
		GameConfig.setAskQuestions(false);
		set("dralabex.politicalMap.menu.MainMenuAdapter", "iconsReady", false);
		set("dralabex.politicalMap.menu.PoliticalMapActivity", "menuSound", null);
		set("dralabex.politicalMap.game.ColorCycle", "i", 0);
		for (String name : new String[] { "okSound", "finalSound", "errorSound", "wrongSound", "waterSound" }) {
			set("dralabex.politicalMap.game.GameController", name, null);
		}
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** The players started since start(). */
	public static int started() {
		int count = 0;
		for (MediaPlayer player : players) {
			if (player.isPlaying()) count++;
		}
		return count;
	}

	private static void set(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
