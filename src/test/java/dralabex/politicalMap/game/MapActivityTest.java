/*
 * End-to-end Robolectric tests of MapActivity. Each test resets statics with Fresh.start, opens
 * the real menu, starts MapActivity with the intent the menu produced, and plays by sending touch
 * events at picture coordinates. Results are read from the pixels of the displayed bitmap, the
 * score and question TextViews, the latest dialog and toast, and GameController's static
 * MediaPlayer fields, read by reflection. A separate copy of the regions and a set of asked keys
 * let the helpers find the asked region and pick wrong ones. play must run first, because it sets
 * controller, activity and map.
 */
package dralabex.politicalMap.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import dralabex.Fresh;
import dralabex.politicalMap.library.imagezoom.ImageViewTouch;
import dralabex.politicalMap.library.regions.MapData;
import dralabex.politicalMap.library.regions.Region;
import dralabex.politicalMap.library.regions.RegionData;
import dralabex.politicalMap.menu.PoliticalMapActivity;
import dralabex.rusiaMap.R;
import dralabex.settings.GameConfig;
import dralabex.settings.RegionRegistry;
import dralabex.settings.SoundSettings;

/** The map game as the menu starts it, played through taps, dialogs and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	/**
	 * Compared with exact pixel values: green for a right answer, orange for a wrong capital
	 * choice.
	 */
	private static final int GREEN = Color.rgb(28, 142, 62);
	private static final int ORANGE = Color.rgb(255, 123, 7);

	/**
	 * Kept so tests can rotate and destroy the activity.
	 */
	private ActivityController<MapActivity> controller;
	private MapActivity activity;
	/** The same regions as the game's, read from the same data file. */
	private MapData map;
	/**
	 * A separate instance used to compute the expected names and capitals.
	 */
	private final RegionRegistry registry = new RegionRegistry();
	/**
	 * Keys of the regions asked so far in this game; next adds to it and wrong skips its members.
	 */
	private final Set<String> asked = new HashSet<String>();

	@Before
	public void setUp() throws Exception {
		Fresh.start();
	}

	/** Russia, then a level (2 facil, 3 dificil, 1 study) and a mode (1 to 3) of the submenu. */
	private void play(int level, int mode) {
		PoliticalMapActivity menu = Robolectric.setupActivity(PoliticalMapActivity.class);
		click(menu, R.id.gvMenu, 1);
		click(menu, R.id.gvSubmenu, level);
		if (mode > 0) click(menu, R.id.gvSubmenu, mode);
		// The intent the menu started is replayed into a new MapActivity, so the game gets the
		// menu's choices.
		Intent started = shadowOf(menu).getNextStartedActivity();
		controller = Robolectric.buildActivity(MapActivity.class, started).setup();
		activity = controller.get();
		// Read from the same assets but as separate objects, so the game's used flags don't show
		// up here.
		map = RegionData.createMap(activity, new CountrySelection());
		// The first question is already showing, so it counts as asked from the start.
		if (mode > 0) asked.add(asked().getKey());
	}

	private static void click(PoliticalMapActivity menu, int grid, int position) {
		((GridView) menu.findViewById(grid)).performItemClick(null, position, 0);
	}

	private ImageViewTouch mapView() {
		return (ImageViewTouch) activity.findViewById(R.id.imageView1);
	}

	private GameController game() throws Exception {
		Field field = MapActivity.class.getDeclaredField("game");
		field.setAccessible(true);
		return (GameController) field.get(activity);
	}

	/** A finger on the screen where the map view shows this point of the picture. */
	private void tap(float x, float y) {
		ImageViewTouch view = mapView();
		RectF shown = view.getBitmapRect();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Maps a picture point into the window: for example, a picture 1000 wide shown 500 wide
		// from left 20 puts x 300 at 20 + 150 = 170, plus the view's offset in the window.
		float vx = at[0] + shown.left + x * shown.width() / view.getDisplayBitmap().getRotatedWidth();
		float vy = at[1] + shown.top + y * shown.height() / view.getDisplayBitmap().getRotatedHeight();
		long now = SystemClock.uptimeMillis();
		// The activity routes touches by window coordinates, which is why the view's window
		// position is added above.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
		// Down and up at the same spot 50 ms apart read as a single tap, not a scroll.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, vx, vy, 0));
	}

	private void tap(Region region) {
		tap(region.getCenterX(), region.getCenterY());
	}

	private String name(Region region) {
		return registry.getRegionName(region, activity);
	}

	private String capital(Region region) {
		return registry.getRegionDescription(region, activity);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The region the question names, by its name or else its capital. */
	private Region asked() {
		// Names are tried before capitals because the capitals mode shows a capital as the
		// question.
		String question = text(R.id.textViewPregunta);
		for (Region region : map.regions) {
			if (question.equals(name(region))) return region;
		}
		for (Region region : map.regions) {
			if (question.equals(capital(region))) return region;
		}
		throw new AssertionError("no region for " + question);
	}

	/** A region that is neither the asked one, nor one with its capital, nor one asked before. */
	private Region wrong(Region... not) {
		Region right = asked();
		for (Region region : map.regions) {
			// Regions whose capital text equals the asked region's are skipped, so the pick can't
			// match the question by its capital.
			if (!asked.contains(region.getKey()) && !capital(region).equals(capital(right))
					&& !Arrays.asList(not).contains(region)) return region;
		}
		throw new AssertionError();
	}

	/** The colour near a corner of the region, clear of any text written on it. */
	private int color(Region region) {
		return mapView().getDisplayBitmap().getBitmap().getPixel((int) region.getCenterX() - 25, (int) region.getCenterY() - 20);
	}

	/** Two wrong taps, on regions not asked before. */
	private void failQuestion() {
		Region first = wrong();
		tap(first);
		// The second pick excludes the first, so the two taps land on different regions.
		tap(wrong(first));
	}

	/** Dark text somewhere on the region. */
	private boolean written(Region region) {
		// Scans a 56 by 46 box around the centre, where black text is written; a red channel below
		// 100 counts as dark.
		for (int x = (int) region.getCenterX() - 28; x < region.getCenterX() + 28; x++) {
			for (int y = (int) region.getCenterY() - 23; y < region.getCenterY() + 23; y++) {
				if (Color.red(mapView().getDisplayBitmap().getBitmap().getPixel(x, y)) < 100) return true;
			}
		}
		return false;
	}

	private void next() {
		Region region = asked();
		// add returns false for a key already there, so a question that comes twice fails here.
		assertTrue("asked twice: " + region.getKey(), asked.add(region.getKey()));
	}

	private static boolean sounding(String player) throws Exception {
		Field field = GameController.class.getDeclaredField(player);
		field.setAccessible(true);
		// The field stays null until the game creates that player, and Fresh clears it before each
		// test.
		Object sound = field.get(null);
		return sound != null && ((android.media.MediaPlayer) sound).isPlaying();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Continuar on the latest dialog. */
	private static void carryOn() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted, so the next state is in place before the test
		// goes on.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void study_tapPaintsNextColourAndShowsNameAndCapital_seaOnlySounds() throws Exception {
		play(1, 0);
		Region region = map.regions[0];
		tap(region);
		// Fresh resets the colour cycle, so the first study tap always gets black and the second
		// the blue checked below.
		assertEquals(Color.BLACK, color(region));
		assertEquals(name(region) + "\n\n" + capital(region), shadowOf(dialog()).getMessage().toString());
		carryOn();
		assertFalse(dialog().isShowing());

		tap(map.regions[1]);
		assertEquals(Color.rgb(71, 71, 255), color(map.regions[1]));
		carryOn();
		AlertDialog last = dialog();
		// The point (5, 5) is taken to be sea: a tap there only plays the water sound, opens no
		// dialog and leaves the pixel as it was.
		int sea = mapView().getDisplayBitmap().getBitmap().getPixel(5, 5);
		tap(5, 5);
		assertTrue(sounding("waterSound"));
		assertSame(last, dialog());
		assertEquals(sea, mapView().getDisplayBitmap().getBitmap().getPixel(5, 5));
	}

	@Test
	public void countries_rightTapPaintsGreenAndScoresFirstTry() throws Exception {
		play(2, 1);
		Region region = asked();
		assertEquals(name(region), text(R.id.textViewPregunta));
		assertEquals(name(region), ShadowToast.getTextOfLatestToast());
		tap(region);
		assertEquals(GREEN, color(region));
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));
		assertTrue(sounding("okSound"));
		next();

		// Easy: a region already asked is no answer at all.
		tap(region);
		assertTrue(sounding("waterSound"));
		assertEquals(GREEN, color(region));
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));
	}

	@Test
	public void hard_usedRegionCountsAsWrong_mapKeptAfterRightAnswer() throws Exception {
		play(3, 1);
		Region first = asked();
		tap(first);
		next();
		// On hard, the copy of the map is kept after a right answer.
		assertNotNull(game().savedBitmap);
		tap(first);
		// On hard, tapping a region already asked counts as a wrong tap, so the second tap on it
		// fails the question: 01/00/01.
		assertEquals(Color.RED, color(first));
		assertTrue(sounding("wrongSound"));
		tap(first);
		assertEquals("01/00/01", text(R.id.textViewPuntuacion));
	}

	@Test
	public void capitals_questionIsACapital_tapOnItsRegionIsRight() throws Exception {
		play(2, 3);
		Region region = asked();
		assertEquals(capital(region), text(R.id.textViewPregunta));
		tap(region);
		assertEquals(GREEN, color(region));
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));
	}

	/** The five capitals offered after a right tap; the right one is there once. */
	private CharSequence[] choice(Region region) {
		CharSequence[] items = shadowOf(dialog()).getItems();
		// Exactly five capitals are offered, sorted as ToastHelper sorts them, and the right one
		// appears once.
		assertEquals(5, items.length);
		String[] sorted = Arrays.copyOf(items, 5, String[].class);
		ToastHelper.sortStrings(sorted);
		assertArrayEquals(sorted, items);
		assertEquals(1, Arrays.asList(items).stream().filter(capital(region)::equals).count());
		return items;
	}

	@Test
	public void countriesAndCapitals_rightCapitalScoresFirstTry() throws Exception {
		play(2, 2);
		Region region = asked();
		tap(region);
		CharSequence[] items = choice(region);
		shadowOf(dialog()).clickOnItem(Arrays.asList(items).indexOf(capital(region)));
		assertEquals(GREEN, color(region));
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));
		next();
	}

	@Test
	public void countriesAndCapitals_wrongCapitalPaintsOrange_scoresRetriesAfterContinuar() throws Exception {
		play(2, 2);
		Region region = asked();
		tap(region);
		CharSequence[] items = choice(region);
		// Clicks the first item, or the second when the first is the right capital.
		shadowOf(dialog()).clickOnItem(Arrays.asList(items).indexOf(capital(region)) == 0 ? 1 : 0);
		assertEquals(ORANGE, color(region));
		assertEquals(activity.getString(R.string.incorrecto).replace("#", capital(region)),
				shadowOf(dialog()).getMessage().toString());
		// The wrong choice doesn't score until Continuar is pressed, and then it counts as a
		// retry.
		assertEquals("00/00/00", text(R.id.textViewPuntuacion));
		carryOn();
		assertEquals("00/01/00", text(R.id.textViewPuntuacion));
		next();
	}

	@Test
	public void askCapital_menuOffersTheOpposite_failedQuestionAsksTheCapitalWithoutScoring() throws Exception {
		play(2, 2);
		// Fresh turns asking off, so the menu offers preguntar; choosing it turns asking on.
		Fresh.choose(activity, R.id.preguntar, R.id.nopreguntar);

		Region region = asked();
		failQuestion();
		// Waits long enough for the delayed step after a failed question to open the capital
		// choice.
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		CharSequence[] items = choice(region);
		shadowOf(dialog()).clickOnItem(Arrays.asList(items).indexOf(capital(region)));
		// Even the right capital leaves the score at one fail.
		assertEquals("00/00/01", text(R.id.textViewPuntuacion));
		next();
	}

	@Test
	public void sound_menuOffersTheOpposite_offStartsNoSound() throws Exception {
		play(2, 1);
		Fresh.choose(activity, R.id.sonidooff, R.id.sonidoon);
		assertFalse(SoundSettings.soundOn);
		Region region = asked(), other = wrong();
		tap(5, 5);
		// With sound off, a sea tap, a wrong tap and a right one play nothing, yet still score one
		// retry.
		tap(other);
		tap(region);
		for (String sound : new String[] { "okSound", "finalSound", "errorSound", "wrongSound", "waterSound" }) {
			assertFalse(sound, sounding(sound));
		}
		assertEquals("00/01/00", text(R.id.textViewPuntuacion));
	}

	/** Answers right until the last question is asked; no region comes twice. */
	private void answerAllButLast() {
		// Stops one question short, leaving the last one to the test.
		for (int i = 1; i < map.regions.length; i++) {
			tap(asked());
			next();
		}
	}

	@Test
	public void endOfGame_everyRegionOnce_bestScoreStored_iconsWrittenAgain() throws Exception {
		play(2, 1);
		File icon = new File(activity.getFilesDir(), "img_europa.jpg");
		// The icon is deleted first, so finding it afterwards shows the end of the game wrote it
		// again.
		assertTrue(icon.delete());
		answerAllButLast();
		tap(asked());
		assertEquals(activity.getString(R.string.has_terminado), text(R.id.textViewPregunta));
		assertEquals(activity.getString(R.string.has_terminado), ShadowToast.getTextOfLatestToast());
		// 83 first-try answers pack to 83 * 10000 = 830000.
		assertEquals(83 * 10000, new ScoreStore(activity).getScore("rusia", "facil", "Paises").points);
		assertTrue(icon.exists());
	}

	@Test
	public void endOfGame_lowerScoreNeverReplacesAPerfectOne() throws Exception {
		// A perfect hard score is stored before the game starts.
		ScoreStore store = new ScoreStore(RuntimeEnvironment.getApplication());
		Score perfect = new Score();
		perfect.points = 83 * 10000;
		store.putScore("rusia", "dificil", "Paises", perfect);
		store.save();
		play(3, 1);
		answerAllButLast();
		Region last = asked();
		// Whichever of the first three regions is asked, these two taps hit two different regions,
		// and neither is the asked one.
		tap(map.regions[last == map.regions[0] ? 2 : 0]);
		tap(map.regions[last == map.regions[1] ? 2 : 1]);
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(activity.getString(R.string.has_terminado), text(R.id.textViewPregunta));
		// 82/00/01 packs to 820001, below the stored 830000, so the store keeps the perfect score.
		assertEquals("82/00/01", text(R.id.textViewPuntuacion));
		assertEquals(83 * 10000, new ScoreStore(activity).getScore("rusia", "dificil", "Paises").points);
	}

	@Test
	public void rotation_gameCarriesOnInTheNewViews() throws Exception {
		play(2, 1);
		Region question = asked();
		View old = mapView();
		RuntimeEnvironment.setQualifiers("+land");
		// The landscape qualifier makes configurationChange build new views while the same game
		// carries on.
		controller.configurationChange();
		ShadowLooper.idleMainLooper();
		assertNotSame(old, mapView());

		tap(question);
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));
		next();
		Region right = asked();
		failQuestion();
		assertEquals("01/00/01", text(R.id.textViewPuntuacion));
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		// After a failed question the view centres on the right region, to within one picture
		// pixel.
		assertEquals(right.getCenterX(), mapView().getViewCenterX(), 1);
		assertEquals(right.getCenterY(), mapView().getViewCenterY(), 1);
		next();
	}

	@Test
	public void leaving_freesMapViewSavedCopyAndAdView() throws Exception {
		play(2, 1);
		tap(wrong());
		GameController game = game();
		android.graphics.Bitmap picture = mapView().getDisplayBitmap().getBitmap();
		View ad = activity.findViewById(R.id.adView);
		// Leaving recycles the saved copy and the shown picture, and hides the ad view.
		controller.pause().stop().destroy();
		assertTrue(game.savedBitmap.isRecycled());
		assertTrue(picture.isRecycled());
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void countries_wrongTapPaintsRed_thenRightScoresRetries() throws Exception {
		play(2, 1);
		Region right = asked(), wrong = wrong();
		tap(wrong);
		assertEquals(Color.RED, color(wrong));
		assertTrue(sounding("wrongSound"));
		tap(right);
		assertEquals(GREEN, color(right));
		// The right answer clears the red left on the wrong region.
		assertNotEquals(Color.RED, color(wrong));
		assertEquals("00/01/00", text(R.id.textViewPuntuacion));
	}

	@Test
	public void countries_secondWrongTapFailsTheQuestion() throws Exception {
		play(2, 1);
		Region right = asked(), first = wrong(), second = wrong(first);
		int land = color(first);
		tap(first);
		tap(second);
		// Once the question fails, both wrong regions go back to land colour, the right region
		// turns red with its capital written on it, and the question text empties.
		assertEquals(land, color(first));
		assertEquals(land, color(second));
		assertEquals(Color.RED, color(right));
		assertTrue("capital written", written(right));
		assertEquals("00/00/01", text(R.id.textViewPuntuacion));
		assertEquals("", text(R.id.textViewPregunta));

		// After 1000 ms the view is centred and the question is still empty; only after 500 ms
		// more does next find a new question.
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(right.getCenterX(), mapView().getViewCenterX(), 1);
		assertEquals(right.getCenterY(), mapView().getViewCenterY(), 1);
		assertEquals("", text(R.id.textViewPregunta));
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		next();
	}

	private static MotionEvent touch(long time, int action, float[]... fingers) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = fingers[i][0];
			at[i].y = fingers[i][1];
		}
		// Builds an event with one pointer per finger, ids 0 up, and 0 as the down time.
		return MotionEvent.obtain(0, time, action, fingers.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void mapView_dragPans_pinchZooms() {
		play(1, 0);
		ImageViewTouch view = mapView();
		float x = view.getViewCenterX(), y = view.getViewCenterY(), width = view.getBitmapRect().width();
		view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, new float[] { 100, 100 }));
		view.dispatchTouchEvent(touch(50, MotionEvent.ACTION_MOVE, new float[] { 150, 130 }));
		view.dispatchTouchEvent(touch(100, MotionEvent.ACTION_MOVE, new float[] { 200, 160 }));
		view.dispatchTouchEvent(touch(150, MotionEvent.ACTION_UP, new float[] { 200, 160 }));
		float scale = width / view.getDisplayBitmap().getRotatedWidth();
		assertEquals(x - 100 / scale, view.getViewCenterX(), 1);
		// A drag of (100, 60) view pixels moves the picture with the finger, so the centre moves
		// back 100 / scale and 60 / scale picture pixels; at scale 0.5 that is 200 and 120.
		assertEquals(y - 60 / scale, view.getViewCenterY(), 1);
		// A drag must not be taken as a tap, so no dialog opens.
		assertNull("a drag is no tap", dialog());

		float[] a = { 60, 150 }, b = { 260, 150 };
		view.dispatchTouchEvent(touch(200, MotionEvent.ACTION_DOWN, a));
		// The second finger's down event carries pointer index 1 in the action bits.
		view.dispatchTouchEvent(touch(210, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, a, b));
		for (int step = 1; step <= 5; step++) {
			// Each step moves each finger 10 pixels outward, so the gap grows from 200 to 300, a
			// ratio of 1.5; the check asks only for more than 1.2.
			a = new float[] { a[0] - 10, 150 };
			b = new float[] { b[0] + 10, 150 };
			view.dispatchTouchEvent(touch(210 + 20 * step, MotionEvent.ACTION_MOVE, a, b));
		}
		view.dispatchTouchEvent(touch(400, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, a, b));
		view.dispatchTouchEvent(touch(410, MotionEvent.ACTION_UP, a));
		assertTrue(view.getBitmapRect().width() > 1.2f * width);
	}
}
