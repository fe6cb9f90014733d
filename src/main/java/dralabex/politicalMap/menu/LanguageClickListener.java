/*
 * Handles a choice in the language dialog by mapping the chosen row to a Locale and having the
 * activity apply it.
 */
package dralabex.politicalMap.menu;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Locale;

final class LanguageClickListener implements
		DialogInterface.OnClickListener {

	final PoliticalMapActivity act;

	LanguageClickListener(final PoliticalMapActivity activity) {
		act = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int whichButton) {

		try {
			// whichButton indexes languageNames, the sorted keys of languages; if either is null,
			// the catch only logs the failure.
			act.locale = (Locale) act.languages.get(act.languageNames[whichButton]);
			act.applyLocale();
		} catch (Exception e) {
			Log.e("MAPAPP",
					"Error al cambiar el idioma [onClick(DialogInterface dialog, int whichButton)]");
		}
	}
}
