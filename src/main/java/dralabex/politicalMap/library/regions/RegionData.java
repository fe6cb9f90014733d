package dralabex.politicalMap.library.regions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import dralabex.politicalMap.game.CountrySelection;
import dralabex.settings.GameConfig;

/**
 * Lee el mapa de los assets: la imagen GameConfig.mapImageFile y las regiones de
 * GameConfig.configFile, una por línea: "clave agua x,y x,y ...", con agua 1 o 0 y el contorno
 * en pixeles de la imagen.
 */
public final class RegionData {

	public static MapData createMap(Context context, CountrySelection countrySelection) {
		try {
			InputStream image = context.getAssets().open(GameConfig.mapImageFile);
			// Copia mutable: el juego pinta sobre ella.
			Bitmap bitmap = BitmapFactory.decodeStream(image).copy(Bitmap.Config.ARGB_8888, true);
			image.close();

			ArrayList<Region> regions = new ArrayList<Region>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(GameConfig.configFile), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Trim and split on runs of whitespace. A blank line yields one part and is
				// skipped.
				String[] parts = line.trim().split("\\s+");
				// A key, a flag and at least three points are needed. Shorter lines are dropped
				// without notice.
				if (parts.length < 5) continue;
				float[] xs = new float[parts.length - 2];
				float[] ys = new float[parts.length - 2];
				for (int i = 2; i < parts.length; i++) {
					// Each point is "x,y". A bad number throws NumberFormatException, which this
					// catch does not take.
					String[] point = parts[i].split(",");
					xs[i - 2] = Float.parseFloat(point[0]);
					ys[i - 2] = Float.parseFloat(point[1]);
				}
				// Only "1" marks water; any other flag is land.
				regions.add(new Region(parts[0], parts[1].equals("1"), xs, ys));
			}
			reader.close();
			return new MapData(bitmap, regions.toArray(new Region[regions.size()]));
		} catch (IOException e) {
			// countrySelection only names the map in the message; the files come from GameConfig.
			throw new RuntimeException("No se pudo leer el mapa de " + countrySelection, e);
		}
	}
}
