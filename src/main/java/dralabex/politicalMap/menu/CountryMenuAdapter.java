package dralabex.politicalMap.menu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dralabex.politicalMap.game.CountrySelection;
import dralabex.politicalMap.game.Difficulty;
import dralabex.politicalMap.game.Score;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.rusiaMap.R;

/**
 * Populates the menu to show the following categories:
 * <ul>
 * <li>Countries</li>
 * <li>Capitals</li>
 * <li>Countries & Capitals</li>
 * </ul>
 */
public final class CountryMenuAdapter extends BaseAdapter {
	
    // Context Variables
	private ScoreStore gameData;
    private Context context;
    private CountrySelection continent;
    private Difficulty level;
    /**
     * This field is never read in this class.
     */
    private static boolean iconsReady = false;

    // Image Variables
    private Integer[] icons = new Integer[] {
        R.drawable.menu_volver,
        R.drawable.menu_paises_sepia,
		R.drawable.menu_capitalespaises,
		R.drawable.menu_capitales
    };

    /**
     * Builds the grid
     * 
     * @param context
     * @param continent
     * @param level
     * @param gd
     */
    public CountryMenuAdapter(Context context, CountrySelection continent, Difficulty level, ScoreStore gd) {
    	this.context = context;
    	this.continent = continent;
    	this.level = level;
    	this.gameData = gd;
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
     * Shows one item (icon), with the category score drawn on the category icons.
     * 
     * @param position
     * @param convertView
     * @param parent
     * @return View
     */
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
    	  
        // Create an object to which we can program the image in it's specific size
        ImageView imageView = new ImageView(context);
	
        // Will the image be a new one or a recycled one?
        try {
        	// A recycled view is re-bound, because every position sets its image below.
        	if(convertView != null)
        		imageView = (ImageView) convertView;
		
        	// Program the ImageView
            imageView.setAdjustViewBounds(true);
        
        	// Bind the image with the view
        	Score theScore;
            if( position == 1 ) {
	            // The category keys "Paises", "PaisesCapitales" and "Capitales" must match those
	            // ScoreStore uses.
	            theScore = this.gameData.getScore(continent.toString(), level.toString(), "Paises");
	        	MenuIconFactory iconFactory = new MenuIconFactory(context, gameData);
	
	            imageView.setImageBitmap(iconFactory.renderIcon(icons[position], R.string.paises, 0, theScore, -1));
            } else if( position == 2 ) {
	            theScore = this.gameData.getScore(continent.toString(), level.toString(), "PaisesCapitales");
	        	MenuIconFactory iconFactory = new MenuIconFactory(context, gameData);
	            // This combined category draws two lines: countries at 30% of the height and
	            // capitals at 60%.
	            imageView.setImageBitmap(iconFactory.renderIcon(icons[position], R.string.paises, R.string.capitales, theScore, -1));
            } else if( position == 3 ) {
	            theScore = this.gameData.getScore(continent.toString(), level.toString(), "Capitales");
	        	MenuIconFactory iconFactory = new MenuIconFactory(context, gameData);
	            imageView.setImageBitmap(iconFactory.renderIcon(icons[position], R.string.capitales, 0, theScore, -1));
            } else {
            	// Position 0, the back icon, shows the plain drawable.
            	imageView.setImageResource(icons[position]);
            }
            
        } catch (Exception e) {
        	Log.d("getView","ERRO: "+e.getMessage());
		}
        
        return imageView;
    }
}
