/*
 * Checks region outlines, the used flag and the bundled map data under Robolectric. Small
 * triangles test point containment and lookup through a RegionMap. A full pass over the map that
 * RegionData builds for a default CountrySelection requires each region to have a unique key, a
 * name, no water flag, and a center that maps back to itself.
 */
package dralabex.politicalMap.library.regions;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import dralabex.politicalMap.game.CountrySelection;
import dralabex.settings.RegionRegistry;

@RunWith(RobolectricTestRunner.class)
public class RegionsTest {
	/**
	 * Builds a right triangle with legs of 10 and its right angle at (x, y). The slanted side runs
	 * from (x+10, y) to (x, y+10), so a point is inside only when its offsets from (x, y) sum to
	 * at most 10.
	 */
	private static Region triangle(String key, float x, float y) {
		return new Region(key, false, new float[] { x, x + 10, x }, new float[] { y, y, y + 10 });
	}

	@Test
	public void containsFollowsTheOutline_regionAtFindsTheRegionOrNull() {
		Region a = triangle("a", 0, 0), b = triangle("b", 20, 0);
		assertTrue(a.contains(2, 2));
		assertFalse("beyond the slanted side", a.contains(8, 8));
		assertFalse(a.contains(-1, 5));
		RegionMap map = new RegionMap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), new Region[] { a, b });
		// The point (22, 2) is offset (2, 2) from b's corner, which sums to 4, so it lies inside
		// b. The point (8, 8) sums to 16 from a's corner and lies in neither triangle.
		assertSame(b, map.regionAt(22, 2));
		assertNull(map.regionAt(8, 8));
	}

	@Test
	public void usedIsEitherAskedOrTouchedInThisQuestion() {
		Region region = triangle("a", 0, 0);
		region.setUsed(true);
		region.setUsed(false);
		assertFalse(region.isUsed());
		// After markUsed, a later setUsed(false) no longer clears the flag, unlike setUsed(true),
		// which the next setUsed(false) undoes.
		region.markUsed();
		region.setUsed(false);
		assertTrue(region.isUsed());
	}

	@Test
	public void dataFileGivesEveryRegionOnceEachWithANameAndItsOwnPlace() {
		Context context = RuntimeEnvironment.getApplication();
		MapData map = RegionData.createMap(context, new CountrySelection());
		assertTrue(map.getBitmap().isMutable());
		assertEquals(83, map.regions.length);
		Set<String> keys = new HashSet<String>();
		RegionRegistry registry = new RegionRegistry();
		for (Region region : map.regions) {
			assertTrue(keys.add(region.getKey()));
			assertNotNull(registry.getRegionName(region, context));
			assertFalse(region.isWater());
			// A center that falls outside its own outline, or that regionAt resolves to another
			// region, fails here.
			assertSame(region, map.regionAt(region.getCenterX(), region.getCenterY()));
		}
	}
}
