package dralabex.politicalMap.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dralabex.rusiaMap.R;

/**
 * Handles the capital pick offered after a failed country question; it only moves on and never
 * changes the score.
 */
final class CapitalChoiceListener implements DialogInterface.OnClickListener
{
	final GameController game;

	CapitalChoiceListener(GameController game)
	{
		this.game = game;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if(game.correctIndex == which)
		{
		    // No cambiamos el color al continuar al siguiente pais
		    game.wrongCapital = false;
		    
		    game.playSound(SoundEvent.correcto);

		    // Nos vamos al siguiente pais
		    game.nextQuestion();
		}
		else
		{
		    // Cambiamos el color para avisar al usuario que es un color de opción errónea.
		    game.wrongCapital = true;
		    game.playSound(SoundEvent.error);                                                                

		    AlertDialog.Builder showDialog = new AlertDialog.Builder(game.context);                                                                    

		    showDialog.setMessage(game.context.getText(R.string.incorrecto).toString().replace("#",game.getDatabase().getRegionDescription(game.currentCountry, game.context)));
		    showDialog.setPositiveButton(R.string.continuar, new WrongChoiceDismissListener(this));
		    showDialog.show();
		}
	}
}
