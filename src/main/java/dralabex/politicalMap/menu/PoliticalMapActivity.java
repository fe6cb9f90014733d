package dralabex.politicalMap.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.Hashtable;
import java.util.Locale;

import dralabex.politicalMap.game.CountrySelection;
import dralabex.politicalMap.game.Difficulty;
import dralabex.politicalMap.game.FeedbackMailer;
import dralabex.politicalMap.game.GameMode;
import dralabex.politicalMap.game.MapActivity;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.politicalMap.game.ToastHelper;
import dralabex.rusiaMap.R;
import dralabex.settings.GameConfig;
import dralabex.settings.SoundSettings;

/**
 * Activity for the menu, submenu and level selection.
 * Also starts the map activity and handles the preferences menu.
 */
public class PoliticalMapActivity extends Activity {

	// Context Variables
	private static MediaPlayer menuSound = null;
	/**
	 * This is created lazily by getGameState. Read it only through that method.
	 */
	private ScoreStore gameState = null;
	private AdRefresher adManager;
	/**
	 * onKeyDown and onResume read this to decide where to return.
	 */
	private Screen currentScreen; 
	protected CountrySelection continent = new CountrySelection();
	protected GameMode mapType = new GameMode();
	protected Difficulty level = new Difficulty();
    protected Locale locale = null;
    protected String[] languageNames = null;
    protected Hashtable languages = null;

	/**
	 * Loads the game score, only if not already loaded.
	 * 
	 * @return ScoreStore object
	 */
	private ScoreStore getGameState() {
		// The score store is built once for each activity instance and then reused.
		if (gameState == null)
			gameState = new ScoreStore(this);
		return gameState;
	}

	/**
	 * Flips the ViewFlipper into view
	 */
	private void showNextPanel() {
		// Menu ViewFlipper
		ViewFlipper vfMenu = (ViewFlipper) findViewById(R.id.viewFlipper1);
		vfMenu.setInAnimation(AnimationUtils.loadAnimation(this,
				R.animator.slide_left));
		vfMenu.showNext();
	}
	
	/**
	 * Shows the main menu
	 */
	protected final void showMainMenu() {
		currentScreen = Screen.menu;
		// setContentView rebuilds the whole view tree, so each screen method gets new grids and
		// listeners.
		setContentView(R.layout.menu);

		// Layout
		LinearLayout lManagement = (LinearLayout) findViewById(R.id.LinearLayout1);
		lManagement.setBackgroundColor(Color.argb(255, 180, 220, 252));

		// Grid
		GridView gvMenu = (GridView) findViewById(R.id.gvMenu);
		gvMenu.setAdapter(new MainMenuAdapter(this, getGameState()));

		// Flipper
		ViewFlipper vfMenu = (ViewFlipper) findViewById(R.id.viewFlipper1);
		vfMenu.setInAnimation(AnimationUtils.loadAnimation(this,
				R.animator.slide_right));
		vfMenu.showNext();

		// Listeners
		gvMenu.setOnItemClickListener(new MainMenuClickListener(this));
	}

	/**
	 * Builds and sends a feedback email.
	 */
	protected final void sendFeedback() {
		try {
			FeedbackMailer mail = new FeedbackMailer(this);
			mail.sendFeedbackEmail();
		} catch (Exception e) {
			Log.e("MAPAPP", "Error al enviar correo [" + e.getMessage() + "]");
		}
	}
	
	/**
	 * Starts playing the sound of the main menu
	 */
	protected final void playMenuSound() {
		// When sound is off, no player is created.
		if (SoundSettings.soundOn)
			try {
				// One static player is shared across instances. seekTo(0) restarts it on every
				// tap.
				if (menuSound == null)
					menuSound = MediaPlayer.create(this, R.raw.menu);

				menuSound.seekTo(0);
				menuSound.start();

			} catch (Exception e) {
				Log.e("MAPAPP", "ERROR - En el sonido [sonidoMenu]: "
						+ e.getMessage());
			}
	}

	/**
	 * Shows the level selection screen
	 */
	protected final void showLevels() {
		currentScreen = Screen.niveles;
		setContentView(R.layout.niveles);

		// Main Grid
		GridView gvSubmenu = (GridView) findViewById(R.id.gvSubmenu);
		gvSubmenu.setBackgroundColor(Color.argb(255, 180, 220, 252));
		gvSubmenu.setAdapter(new LevelMenuAdapter(this, continent,
				getGameState()));

		// Flip it!
		showNextPanel();

		// Listeners
		gvSubmenu.setOnItemClickListener(new LevelsClickListener(this));
	}
	
