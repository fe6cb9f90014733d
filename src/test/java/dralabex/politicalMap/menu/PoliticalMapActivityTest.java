/*
 * Launches the app's launcher activity under Robolectric and drives its menus by clicking grid
 * items and pressing back. It checks the intents started, the dialogs shown, the icon JPEGs
 * written to the files directory, the menu sound and the interstitial timing. Each test begins
 * from Fresh.start(). After every step the main looper is idled, so posted work has run before
 * anything is asserted. Icons are compared against MenuIconFactory renderings, either as bitmaps
 * or as JPEG bytes at quality 90, so byte equality holds only if the activity encodes icons the
 * same way.
 */
package dralabex.politicalMap.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import dralabex.Fresh;
import dralabex.politicalMap.game.MapActivity;
import dralabex.politicalMap.game.Score;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.rusiaMap.R;

@RunWith(RobolectricTestRunner.class)
public class PoliticalMapActivityTest {
	/**
	 * Set by launch. The controller is kept so tests can replay pause, stop, restart and resume on
	 * the same instance.
	 */
	private PoliticalMapActivity activity;
	private ActivityController<PoliticalMapActivity> controller;

	@Before
	public void setUp() throws Exception {
		Fresh.start();
	}

	/** Starts the activity the manifest names as launcher, as the phone's launcher does. */
	private PoliticalMapActivity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// The class comes from the manifest's launcher entry rather than being named here. The
		// double cast below is unchecked, so a launcher of another class only fails when
		// controller.get() is assigned to the activity field.
		Class<? extends android.app.Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(android.app.Activity.class);
		controller = (ActivityController<PoliticalMapActivity>) (Object) Robolectric.buildActivity(type, intent).setup();
		activity = controller.get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private GridView grid(int id) {
		return (GridView) activity.findViewById(id);
	}

	private void click(int grid, int position) {
		// The view is null and the id is 0, so the item listener can rely only on the position.
		grid(grid).performItemClick(null, position, 0);
		ShadowLooper.idleMainLooper();
	}

	private void back() {
		// Both the down and the up event are sent, so the activity sees a complete key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	private Intent started() {
		// Each call takes the next recorded intent off the shadow's queue, and returns null once
		// it is empty.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Bitmap shown(int grid, int position) {
		// Asks the adapter for a new view with no view to reuse, giving the bitmap the adapter
		// would hand the grid at this moment rather than the one a child already holds.
		View item = grid(grid).getAdapter().getView(position, null, grid(grid));
		return ((BitmapDrawable) ((ImageView) item).getDrawable()).getBitmap();
	}

	private Bitmap rendered(int icon, int title, int subtitle, Score score, int color) {
		return new MenuIconFactory(activity, new ScoreStore(activity)).renderIcon(icon, title, subtitle, score, color);
	}

