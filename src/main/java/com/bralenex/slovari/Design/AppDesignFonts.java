/*
 * Derives font sizes from one base: DEFAULT_FONT_SIZE plus a bump for the screen type plus a user
 * offset kept in the default SharedPreferences, and lets the user move that offset one point at a
 * time. Each size accessor rereads the preference and remeasures the screen on every call, so an
 * offset written by increaseFontSize or decreaseFontSize applies the next time a size is
 * requested. Accessors then add or subtract a fixed amount from the base, and some vary that
 * amount by screen type as well. The title typeface is loaded from the app's assets.
 */
package com.bralenex.slovari.Design;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

public class AppDesignFonts
{
    /**
     * Base size before the screen and user offsets; it is public and not final, so assigning it
     * shifts every derived size at once.
     */
    public static int DEFAULT_FONT_SIZE = 18;
    //User preferences
    private static String FONT_SIZE_PREF_NAME = "myDefaultFontSize";
    /**
     * Offset used when the myDefaultFontSize key has never been written, so a fresh install gets
     * no user adjustment.
     */
    private static int FONT_SIZE_USER_APPEND_DEFAULT = 0;


    /**
     * On a PAD_10 screen with a stored offset of -2: 18 + 3 - 2 = 19. The offset is not clamped
     * here, so the sum follows it in either direction.
     */
    private static int TEXT_FONT_SIZE (Context context)
    {
        int userPreference = PreferenceManager
                .getDefaultSharedPreferences (context)
                .getInt (FONT_SIZE_PREF_NAME, FONT_SIZE_USER_APPEND_DEFAULT);

        return DEFAULT_FONT_SIZE + FONT_SIZE_PAD_APPEND (context) + userPreference;
    }

    /**
     * Extra points by screen type: the 8.5 and 10 pads get 3, both PLAFON types and PAD_7 get 2,
     * PHONE_5 gets 1, and PHONE_4 or any other value gets 0.
     */
    private static int FONT_SIZE_PAD_APPEND (Context context)
    {
        int screenType = AppDesignDevices.GET_SCREEN_TYPE (context);

        switch (screenType)
        {
            case AppDesignDevices.SCREEN_TYPE_PAD_8_5:
            case AppDesignDevices.SCREEN_TYPE_PAD_10:
                return 3;

            case AppDesignDevices.SCREEN_TYPE_PLAFON_6_5:
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6:
            case AppDesignDevices.SCREEN_TYPE_PAD_7:
                return 2;

            case AppDesignDevices.SCREEN_TYPE_PHONE_5:
                return 1;

            default:
                return 0;
        }
    }


    /**
     * Reads the stored offset, adds one and commits it synchronously; from the default 0 one call
     * stores 1, making every derived size one point larger.
     */
    public static void increaseFontSize (Context context)
    {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences (context);

        SharedPreferences.Editor editor = preferences.edit ();
        int currentValue = preferences.getInt (FONT_SIZE_PREF_NAME, FONT_SIZE_USER_APPEND_DEFAULT);
        editor.putInt (FONT_SIZE_PREF_NAME, ++currentValue);
        editor.commit ();
    }

    /**
     * Same read-modify-commit with no lower limit: from 0 it stores -1, then -2, and so on.
     */
    public static void decreaseFontSize (Context context)
    {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences (context);

        SharedPreferences.Editor editor = preferences.edit ();
        int currentValue = preferences.getInt (FONT_SIZE_PREF_NAME, FONT_SIZE_USER_APPEND_DEFAULT);
        editor.putInt (FONT_SIZE_PREF_NAME, --currentValue);
        editor.commit ();
    }





