/*
 * Runs one round of the map quiz: it picks the regions to ask, judges each map touch, scores
 * answers, tints the shared map bitmap and plays sounds. onMapTouch is the entry point for each
 * tap. A right answer goes through refreshMap and onAnswerDone, or through a capital-choice dialog
 * in capitals-and-countries mode, into nextQuestion. A wrong answer goes to handleWrongCountry,
 * which after enough misses posts NextQuestionTask. The fields currentCountry, correctIndex,
 * wrongCapital, mode and context are shared with the package's dialog listeners, which call back
 * into refreshMap, onAnswerDone, nextQuestion and incrementAttempts.
 */
package dralabex.politicalMap.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import dralabex.politicalMap.library.imagezoom.ImageViewTouch;
import dralabex.politicalMap.library.imagezoom.InfoView;
import dralabex.politicalMap.library.regions.Region;
import dralabex.politicalMap.library.regions.RegionMap;
import dralabex.politicalMap.menu.MenuIconFactory;
import dralabex.rusiaMap.R;
import dralabex.settings.GameConfig;
import dralabex.settings.RegionRegistry;
import dralabex.settings.SoundSettings;

public final class GameController
{
	/**
	 * Static and created lazily, so every controller shares one player per sound, built with the
	 * context of whichever controller first needs it.
	 */
	private static MediaPlayer okSound = null;
	private static MediaPlayer finalSound = null;
	private static MediaPlayer errorSound = null;
	private static MediaPlayer wrongSound = null;
	private static MediaPlayer waterSound = null;

	
	/**
	 * Muestra el texto a travéz de un Toast
	 */
	protected ToastHelper toastHelper = null;
	
	/**
	 * Datos de Paises y capitales
	 */
	protected RegionRegistry database = null;
	
	/**
	 * Used to delay the move to the next question after the last miss, so the revealed answer
	 * stays visible for a while.
	 */
	protected Handler handler = new Handler();

	/**
	 * Must be set through setImageView before any answer is judged, since refreshMap and the miss
	 * path draw and pan through it.
	 */
	protected ImageViewTouch imageView;

	/**
	 * Indice de la opcion correcta
	 */
	protected int correctIndex;
	
	protected InfoView infoView;
	
	/**
	 * Copia guardada de la imagen del mapa politico
	 */
	protected Bitmap savedBitmap = null;

	/**
	 * indica si la partida ha terminado
	 */
	protected boolean finished = false;
	
	/**
	 * Tiempo de inicio de la partida
	 */
	public final long startTime  = System.currentTimeMillis();  
	
	/**
	 * Wrong touches on the current question; reset by nextQuestion and compared against
	 * GameConfig.levelEasy in handleWrongCountry.
	 */
	private int attempts;
	
	private Difficulty difficulty = new Difficulty();
	
	protected GameMode mode;
	
	/**
	 * While false, onMapTouch ignores every tap; it is cleared as soon as a question is decided
	 * and set again by nextQuestion.
	 */
	private boolean questionActive = false;
	
	private CountrySelection mapName;
	
	/**
	 * Region being asked; null until the first nextQuestion, and onMapTouch skips judging while it
	 * is null.
	 */
	Region currentCountry=null;
	
	/**
	 * Countdown of questions left; when nextQuestion finds it at zero the round ends and the score
	 * is stored.
	 */
	private int remainingCountries = 0;

	protected Context context;
	
	protected RegionMap map;
	
	private Score score = null;
	
	/**
	 * Indica si la capital elegida fue incorrecta
	 */
	protected boolean wrongCapital = false;
	
	/**
	 * No question is posed here; the caller must call nextQuestion to activate touches.
	 */
	public GameController(Context context, RegionMap map, InfoView infoView,
			CountrySelection countrySelection, GameMode mode, Difficulty difficulty) {
		this.context = context;
		this.map = map;
		this.infoView = infoView;
		this.mapName = countrySelection;
		this.mode = mode;
		this.difficulty  = difficulty;
		this.resetAttempts();
		this.remainingCountries = this.map.regions.length;
		this.getScore().reset();
		this.infoView.showScore(this.getScore());
	}
	
