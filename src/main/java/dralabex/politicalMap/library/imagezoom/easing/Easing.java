/*
 * Cubic ease-out curve that rises from 0 toward the full change over a duration.
 */
package dralabex.politicalMap.library.imagezoom.easing;

public final class Easing {

	// Cubic ease-out starting from 0
	public static float easeOutCubic(float current_time, float change_in_value, float duration) {
		// At time 0 this gives (-1)³+1 = 0; at time equal to duration it gives 0+1, so the full
		// change.
		return change_in_value*((current_time = current_time/duration - 1)*current_time*current_time + 1) + 0.0f;
	}
}
