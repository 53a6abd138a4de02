/*
 * A borderless single-line edit field for transcriptions, with its own text color and font size.
 * It shares MyForm's padding and hint color, and the keyboard's action key moves focus to the next
 * field.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MyTranscriptionTextField extends AppCompatEditText
{
    public MyTranscriptionTextField(Context context)
    {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Single line, unlike the word and examples fields, which both call setSingleLine(false).
        this.setSingleLine(true);
        this.setTextColor(AppDesignColors.COLOR_OF_FORM_TRANSCRIPTION_FIELD);

        final int simple = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        // Set after setSingleLine and without a multi-line flag, so the field stays single-line
        // and suggestions stay off.
        this.setRawInputType(simple);
        this.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.setBackground(null);
        this.setPadding(
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_LEFT, this.getContext()), DynamicInterface.pxFromDp(MyForm.MYFORM_TEXTEDIT_PADDING_TOP, this.getContext()),
                DynamicInterface.pxFromDp(MyForm.MYFORM_PADDING_RIGHT, this.getContext()), DynamicInterface.pxFromDp(MyForm.MYFORM_TEXTEDIT_PADDING_BOTTOM, this.getContext()));

        this.setHintTextColor(MyForm.MYFORM_TEXTEDIT_HINT_COLOR);
        // The transcription-specific size is in sp, so it follows the user's font-scale setting.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.FONT_SIZE_OF_TEXT_EDIT_TRANSCRIPTION(this.getContext()));
    }
}
