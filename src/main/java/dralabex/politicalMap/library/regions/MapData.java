package dralabex.politicalMap.library.regions;

import android.graphics.Bitmap;

/**
 * El mapa que RegionData construye y ImageViewTouch muestra.
 */
public final class MapData extends RegionMap {
	/**
	 * Holds the bitmap and regions exactly as RegionMap does.
	 */
	public MapData(Bitmap bitmap, Region[] regions) {
		super(bitmap, regions);
	}
}
