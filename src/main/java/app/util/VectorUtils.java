/*
 * Compares two vectors element by element; unequal lengths throw IllegalArgumentException, and two
 * empty vectors compare as true.
 */
package app.util;

public class VectorUtils {

	public static boolean isLessOrEqual(int[] v1, int[] v2) {
		if (v1.length != v2.length) {
			throw new IllegalArgumentException("Vectors must have the same length");
		}
		
		for (int i = 0; i < v1.length; i++) {
			if (v1[i] > v2[i]) {
				return false;
			}
		}
		
		return true;
	}

}
