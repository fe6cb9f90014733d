package dralabex.politicalMap.menu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dralabex.politicalMap.game.CountrySelection;
import dralabex.politicalMap.game.Score;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.rusiaMap.R;

/**
 * Populates the menu so that it shows an easy and a hard level.
 */
public final class LevelMenuAdapter extends BaseAdapter {

	// Context Variables
	private Context context;
	private ScoreStore gameData;
	private CountrySelection continent;
	private static boolean iconsReady = false;

	// Image Variables
	private Integer[] icons = new Integer[] { R.drawable.menu_volver,
			R.drawable.menu_estudiar, R.drawable.menu_nivel_1,
			R.drawable.menu_nivel_2 };

	/**
	 * Builds the grid
	 * 
	 * @param context
	 * @param selectedContinent
	 * @param gameData
	 */
	public LevelMenuAdapter(final Context context, final CountrySelection selectedContinent, final ScoreStore gameData) {
		this.context = context;
		this.continent = selectedContinent;
		this.gameData = gameData;
	}

	/**
	 * Returns the number of items (icons)
	 * 
	 * @return int containing the number of displayed items
	 */
	public final int getCount() {
		return icons.length;
	}

	/**
	 * Returns one item
	 * 
	 * @param position
	 * @return always null
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * Shows one item (icon), with the level total score drawn on the level
	 * icons.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	public final View getView(final int position, final View convertView, final ViewGroup parent) {

		// Create an object to which we can program the image in it's specific
		// size
		ImageView imageView = new ImageView(context);

		// Will the image be a new one or a recycled one?
		try {
			// A recycled view is re-bound, because every position sets its image below.
			if (convertView != null) {
				imageView = (ImageView) convertView;
			}

			// Program the ImageView
			imageView.setAdjustViewBounds(true);

			// Bind the image with the view
			Score theScore;
			// Position 1 is study mode, so its icon has text but no score.
			if (position == 1) {
				MenuIconFactory iconFactory = new MenuIconFactory(context, gameData);

				imageView.setImageBitmap(iconFactory.renderIcon(
						icons[position], R.string.estudiar, 0, null, -1));
			} else if (position == 2) {
				// The "facil" and "dificil" keys must match the values ScoreStore stores for each
				// level.
				theScore = this.gameData.getLevelTotal(continent.toString(),
						"facil");
				MenuIconFactory iconFactory = new MenuIconFactory(context, gameData);
				imageView.setImageBitmap(iconFactory.renderIcon(
						icons[position], R.string.nivel1, 0, theScore, -1));
			} else if (position == 3) {
				theScore = this.gameData.getLevelTotal(continent.toString(),
						"dificil");
				MenuIconFactory iconFactory = new MenuIconFactory(context, gameData);
				imageView.setImageBitmap(iconFactory.renderIcon(
						icons[position], R.string.nivel2, 0, theScore, -1));
			} else {
				// Position 0, the back icon, shows the plain drawable.
				imageView.setImageResource(icons[position]);
			}

		} catch (Exception e) {
			Log.d("getView", "ERRO: " + e.getMessage());
		}
		return imageView;
	}
}
