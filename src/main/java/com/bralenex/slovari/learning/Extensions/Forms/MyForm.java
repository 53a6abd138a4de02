/*
 * A white vertical ScrollView that holds a single vertical LinearLayout, because a ScrollView
 * takes only one direct child. Callers add their form rows to linearLayout. The static constants
 * give the paddings in dp and the colors that the form field classes read when they are built.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MyForm extends ScrollView
{
    /**
     * The single child of the scroll view. Rows are added here rather than to the ScrollView
     * itself.
     */
    public LinearLayout linearLayout;

    public static int MYFORM_PADDING_LEFT = 25;
    public static int MYFORM_PADDING_RIGHT = 25;
    public static int MYFORM_TEXTEDIT_PADDING_TOP = 10;
    public static int MYFORM_TEXTEDIT_PADDING_BOTTOM = 10;
    public static int MYFORM_HEADER_PADDING_TOP = 5;
    public static int MYFORM_HEADER_PADDING_BOTTOM = 5;
    public static int MYFORM_SWITCH_PADDING_TOP = 15;
    public static int MYFORM_SWITCH_PADDING_BOTTOM = 15;
    public static int MYFORM_HEADER_BG_COLOR = Color.rgb(222, 222, 222);
    public static int MYFORM_DELIMITER_COLOR = Color.rgb(210, 210, 210);
    /**
     * Black with alpha 90 of 255, a translucent grey used for hint text.
     */
    public static int MYFORM_TEXTEDIT_HINT_COLOR = Color.argb(90, 0, 0, 0);

    public MyForm(Context context)
    {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        // Full parent width, with height wrapping the content inside the scroll view.
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Added once in the constructor, so adding another direct child to this ScrollView would
        // throw.
        this.addView(linearLayout);
    }
}
