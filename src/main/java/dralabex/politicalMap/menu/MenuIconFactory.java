package dralabex.politicalMap.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Display;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;

import dralabex.politicalMap.game.Score;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.rusiaMap.R;
import dralabex.settings.GameConfig;

/**
 * Generates custom icons for the menu, with text and score printed on top of
 * the image itself, using Canvas.
 * 
 */
public final class MenuIconFactory {

	private Context context = null;
	private ScoreStore gameData;

	/**
	 * Main constructor for the class
	 * 
	 * @param context
	 * @param gameState
	 */
	public MenuIconFactory(final Context context, final ScoreStore gameState) {
		this.context = context;
		this.gameData = gameState;
	}

	/**
	 * Renders an icon and writes it as a JPEG into the application's private
	 * files.
	 * 
	 * @param icon
	 *            id of the drawable used at the icon background
	 * @param title
	 * @param subtitle
	 * @param fileName
	 * @param score
	 */
	private void saveIcon(final int icon, final int title, final int subtitle, final String fileName, final Score score) {
		try {
			// Saved icons draw the score in black, while the live adapters pass -1 for white.
			Bitmap icono = this.renderIcon(icon, title, subtitle, score, Color.BLACK);
			FileOutputStream out = this.context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// JPEG has no alpha channel, so any transparent areas are flattened.
			icono.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// On failure no file is written. MainMenuAdapter then fails when it opens that icon.
			e.printStackTrace();
		}
	}

	/**
	 * Returns a menu icon that includes one or two texts and the game score. If
	 * no game score is supplied, only the texts get drawn.
	 * 
	 * @param icon
	 * @param title
	 * @param subtitle
	 * @param gameTotal
	 * @param scoreColor
	 * @return
	 */
	public final Bitmap renderIcon(final int icon, final int title, final int subtitle, final Score gameTotal, final int scoreColor) {

		Bitmap icono = BitmapFactory.decodeResource(this.context.getResources(), icon);
		// Decoded resources are immutable, and Canvas needs a mutable copy.
		icono = icono.copy(Bitmap.Config.ARGB_8888, true);

		// The context must be an Activity, or this cast throws.
		Activity act = (Activity) this.context;
		Display display = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = GameConfig.getImageSize();
		boolean screenOptimization = false;

		final int maxEdge = GameConfig.getImageSize();
		
		// The image is scaled only when it is wider than the screen or taller than 450 px.
		if (icono.getWidth() > width || icono.getHeight() > maxEdge) {
			screenOptimization = true;
			if (icono.getWidth() > icono.getHeight()
					&& icono.getWidth() > width) {
				// The image is fitted to the screen width and keeps its aspect ratio. For example,
				// an 800x400 image on a 480 px screen becomes 480x240.
				height = (int) (((float) width / (float) icono.getWidth()) * icono.getHeight());
			} else {
				// The image is fitted to a height of 450 and keeps its aspect ratio. For example,
				// 300x600 becomes 225 wide. The height value still comes from
				// GameConfig.getImageSize.
				width = (int) (((float) maxEdge / (float) icono.getHeight()) * icono.getWidth());
			}
		}
		if (screenOptimization) {
			icono = Bitmap.createScaledBitmap(icono, width, height, true);
		}

		Canvas canvas = new Canvas(icono);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setFakeBoldText(true);
		paint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

		// Text grows as image, but there are specific safety values
		// hard-programmed to avoid that, on long words, it goes out of the
		// canvas
		float textSize = 20.0f;
		float maxWidth = 390.0f;

		// Draw first text
		paint.setTextSize(icono.getHeight() * textSize / 100);
		String texto = this.context.getText(title).toString();
		if (paint.measureText(texto) > maxWidth) {
			// Long text is shrunk in proportion to fit 390 px. For example, 520 px of text at size
			// 40 becomes size 30.
			paint.setTextSize(paint.getTextSize() * maxWidth
					/ paint.measureText(texto));
		}
		// The text is centred horizontally, with its baseline near 30% of the height.
		canvas.drawText(texto, icono.getWidth() / 2
				- paint.measureText(texto) / 2, icono.getHeight() * 30
				/ 100 + paint.getTextSize() / 2, paint);

		// Draw second text
		if (subtitle != 0) {
			String texto2 = this.context.getText(subtitle).toString();
			paint.setTextSize(icono.getHeight() * textSize / 100);
			if (paint.measureText(texto2) > maxWidth) {
				paint.setTextSize(paint.getTextSize() * maxWidth
						/ paint.measureText(texto2));
			}
			canvas.drawText(texto2, icono.getWidth() / 2
					- paint.measureText(texto2) / 2, icono.getHeight()
					* 60 / 100 + paint.getTextSize() / 2, paint);
		}

		// Draw the score
		if (gameTotal != null) {

			String scoreText = gameTotal.toDisplayString();

			// The score is drawn at 12% of the icon height, left-aligned at 10% of the width.
			paint.setTextSize(icono.getHeight() * 12.0f / 100);
			paint.setColor(scoreColor);
			paint.setFakeBoldText(true);
			paint.setPathEffect(new CornerPathEffect(20));
			canvas.drawText(scoreText, icono.getWidth() * 10 / 100,
					icono.getHeight() * 70 / 100 + paint.getTextSize()
							/ 2, paint);

		}

		return icono;
	}

	/**
	 * Workflow for generating all custom icons for the menu
	 * 
	 */
	public final void generateIcons() {

		// More games
		this.saveIcon(R.drawable.menu_masjuegos, R.string.masjuegos, 0,
				GameConfig.getImageName(GameConfig.gamesKey), null);
		// The score shown on the Europe icon is the total stored under "rusia".
		Score rusiaTotal = this.gameData.getGameTotal("rusia");
		// Europe
		this.saveIcon(R.drawable.menu_paises_sepia, R.string.europa, 0,
				GameConfig.getImageName(GameConfig.europeKey), rusiaTotal);
		// E-mail
		this.saveIcon(R.drawable.menu_email, R.string.corregirmapa,
				R.string.comentario,
				GameConfig.getImageName(GameConfig.commentKey), null);
		// Languages
		this.saveIcon(R.drawable.menu_idiomas, R.string.idioma, 0,
				GameConfig.getImageName(GameConfig.languageKey), null);
	}
}
