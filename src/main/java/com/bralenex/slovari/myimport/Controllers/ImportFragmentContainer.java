/*
 * Root view of the import screen: it builds a top toolbar whose menu button leaves the screen, and
 * lays that toolbar across the top edge at the navigation bar height. createSubviews must run
 * before the first layout pass, because onLayout positions the toolbar that createSubviews
 * creates.
 */
package com.bralenex.slovari.myimport.Controllers;

import android.content.Context;
import android.view.View;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.controllers.extensions.viewcontrollers.ViewController;
import com.bralenex.slovari.myimport.ImportStoryboard;
import com.bralenex.slovari.myimport.Controllers.Toolbar.ImportTopToolbar;

import java.lang.ref.WeakReference;

public class ImportFragmentContainer extends ViewController {

    //Внешние объекты
    private ImportTopToolbar _myToolbarTop;



    public ImportFragmentContainer(Context context) {
        super(context);
    }

    public void createSubviews(Context context) {
        //Создаем ToolBar
        this._myToolbarTop = new ImportTopToolbar(context);
        this._myToolbarTop.setBackgroundColor(AppDesignColors.COLOR_OF_RESULTS_NAVIGATION_BAR_BACKGROUND);
        this._myToolbarTop.enableShadow(context, AppDesignGeometry.HEIGHT_OF_NAVIGATION_SHADOW(context), AppDesignColors.API16_COLOR_OF_NAVIGATION_SHADOW);
        addView(this._myToolbarTop);
        // The click listener reaches the container only through a weak reference, so the toolbar
        // button does not hold it strongly.
        final WeakReference<ImportFragmentContainer> weakThis = new WeakReference<>(this);
        this._myToolbarTop.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weakThis.get().backAction();
            }
        });
        this._myToolbarTop.titleTextView.setText("Импорт");
    }

    //Переопределяем onLayout
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bar height depends on the current orientation and the device screen type; the toolbar
        // fills the width and its bottom edge is set to that height.
        int height = AppDesignGeometry.HEIGHT_OF_NAVIGATION_BAR(getContext(), getContext().getResources().getConfiguration().orientation, AppDesignDevices.GET_SCREEN_TYPE(getContext()));
        this._myToolbarTop.layout(left, top, right, height);
    }

    /*********************************************************************************************************************/

    //region User Actions
    protected void backAction() {
        System.out.println("ImportFragmentContainer -> backAction");
        // The context is the activity passed in when this view was built, so it can be cast to
        // ImportStoryboard to leave the import screen.
        ImportStoryboard importStoryboard = (ImportStoryboard) getContext();
        importStoryboard.showDictionariesOnFinish(importStoryboard);
    }

    protected void iKnowWordAction() {
        System.out.println("ImportFragmentContainer -> iKnowWordAction");
    }

    //endregion

    /*********************************************************************************************************************/
}