	private static byte[] jpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 must match the quality the activity uses, because several tests compare the
		// resulting bytes with the written files.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private byte[] file(String name) throws Exception {
		return Files.readAllBytes(new File(activity.getFilesDir(), name).toPath());
	}

	private static Score score(int points) {
		Score score = new Score();
		score.points = points;
		return score;
	}

	/** Stores a score as a game does at its end. */
	private static void store(String level, String mode, int points) {
		// Saves through a separate ScoreStore on the application, under the "rusia" key, so the
		// activity can read the score when it launches or resumes.
		ScoreStore store = new ScoreStore(RuntimeEnvironment.getApplication());
		store.putScore("rusia", level, mode, score(points));
		store.save();
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at fields declared on the runtime class itself, not at
		// inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The start: the main menu as it shows, written to target/menu.png. */
	@Test
	public void start_mainMenuShowsFourIconsWrittenWithTheirText() throws Exception {
		launch();
		GridView menu = grid(R.id.gvMenu);
		assertEquals(4, menu.getAdapter().getCount());
		String[] keys = { "masjuegos", "europa", "comentario", "idioma" };
		for (int i = 0; i < 4; i++) {
			byte[] written = file("img_" + keys[i] + ".jpg");
			Bitmap icon = BitmapFactory.decodeByteArray(written, 0, written.length);
			// The decoded file must match the bitmap on the grid's i-th child, so what is written
			// to disk and what is displayed agree.
			assertTrue(keys[i], icon.sameAs(((BitmapDrawable) ((ImageView) menu.getChildAt(i)).getDrawable()).getBitmap()));
			// The grid may ask for the same icon twice in a row, as when it measures.
			shown(R.id.gvMenu, i);
			assertTrue(keys[i], icon.sameAs(shown(R.id.gvMenu, i)));
		}
		// The feedback icon is rendered with no score and black text. Its file must equal a fresh
		// JPEG of that rendering byte for byte.
		assertArrayEquals(jpeg(rendered(R.drawable.menu_email, R.string.corregirmapa, R.string.comentario, null, Color.BLACK)),
				file("img_comentario.jpg"));
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory. The screenshot is only saved for
		// inspection and is not asserted.
		FileOutputStream out = new FileOutputStream("target/menu.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void moreGames_startsTheStoreSearch() throws Exception {
		launch();
		click(R.id.gvMenu, 0);
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:ExamplePublisher", intent.getDataString());
	}

	@Test
	public void russia_showsLevels_studyStartsTheMapInStudyMode() throws Exception {
		launch();
		// The Russia entry swaps the submenu to four level items. Position 1 starts the map in
		// study mode, with no level extra checked.
		click(R.id.gvMenu, 1);
		assertTrue(grid(R.id.gvSubmenu).getAdapter() instanceof LevelMenuAdapter);
		assertEquals(4, grid(R.id.gvSubmenu).getAdapter().getCount());
		click(R.id.gvSubmenu, 1);
		Intent intent = started();
		assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("rusia", intent.getStringExtra("continente"));
		assertEquals("Aprender", intent.getStringExtra("tipo"));
	}

	@Test
	public void levels_showModes_eachModeStartsTheMapWithItsExtras() throws Exception {
		launch();
		click(R.id.gvMenu, 1);
		String[] levels = { "facil", "dificil" }, modes = { "Paises", "PaisesCapitales", "Capitales" };
		for (int level = 0; level < 2; level++) {
			// Positions 2 and 3 open the easy and hard mode menus, whose modes sit at positions 1
			// to 3. For example, level 1 with mode 2 must start the map with nivel "dificil" and
			// tipo "Capitales".
			click(R.id.gvSubmenu, 2 + level);
			assertTrue(grid(R.id.gvSubmenu).getAdapter() instanceof CountryMenuAdapter);
			for (int mode = 0; mode < 3; mode++) {
				click(R.id.gvSubmenu, 1 + mode);
				Intent intent = started();
				assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals("rusia", intent.getStringExtra("continente"));
				assertEquals(modes[mode], intent.getStringExtra("tipo"));
				assertEquals(levels[level], intent.getStringExtra("nivel"));
			}
			// Position 0 of the mode menu returns to the levels, so the next pass can click 2 +
			// level again.
			click(R.id.gvSubmenu, 0);
		}
	}

	@Test
	public void backKey_submenuToLevelsToMainMenuToLeaving() throws Exception {
		launch();
		click(R.id.gvMenu, 1);
		click(R.id.gvSubmenu, 2);
		// Each back press climbs one step, from modes to levels to the main menu. Only the third
		// press finishes the activity.
		back();
		assertTrue(grid(R.id.gvSubmenu).getAdapter() instanceof LevelMenuAdapter);
		back();
		assertTrue(grid(R.id.gvMenu).getAdapter() instanceof MainMenuAdapter);
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedback_mailsWithNameVersionAndLocale_orExplainsWhenNoAppTakesIt() throws Exception {
		launch();
		click(R.id.gvMenu, 2);
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
		assertTrue(subject, subject.startsWith(activity.getString(R.string.app_name)));
		// The subject must carry the app name, then the version 1.0 and the current locale in
		// parentheses.
		assertTrue(subject, subject.contains(" 1.0 (" + activity.getResources().getConfiguration().locale + ")"));

		// With checking on, an intent that no activity resolves is not recorded as started. The
		// second click therefore takes the no-app path and shows the explanatory dialog instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(R.id.gvMenu, 2);
		assertNull(started());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.graciascolaborar), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.textoinforemail), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void language_dialogListsThreeSorted_choiceAppliesItAndWritesTheIcons() throws Exception {
		launch();
		byte[] before = file("img_idioma.jpg");
		click(R.id.gvMenu, 1);
		// Position 0 of the level menu returns to the main menu before the language entry is
		// clicked, so the test can see that the main menu still shows afterwards.
		click(R.id.gvSubmenu, 0);
		click(R.id.gvMenu, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		// Items are sorted by their English name, each followed by its native name.
		assertArrayEquals(new String[] { "English (english)", "Russian (русский)", "Spanish (español)" }, items);
		// Item 2 is Spanish. Afterwards R.string.idioma resolves to its Spanish text, and the
		// language icon file is rewritten to match a rendering in that language.
		shadowOf(dialog).clickOnItem(2);
		ShadowLooper.idleMainLooper();
		assertEquals("Idioma", activity.getString(R.string.idioma));
		assertFalse(Arrays.equals(before, file("img_idioma.jpg")));
		assertArrayEquals(jpeg(rendered(R.drawable.menu_idiomas, R.string.idioma, 0, null, Color.BLACK)), file("img_idioma.jpg"));
		assertTrue(grid(R.id.gvMenu).getAdapter() instanceof MainMenuAdapter);
	}

	@Test
	public void sound_menuOffersTheOpposite_offStartsNoMenuSound() throws Exception {
		launch();
		click(R.id.gvMenu, 1);
		MediaPlayer sound = (MediaPlayer) field(activity, "menuSound");
		// Opening the Russia menu plays the sound, and one second of looper time is enough for it
		// to stop.
		assertTrue(sound.isPlaying());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(sound.isPlaying());

		// Fresh.choose is given the sound-off and sound-on item ids. After it, a further menu
		// click must leave the player silent.
		Fresh.choose(activity, R.id.sonidooff, R.id.sonidoon);
		click(R.id.gvSubmenu, 0);
		assertFalse(sound.isPlaying());
	}

	@Test
	public void scores_showOnRussiaLevelAndModeIcons_updatedOnComingBack() throws Exception {
		store("facil", "Paises", 10203);
		store("dificil", "Capitales", 20000);
		launch();
		// The Russia icon shows the sum of its stored scores: 10203 + 20000 = 30203.
		assertArrayEquals(jpeg(rendered(R.drawable.menu_paises_sepia, R.string.europa, 0, score(30203), Color.BLACK)),
				file("img_europa.jpg"));
		click(R.id.gvMenu, 1);
		// Each level icon shows only its own level's total, with color -1 in place of black.
		assertTrue(rendered(R.drawable.menu_nivel_1, R.string.nivel1, 0, score(10203), -1).sameAs(shown(R.id.gvSubmenu, 2)));
		assertTrue(rendered(R.drawable.menu_nivel_2, R.string.nivel2, 0, score(20000), -1).sameAs(shown(R.id.gvSubmenu, 3)));
		click(R.id.gvSubmenu, 2);
		assertTrue(rendered(R.drawable.menu_paises_sepia, R.string.paises, 0, score(10203), -1).sameAs(shown(R.id.gvSubmenu, 1)));
		// Rendering the same icon with an empty Score must differ, so the match above depends on
		// the score actually being drawn.
		assertFalse(rendered(R.drawable.menu_paises_sepia, R.string.paises, 0, new Score(), -1).sameAs(shown(R.id.gvSubmenu, 1)));

		// Position 3 starts the map in Capitales mode. The stop, a stored score of 300 and the
		// restart mimic finishing that game, and the redrawn icon must pick up the new score on
		// return.
		click(R.id.gvSubmenu, 3);
		controller.pause().stop();
		store("facil", "Capitales", 300);
		controller.restart().start().resume();
		ShadowLooper.idleMainLooper();
		assertTrue(rendered(R.drawable.menu_capitales, R.string.capitales, 0, score(300), -1).sameAs(shown(R.id.gvSubmenu, 3)));
	}

	@Test
	public void ads_interstitialAtStart_againOnlyAfterTenMinutes() throws Exception {
		launch();
		Object ads = field(activity, "adManager");
		// The interstitial at launch records its time, so the field is already set.
		Date first = (Date) field(ads, "lastAdTime");
		assertNotNull(first);
		Field last = ads.getClass().getDeclaredField("lastAdTime");
		last.setAccessible(true);
		Date fiveMinutesAgo = new Date(System.currentTimeMillis() - 5 * 60000L);
		last.set(ads, fiveMinutesAgo);
		controller.pause().resume();
		// Five minutes since the last ad is too soon: resume keeps the very same Date object.
		assertSame(fiveMinutesAgo, field(ads, "lastAdTime"));

		last.set(ads, new Date(System.currentTimeMillis() - 11 * 60000L));
		controller.pause().resume();
		// Eleven minutes since the last ad: resume shows a new ad and records a time within the
		// last minute. The threshold therefore lies somewhere between five and eleven minutes.
		assertTrue(System.currentTimeMillis() - ((Date) field(ads, "lastAdTime")).getTime() < 60000L);
	}
}
