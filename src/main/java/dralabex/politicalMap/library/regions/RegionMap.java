package dralabex.politicalMap.library.regions;

import android.graphics.Bitmap;

/**
 * La imagen del mapa, sobre la que pinta el juego, y sus regiones.
 */
public class RegionMap {
	/**
	 * The order is the file's order. For overlapping outlines, regionAt returns the earliest.
	 */
	public Region[] regions;
	private final Bitmap bitmap;

	public RegionMap(Bitmap bitmap, Region[] regions) {
		this.bitmap = bitmap;
		this.regions = regions;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/** La región en ese punto de la imagen, o null. */
	public final Region regionAt(float x, float y) {
		for (Region region : regions) {
			if (region.contains(x, y)) return region;
		}
		// Null for a point inside no outline.
		return null;
	}
}