	/**
	 * The argument is a code rather than a count: 0 means a miss, 1 a first-try hit, and anything
	 * above 1 a hit after retries; a negative value adds no points but still refreshes the
	 * display.
	 */
	private void showResult(int attempts)
    {
        if (attempts == 0)
        {
            this.getScore().addPoints(AnswerResult.Falla);
        }
        else if (attempts > 1)
        {
            this.getScore().addPoints(AnswerResult.Acierta_con_intentos);
        }
        else if (attempts == 1)
        {
            this.getScore().addPoints(AnswerResult.Acierta_a_la_primera);
        }
        this.infoView.showScore(getScore());
    }
	
	/**
	 * The helper is created once and reused, so a new toast replaces the previous one instead of
	 * queuing behind it.
	 */
	private void showToast(String text)
	{
		if(toastHelper == null)
		{
			toastHelper = new ToastHelper();
		}
		toastHelper.show((Activity)context, text);
	}
	
	/**
	 * Handles a touch on a region other than the one asked, either marking it red as a failed try
	 * or, once tries run out, revealing the answer.
	 */
	private void handleWrongCountry(Region pais)
	{
		// The first wrong touch snapshots the clean map so that restoreMap can later erase all the
		// red marks in one step.
		if (this.savedBitmap == null)
		{
			Log.i("MAPGAME", "salvamos imagen");
			this.saveMapBitmap();
		}
		pais.setUsed(true);
		// The attempt limit is reached: score a miss and reveal the right region. Example: with
		// levelEasy at 3, the fourth wrong touch lands here, since the first three only raised
		// attempts to 3.
		if (this.getAttempts() >= GameConfig.levelEasy)
		{
		    // Deactivated at once so taps during the reveal delay are ignored.
		    this.setQuestionActive(false);
		    this.showResult(0);
		    Log.i("MAPGAME","ultima incorrecta");
		    this.resetAttempts();
		    // The bitmap is taken before restoreMap, which draws the saved copy back into this
		    // same bitmap, so the red fill below goes over the restored image.
		    Bitmap dibujo = this.map.getBitmap();
		    pais.setUsed(true);
		    this.restoreMap();
		    // In hard mode a fresh snapshot is taken right after restoring.
		    if(this.difficulty.isHard())
		    {
		    	this.saveMapBitmap();
		    }
		    Canvas canvas = new Canvas(dibujo);
		    currentCountry.fill(canvas, Color.RED);
		    
		    if(mode.isCapitals())
			{
		    	currentCountry.drawName(canvas, dibujo, context, this.getDatabase());
			}
			else
			{
				currentCountry.drawDescription(canvas, dibujo, context, this.getDatabase()); 
			}
		    // Centramos el mapa en la region buscada
		    Region pregunta = this.currentCountry;
		    // Pans so the asked region moves to the view centre. The offset between the two
		    // centres is scaled by displayed width over rotated bitmap width; for example, a 200
		    // pixel offset on a 1000 pixel bitmap shown 2000 pixels wide pans by 400.
		    float viewCenterX = imageView.getViewCenterX();
		    float viewCenterY = imageView.getViewCenterY();
		    float regionX = pregunta.getCenterX();
		    float regionY = pregunta.getCenterY();
		    float dx = (viewCenterX - regionX) * imageView.getBitmapRect().width() / imageView.getDisplayBitmap().getRotatedWidth();
		    float dy = (viewCenterY - regionY) * imageView.getBitmapRect().height() / imageView.getDisplayBitmap().getRotatedHeight();
		    imageView.panBy(dx, dy);
		    // Clears the question text while the answer is revealed.
		    this.infoView.showText("");
		    // After 1500 ms the task either asks for the capital or moves to the next question.
		    NextQuestionTask task = new NextQuestionTask(this);
		    handler.postDelayed(task, 1500);
		    this.playSound(SoundEvent.error);
		}
		else
	    {
		    Log.i("MAPGAME","marcamos de rojo el que no es");
		    Bitmap dibujo =this.map.getBitmap();
		    Canvas canvas = new Canvas(dibujo);
		    pais.fill(canvas, Color.RED);
		  
		    this.incrementAttempts();
		    this.playSound(SoundEvent.intento_erroneo);
	    }	
	}
	
	/**
	 * This setter and the attempt accessors share the instance lock, so the touch path, the
	 * delayed task and the dialog listeners see consistent values.
	 */
	private synchronized void setQuestionActive(boolean state)
	{
		this.questionActive  = state;
	}	
	
