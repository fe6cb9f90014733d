package dralabex.politicalMap.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import dralabex.Fresh;
import dralabex.rusiaMap.R;

@RunWith(RobolectricTestRunner.class)
public class PoliticalMapActivityTest {
	private PoliticalMapActivity activity;

	@Before
	public void setUp() throws Exception {
		Fresh.start();
	}

	/** Starts the activity the manifest names as launcher, as the phone's launcher does. */
	private PoliticalMapActivity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Class<? extends android.app.Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(android.app.Activity.class);
		activity = (PoliticalMapActivity) Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private GridView grid(int id) {
		return (GridView) activity.findViewById(id);
	}

	/** The start: the main menu as it shows, written to target/menu.png. */
	@Test
	public void start_mainMenuShowsFourIconsWrittenWithTheirText() throws Exception {
		launch();
		GridView menu = grid(R.id.gvMenu);
		assertEquals(4, menu.getAdapter().getCount());
		for (String key : new String[] { "masjuegos", "europa", "comentario", "idioma" }) {
			assertTrue(key, new File(activity.getFilesDir(), "img_" + key + ".jpg").length() > 0);
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/menu.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
