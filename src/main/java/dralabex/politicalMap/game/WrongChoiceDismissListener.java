/*
 * Dismisses the wrong-capital message shown after a revealed miss; the question was already scored
 * as a miss, so it only moves on to the next question.
 */
package dralabex.politicalMap.game;

import android.content.DialogInterface;

final class WrongChoiceDismissListener implements DialogInterface.OnClickListener
{
	private final CapitalChoiceListener capitalListener;

	WrongChoiceDismissListener(CapitalChoiceListener capitalListener)
	{
		this.capitalListener = capitalListener;
	}

	public final void onClick( DialogInterface dialog, int opcion)
	{
		dialog.cancel();
	    capitalListener.game.nextQuestion();
	}
}