	/**
	 * Does nothing while sound is switched off in SoundSettings; any playback error is only
	 * logged, so the game flow goes on silently.
	 */
	final void playSound(SoundEvent sound)
	{
		if(SoundSettings.soundOn == true)
		{
		    try
		    {		    	
		        if (sound == SoundEvent.correcto)
		        {
		        	MediaPlayer soundTemp = this.getOkSound();
		        	// Rewinding first lets a player that already played once start again from the
		        	// beginning.
		        	soundTemp.seekTo(0);
		        	soundTemp.start();
		        }
		        else if (sound == SoundEvent.terminar_partida)
		        {
		        	MediaPlayer sonido = this.getFinalSound();
		            sonido.seekTo(0); 
		            sonido.start();
		        }
		        else if (sound == SoundEvent.error)
		        {
		        	MediaPlayer sonido = this.getErrorSound();
		            sonido.seekTo(0); 
		            sonido.start();
		        }
		        else if (sound == SoundEvent.intento_erroneo)
		        {
		        	MediaPlayer sonido = this.getWrongSound();
		            sonido.seekTo(0); 
		            sonido.start();
		        }
		        else if (sound == SoundEvent.agua)
		        {
		        	MediaPlayer sonido = this.getWaterSound();
		            sonido.seekTo(0); 
		            sonido.start();
		        }
		    } 
		    catch (Exception e)
		    {
		    	// Failures here must not interrupt scoring or navigation, so they are logged and
		    	// swallowed.
		    	Log.e("MAPGAME","ERROR - En sonido - " + e.getMessage());
		    }	
		}
	}

	/**
	 * Also called by WrongAnswerDismissListener, which makes a wrong capital choice downgrade the
	 * reward from a first-try hit to a hit with retries.
	 */
	final synchronized void incrementAttempts()
	{
		this.attempts++;
	}
	
	private synchronized void resetAttempts()
	{
		this.attempts = 0;
	}
	
	private synchronized int getAttempts()
	{
		return this.attempts;
	}
	
	private synchronized boolean isQuestionActive()
	{
		return this.questionActive;
	}
	
	/**
	 * Created on first use; the constructor resets it right away, so a round always starts at zero
	 * points.
	 */
	private Score getScore()
	{
		if (this.score == null)
		{
			this.score = new Score();
		}
		return this.score;
	}
	
	
	/**
	 * Returns the sorted answer choices for the capital question and sets correctIndex to the
	 * correct one.
	 */
	final String [] buildOptions()
	{
		// The correct capital is the description of currentCountry; the options are its peers'
		// descriptions.
		int cantidadOpciones;
		String[] opciones=null;				
		String capital = this.getDatabase().getRegionDescription(currentCountry, context);		
	    
	    boolean existeCapital; 	    
	    
	    // Small maps offer every region's description as an option, so the right one is surely
	    // among them.
	    if (map.regions.length <= GameConfig.levelMax)
	    {
	        cantidadOpciones = map.regions.length;
            opciones = new String[cantidadOpciones];
	        int i=0;
	        for (Region pais : map.regions)
	        {
	            opciones[i] =  this.getDatabase().getRegionDescription(pais, context);
	            i++;
	        }
	    }
	    else
	    {
	    	// Larger maps offer levelMax options: the right one in slot 0 plus levelMax-1 distinct
	    	// random descriptions.
	    	cantidadOpciones = GameConfig.levelMax;
	        opciones = new String [cantidadOpciones];
	        opciones[0] = capital;

	        for(int i=1; i < GameConfig.levelMax; i++)
	        {
	        	existeCapital = true;
	            String opcionActual = null;
	            while (existeCapital)
	            {
	                // Se elige un número random entre 0 y la cantidad de regiones
	                int randomRegion = (int) Math.floor(Math.random()*map.regions.length +1) -1 ;
	                // The index expression spans 0 to regions.length-1; each slot keeps drawing
	                // until it finds a description not already in the array.
	                opcionActual=this.getDatabase().getRegionDescription(map.regions[randomRegion], context);
	                existeCapital = false;
	                for(int list = 0; list< opciones.length; list++)
	                {
	                	if(opciones[list]!=null)
	                	{
	                		if (opciones[list].equals(opcionActual))
	                        {
	                            existeCapital = true;
	                            // Setting the index to the length ends the scan early once a
	                            // duplicate is found.
	                            list = opciones.length;
	                        }
	                	}
	                }
	            }
	            opciones[i] = opcionActual;
	        }
	    }     
		// Sorting hides the fixed slot-0 position of the answer, so correctIndex has to be found
		// afterwards by value.
		ToastHelper.sortStrings(opciones);        
        
        // buscar el indice de la opción que es la capital
        for(int i = 0; i< cantidadOpciones ; i++)
        {
            // The loop does not stop at the first match, so if several options equal the capital
            // the last one becomes correctIndex.
            if (opciones[i].equals(capital))
            {
            	this.correctIndex  = i;
            }

        } 
        
        return opciones;		
	}

