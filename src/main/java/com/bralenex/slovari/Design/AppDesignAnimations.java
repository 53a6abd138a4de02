/*
 * Animation parameters for the toolbar: a background radius in pixels converted from 40 dp, two
 * translucent black fill colours, start and end durations in milliseconds, and a text-button
 * padding derived from the radius.
 */
package com.bralenex.slovari.Design;

import android.content.Context;
import android.graphics.Color;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class AppDesignAnimations
{
    public static int MY_TOOLBAR_ANIMATION_BG_RADIUS (Context context)
    {
        return DynamicInterface.pxFromDp (40, context);
    }

    public static int MY_TOOLBAR_ANIMATION_BG_COLOR (Context context)
    {
        // Alpha 15 of 255 over black, about 6% opaque; the second colour uses 10, about 4%.
        return Color.argb (15, 0, 0, 0);
    }

    public static int MY_TOOLBAR_ANIMATION_BG_COLOR2 (Context context)
    {
        return Color.argb (10, 0, 0, 0);
    }

    public static int MY_TOOLBAR_ANIMATION_DURATION_START ()
    {
        return 300;
    }

    public static int MY_TOOLBAR_ANIMATION_DURATION_END ()
    {
        return 350;
    }

    public static int MAX_ANIMATION_PADDING_OF_TEXT_BUTTONS (Context context)
    {
        // Half the radius, truncated by the cast: a radius of 81 px gives 40 px.
        return (int) (MY_TOOLBAR_ANIMATION_BG_RADIUS (context) * 0.5);
    }

    /**
     * Not final, so it can be reassigned at runtime, unlike the other values here, which come from
     * methods.
     */
    public static int CELL_DESELECTION_DURATION = 400;
}
