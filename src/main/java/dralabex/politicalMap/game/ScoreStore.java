/*
 * Keeps game scores in a Hashtable keyed by game, level and type joined with '$', and stores the
 * whole table with Java serialization in a private app file. The constructor loads it at once.
 * Callers read single entries or sums, replace entries with putScore, and must call save to write
 * changes. If the load fails, the table stays null until first use creates it empty, and loaded
 * stays false.
 */
package dralabex.politicalMap.game;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.Hashtable;

import dralabex.settings.GameConfig;

public final class ScoreStore implements Serializable {
	private Hashtable scores = null;
	public boolean loaded = false;
	
	private Context context = null;
	public ScoreStore(Context context) {
		this.context = context;
		load();
	}
	
	/**
	 * For example, ("rusia", "facil", "Paises") gives the key "rusia$facil$Paises".
	 */
	private static String createKey(String game, String level, String type) {
	    return game+"$"+level+"$"+type;
	}
	
	private Hashtable getScores() {
	    if (scores == null)
	    	scores = new Hashtable();
	    return scores;
	}
	
	/**
	 * Adds the two level totals, and each of those adds three types, so only the "facil"/"dificil"
	 * levels and the three type names count toward it.
	 */
	public final Score getGameTotal(String game) {
		Score score = new Score();
		Score actual = getLevelTotal(game, "facil");
		score.points += actual.points;
		actual = getLevelTotal(game, "dificil");
		score.points += actual.points;
		
		return score;
	}

	public final Score getLevelTotal(String game, String level) {
		Score score = new Score();
		Score actual = getScore(game, level, "Paises");
		score.points += actual.points;
		actual = getScore(game, level, "PaisesCapitales");
		score.points += actual.points;
		actual = getScore(game, level, "Capitales");
		score.points += actual.points;
		
		return score;
	}
	
	/**
	 * An absent key yields a new Score, so callers never get null. A stored Score is returned as
	 * the same object held in the table.
	 */
	public final Score getScore(String game, String level, String type) {
	    String key = createKey(game, level, type);
	    if (getScores().containsKey(key))
	    	return (Score) getScores().get(key);
	    else
	    	return new Score();
	}

	/** Carga las puntuaciones guardadas. */
	public final void load() {
		String dataFile = GameConfig.configFile+".config.puntuacion";
		java.io.ObjectInputStream is = null;
		try {
			is = new java.io.ObjectInputStream(context.openFileInput(dataFile));
			// The read replaces the whole table, and loaded becomes true only after a successful
			// read.
			scores = (Hashtable) is.readObject();
			loaded = true;
		} catch (java.io.FileNotFoundException e) {
			Log.e("DRALABEX", e.getMessage());
			e.printStackTrace();
		} catch (java.io.IOException e) {
			Log.e("DRALABEX", e.getMessage());
			e.printStackTrace();
		} catch (java.lang.ClassNotFoundException e) {
			Log.e("DRALABEX", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("DRALABEX", e.getMessage());
			e.printStackTrace();
		} finally {
	        try {
	          if (is != null) is.close();
	        } catch (java.io.IOException e) {
	        	Log.e("DRALABEX", e.getMessage());
	        	e.printStackTrace();
	        }
		}
	}

	public final void putScore(final String game,final String level,final String type,final Score score) {
	    String key = createKey(game, level, type);
	    if (getScores().contains(key))
	    	getScores().remove(key);
	    
	    getScores().put(key, score);
	}

	/** Guarda las puntuaciones. */
	public final void save() {
		java.io.ObjectOutputStream os = null;
		// Uses the same file name as load, so the next load reads back what this writes.
		String dataFile = GameConfig.configFile+".config.puntuacion";
		try {
			// Private mode overwrites the file, so each save writes the whole table
			// again.
			os = new java.io.ObjectOutputStream(context.openFileOutput(dataFile, Context.MODE_PRIVATE));
			os.writeObject(getScores());
		} catch (java.io.FileNotFoundException e) {
			e.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("DRALABEX", e.getMessage());
			e.printStackTrace();
		} finally {
		    if (os != null) {
		        try {
		            // Flushing before close pushes the buffered serialized bytes into the file.
		            os.flush();
		            os.close();
		        } catch (java.io.IOException e) {
		            e.printStackTrace();
		        } 
		    }
		}
	}
	
}
