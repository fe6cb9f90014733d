package dralabex.politicalMap.game;

import android.app.AlertDialog;

import dralabex.rusiaMap.R;
import dralabex.settings.GameConfig;

/**
 * Runs after the delayed reveal of a failed question: it asks for the capital when enabled,
 * otherwise goes on.
 */
final class NextQuestionTask implements Runnable
{
	private final GameController game;

	NextQuestionTask(GameController game)
	{
		this.game = game;
	}

	public final void run()
	{
		// Verificar si hay capitales y paises; y es tiempo de preguntar sobre la capital
		if(GameConfig.isAskQuestions() && game.mode.isCapitalsAndCountries())
		{
		    // Mostramos un Dialog para elegir la capital
		    AlertDialog.Builder builder = new AlertDialog.Builder(game.context);
				
		    CharSequence[] items = game.buildOptions();                                    
		    
		    builder.setTitle(R.string.capital);
		    // The cancel action is turned off so the player has to choose and the game can always
		    // go on.
		    builder.setItems(items, new CapitalChoiceListener(game));
		    builder.create();
		    builder.setCancelable(false);
		    builder.show();		    
		}
		else
		{                                
		    // Pasamos a la siguiente pregunta.
		    game.nextQuestion();
		}
	}
}
