/*
 * Before each layout pass, gives the main menu's icon views square cells 99% of the grid width
 * with center crop, then lays out as a normal GridView. The adapter must be a MainMenuAdapter, or
 * the cast fails.
 */
package dralabex.politicalMap.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Change the cell size for the menu icons, so it fits on the screen
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width is 0 before the first measure, so sizing waits until then.
        if (getWidth() != 0) {
            // Example: a grid 480 pixels wide gives 47520 / 100 = 475-pixel cells in integer math.
            int cellsize = (getWidth() * 99 / 100);
            
            MainMenuAdapter mmAdapter = (MainMenuAdapter) this.getAdapter(); 
            
            for ( int x = 0; x < mmAdapter.getCount(); x++) {
	        		ImageView iv = (ImageView) mmAdapter.getView(x, null, null);
	            
	        		if (iv != null && iv.getLayoutParams() == null) {
	        			iv.setLayoutParams(new AbsListView.LayoutParams(cellsize, cellsize));
	        			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        		}
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