    /**
     * Creates a new Typeface from the asset file on every call; createFromAsset throws if the file
     * is not found under assets/fonts.
     */
    public static final Typeface APP_PAD_TITLE_FONT (Context context)
        {return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");}

    /**
     * Shares the toolbar title size, which is base + 1.
     */
    public static final int APP_PAD_TITLE_FONT_SIZE (Context context)
        {return MY_TOOLBAR_FONT_SIZE_OF_TITLE (context);}

    public static int MY_TOOLBAR_FONT_SIZE_OF_TITLE (Context context)
        {return TEXT_FONT_SIZE (context) + 1;}

    public static final int FONT_SIZE_OF_SEARCH_FIELD (Context context)
        {return TEXT_FONT_SIZE (context);}

    public static final int FONT_SIZE_OF_WORD_AND_TRANSLATION (Context context)
        {return TEXT_FONT_SIZE (context);}

    public static final int FONT_SIZE_OF_CELL_HEADERS (Context context)
        {return TEXT_FONT_SIZE (context) - 1;}

    public static final int FONT_SIZE_OF_GROUPED_CELL_HEADERS (Context context)
        {return TEXT_FONT_SIZE (context);}

    public static final int FONT_SIZE_OF_SIMPLE_CELL_HEADERS (Context context)
        {return TEXT_FONT_SIZE (context);}

    public static final int FONT_SIZE_OF_WEBVIEW (Context context)
        {return TEXT_FONT_SIZE (context);}

    /**
     * Shrinks toolbar text buttons more on smaller screens: 0 on PAD_10, -1 on the other pads, -2
     * on the PLAFON types, -3 on phones. For example PHONE_5 with no user offset gives 18 + 1 - 3
     * = 16.
     */
    public static int MY_TOOLBAR_FONT_SIZE_OF_TEXT_BUTTONS (Context context)
    {
        int screenType = AppDesignDevices.GET_SCREEN_TYPE (context);

        switch (screenType)
        {
            case AppDesignDevices.SCREEN_TYPE_PAD_10:
                return TEXT_FONT_SIZE (context);
            case AppDesignDevices.SCREEN_TYPE_PAD_8_5:
                return TEXT_FONT_SIZE (context) - 1;
            case AppDesignDevices.SCREEN_TYPE_PAD_7:
                return TEXT_FONT_SIZE (context) - 1;
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6_5:
                return TEXT_FONT_SIZE (context) - 2;
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6:
                return TEXT_FONT_SIZE (context) - 2;
            case AppDesignDevices.SCREEN_TYPE_PHONE_5:
                return TEXT_FONT_SIZE (context) - 3;
            case AppDesignDevices.SCREEN_TYPE_PHONE_4:
            default:
                return TEXT_FONT_SIZE (context) - 3;
        }
    }

    public static int MY_TOOLBAR_FONT_SIZE_OF_LEARN_BUTTON (Context context)
        {return TEXT_FONT_SIZE (context) - 1;}

    public static final int FONT_SIZE_OF_SWITCH_LABEL (Context context)
        {return TEXT_FONT_SIZE (context) - 1;}

    /**
     * The smallest size derived here, base - 4: 14 on a PHONE_4 with no user offset.
     */
    public static final int FONT_SIZE_OF_FORM_HEADER (Context context)
        {return TEXT_FONT_SIZE (context) - 4;}

    public static final int FONT_SIZE_OF_COMBINE_LABEL (Context context)
        {return TEXT_FONT_SIZE (context);}


    public static final int FONT_SIZE_OF_BOTTOM_TOOLBAR_BUTTON (Context context)
        {return TEXT_FONT_SIZE (context) - 1;}


    /**
     * Larger than the base: +4 on the 8.5 and 10 pads, +3 on PAD_7, the PLAFON types and PHONE_5,
     * +2 on PHONE_4 or an unknown type. For example PAD_10 with offset 0 gives 18 + 3 + 4 = 25.
     */
    public static final int FONT_SIZE_OF_TEXT_EDIT (Context context)
    {
        int screenType = AppDesignDevices.GET_SCREEN_TYPE (context);

        switch (screenType)
        {
            case AppDesignDevices.SCREEN_TYPE_PAD_10:
                return TEXT_FONT_SIZE (context) + 4;
            case AppDesignDevices.SCREEN_TYPE_PAD_8_5:
                return TEXT_FONT_SIZE (context) + 4;
            case AppDesignDevices.SCREEN_TYPE_PAD_7:
                return TEXT_FONT_SIZE (context) + 3;
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6_5:
                return TEXT_FONT_SIZE (context) + 3;
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6:
                return TEXT_FONT_SIZE (context) + 3;
            case AppDesignDevices.SCREEN_TYPE_PHONE_5:
                return TEXT_FONT_SIZE (context) + 3;
            case AppDesignDevices.SCREEN_TYPE_PHONE_4:
            default:
                return TEXT_FONT_SIZE (context) + 2;
        }
    }

    /**
     * Sits between the base and the text edit size: +2 on the two largest pads and +1 on every
     * other type.
     */
    public static final int FONT_SIZE_OF_TEXT_EDIT_TRANSCRIPTION (Context context)
    {
        int screenType = AppDesignDevices.GET_SCREEN_TYPE (context);

        switch (screenType)
        {
            case AppDesignDevices.SCREEN_TYPE_PAD_10:
                return TEXT_FONT_SIZE (context) + 2;
            case AppDesignDevices.SCREEN_TYPE_PAD_8_5:
                return TEXT_FONT_SIZE (context) + 2;
            case AppDesignDevices.SCREEN_TYPE_PAD_7:
                return TEXT_FONT_SIZE (context) + 1;
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6_5:
                return TEXT_FONT_SIZE (context) + 1;
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6:
                return TEXT_FONT_SIZE (context) + 1;
            case AppDesignDevices.SCREEN_TYPE_PHONE_5:
                return TEXT_FONT_SIZE (context) + 1;
            case AppDesignDevices.SCREEN_TYPE_PHONE_4:
            default:
                return TEXT_FONT_SIZE (context) + 1;
        }
    }

    /**
     * Runs from +1 on PAD_10 down to -2 on PHONE_4; for example PLAFON_6 with a user offset of 1
     * gives 18 + 2 + 1 - 1 = 20.
     */
    public static final int FONT_SIZE_OF_TEXT_EDIT_EXAMPLES (Context context)
    {
        int screenType = AppDesignDevices.GET_SCREEN_TYPE (context);

        switch (screenType)
        {
            case AppDesignDevices.SCREEN_TYPE_PAD_10:
                return TEXT_FONT_SIZE (context) + 1;
            case AppDesignDevices.SCREEN_TYPE_PAD_8_5:
                return TEXT_FONT_SIZE (context);
            case AppDesignDevices.SCREEN_TYPE_PAD_7:
                return TEXT_FONT_SIZE (context);
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6_5:
                return TEXT_FONT_SIZE (context) - 1;
            case AppDesignDevices.SCREEN_TYPE_PLAFON_6:
                return TEXT_FONT_SIZE (context) - 1;
            case AppDesignDevices.SCREEN_TYPE_PHONE_5:
                return TEXT_FONT_SIZE (context) - 1;
            case AppDesignDevices.SCREEN_TYPE_PHONE_4:
            default:
                return TEXT_FONT_SIZE (context) - 2;
        }
    }
}
