/*
 * Routes taps on the category submenu, in CountryMenuAdapter's icon order. Position 0 returns to
 * level selection. Positions 1 to 3 set the map type to countries, countries and capitals, or
 * capitals, then start the map.
 */
package dralabex.politicalMap.menu;

import android.view.View;
import android.widget.AdapterView;

final class SubmenuClickListener implements AdapterView.OnItemClickListener {

	final PoliticalMapActivity act;

	SubmenuClickListener(final PoliticalMapActivity activity) {
		act = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		act.playMenuSound();

		switch (position) {

		case 0:
			act.showLevels();
			break;
		case 1:
			// The map type must be set before startMapActivity, which copies it into the intent
			// extras.
			act.mapType.setCountries();
			act.startMapActivity();
			break;
		case 2:
			act.mapType.setCountriesAndCapitals();
			act.startMapActivity();
			break;
		case 3:
			act.mapType.setCapitals();
			act.startMapActivity();
			break;
		default:
			break;
		}
	}

}
