/*
 * Builds colors: a random hue at full saturation and full brightness with a given alpha, or an
 * opaque gray from a 0 to 1 white level.
 */
package com.bralenex.slovari.controllers.extensions;

import android.graphics.Color;

import java.util.Random;

public class ColorGenerator {
	public static int generateRandomColor(int alpha) {
		Random rand = new Random();
		float[] hsv = new float[3];
		hsv[0] = rand.nextFloat()*360;
		hsv[1] = 1f;
		hsv[2] = 1f;
		return Color.HSVToColor(alpha, hsv);
	}
	public static int colorWithWhite(double white) {
		// The cast truncates, so white 0.5 gives 127.5, which becomes gray 127.
		int gray = (int)(white * 0xFF);
		return Color.rgb(gray, gray, gray);
	}
}
