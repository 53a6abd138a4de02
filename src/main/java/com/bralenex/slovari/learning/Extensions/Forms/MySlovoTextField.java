/*
 * A borderless edit field for the word itself, at least two lines tall. It uses medium-weight
 * Roboto, the design edit-text size, and MyForm's padding and hint color. Unlike the examples
 * field, its input type has no multi-line flag, and the keyboard's action key moves focus to the
 * next field.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MySlovoTextField extends AppCompatEditText
{
    public MySlovoTextField(Context context)
    {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setSingleLine(false);
        // Reserves two lines of height even when the field is empty or holds a single word.
        this.setMinLines(2);
        this.setTextColor(AppDesignColors.COLOR_OF_FORM_TEXT_FIELD);

        final int simple = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        // setRawInputType replaces only the input type, so the non-single-line and minimum-line
        // settings above stay in effect.
        this.setRawInputType(simple);
        // With no multi-line flag in the input type, the keyboard shows a Next action that moves
        // focus forward instead of entering a newline.
        this.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.setBackground(null);
        this.setPadding(
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_LEFT, this.getContext()), DynamicInterface.pxFromDp(MyForm.MYFORM_TEXTEDIT_PADDING_TOP, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_RIGHT, this.getContext()), DynamicInterface.pxFromDp(MyForm.MYFORM_TEXTEDIT_PADDING_BOTTOM, this.getContext()));

        this.setHintTextColor(MyForm.MYFORM_TEXTEDIT_HINT_COLOR);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.FONT_SIZE_OF_TEXT_EDIT(this.getContext()));
        // The font is loaded from assets on every construction; a missing file makes
        // createFromAsset throw.
        Typeface face = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        this.setTypeface(face);
    }
}
