/*
 * A toolbar of fixed height with the back button and title from its superclass. On Android 6.0
 * (API 23) and above it also has an export button at the right edge. Tapping that button asks the
 * shared export data source in AllDataSources to export the favorites.
 */
package com.bralenex.slovari.controllers.Favorites.Views.NavigationBar;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.bralenex.slovari.R;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarImageButton2.MyToolbarImageButton2;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.MyRect.MyRect;
import com.bralenex.slovari.controllers.extensions.MyToolbar.MyToolbarWithBackButtonAndTitle;

public class FavoritesToolbar extends MyToolbarWithBackButtonAndTitle
{
    public MyToolbarImageButton2 exportButton;

    public FavoritesToolbar(Context context)
    {
        super(context);

        if (Build.VERSION.SDK_INT >= 23) {
            exportButton = new MyToolbarImageButton2(context);
            exportButton.setImageResource(R.mipmap.baseline_backup_black_18dp);
            this.addView(exportButton);
            // Below API 23 exportButton stays null, so the animation and click handler are
            // attached only inside this check.
            super.addStandartAnimationToButton(exportButton);

            exportButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AllDataSources.getAllDataSources().exportFavoritesDataSource.get().userWantsToExportFavorites();
                }
            });
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 44dp whatever the parent asks; the width is the size from the spec.
        int standartHeight = DynamicInterface.pxFromDp(44, this.getContext());
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), standartHeight);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);


        // The same API check as the constructor, so layout never touches the null button on older
        // versions.
        if (Build.VERSION.SDK_INT >= 23) {

            int size = (b - t);

            int margin = DynamicInterface.pxFromDp(3, getContext());

            // The button is a square as tall as the toolbar, 3dp in from the right, in local
            // coordinates. A bar 1080px wide and 132px tall with a 9px margin gives x = 1080 - 132
            // - 9 = 939, so the button spans 939 to 1071.
            MyRect buttonRect = new MyRect(r - l - size - margin, 0, size, size);
            exportButton.layout(buttonRect.x, buttonRect.y, buttonRect.x + buttonRect.width, buttonRect.y + buttonRect.height);
        }

    }

    /**
     * Left empty without calling super, so the superclass's own size-change handling does not run
     * for this toolbar.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        
    }
}
