/*
 * Closes the learning-mode dialog that shows a tapped region's name and description; the button
 * press only cancels the dialog.
 */
package dralabex.politicalMap.game;

import android.content.DialogInterface;

final class AnswerDismissListener implements DialogInterface.OnClickListener
{
	private final GameController game;

	AnswerDismissListener(GameController game)
	{
		this.game = game;
	}

	public final void onClick(DialogInterface dialog, int opcion)
	{
		dialog.cancel();
	}
}