	/**
	 * Shows the current level submenu
	 */
	protected final void showSubmenu() {
		currentScreen = Screen.submenu;
		setContentView(R.layout.submenu);

		// Main Grid
		GridView gvSubmenu = (GridView) findViewById(R.id.gvSubmenu);
		gvSubmenu.setBackgroundColor(Color.argb(255, 180, 220, 252));
		gvSubmenu.setAdapter(new CountryMenuAdapter(this, continent, level,
				getGameState()));

		// Flip it!
		showNextPanel();

		// Listeners
		gvSubmenu.setOnItemClickListener(new SubmenuClickListener(this));
	}

	/**
	 * Starts the MapActivity
	 * 
	 */
	protected final void startMapActivity() {
		Intent i = new Intent(PoliticalMapActivity.this, MapActivity.class);
		// These keys and the toString values are the contract read by MapActivity.
		i.putExtra("continente", continent.toString());
		i.putExtra("tipo", mapType.toString());
		i.putExtra("nivel", level.toString());

		startActivity(i);
	}

	/**
	 * Applies the selected locale, reloading all assets and activities
	 * 
	 */
	protected final void applyLocale() {
		// This does nothing unless LanguageClickListener has set a locale.
		if (locale != null) {
			Resources resources = getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			Configuration config = resources.getConfiguration();
			config.locale = locale;
			resources.updateConfiguration(config, metrics);
			MenuIconFactory iconFactory = new MenuIconFactory(this,
					getGameState());
			// The cached menu icons hold rendered text, so they are rebuilt in the new language
			// before the menu is shown again.
			iconFactory.generateIcons();
			// The selection state is cleared so a later call without a new choice does nothing.
			locale = null;
			languageNames = null;
			languages = null;
			showMainMenu();
		}
	}

	/**
	 * Shows a dialog to select the app language
	 * 
	 */
	protected final void showLanguageDialog() {
		try {
			// The table maps each display name to its Locale. The sorted names index the dialog
			// items, and LanguageClickListener uses those indexes.
			languages = new Hashtable();
			languages.put("English (english)", Locale.ENGLISH);
			languages.put("Russian (русский)", new Locale("ru"));
			languages.put("Spanish (español)", new Locale("es"));
			languageNames = ToastHelper.keysToArray(languages);
			ToastHelper.sortStrings(languageNames);

			AlertDialog.Builder languageDialog = new AlertDialog.Builder(this);
			languageDialog.setTitle(R.string.idioma);
			languageDialog.setItems(languageNames, new LanguageClickListener(
					this));
			languageDialog.create();
			languageDialog.show();
		} catch (Exception e) {
			Log.e("MAPAPP",
					"Error al cambiar el idioma [onClick(DialogInterface dialog, int whichButton)]");
		}
	}
	
	/**
	 * Standard onCreate method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			// The window feature has to be requested before any content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(savedInstanceState);
			
			showMainMenu();
			
			// Volume keys control the music stream
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// Ads
			adManager = new AdRefresher(PoliticalMapActivity.this,
					"YOUR_ADMOB_ID");
			// If anything above throws, adManager stays null, and onResume then skips the ads.
			adManager.loadAdIfExpired();
		} catch (Exception e) {
			Log.i("mapapp", "El error es: " + e.toString());
		}
	}

	/**
	 * Executes code when a key is pressed
	 * 
	 * At level selection, goes back to main menu
	 * At submenu, goes back to level selection
	 * 
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(currentScreen == Screen.submenu) {
				showLevels();
				// Returning false without calling super consumes the back press, so the activity
				// is not closed.
				return false;
			} else if (currentScreen == Screen.niveles) {
				showMainMenu();
				return false;
			}
		}
		// Back from the main menu goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Executes when an element in the options menu is pressed
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.preguntar:
			GameConfig.setAskQuestions(true);
			result = true;
			break;
		case R.id.nopreguntar:
			GameConfig.setAskQuestions(false);
			result = true;
			break;
		case R.id.sonidoon:
			SoundSettings.soundOn = true;
			result = true;
			break;
		case R.id.sonidooff:
			SoundSettings.soundOn = false;
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * Changes options menu depending on whether sound is activated
	 * 
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu theMenu) {
		// The menu is cleared and inflated again on every open, so it matches the current sound
		// setting.
		theMenu.clear();
		// Inflate the menu from xml.
		getMenuInflater().inflate(SoundSettings.getSoundMenu(), theMenu);
		return true;
	}
	
	/**
	 * Reloads the score and current level when activity gets started
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adManager != null)
			adManager.loadAdIfExpired();
		// Scores may have changed while MapActivity was in front.
		getGameState().load();
		
		// Show right submenu if the user came from the map
		if( (currentScreen == Screen.submenu) )
			this.showSubmenu();
	}
}
