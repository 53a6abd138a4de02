/*
 * Static helpers that give the layout sizes for the search field, table, navigation bars, toolbar
 * and training button. Each method takes a dp figure, sometimes chosen by AppDesignDevices
 * screen-type constants and Configuration orientation, and returns the int result of
 * DynamicInterface.pxFromDp for the given Context. The class keeps no state except the two public
 * static numbers, which are returned without conversion.
 */
package com.bralenex.slovari.Design;

import android.content.Context;
import android.content.res.Configuration;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class AppDesignGeometry {


    /**
     * A bare number that is not passed through pxFromDp, unlike the method results below.
     */
    public static final int SIZE_OF_SEARCH_FIELD_ROUNDED_CORNERS = 4;

    /**
     * Not final, so any code can reassign it, and every later reader sees the new value.
     */
    public static float SEARCH_TABLE_MARGIN_MIDDLE_MULTIPLIER = 0.05f;
    public static int MARGIN_LEFT_OF_SEARCH_FIELD(Context context) {
        return DynamicInterface.pxFromDp(8,context);
    };
    /**
     * The three pad types and the two PLAFON types get 8 dp in any orientation. Other screens get
     * 8 dp only in portrait, and 3 dp otherwise, including ORIENTATION_UNDEFINED. For example,
     * PHONE_5 in landscape gives 3 dp.
     */
    public static int MARGIN_VERTICAL_OF_SEARCH_FIELD(Context context, int orientation, int screenSize ) {
        int marginInDp = 3;
        if ( screenSize == AppDesignDevices.SCREEN_TYPE_PAD_10 || screenSize == AppDesignDevices.SCREEN_TYPE_PAD_8_5 || screenSize == AppDesignDevices.SCREEN_TYPE_PAD_7 || screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 || screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6 ) {
            marginInDp = 8;
        } else if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
            marginInDp = 8;
        }
        return DynamicInterface.pxFromDp( marginInDp,context);
    };
    public static int PADDING_HORIZONTAL_OF_SEARCH_FIELD(Context context) {
        return DynamicInterface.pxFromDp(11,context);
    };
    public static int WIDTH_OF_RIGHT_MENU_BUTTON(Context context) {
        return DynamicInterface.pxFromDp(44,context);
    };
    public static int MARGIN_RIGHT_OF_RIGHT_MENU_BUTTON(Context context) {
        return DynamicInterface.pxFromDp(10,context);
    };
    /**
     * Steps from 17 dp for PAD_10 down to 12 dp for PHONE_5. Any type not listed, such as PHONE_4
     * or an unknown value, keeps 11 dp. For example, PAD_7 gives 15 dp.
     */
    public static int MARGIN_LEFT_OF_TABLE(Context context, int screenSize) {
        int marginInDp = 11;
        if ( screenSize == AppDesignDevices.SCREEN_TYPE_PAD_10 ) {
            marginInDp = 17;
        } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PAD_8_5 ) {
            marginInDp = 16;
        } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PAD_7 ) {
            marginInDp = 15;
        } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 ) {
            marginInDp = 14;
        } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6 ) {
            marginInDp = 13;
        } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PHONE_5 ) {
            marginInDp = 12;
        }
        return DynamicInterface.pxFromDp(marginInDp,context);
    };
    /**
     * Delegates to the left margin, so the table stays symmetric and changing the left figures
     * changes both sides.
     */
    public static int MARGIN_RIGHT_OF_TABLE(Context context, int screenSize) {
        return MARGIN_LEFT_OF_TABLE( context, screenSize );
    }
    /**
     * The initial 56 is overwritten on every branch. Pads get 56 dp in any orientation. PLAFON_6
     * and PLAFON_6_5 get 52 dp in portrait and 48 dp otherwise. PHONE_5 and every other type get
     * 48 dp or 42 dp. For example, PLAFON_6 in landscape gives 48 dp.
     */
    public static int HEIGHT_OF_NAVIGATION_BAR(Context context, int orientation, int screenSize) {
        int heightInDp = 56;

        if ( screenSize == AppDesignDevices.SCREEN_TYPE_PAD_10 || screenSize == AppDesignDevices.SCREEN_TYPE_PAD_8_5 || screenSize == AppDesignDevices.SCREEN_TYPE_PAD_7 ) {
            heightInDp = 56;
        } else {
            if ( screenSize == AppDesignDevices.SCREEN_TYPE_PHONE_5 ) {
                if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    heightInDp = 48;
                } else {
                    heightInDp = 42;
                }
            } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6 ) {
                if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    heightInDp = 52;
                } else {
                    heightInDp = 48;
                }
            } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 ) {
                if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    heightInDp = 52;
                } else {
                    heightInDp = 48;
                }
            } else {
                if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    heightInDp = 48;
                } else {
                    heightInDp = 42;
                }
            }
        }

        return DynamicInterface.pxFromDp(heightInDp,context);
    }
    /**
     * PHONE_4 and PHONE_5 get 0, which is 0 px without conversion, so no title bar height is
     * reserved. Every other type gets the navigation bar height for the same orientation.
     */
    public static int HEIGHT_OF_NAVIGATION_TITLE_BAR(Context context, int orientation, int screenSize) {
        if ( screenSize == AppDesignDevices.SCREEN_TYPE_PHONE_4 || screenSize == AppDesignDevices.SCREEN_TYPE_PHONE_5 ) {
            return 0;
        } else {
            return HEIGHT_OF_NAVIGATION_BAR(context,orientation,screenSize);
        }
    }
    public static int HEIGHT_OF_NAVIGATION_SHADOW(Context context) {
        return DynamicInterface.pxFromDp(1,context);
    }

    public static int PADDING_HORIZONTAL_OF_TOOLBAR_BUTTONS(Context context) {
        return DynamicInterface.pxFromDp(12,context);
    };
    public static int PADDING_HORIZONTAL_OF_TOOLBAR_TITLE(Context context) {
        return DynamicInterface.pxFromDp( 4, context );
    };
    public static int MY_TOOLBAR_WIDTH_OF_IMAGE_BUTTON(Context context) {

        return DynamicInterface.pxFromDp( 56, context);
    };
    public static int MARGIN_VERTICAL_OF_TABLE_CELL(Context context) {
        return DynamicInterface.pxFromDp(12,context);
    };
    /**
     * PLAFON types get 52 or 48 dp, PAD_7 gets 54 or 50 dp, and PAD_8_5 and PAD_10 get 56 dp in
     * any orientation. All other types get 48 or 42 dp, with the first figure for portrait. For
     * example, PAD_7 in landscape gives 50 dp.
     */
    public static int HEIGHT_OF_START_TRAINING_BUTTON(Context context, int orientation, int screenSize) {
        int heightInDp = 56;

        if ( screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6 || screenSize == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 ) {
            if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                heightInDp = 52;
            } else {
                heightInDp = 48;
            }
        } else if  ( screenSize == AppDesignDevices.SCREEN_TYPE_PAD_7 ) {
            if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                heightInDp = 54;
            } else {
                heightInDp = 50;
            }
        } else if ( screenSize == AppDesignDevices.SCREEN_TYPE_PAD_8_5 || screenSize == AppDesignDevices.SCREEN_TYPE_PAD_10 ) {
            heightInDp = 56;
        } else {
            if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                heightInDp = 48;
            } else {
                heightInDp = 42;
            }
        }
        return DynamicInterface.pxFromDp(heightInDp,context);
    }

}
