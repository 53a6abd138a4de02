/*
 * A full-width Switch with the shared form side padding, 15 dp of padding at top and bottom
 * (taller than the 10 dp of the text fields), and the design label font size.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Switch;

import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MyFormSwitch extends Switch
{
    public MyFormSwitch(Context context)
    {
        super (context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setPadding(
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_LEFT, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_SWITCH_PADDING_TOP, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_RIGHT, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_SWITCH_PADDING_BOTTOM, this.getContext()));
        // Sized in sp for the given context, so the label follows the user's font-scale setting.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.FONT_SIZE_OF_SWITCH_LABEL(context));
    }
}
