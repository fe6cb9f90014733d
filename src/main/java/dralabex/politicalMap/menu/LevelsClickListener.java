/*
 * Routes taps on the level grid, in LevelMenuAdapter's icon order. Position 0 returns to the main
 * menu, and 1 opens study mode on the map. Positions 2 and 3 set easy or hard and open the
 * category submenu.
 */
package dralabex.politicalMap.menu;

import android.view.View;
import android.widget.AdapterView;

final class LevelsClickListener implements AdapterView.OnItemClickListener {

	final PoliticalMapActivity act;

	LevelsClickListener(final PoliticalMapActivity activity) {
		act = activity;
	}

	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The sound plays before the switch, so it also plays for positions that match no case.
		act.playMenuSound();

		switch (position) {
		// Volver
		case 0:
			act.showMainMenu();
			break;
		// Modo de estudio
		case 1:
			act.mapType.setLearning();
			act.startMapActivity();
			break;
		// Nivel 1
		case 2:
			act.level.setEasy();
			act.showSubmenu();
			break;
		// Nivel 2
		case 3:
			act.level.setHard();
			act.showSubmenu();
			break;

		default:
			break;
		}
	}
}
