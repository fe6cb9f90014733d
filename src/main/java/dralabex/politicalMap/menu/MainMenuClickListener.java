/*
 * Routes taps on the main menu grid, in MainMenuAdapter's icon order: more games, map selection,
 * feedback mail and language choice.
 */
package dralabex.politicalMap.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class MainMenuClickListener implements AdapterView.OnItemClickListener {

	final PoliticalMapActivity act;

	MainMenuClickListener(final PoliticalMapActivity activity) {
		act = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		act.playMenuSound();

		switch (position) {

		// Mas juegos
		case 0:
			Intent i = new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW with a market URI opens a store search. startActivity throws
			// ActivityNotFoundException if no app handles it.
			i.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
			act.startActivity(i);
			break;
		// Europa
		case 1:
			// The continent must be set before showLevels, which hands it to LevelMenuAdapter.
			act.continent.selectRussia();
			act.showLevels();
			break;
		// E-mail
		case 2:
			act.sendFeedback();
			break;
		// Idioma
		case 3:
			act.showLanguageDialog();
			break;
		default:
			break;
		}
	}

}
