package dralabex.politicalMap.library.imagezoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import dralabex.politicalMap.game.GameController;
import dralabex.politicalMap.library.imagezoom.easing.Easing;
import dralabex.politicalMap.library.regions.MapData;

/**
 * Vista del mapa: muestra la imagen ajustada a la vista; un toque va al juego en pixeles de la
 * imagen, arrastrar desplaza y pellizcar amplía.
 */
public class ImageViewTouch extends View {
	/** Duración del desplazamiento animado, en milisegundos. */
	private static final float PAN_DURATION = 300f;

	/** De la imagen girada a pixeles de la vista. */
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;
	private RotatableBitmap bitmap = null;
	private MapData mapData = null;
	private GameController game = null;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (game != null && bitmap != null) {
					// Taps reach the game in picture pixels, so answers do not depend on zoom or
					// pan.
					float[] point = toPicture(e.getX(), e.getY());
					game.onMapTouch(point[0], point[1]);
					// Redraws because the game may have painted on the bitmap.
					invalidate();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// GestureDetector gives the distance as the previous point minus the current one,
				// so it is negated to make the picture follow the finger.
				matrix.postTranslate(-dx, -dy);
				invalidate();
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling about the focus keeps the picture point between the fingers in place.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				invalidate();
				return true;
			}
		});
	}

	public final void setMapData(MapData mapData) {
		this.mapData = mapData;
		this.bitmap = new RotatableBitmap(mapData.getBitmap(), 0);
		// Does nothing until the view has a size; onSizeChanged fits again then.
		fit();
	}

	public final void setGame(GameController game) {
		this.game = game;
	}

	/** Libera la imagen del mapa y la copia guardada del juego. */
	public final void destroy() {
		// The game drops its copy before the shared bitmap is recycled. The fields are cleared so
		// onDraw draws nothing and taps are ignored.
		if (game != null) game.releaseBitmap();
		if (mapData != null) mapData.getBitmap().recycle();
		game = null;
		mapData = null;
		bitmap = null;
	}

	/** Centro de la vista en pixeles de la imagen, x. */
	public final float getViewCenterX() {
		// For example, a 1080x1920 view maps (540, 960) back into the picture.
		return toPicture(getWidth() / 2f, getHeight() / 2f)[0];
	}

	/** Centro de la vista en pixeles de la imagen, y. */
	public final float getViewCenterY() {
		return toPicture(getWidth() / 2f, getHeight() / 2f)[1];
	}

	/** Rectángulo de la imagen mostrada, en pixeles de la vista. */
	public final RectF getBitmapRect() {
		// Uses the rotated size, so the rectangle matches what onDraw shows.
		RectF rect = new RectF(0, 0, bitmap.getRotatedWidth(), bitmap.getRotatedHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** La imagen mostrada. */
	public final RotatableBitmap getDisplayBitmap() {
		return bitmap;
	}

	/** Desplaza la imagen dx, dy pixeles de la vista en un momento, con suavizado. */
	public final void panBy(final float dx, final float dy) {
		// The start is fixed here, so late frames shorten the pan instead of stretching it.
		final long start = SystemClock.uptimeMillis();
		post(new Runnable() {
			private float doneX = 0, doneY = 0;

			public void run() {
				// Clamped so the last frame lands exactly on PAN_DURATION.
				float time = Math.min(PAN_DURATION, SystemClock.uptimeMillis() - start);
				float x = Easing.easeOutCubic(time, dx, PAN_DURATION);
				float y = Easing.easeOutCubic(time, dy, PAN_DURATION);
				// Only the change since the last frame is applied. A drag or pinch during the pan
				// is kept and the pan adds on top.
				matrix.postTranslate(x - doneX, y - doneY);
				doneX = x;
				doneY = y;
				invalidate();
				// Roughly 60 frames a second, stopping once the clamped time reaches 300 ms.
				if (time < PAN_DURATION) postDelayed(this, 16);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scaler sees every event, so it can notice a second finger.
		scaler.onTouchEvent(event);
		// During a pinch the tap and drag detector gets nothing, so a pinch is never also a tap or
		// a scroll.
		if (!scaler.isInProgress()) gestures.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing a recycled bitmap throws.
		if (bitmap != null && !bitmap.getBitmap().isRecycled()) {
			canvas.drawBitmap(bitmap.getBitmap(), imageMatrix(), paint);
		}
	}

	/** Ajusta la imagen entera a la vista, centrada. */
	private void fit() {
		// A zero scale would leave the matrix with no inverse for toPicture.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
		// For example, a 1000x500 picture in an 800x800 view gets scale min(0.8, 1.6) = 0.8. It is
		// shown 800x400 and moved down (800 - 400) / 2 = 200.
		float scale = Math.min((float) getWidth() / bitmap.getRotatedWidth(),
				(float) getHeight() / bitmap.getRotatedHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getRotatedWidth() * scale) / 2,
				(getHeight() - bitmap.getRotatedHeight() * scale) / 2);
		invalidate();
	}

	/** De pixeles de la imagen a pixeles de la vista. */
	private Matrix imageMatrix() {
		// The rotation applies first, then the user's pan and zoom. The copy keeps the bitmap's
		// own matrix unchanged.
		Matrix full = new Matrix(bitmap.getMatrix());
		full.postConcat(matrix);
		return full;
	}

	/** De pixeles de la vista a pixeles de la imagen. */
	private float[] toPicture(float x, float y) {
		float[] point = { x, y };
		Matrix inverse = new Matrix();
		imageMatrix().invert(inverse);
		inverse.mapPoints(point);
		return point;
	}
}
