/*
 * Dismisses the wrong-capital message shown after a country was found, adds one attempt so
 * onAnswerDone scores the question as a hit after retries, then continues to the next question.
 */
package dralabex.politicalMap.game;

import android.content.DialogInterface;

final class WrongAnswerDismissListener implements DialogInterface.OnClickListener
{
	private final CapitalAnswerListener answerListener;

	WrongAnswerDismissListener(CapitalAnswerListener answerListener)
	{
		this.answerListener = answerListener;
	}

	public final void onClick( DialogInterface dialog, int opcion)
	{
		dialog.cancel();
		this.answerListener.game.incrementAttempts();
		answerListener.game.onAnswerDone();
	}
}
