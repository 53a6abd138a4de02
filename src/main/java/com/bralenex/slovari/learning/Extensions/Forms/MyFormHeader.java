/*
 * A full-width section header text view. It has a grey background, the shared form side padding, a
 * medium-weight Roboto font loaded from assets, and the design header font size.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MyFormHeader extends AppCompatTextView
{
    public MyFormHeader(Context context)
    {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(MyForm.MYFORM_HEADER_BG_COLOR);
        // The sides use the same 25 dp as the text fields, and the top and bottom use the header
        // values of 5 dp.
        this.setPadding(
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_LEFT, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_HEADER_PADDING_TOP, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_RIGHT, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_HEADER_PADDING_BOTTOM, this.getContext()));

        // The font file is read from assets on every construction, and createFromAsset throws if
        // the path is not found.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        this.setTypeface(face);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.FONT_SIZE_OF_FORM_HEADER(context));
    }
}
