/*
 * A full-width divider line half a dp tall, drawn in MyForm's delimiter color.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MyFormDelimiter extends View
{
    public MyFormDelimiter(Context context)
    {
        super (context);
        float delimiterheight = 0.5f;
        // The half-dp height is converted to pixels, rounded up with Math.ceil, then cast to int.
        int delimiterheightInt = (int) Math.ceil(DynamicInterface.pxFromDp(delimiterheight, context));
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, delimiterheightInt));
        this.setBackgroundColor(MyForm.MYFORM_DELIMITER_COLOR);
    }
}