	/**
	 * Undoes every mark drawn since saveMapBitmap by painting the snapshot over the live bitmap,
	 * then frees the snapshot and nulls it so the next wrong touch takes a new one.
	 */
	private void restoreMap()
	{
		Paint paint = new Paint();
		Canvas canvas =  new Canvas(this.map.getBitmap());
		if (savedBitmap != null)
		{
			canvas.drawBitmap(savedBitmap, 0, 0, paint);
			if(!savedBitmap.isRecycled())
			{
				savedBitmap.recycle();
			}
			savedBitmap = null;
		}		
	}

	/**
	 * The copy is mutable and independent of the live bitmap, so later fills do not change it.
	 */
	private void saveMapBitmap()
	{
		savedBitmap = map.getBitmap().copy(Bitmap.Config.ARGB_8888, true); // copia mutable
	}

	private MediaPlayer getOkSound() {
		if(okSound == null) {
			okSound = MediaPlayer.create(context, R.raw.ok);
		}
		return okSound;
	}

	private MediaPlayer getFinalSound() {
		if(finalSound == null) {
			finalSound = MediaPlayer.create(context, R.raw.finalpartida);
		}
		return finalSound;
	}

	private MediaPlayer getErrorSound() {
		if(errorSound == null) {
			errorSound = MediaPlayer.create(context, R.raw.error4);
		}
		return errorSound;
	}

	private MediaPlayer getWrongSound() {
		if(wrongSound == null) {
			wrongSound = MediaPlayer.create(context, R.raw.error3);
		}
		return wrongSound;
	}

	private MediaPlayer getWaterSound() {
		if(waterSound == null) {
			waterSound = MediaPlayer.create(context, R.raw.agua);
		}
		return waterSound;
	}

	/**
	 * Created lazily; shared with the dialog listeners for looking up region names and
	 * descriptions.
	 */
	public final RegionRegistry getDatabase() {
        if (this.database == null) {
            this.database = new RegionRegistry();
        }
        return this.database;
    }	
	
    /**
     * Colours the current region as answered and redraws the view; beep may be null to skip the
     * sound.
     */
    protected final void refreshMap(SoundEvent beep)
	{
		if(beep != null)
		{	
			this.playSound(beep);
		}
        Bitmap dibujo = this.map.getBitmap();
        Canvas canvas = new Canvas(dibujo);
		// Orange marks a country found in capitals-and-countries mode whose capital was picked
		// wrongly; every other answered region turns green.
		if (mode.isCapitalsAndCountries() && wrongCapital)
		{
		     currentCountry.fill(canvas, Color.rgb(255, 123,  7));
		}
		else
		{
		    currentCountry.fill(canvas, Color.rgb( 28, 142, 62));
		}
		
		// Filling the bitmap alone does not repaint, so the view is invalidated.
		imageView.invalidate();
	}

	public final void setMode(GameMode newMode)
	{
		this.mode = newMode;
	}

	public final void setImageView(ImageViewTouch imageView)
	{
		this.imageView = imageView;		
	}

