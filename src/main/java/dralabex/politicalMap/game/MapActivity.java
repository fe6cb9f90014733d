package dralabex.politicalMap.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dralabex.politicalMap.library.imagezoom.ImageViewTouch;
import dralabex.politicalMap.library.imagezoom.ScoreDisplay;
import dralabex.politicalMap.library.regions.MapData;
import dralabex.politicalMap.library.regions.RegionData;
import dralabex.rusiaMap.R;
import dralabex.settings.GameConfig;
import dralabex.settings.SoundSettings;

/**
 * Actividad que muestra el mapa del juego.
 */
public class MapActivity extends Activity {
    private ImageViewTouch mapView;

    private com.google.ads.AdView adView;
    
    /** Puntuacion */
    private ScoreDisplay scoreDisplay = null;
    /** Juego en ejecución. */
    private GameController game = null;
    /** Datos del juego. */
    private MapData mapData = null;
    private CountrySelection countrySelection = new CountrySelection();
    private GameMode typeSelection = new GameMode();
    private Difficulty levelSelection = new Difficulty();

    /**
     * Este metodo es llamado cuando cambia la configuracion de la pantalla.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloading the layout rebuilds every view, and onContentChanged then reattaches the map
        // data and game to the new map view.
        setContentView(R.layout.map);
    }

    /**
     * Este metodo es llamado porque el contenido ha sido cambiado.</p>
     * Se reaplican los datos a la VISTA
     */
    @Override
    public void onContentChanged() {
    	super.onContentChanged();
    	/** 
    	 * Todas las vistas son instanciadas nuevamente al cambiar de LAYOUT, por lo
    	 * tanto deben establecerse nuevamente las referencias 
    	 */
    	mapView = (ImageViewTouch) findViewById(R.id.imageView1);
    	// On the first setContentView in onCreate the game does not exist yet, so onCreate
    	// attaches the data itself.
    	if(game != null) {
    		mapView.setMapData(mapData);
    		mapView.setGame(game);
    		game.setImageView(mapView);
    	}
    }

    /**
     * Este método es llamado cuando la actividad es arrancada desde cualquier estado.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//Para quitar el titulo
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);//Pantalla completa
		// Must run before the views are looked up below; it also sets mapView through
		// onContentChanged.
		setContentView(R.layout.map);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);//Los botones de volumen controlan el audio multimedia
		
		// The window feature request has to come before setContentView, which is why this call
		// follows the layout setup.
		super.onCreate(savedInstanceState);
		
		// Cargar las preferencias establecidas por el usuario
		Bundle extras;
		Intent intent = getIntent();
		extras = intent.getExtras();//Estos son los datos pasados como resultado de la actividad que crea este intento
		if(extras != null) {
			// Missing extras leave the defaults: no country selected and the default mode and
			// difficulty.
			countrySelection.setCountry(extras.getString("continente"));
			typeSelection.setMode(extras.getString("tipo"));
			levelSelection.setDifficulty(extras.getString("nivel"));
		}
		
		// The map is built from the country selection, so the extras must be applied before this
		// call.
		mapData = RegionData.createMap(this, countrySelection);
		
		/** Añadir la puntuacion */
		TextView textViewPuntuacion = (TextView) findViewById(R.id.textViewPuntuacion);
		textViewPuntuacion.setBackgroundColor(Color.argb(255, 200, 219, 255));
		TextView textViewPregunta = (TextView) findViewById(R.id.textViewPregunta);
		textViewPregunta.setBackgroundColor(Color.argb(255, 62, 124, 198));
		textViewPuntuacion.setEnabled(false);
		textViewPregunta.setEnabled(false);
		scoreDisplay = new ScoreDisplay(this, textViewPuntuacion, textViewPregunta);
		// The game needs the score display and selections; the view, data and mode are attached to
		// it afterwards, before the first question is asked.
		game = new GameController(this, mapData, scoreDisplay, countrySelection, typeSelection, levelSelection);
		game.setImageView(mapView);
		game.setMode(typeSelection);

		//Asocia datos del juego a la vista.
		mapView.setMapData(mapData);
		mapView.setGame(game);
		// Asked only after the view has both map data and game, so the first question can be
		// drawn.
		game.nextQuestion();
		
		//ADS - Obtenemos la referencia al AdView
        adView = (com.google.ads.AdView) findViewById(R.id.adView);
    }

	/**
	 * Se llama a este metodo cuando se está destruyendo la activdad.
	 */
    @Override
    protected void onDestroy() {
    	
    	// ADS - Destruimos el banner publicitario
        if (adView != null) {
        	  adView.destroy();
        }
        
    	if(mapView != null) {
    		/**
    		 * Forzar el desasigne de variables de la vista
    		 */
    		try {
            	// Errors while releasing the view are ignored so that super.onDestroy still runs.
            	mapView.destroy();
            	mapView = null;
    		}catch(Exception ex) {
    		}
    	}
    	super.onDestroy();
    	System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;
        // The sound and ask flags are static, so a change here lasts for later games in the same
        // process.
        switch (item.getItemId()) {
            case R.id.sonidooff:
            	SoundSettings.soundOn = false;
                result = true;
                break;
                
            case R.id.sonidoon:
            	SoundSettings.soundOn = true;
                result = true;
                break;
                
            case R.id.nopreguntar:
            	GameConfig.setAskQuestions(false);
                result = true;
                break;
                
            case R.id.preguntar:
            	GameConfig.setAskQuestions(true);
                result = true;
                break;
                
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time it opens so that it reflects the current sound and ask
        // flags.
        menu.clear();
    	MenuInflater inflater = getMenuInflater();
    	// The ask/no-ask option appears only in the capitals-and-countries mode, and it also
    	// offers the opposite of the current setting.
    	if(typeSelection.isCapitalsAndCountries())
    		if(GameConfig.isAskQuestions())
    			inflater.inflate(R.menu.menu_juego_nopreguntar, menu);
    		else
    			inflater.inflate(R.menu.menu_juego_preguntar, menu);

    	inflater.inflate(SoundSettings.getSoundMenu(), menu);
        return true;
    }
}
