/*
 * Classifies the device into one of seven screen types by its display diagonal and answers layout
 * questions built on that type and the current orientation. GET_SCREEN_TYPE compares the diagonal
 * reported by DynamicInterface against descending minimum thresholds, and the predicate methods
 * combine its result with the orientation read from the context's resource configuration. The type
 * numbers rise with screen size, from PHONE_4 at 1 to PAD_10 at 7.
 */
package com.bralenex.slovari.Design;

import android.content.Context;
import android.content.res.Configuration;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class AppDesignDevices
{
    public static final int SCREEN_TYPE_PHONE_4 = 1;
    public static final int SCREEN_TYPE_PHONE_5 = 2;
    public static final int SCREEN_TYPE_PLAFON_6 = 3;
    public static final int SCREEN_TYPE_PLAFON_6_5 = 4;
    public static final int SCREEN_TYPE_PAD_7 = 5;
    public static final int SCREEN_TYPE_PAD_8_5 = 6;
    public static final int SCREEN_TYPE_PAD_10 = 7;
    /**
     * Equal to the PLAFON_6 minimum diagonal.
     */
    public static final double SCREEN_DIAGONAL_FOR_TEXT_LEARN_BUTTON = 5.9;
    public static final double SCREEN_TYPE_PAD_7_MIN_DIAGONAL = 7.0;
    public static final double SCREEN_TYPE_PAD_8_5_MIN_DIAGONAL = 8.3;
    public static final double SCREEN_TYPE_PAD_10_MIN_DIAGONAL = 9.6;
    public static final double SCREEN_TYPE_PHONE_5_MIN_DIAGONAL = 4.9;
    public static final double SCREEN_TYPE_PLAFON_6_5_MIN_DIAGONAL = 6.45;
    public static final double SCREEN_TYPE_PLAFON_6_MIN_DIAGONAL = 5.9;

    /**
     * Thresholds are checked from largest down and the first match wins, so each minimum is
     * inclusive: 6.45 gives PLAFON_6_5, 6.2 gives PLAFON_6, 9.6 gives PAD_10, and 4.8 falls
     * through to PHONE_4.
     */
    public static int GET_SCREEN_TYPE (Context context)
    {
        double diagonal = DynamicInterface.getDisplayDiagonal (context);

        if (diagonal >= SCREEN_TYPE_PAD_10_MIN_DIAGONAL)
            return SCREEN_TYPE_PAD_10;
        if (diagonal >= SCREEN_TYPE_PAD_8_5_MIN_DIAGONAL)
            return SCREEN_TYPE_PAD_8_5;
        if (diagonal >= SCREEN_TYPE_PAD_7_MIN_DIAGONAL)
            return SCREEN_TYPE_PAD_7;
        if (diagonal >= SCREEN_TYPE_PLAFON_6_5_MIN_DIAGONAL)
            return SCREEN_TYPE_PLAFON_6_5;
        if (diagonal >= SCREEN_TYPE_PLAFON_6_MIN_DIAGONAL)
            return SCREEN_TYPE_PLAFON_6;
        if (diagonal >= SCREEN_TYPE_PHONE_5_MIN_DIAGONAL)
            return SCREEN_TYPE_PHONE_5;
        return SCREEN_TYPE_PHONE_4;
    }


    /**
     * True for the three pad types in any orientation and for the two PLAFON types only in
     * landscape; both phone types give false.
     */
    public static boolean IS_PAD_OR_PLAFON_LANDSCAPE (Context context)
    {
        int screenType = GET_SCREEN_TYPE (context);

        if (screenType == SCREEN_TYPE_PAD_8_5 ||
            screenType == SCREEN_TYPE_PAD_7 ||
            screenType == SCREEN_TYPE_PAD_10)
            return true;

        if (screenType == SCREEN_TYPE_PLAFON_6_5 ||
            screenType == SCREEN_TYPE_PLAFON_6)
        {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                return true;
        }

        return false;
    }

    /**
     * Unlike IS_PAD_OR_PLAFON_LANDSCAPE, any screen type in landscape counts here, including
     * phones.
     */
    public static boolean IS_PAD_OR_ANY_LANDSCAPE (Context context)
    {
        int screenType = GET_SCREEN_TYPE (context);

        if (screenType == SCREEN_TYPE_PAD_8_5 ||
                screenType == SCREEN_TYPE_PAD_7 ||
                screenType == SCREEN_TYPE_PAD_10)
            return true;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return true;

        return false;
    }

    public static boolean IS_LANDSCAPE (Context context)
    {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return true;

        return false;
    }
}
