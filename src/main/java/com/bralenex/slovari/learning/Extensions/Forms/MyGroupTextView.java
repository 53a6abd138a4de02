/*
 * A MyToolbarTextButton2 variant whose only change is how it measures itself; the constructor
 * passes straight to the parent.
 */
package com.bralenex.slovari.learning.Extensions.Forms;

import android.content.Context;

import com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarTextButton2.MyToolbarTextButton2;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MyGroupTextView extends MyToolbarTextButton2 {

    public MyGroupTextView(Context context) {
        super(context);
    }

    /** @noinspection SuspiciousNameCombination*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Height is always 60 dp, whatever heightMeasureSpec asks. Width is widthMeasureSpec's
        // size.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DynamicInterface.pxFromDp(60, this.getContext()));
    }
}
