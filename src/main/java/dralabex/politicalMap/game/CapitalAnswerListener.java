package dralabex.politicalMap.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dralabex.rusiaMap.R;

/**
 * Handles the capital pick shown right after a correct country touch; a right pick scores and
 * moves on, a wrong one explains the answer first.
 */
final class CapitalAnswerListener implements DialogInterface.OnClickListener
{
	final GameController game;

	CapitalAnswerListener(GameController game)
	{
		this.game = game;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if( game.correctIndex == which)
		{
		    // No cambiamos el color al continuar al siguiente pais
		    game.wrongCapital = false;

		    // Cambiamos el mapa y continuamos con el siguiente                                                            
		    game.refreshMap(SoundEvent.correcto);                                                
		    game.onAnswerDone();
		}
		else
		{
		    // Cambiamos el color para avisar al usuario que es un color de opción errónea.
		    game.wrongCapital = true;

		    // Cambiamos el mapa y continuamos con el siguiente                                                          
		    game.refreshMap(SoundEvent.error);

		    AlertDialog.Builder showDialog = new AlertDialog.Builder(game.context);

		    // The "#" in the message text is replaced by the correct capital.
		    showDialog.setMessage(game.context.getText(R.string.incorrecto).toString().replace("#",game.getDatabase().getRegionDescription(game.currentCountry, game.context)));
		    showDialog.setPositiveButton(R.string.continuar, new WrongAnswerDismissListener(this));
		    showDialog.show();
		}
	}
}
