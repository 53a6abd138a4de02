/*
 * Root view of the favorites screen: a toolbar across the top and a table filling the rest. The
 * fragment calls createSubviews right after construction, and that call must come before layout,
 * because onLayout uses both children without a null check. createSubviews also creates the export
 * data source, and the back button passes control to TransitionDataSource. The fraction getters
 * and setters express this view's position as a share of the screen width or height instead of
 * pixels.
 */
package com.bralenex.slovari.controllers.Favorites;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.R;
import com.bralenex.slovari.controllers.Favorites.DataSources.ExportFavoritesDataSource;
import com.bralenex.slovari.controllers.Favorites.Views.FavoritesTableView;
import com.bralenex.slovari.controllers.Favorites.Views.NavigationBar.FavoritesToolbar;

import java.lang.ref.WeakReference;

public class FavoritesFragmentContainer extends FrameLayout {

    private FavoritesToolbar _myToolbar;
    private FavoritesTableView _tableView;
    /**
     * Held here so the exporter stays strongly reachable while this view exists, because
     * AllDataSources keeps only a weak reference to it.
     */
    public ExportFavoritesDataSource exportFavoritesDataSource;

    public FavoritesFragmentContainer(Context context) {
        super(context); // Обязательно вызвать конструктор родительского класса для всех конструкторов
    }

    public FavoritesFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs); // Обязательно вызвать конструктор родительского класса для всех конструкторов
    }

    public FavoritesFragmentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); // Обязательно вызвать конструктор родительского класса для всех конструкторов
    }

    public void backAction() {
        TransitionDataSource.getTransitionDataSource().userWantToCloseFavorites();
    }

    public void createSubviews(Context context) {

        exportFavoritesDataSource = new ExportFavoritesDataSource(context);

        _myToolbar = new FavoritesToolbar(context);
        _myToolbar.setBackgroundColor(AppDesignColors.COLOR_OF_RESULTS_NAVIGATION_BAR_BACKGROUND);
        _myToolbar.enableShadow(context, AppDesignGeometry.HEIGHT_OF_NAVIGATION_SHADOW(context), AppDesignColors.API16_COLOR_OF_NAVIGATION_SHADOW);
        addView(_myToolbar);
        // The click listener captures only a weak reference to the container, so the toolbar's
        // listener does not keep the container reachable by itself.
        final WeakReference<FavoritesFragmentContainer> weakThis = new WeakReference<>(this);
        _myToolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weakThis.get().backAction();
            }
        });
        _myToolbar.titleTextView.setText("Избранное");

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as parent so the layout parameters resolve, but not attached;
        // the table is added explicitly after its own subviews are built.
        _tableView = (FavoritesTableView) vi.inflate(R.layout.favorites_table_view, this, false);
        _tableView.createSubviews(context);

        addView(_tableView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the measured size with the raw sizes from both specs, whatever their mode, so
        // the container takes the full space its parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // The toolbar height depends on orientation and screen type. The toolbar spans top to that
        // height and the table spans from there to bottom. For example, with a height of 56 px and
        // bounds 0 to 1000, the toolbar gets 0–56 and the table 56–1000.
        int height_of_navigation_bar = AppDesignGeometry.HEIGHT_OF_NAVIGATION_BAR(getContext(), getContext().getResources().getConfiguration().orientation, AppDesignDevices.GET_SCREEN_TYPE(getContext()));
        _myToolbar.layout(left, top, right, height_of_navigation_bar);
        _tableView.layout(left, height_of_navigation_bar, right, bottom);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false shows a child's pressed state at once on touch, rather than after the
        // delay that scrolling containers use.
        return false;
    }

    public float getXFraction() {

        // ----------------------------------------
        // Get screen width in pixels
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Divides the current x by the screen width; for example, x = 540 on a 1080 px wide screen
        // gives 0.5. A width of 0 returns 0 instead of dividing by zero. The context must be an
        // Activity, or the cast throws.
        int windowWidthPixels = metrics.widthPixels;
        // ----------------------------------------

        return windowWidthPixels == 0 ? 0 : this.getX() / windowWidthPixels;
    }

    public void setXFraction(float xFraction) {

        // ----------------------------------------
        // Get screen width in pixels
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowWidthPixels = metrics.widthPixels;
        // ----------------------------------------

        final float width = windowWidthPixels > 0 ? xFraction * windowWidthPixels : 0;
        // Inverse of getXFraction: 0.5 on a 1080 px screen sets x to 540; a width of 0 sets x to
        // 0.
        this.setX(width);
    }

    public float getYFraction() {

        // ----------------------------------------
        // Get screen height in pixels
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Same as getXFraction but vertical: y = 960 on a 1920 px tall screen gives 0.5, and a
        // height of 0 gives 0.
        int windowPixels = metrics.heightPixels;
        // ----------------------------------------

        return windowPixels == 0 ? 0 : this.getY() / windowPixels;
    }

    public void setYFraction(float yFraction) {

        // ----------------------------------------
        // Get screen height in pixels
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowHeightPixels = metrics.heightPixels;
        // ----------------------------------------

        final float y = windowHeightPixels > 0 ? yFraction * windowHeightPixels : 0;
        // Inverse of getYFraction: 0.25 on a 1920 px tall screen moves the view to y = 480.
        this.setY(y);

    }
}