    /**
     * Returns true only when the tap was judged as an answer; water, empty spots and ignored
     * repeats return false.
     */
    public final boolean onMapTouch(float x, float y)
    {
        boolean handled = false;
        // Before the first question, and between questions, taps are ignored.
        if (this.isQuestionActive()) // caso contrario no hacemos nada hasta mostrar la primer pregunta
        {
            // Learning mode never scores: each tapped region gets the next cycle colour and a
            // dialog with its name and description.
            if (this.mode.isLearning())
            {
                Region pais = this.map.regionAt(x, y);
                if (pais != null)
                {
                	
                	// Obtenemos el siguiente color para la region
                	int color = ColorCycle.nextColor();
                	
                    Bitmap dibujo = this.map.getBitmap();
                    Canvas canvas = new Canvas(dibujo);
                    pais.fill(canvas, color);
                    this.playSound(SoundEvent.correcto);
                    
                    String datosPais = this.getDatabase().getRegionName(pais,this.context);
                    
                    datosPais += "\n\n"; 
                    
                    datosPais += this.getDatabase().getRegionDescription(pais, this.context);
                    
                    // Template del Dialogo
                    AlertDialog.Builder showDialog = new AlertDialog.Builder(this.context);
                    
                    // Texto con datos del pais
                    showDialog.setMessage(datosPais);
                    showDialog.setPositiveButton(R.string.continuar,new AnswerDismissListener(this));
                    showDialog.show();
                }
                else
                {
                    this.playSound(SoundEvent.agua);
                }

            }
            else
            {
                Log.i("MAPGAME","intento");
                if (currentCountry != null)
                {
                    Region pais = null;
                    // The asked region is tested first, so a point it shares with another region
                    // counts as a hit on the asked one.
                    if (currentCountry.contains(x, y))
                    {
                        pais = this.currentCountry;
                    }
                    else
                    {
                        pais = this.map.regionAt(x, y);
                    }
                    if (pais == null)
                    {
                        Log.i("MAPGAME", "pais == null");
                        this.playSound(SoundEvent.agua);
                    }
                    else if (pais.isWater())
                    {
                        this.playSound(SoundEvent.agua);
                    }
                    else
                    {
                        // Correctness compares descriptions in capitals mode and names otherwise,
                        // so a different region with the same text also counts as correct.
                        if (this.currentCountry != null)
                        {
                            Region paisAActualizar = currentCountry;
                            boolean respuestaCorrecta =  false;

                            if(mode.isCapitals())
                            {
                                String respuesta2  = this.getDatabase().getRegionDescription(pais, this.context);
                                String pregunta1;

                                pregunta1=this.getDatabase().getRegionDescription(paisAActualizar, this.context);

                                if (respuesta2.equals(pregunta1))
                                {
                                    respuestaCorrecta= true;
                                }
                                else
                                {
                                    respuestaCorrecta=false;
                                }
                            }
                            else
                            {
                                String respuesta = this.getDatabase().getRegionName(pais, this.context);
                                String pregunta;
                                pregunta=this.getDatabase().getRegionName(paisAActualizar, this.context);
                                if (respuesta.equals(pregunta))
                                {
                                    respuestaCorrecta= true;
                                }
                                else
                                {
                                    respuestaCorrecta=false;
                                }
                            }
                            if  (respuestaCorrecta)
                            {
                                Log.i("MAPGAME", "respuestaCorrecta");
                                // Deactivated before the capital dialog or the next question, so
                                // further taps are ignored meanwhile.
                                this.setQuestionActive(false);
                                // Erases the red marks of wrong touches on this question.
                                if (this.savedBitmap != null)
                                {
                                	this.restoreMap();
                                }
                                if(this.difficulty.isHard())
                                {
                                	this.saveMapBitmap();
                                }

                                // Si el juego tiene capitales y paises, avisamos con Dialog de correcto.
                                if(this.mode.isCapitalsAndCountries())
                                {
                                    this.playSound(SoundEvent.correcto);
                                    //Agregamos las capitales al Dialog
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

                                    // Also sets correctIndex, which CapitalAnswerListener compares
                                    // with the chosen item.
                                    CharSequence[] items = this.buildOptions();                                    

                                    builder.setTitle(R.string.capital);
                                    builder.setItems(items, new CapitalAnswerListener(this));
                                    builder.create();
                            	    // Not cancelable, so the round can only go on through a
                            	    // choice.
                            	    builder.setCancelable(false);
                            	    builder.show();                                                               
                                }
                                else
                                {
                                    // Colours the region green and scores it from the attempt
                                    // count before the next question.
                                    this.refreshMap(SoundEvent.correcto);

                                    // Llamamos a preguntar por una nueva región                                	
                                    this.onAnswerDone();
                                }
                                handled = true;
                            }
                            else if (!(this.difficulty.isHard()) || pais.isWater())
                            {
                                // Reached in easy mode, where only a region not yet marked counts
                                // as a wrong try and a repeat touch is just a water sound. In hard
                                // mode the branch below counts every wrong touch.
                                if (!pais.isUsed() && !pais.isWater())
                                {
                                    Log.i("MAPGAME","respuestaErrones");
                                    this.handleWrongCountry(pais);
                                    handled = true;
                                }
                                else
                                {
                                    Log.i("MAPGAME","paisUsado");
                                    this.playSound(SoundEvent.agua);
                                }
                            }
                            else
                            {
                                Log.i("MAPGAME","respuestaErrones");
                                this.handleWrongCountry(pais);
                                handled = true;
                            }
                        }
                    }
                }
            }
        }

        // Callers may use the result to decide whether the touch was consumed.
        return handled;
    }

