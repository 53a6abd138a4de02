/*
 * A borderless multi-line edit field for examples, at least four lines tall. Its padding and hint
 * color come from MyForm constants, and its color and font size come from the app design classes.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MyExamplesTextField extends AppCompatEditText
{
    public MyExamplesTextField(Context context)
    {
        super(context);
        // Fills the parent's width and grows in height with its content.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setSingleLine(false);
        // With single-line off, this keeps a four-line minimum height even when the field is
        // empty.
        this.setMinLines(4);
        this.setTextColor(AppDesignColors.COLOR_OF_FORM_TEXT_FIELD);

        final int simple = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        // The raw setter replaces only the input type and leaves the multi-line setup above
        // intact. The value is multi-line text without suggestions.
        this.setRawInputType(simple);
        // Removing the background also removes the default underline, so only the padding frames
        // the text.
        this.setBackground(null);
        // Each dp constant is converted to pixels for the current density. For example, the sides
        // use 25 dp and the top and bottom use 10 dp.
        this.setPadding(
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_LEFT, this.getContext()), DynamicInterface.pxFromDp(MyForm.MYFORM_TEXTEDIT_PADDING_TOP, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_RIGHT, this.getContext()), DynamicInterface.pxFromDp(MyForm.MYFORM_TEXTEDIT_PADDING_BOTTOM, this.getContext()));

        this.setHintTextColor(MyForm.MYFORM_TEXTEDIT_HINT_COLOR);
        // Sized in sp, so the text follows the user's font-scale setting.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.FONT_SIZE_OF_TEXT_EDIT_EXAMPLES(this.getContext()));
    }
}
