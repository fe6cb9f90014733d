package dralabex.politicalMap.library.regions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import dralabex.settings.RegionRegistry;

/**
 * Una región del mapa: su clave, si es agua, y su contorno en pixeles de la imagen del mapa.
 */
public final class Region {
	private final String key;
	private final boolean water;
	/**
	 * xs and ys are parallel and need at least one point. Outlines read by RegionData have three
	 * or more.
	 */
	private final float[] xs, ys;
	/** Preguntada en esta partida. */
	private boolean asked = false;
	/** Tocada por error en la pregunta actual. */
	private boolean touched = false;

	public Region(String key, boolean water, float[] xs, float[] ys) {
		this.key = key;
		this.water = water;
		this.xs = xs;
		this.ys = ys;
	}

	public final String getKey() {
		return key;
	}

	public final boolean isWater() {
		return water;
	}

	public final float getCenterX() {
		// Centre of the bounding box, not of the area. For a concave outline it can fall outside
		// it. For example, xs 0, 10, 40 gives 20.
		return (min(xs) + max(xs)) / 2;
	}

	public final float getCenterY() {
		return (min(ys) + max(ys)) / 2;
	}

	/** Punto dentro del contorno, por el cruce de rayos. */
	public final boolean contains(float x, float y) {
		boolean inside = false;
		// j trails i, so the last edge joins the final point back to the first.
		for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
			// The mixed > test counts a vertex lying on the ray only once. It also ensures ys[j]
			// != ys[i], so the division below never divides by zero.
			if ((ys[i] > y) != (ys[j] > y)
					&& x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
				inside = !inside;
			}
		}
		return inside;
	}

	/** Marca o desmarca un toque erróneo en la pregunta actual. */
	public final void setUsed(boolean used) {
		// Touched is per question; asked stays set for the game. isUsed is true for either.
		this.touched = used;
	}

	/** Marca la región como preguntada para el resto de la partida. */
	public final void markUsed() {
		this.asked = true;
	}

	public final boolean isUsed() {
		return asked || touched;
	}

	public final void fill(Canvas canvas, int color) {
		Path path = new Path();
		path.moveTo(xs[0], ys[0]);
		for (int i = 1; i < xs.length; i++) {
			path.lineTo(xs[i], ys[i]);
		}
		path.close();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawPath(path, paint);
	}

	public final void drawName(Canvas canvas, Bitmap bitmap, Context context, RegionRegistry registry) {
		drawText(canvas, bitmap, registry.getRegionName(this, context));
	}

	public final void drawDescription(Canvas canvas, Bitmap bitmap, Context context, RegionRegistry registry) {
		drawText(canvas, bitmap, registry.getRegionDescription(this, context));
	}

	/** Escribe el texto centrado en la región, sin salirse de la imagen. */
	private void drawText(Canvas canvas, Bitmap bitmap, String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setFakeBoldText(true);
		// The size is in picture pixels, since the text is drawn onto the map image.
		paint.setTextSize(16);
		float width = paint.measureText(text);
		// Keeps the text inside the picture. When the text is wider than the picture, the outer
		// max puts it at 0.
		float x = Math.max(0, Math.min(getCenterX() - width / 2, bitmap.getWidth() - width));
		// The baseline sits half the text size below the centre. It is clamped so neither the
		// ascent nor the descent leaves the picture.
		float y = Math.max(-paint.ascent(), Math.min(getCenterY() + paint.getTextSize() / 2, bitmap.getHeight() - paint.descent()));
		canvas.drawText(text, x, y, paint);
	}

	private static float min(float[] values) {
		// Starts from values[0], so an empty array throws.
		float result = values[0];
		for (float v : values) result = Math.min(result, v);
		return result;
	}

	private static float max(float[] values) {
		float result = values[0];
		for (float v : values) result = Math.max(result, v);
		return result;
	}
}
