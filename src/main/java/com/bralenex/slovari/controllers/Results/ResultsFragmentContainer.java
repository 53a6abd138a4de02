/*
 * Builds the results screen, with a toolbar on top and a web view filling the rest. createSubviews
 * must run once, right after construction, because layout and every delegating method dereference
 * the two child views it creates. It registers itself with the favorites and result data sources
 * from AllDataSources. It wires toolbar buttons to those data sources and answers their callbacks
 * through its public methods. The fraction accessors express position as a share of display size.
 */
package com.bralenex.slovari.controllers.Results;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bralenex.slovari.DataSources.Favorites.FavoritesDataSource;
import com.bralenex.slovari.DataSources.Favorites.FavoritesDataSourceTarget;
import com.bralenex.slovari.DataSources.Results.ResultDataSource;
import com.bralenex.slovari.DataSources.Results.ResultDataSourceTarget;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.R;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.ResultsToolbar;
import com.bralenex.slovari.controllers.Results.Views.ResultsWebView;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.learning.DataSources.Words.Edit.EditWordInterface;
import com.bralenex.slovari.learning.controllers.words.edit.AddWordActivity;

import java.lang.ref.WeakReference;

public class ResultsFragmentContainer extends FrameLayout implements ResultsFragmentFlashcards, FavoritesDataSourceTarget,
        ResultDataSourceTarget {

    /**
     * Created in createSubviews, and null until then.
     */
    private ResultsToolbar _myToolbar;

    public ResultsFragmentContainer(Context context) {
        super(context);
    }

    public ResultsFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultsFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void backAction() {
        // Hiding the full word is left to the shared transition data source; the container itself
        // does nothing else on back.
        TransitionDataSource.getTransitionDataSource().userWantToHideFullWord();
    }

    private ResultsWebView _resultsWebView;

    /**
     * The favorites and result data sources are dereferenced immediately, so their weak references
     * must still hold objects here. prepareDataSource runs last, after the toolbar and web view
     * exist, so a callback into this container at that point finds its views in place.
     */
    public void createSubviews(final Context context) {

        setBackgroundColor(Color.WHITE);

        FavoritesDataSource favoritesDataSource = AllDataSources.getAllDataSources().favoritesDataSource.get();
        favoritesDataSource.setTarget(this);

        ResultDataSource resultDataSource = AllDataSources.getAllDataSources().resultDataSourceWeakReference.get();
        resultDataSource.setTarget(this);
        // The same instance is registered both as the general target and as the fragment target.
        resultDataSource.setFragmentTarget(this);

        _myToolbar = new ResultsToolbar(context);
        _myToolbar.setBackgroundColor(AppDesignColors.COLOR_OF_RESULTS_NAVIGATION_BAR_BACKGROUND);
        _myToolbar.enableShadow(context, AppDesignGeometry.HEIGHT_OF_NAVIGATION_SHADOW(context),
                AppDesignColors.API16_COLOR_OF_NAVIGATION_SHADOW);
        addView(_myToolbar);

        // The back and flashcard listeners resolve the container through this reference at click
        // time rather than naming it directly.
        final WeakReference<ResultsFragmentContainer> weakThis = new WeakReference<>(this);

        _myToolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultsFragmentContainer resultsFragmentContainer = weakThis.get();
                resultsFragmentContainer.backAction();
            }
        });

        _myToolbar.favoritesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data source is looked up again on each click rather than captured.
                AllDataSources.getAllDataSources().favoritesDataSource.get().userPressedFavoritesButton();
            }
        });

        _myToolbar.playAudioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultDataSource ResultDataSource = AllDataSources.getAllDataSources().resultDataSourceWeakReference.get();
                // Audio playback receives the context that was passed to createSubviews.
                ResultDataSource.playAudio(context);
            }
        });

        // Add to flashcards button: text button on large displays, image button otherwise
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, only one of the two flashcard buttons gets a listener, chosen
            // by comparing the display diagonal with 5.9. Below API 23, neither button is wired.
            if (DynamicInterface.getDisplayDiagonal(context) >= 5.9) {
                _myToolbar.addFlashcardTextButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResultsFragmentContainer resultsFragmentContainer = weakThis.get();
                        resultsFragmentContainer.addFlashcardAction();
                    }
                });
            } else {
                _myToolbar.addFlashcardImageButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResultsFragmentContainer resultsFragmentContainer = weakThis.get();
                        resultsFragmentContainer.addFlashcardAction();
                    }
                });
            }
        }

        _myToolbar.fontSizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(context, view);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu_fontsize, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the two font-size items act; any other item is still consumed,
                        // because true is returned.
                        if (item.getItemId() == R.id.action_increase_font_size) {
                            AllDataSources.getAllDataSources().resultDataSourceWeakReference.get().increaseFontSize();
                        } else if (item.getItemId() == R.id.action_decrease_font_size) {
                            AllDataSources.getAllDataSources().resultDataSourceWeakReference.get().decreaseFontSize();
                        }
                        return true;
                    }
                });

                //displaying the popup
                popup.show();
            }
        });


        // The MATCH_PARENT params are overridden in practice, because onLayout positions the web
        // view explicitly below the toolbar.
        _resultsWebView = new ResultsWebView(context);
        _resultsWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(_resultsWebView);
        // The web view shares the same result data source instance that this container registered
        // with.
        _resultsWebView._resultDataSource = resultDataSource;
        favoritesDataSource.prepareDataSource();
    }

    /**
     * true shows the bookmark_on icon, and false shows bookmark_off.
     */
    public void toggleFavoritesIcon(boolean favoritesStatus) {
        if (favoritesStatus) {
            _myToolbar.favoritesButton.setImageResource(R.mipmap.bookmark_on);
        } else {
            _myToolbar.favoritesButton.setImageResource(R.mipmap.bookmark_off);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super still measures the children, then the container claims the full spec width and
        // height regardless of spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int currnetOrientation = getContext().getResources().getConfiguration().orientation;
        // The toolbar height depends on orientation and screen type. For example, a height of 56
        // in a container 1000 tall puts the toolbar at 0–56 and the web view at 56–1000, in the
        // container's own coordinates.
        int height = AppDesignGeometry.HEIGHT_OF_NAVIGATION_BAR(getContext(), currnetOrientation,
                AppDesignDevices.GET_SCREEN_TYPE(getContext()));

        _myToolbar.layout(0, 0, right - left, height );
        _resultsWebView.layout(0,height, right - left, bottom - top);
    }

    /**
     * Divides the view's x by the display width, so x 540 on a 1080-pixel display gives 0.5. A
     * width of 0 returns 0 instead of a float division result, and the context must be an Activity
     * or the cast fails.
     */
    public float getXFraction() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        return (width == 0) ? 0 : getX() / width;
    }

    /**
     * Inverse of getXFraction: a fraction of -1 on a 1080-pixel display sets x to -1080, and a
     * non-positive width places the view at 0.
     */
    public void setXFraction(float xFraction) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        setX((width > 0) ? (xFraction * width) : 0);
    }

    /**
     * Same as getXFraction, but divides y by the display height in pixels.
     */
    public float getYFraction() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;

        return (height == 0) ? 0 : getY() / height;
    }

    /**
     * Inverse of getYFraction, scaling by display height, with 0 used when the height is not
     * positive.
     */
    public void setYFraction(float yFraction) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;

        setY((height > 0) ? (yFraction * height) : 0);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false makes children show their pressed state at once instead of after the
        // scrolling-container tap delay.
        return false;
    }

    @Override
    public void showMessage(String title, String buttonName) {
        // The title argument becomes the dialog's message body, not its title. The single button
        // closes the dialog with an empty handler.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        // set dialog message
        alertDialogBuilder
                .setMessage(title)
                .setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    public void updateWebView() {
        // Font-size changes from the popup reach the page through this call, which re-applies the
        // size in the web view.
        _resultsWebView.updateWebViewFontSize();
    }

    public void showTTSLoadingMessage() {
        // A long toast tells the user that the first run of speech playback may take a few
        // seconds.
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(getContext(), "Первый запуск озвучки может занять несколько секунд.", duration);
        toast.show();
    }


    public void getSelectedTranslations() {
        // Returns nothing itself; gathering the checked items is left entirely to the web view.
        _resultsWebView.getSelectedTranslationsItems();
    }

    public void uncheckHTMLCheckboxes(boolean areFlashcardsAdded) {
        // The flag is passed straight through to the web view, which decides how to clear its
        // checkboxes.
        _resultsWebView.uncheckWebViewCheckboxes(areFlashcardsAdded);
    }

    public void reloadData() {
        // Reloads the page, then re-runs the same favorites preparation that createSubviews
        // performs.
        _resultsWebView.reloadData();
        AllDataSources.getAllDataSources().favoritesDataSource.get().prepareDataSource();
    }

    public void removeData() {
        // Clears both children; the views stay attached and can be refilled by reloadData.
        _resultsWebView.removeData();
        _myToolbar.removeData();
    }

    /**
     * Reached only from the flashcard button listeners; the result data source decides whether to
     * open the add screen or report an empty selection.
     */
    private void addFlashcardAction() {
        ResultDataSource ResultDataSource = AllDataSources.getAllDataSources().resultDataSourceWeakReference.get();
        ResultDataSource.userWantsToAddFlashcard();
    }

    public void showAddWordsController(WeakReference<EditWordInterface> dataSource) {
        // Parameters are stored statically before the activity starts, so AddWordActivity must
        // read them from there. The context must be an Activity for startActivity to be reached.
        AddWordActivity.setStaticParams(dataSource);
        Intent intent = new Intent(getContext(), AddWordActivity.class);
        ((Activity) getContext()).startActivity(intent);
    }

    public void showNoSelectedFlashcardsAlert() {
        // Shown when no meanings are checked; it can be dismissed by the button or by cancelling.
        new AlertDialog.Builder(getContext())
                .setTitle("Не выбрано ни одно из значений")
                .setMessage("Помечайте галочками значения, которые вы хотите выучить")
                .setCancelable(true)

                .setPositiveButton("Ок",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
    }
}
