package com.bralenex.slovari.controllers.extensions.MyToolbar.Components;

import android.content.Context;
import android.util.TypedValue;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.Elements.MyTextField;

/**
 * Title text of the toolbars with a back button, in the title font, color and size.
 */
public class MyToolbarTitle extends MyTextField {

    public MyToolbarTitle(Context context) {
        super(context);

        setTextColor(AppDesignColors.APP_PAD_TITLE_COLOR);
        setTypeface(AppDesignFonts.APP_PAD_TITLE_FONT(context));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.MY_TOOLBAR_FONT_SIZE_OF_TITLE(context));
    }
}
