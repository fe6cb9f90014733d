/*
 * Handles the button of the dialog shown when no mail intent could be started; pressing it only
 * cancels that dialog.
 */
package dralabex.politicalMap.game;

import android.content.DialogInterface;

final class FeedbackErrorDismissListener implements DialogInterface.OnClickListener
{
	final FeedbackMailer owner;

	FeedbackErrorDismissListener(final FeedbackMailer owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