    /**
     * Returns the region now asked, or null in learning mode and when the round has just ended.
     */
    public final Region nextQuestion()
    {
        Region newCountry = null;
        // Learning mode has no questions; it only enables touches.
        if (this.mode.isLearning())
        {
            this.setQuestionActive(true);
        }
        else
        {
            // Round over: the score is compared with the best one stored under the same map name,
            // difficulty and mode.
            if (this.remainingCountries == 0)
            {
            	this.finished = true;
                String texto = this.context.getText(R.string.has_terminado).toString();
                this.infoView.showText(texto);
                this.showToast(texto);
        	    ScoreStore scoreStore = new ScoreStore(context);
        		// The stored score is replaced when this one is higher or this one is a perfect game.
        		if(this.getScore().isComplete(this.map) 
                    		|| this.getScore().isHigherThan(scoreStore.getScore(this.mapName.toString(), this.difficulty.toString(), this.mode.toString())))
        		{ 
        			scoreStore.putScore(this.mapName.toString(), this.difficulty.toString(), this.mode.toString(), this.getScore());
        			scoreStore.save();
        		}
        		// Icons are regenerated from the score store, which may just have received the new
        		// result.
        		MenuIconFactory menuIcons = new MenuIconFactory(context,scoreStore);
        		menuIcons.generateIcons();
                this.playSound(SoundEvent.terminar_partida);
            }
            else
            {
                
                // Elegir un número aleatorio entre 1 y la cantidad de países restantes.
                int randomCountryNumber = (int) (Math.floor(Math.random() * this.remainingCountries +1));
                // Counting is 1-based over regions that are not used. Example: with
                // remainingCountries 3 and Math.random() at 0.7, floor(2.1+1) gives 3, so the
                // third unused region is chosen.
                int contador = 1;
                for (Region r : this.map.regions)
                {
                    // Only the marks of wrong touches are cleared; regions already asked stay used,
                    // so the pick ranges over the remainingCountries regions not yet asked.
                    r.setUsed(false); 
                }                
                for(Region p : this.map.regions)
                {                    
                    if (!p.isUsed())
                    {
                        // Si tiene el número buscado, se elige
                        if (contador == randomCountryNumber)
                        {
                            newCountry = p;
                            break;
                        }
                        contador++;
                    }
                    
                }
                // Decremented for every question, so the round ends after as many questions as the
                // value set in the constructor.
                this.remainingCountries--;
                this.resetAttempts();
                newCountry.markUsed();
                this.currentCountry =  newCountry;
                CharSequence questionText;
                // Capitals mode shows the description and expects the region to be found on the
                // map; the other modes show the name.
                if(mode.isCapitals())
                {
                    questionText = this.getDatabase().getRegionDescription(newCountry, this.context);
                }
                else
                {
                    questionText = this.getDatabase().getRegionName(newCountry, this.context);
                }
                this.infoView.showText(questionText);
                this.showToast(questionText.toString());

                // Activated last, after the question text is in place.
                this.setQuestionActive(true);
            }
        }
        return newCountry;        
    }
    
    /**
     * Cuando es acertada la opcion
     */
    protected final void onAnswerDone()
    {
    	// No wrong touches means a first-try hit worth 10000 points; any wrong touch or wrong
    	// capital choice gives 100.
    	if (this.getAttempts() == 0)
    	{
    	    this.showResult(1);
    	}
    	else
    	{
    	    this.showResult(2);
    	}

    	this.nextQuestion();
    }
    
    /**
     * Frees the snapshot's pixels; it should be called when the game screen goes away.
     */
    public final void releaseBitmap()
    {
    	if (savedBitmap != null && !savedBitmap.isRecycled())
    	{
    		savedBitmap.recycle();
    	}
    }
}
