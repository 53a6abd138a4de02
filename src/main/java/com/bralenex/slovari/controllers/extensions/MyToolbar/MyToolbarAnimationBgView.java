/*
 * A plain view that draws one filled circle of the given radius centred at (radius, radius), so it
 * fills the square of twice the radius that is set around the pressed toolbar button. Before
 * Android 5 its colour is the integer sum of the two design colours.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import com.bralenex.slovari.Design.AppDesignAnimations;

public class MyToolbarAnimationBgView extends View {
    private Paint paint = new Paint();
    public int radius;
    public MyToolbarAnimationBgView(Context context){
        super(context);
        if (Build.VERSION.SDK_INT >= 21) paint.setColor(AppDesignAnimations.MY_TOOLBAR_ANIMATION_BG_COLOR2(context));
        else paint.setColor((AppDesignAnimations.MY_TOOLBAR_ANIMATION_BG_COLOR(context) + AppDesignAnimations.MY_TOOLBAR_ANIMATION_BG_COLOR2(context)));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(radius, radius, radius, paint);
    }
}
