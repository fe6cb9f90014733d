/*
 * Returns colours from a fixed cycle of nine, one step per call, using a static counter shared by
 * every caller.
 */
package dralabex.politicalMap.game;

import android.graphics.Color;

public final class ColorCycle {
	private static int i = 0;
	
	public static int nextColor() {
		int color;
		switch(i) {
		   case 0: color = Color.BLACK;break;
		   case 1: color = Color.rgb(71, 71, 255);break;//azul
		   case 2: color = Color.DKGRAY;break;
		   case 3: color = Color.rgb(255,173,58);break;
		   case 4: color = Color.rgb(7, 183, 10);break;
		   case 5: color = Color.MAGENTA;break;
		   case 6: color = Color.RED;break;
		   case 7: color = Color.rgb(175, 188, 28);break;
		   // Setting the counter to -1 lets the increment below bring the next call back to case
		   // 0.
		   default: color = Color.rgb(178, 0, 255);i=-1;break;
		}
		
		i++;
		
		return color;
	}
	
}
