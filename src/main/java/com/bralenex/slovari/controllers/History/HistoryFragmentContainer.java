/*
 * Lays out the history screen as a frame with a toolbar on top and the history table below it.
 * createSubviews must run before the first layout, because onLayout positions both children that
 * it creates. createSubviews wires the back button to the transition data source. It wires the
 * clear button to a confirmation dialog that clears history through the shared history data
 * source. On each layout the toolbar gets a height derived from orientation and screen type, and
 * the table gets the rest. The fraction getters and setters express the view's X and Y position as
 * a share of the display width and height.
 */
package com.bralenex.slovari.controllers.History;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.R;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.History.Views.HistoryTableView;
import com.bralenex.slovari.controllers.History.Views.NavigationBar.HistoryToolbar;

import java.lang.ref.WeakReference;

public class HistoryFragmentContainer extends FrameLayout {

    private HistoryToolbar _myToolbar;
    private HistoryTableView _tableView;

    public HistoryFragmentContainer(Context context) {
        super(context);
    }

    public HistoryFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Closing the screen is left to the transition data source; this view only reports that the
     * user asked for it.
     */
    public void backAction() {
        TransitionDataSource.getTransitionDataSource().userWantToCloseHistory();
    }

    public void createSubviews(final Context context){

        // toolbar
        _myToolbar = new HistoryToolbar(context);

        // Navigation bar
        _myToolbar.setBackgroundColor(AppDesignColors.COLOR_OF_RESULTS_NAVIGATION_BAR_BACKGROUND);
        // Navigation bar - Shadow
        _myToolbar.enableShadow(context, AppDesignGeometry.HEIGHT_OF_NAVIGATION_SHADOW(context), AppDesignColors.API16_COLOR_OF_NAVIGATION_SHADOW);

        // Add subviews
        this.addView(_myToolbar);

        // Auto weak reference
        final WeakReference<HistoryFragmentContainer> weakThis = new WeakReference<HistoryFragmentContainer>(this);

        // The listener reaches the container through weakThis rather than capturing it directly.
        _myToolbar.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                weakThis.get().backAction();
            }
        });

        _myToolbar.titleTextView.setText("История");


        // Add table
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this frame as parent, so layout params resolve against it, but with
        // attachToRoot false; the table is added explicitly below, after its own createSubviews
        // has run.
        _tableView = (HistoryTableView) inflater.inflate(R.layout.history_table_view, this,  false);
        _tableView.createSubviews(context);
        this.addView(_tableView);


        // Clearing needs confirmation: only the positive button clears, and the negative button
        // has a null listener, so it just dismisses the dialog.
        _myToolbar.clearHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                        .setTitle("Удалить всю историю?")
                        .setPositiveButton("Да", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(context, "Удалить всё", Toast.LENGTH_SHORT).show();
                                // The history data source is looked up through its weak reference
                                // at click time, not when the dialog is built.
                                AllDataSources.getAllDataSources().historyDataSourceWeakReference.get().userWantsToClearHistory();
                            }
                        })
                        .setNegativeButton("Нет", null);

        alertDialogBuilder.show();


            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Overrides what super measured so the frame always takes the full size in both specs,
        // whatever their mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        Context context = getContext();
        int orientation = context.getResources().getConfiguration().orientation;

        // Recomputed on every layout pass, so a change in orientation gives the toolbar a new
        // height.
        int heightOfNavigationBar = AppDesignGeometry.HEIGHT_OF_NAVIGATION_BAR(context, orientation, AppDesignDevices.GET_SCREEN_TYPE(getContext()));
        _myToolbar.layout(left,top,right, heightOfNavigationBar);

        // Table
        _tableView.layout(left, heightOfNavigationBar, right, bottom);

    }


    /**
     *
     * getX and setX -> if screen width == 0 { 0 | Fraction }
     */
    public float getXFraction() {
        // X as a share of the display width: an X of 270 on a 1080-pixel display gives 0.25. A
        // width of 0 returns 0 instead of dividing by zero.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width == 0 ? 0 : getX() / width;
    }
    public void setXFraction(float xFraction) {
        // The cast requires the view's context to be an Activity, since the display metrics come
        // from its window manager.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The inverse of getXFraction: 0.5 on a 1080-pixel display sets X to 540. With no width, X
        // is set to 0.
        setX(width > 0 ? (xFraction * width) : 0);
    }
    public float getYFraction() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // Same as getXFraction but against heightPixels: a Y of 480 on a 1920-pixel display gives
        // 0.25.
        return height == 0 ? 0 : getY() / height;
    }
    public void setYFraction(float yFraction) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // A fraction of 1 moves the view down by a full display height, and 0 puts it back at Y 0.
        setY(height > 0 ? (yFraction * height) : 0);
    }




    /**
     * False tells the framework that this frame doesn't scroll, so children show pressed state
     * immediately.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

}
