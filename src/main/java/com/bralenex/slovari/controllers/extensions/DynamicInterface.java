/*
 * Converts between dp, sp and pixels using the context's display metrics, and estimates the
 * physical screen diagonal in inches. The diagonal is computed once from the display's full pixel
 * size and then cached in a static field for the life of the process, so later calls ignore their
 * context.
 */
package com.bralenex.slovari.controllers.extensions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

public class DynamicInterface {
    public static int pxFromDp(final int dp, Context context) {
        // applyDimension multiplies dp by density, and the int cast truncates: 10 dp at density
        // 2.625 gives 26.25, returned as 26.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    public static float pxFromDp(final float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    public static int pxFromSp(final int sp, Context context) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
    public static int dpFromPx(final int px, Context context) {
        // Divides by density and adds 0.5 before truncating, so the result is rounded: 100 px at
        // density 3 gives 33.33 plus 0.5, returned as 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((px / scale) + 0.5f);
    }

    /**
     * -1 marks the diagonal as not yet computed.
     */
    private static double screenDiagonal = -1;
    public static double getDisplayDiagonal(Context context) {
        if (screenDiagonal == -1) {
            // The context must be an Activity, because the cast needs it to reach the window
            // manager.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // getRealMetrics, available from API 17, includes the system bars; older versions
                // fall back to the app's usable area.
                display.getRealMetrics(displayMetrics);
            } else {
                display.getMetrics(displayMetrics);
            }
            // Averages the measured horizontal dpi with the density bucket dpi: xdpi 400 and
            // densityDpi 420 give 410.
            float realDPI = (displayMetrics.xdpi + displayMetrics.densityDpi)/2;

            float widthPixels = displayMetrics.widthPixels;
            float heightPixels = displayMetrics.heightPixels;

            float screenWidthInInches = widthPixels / realDPI;
            float screenHeightInInches = heightPixels / realDPI;

            // Pythagoras on the inch sizes: 1080 by 1920 px at 410 dpi is about 2.63 by 4.68
            // inches, giving a diagonal near 5.37.
            screenDiagonal = Math.sqrt((screenWidthInInches * screenWidthInInches) + (screenHeightInInches * screenHeightInInches));

            System.out.println("widthPixels = "+displayMetrics.widthPixels);
            System.out.println("heightPixels = "+displayMetrics.heightPixels);
            System.out.println("displayMetrics.xdpi = "+displayMetrics.xdpi);
            System.out.println("############## 10px in DIP = "+ TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
            System.out.println("##############displayMetrics.density = "+displayMetrics.density);
            System.out.println("##############displayMetrics.densityDpi = "+displayMetrics.densityDpi);
            System.out.println("##############displayMetrics.scaledDensity = "+displayMetrics.scaledDensity);
            System.out.println("realDPI = "+realDPI);
            System.out.println("screenWidthInInches = "+screenWidthInInches);
            System.out.println("screenHeightInInches = "+screenHeightInInches);
            System.out.println("screenDiagonal = "+screenDiagonal);
        }
        return screenDiagonal;
    }
}
