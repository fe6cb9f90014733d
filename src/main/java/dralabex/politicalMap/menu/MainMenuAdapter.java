package dralabex.politicalMap.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import dralabex.politicalMap.game.ScoreStore;
import dralabex.rusiaMap.R;
import dralabex.settings.GameConfig;

/**
 * Populates the main menu with the generated icons.
 */
public final class MainMenuAdapter extends BaseAdapter {
	
    // Context Variables
    private Context context;
    private ScoreStore gameData;
    protected int selectedIndex=0;
    /**
     * This is static, so the check for the icon files runs once for each process, not once for
     * each adapter.
     */
    private static boolean iconsReady = false;
    private int lastPosition = -1;

    // Image Variables
    private Integer[] icons = new Integer[] {
        R.drawable.menu_masjuegos,
        R.drawable.menu_paises_sepia,
		R.drawable.menu_email,
		R.drawable.menu_idiomas
    };
    
    /**
     * Builds the grid
     * 
     * @param c
     * @param gd
     */
    public MainMenuAdapter(Context c, ScoreStore gd) {
    	context = c;
    	gameData = gd;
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
     * Shows one item (icon), generating the icon files first if they don't exist yet.
     * 
     * @param position
     * @param convertView
     * @param parent
     * @return View
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
    	
    	// Always creating a new view means a recycled convertView replaces this one.
    	ImageView imageView = new ImageView(context);

        try {
	        // Will the image be a new one or a recycled one?
	        if(convertView == null) {
	        	
	        	if (iconsReady) {
	        		// Icons already exist, do nothing
	        	} else {
	        		
		    		// If icons don't exist yet, create them
		        	File f1 = new File(GameConfig.getImageName(GameConfig.europeKey));
		        	// Only the Europe icon file is checked, and it stands for the whole set.
		        	if (f1.exists()) {
		        		iconsReady = true;
		        	} else {
		        		MenuIconFactory iconFactory = new MenuIconFactory(context, gameData);
		        		iconFactory.generateIcons();
		        		iconsReady = true;
		        	}
	        	}
	        } else {
	        	imageView = (ImageView) convertView;
	        }
	        
	        // Bind the image with the view
	        if(convertView == null || lastPosition!=position){ 
	        	
		        lastPosition = position;
		        
		        String imageFile = "";
		        
		        // Check from which icon it needs to load the image
		        switch (position) {
	            	case 0: imageFile = GameConfig.getImageName(GameConfig.gamesKey);
	            		break;
	            	case 1: imageFile = GameConfig.getImageName(GameConfig.europeKey);
	        			break;
	            	case 2: imageFile = GameConfig.getImageName(GameConfig.commentKey);
	        			break;
	            	case 3: imageFile = GameConfig.getImageName(GameConfig.languageKey);
	        			break;
	            	default:
	            		// An unknown position opens a file that does not exist. The exception is
	            		// logged and an empty view is returned.
	            		imageFile = "nothing"; 
              }
		        
		        // The icons are read from the app's private files, where MenuIconFactory.saveIcon
		        // writes them.
		        FileInputStream fstream = context.openFileInput(imageFile);
		        Bitmap bmImg = BitmapFactory.decodeStream(fstream);
		        fstream.close();
	        	
		
		        imageView.setImageBitmap(bmImg);
		        imageView.setAdjustViewBounds(true);
	        }

        } catch (Exception e) {
        	Log.d("getView","ERROR: "+e.getMessage());
		}	        
    	return imageView;
    }
}
