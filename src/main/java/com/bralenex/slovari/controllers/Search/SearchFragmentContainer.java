/*
 * A full-screen search container that stacks a search toolbar, a results table below it and, in
 * the free version with an installed database, an ad banner centred at the bottom. onLayout
 * computes two rectangles each for the banner and the table, one with the banner shown and one
 * with it hidden, and places both views according to whether the banner is loaded. onAdLoaded and
 * onAdFailedToLoad animate between those same rectangles. The toolbar's clear and paste buttons
 * forward taps to the shared search text data source, whose events in turn toggle those buttons.
 * createSubviews must run before layout or any event, since _myToolbar and _tableView are only
 * created there.
 */
package com.bralenex.slovari.controllers.Search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.bralenex.slovari.DataSources.Search.SearchTextDataSourceEventListener;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.PaymentsModel;
import com.bralenex.slovari.R;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchToolbar;
import com.bralenex.slovari.controllers.Search.Views.SearchTableView;
import com.bralenex.slovari.controllers.extensions.MyClipboard;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

/**
 * Implements the search-text listener to toggle toolbar buttons, and MyGADBanner's target
 * interface so the banner helper can add and remove the ad view and report load results.
 */
public class SearchFragmentContainer extends RelativeLayout implements SearchTextDataSourceEventListener, MyGADBannerTarget {

    private SearchToolbar _myToolbar;
    private SearchTableView _tableView;
    private ImageButton _clearTextInSearchFieldImageButton;
    // admob ads
    private AdView mAdView;
    /**
     * Created only in createSubviews for the free version with an installed database and null
     * otherwise; onLayout, fragmentOnResume and fragmentOnPause check for null, which also skips
     * all banner geometry.
     */
    private MyGADBanner myGADBanner;
    /**
     * Shared by the banner and table animations, so both slides start and finish together.
     */
    int animationDuration = 400; // ms
    /**
     * -1 marks that no screen size has been recorded yet; isFirstOnLayout tests only the width for
     * this sentinel, and isRotated overwrites both values on every call.
     */
    int lastScreenWidth = -1;
    int lastScreenHeight = -1;

    /**
     * Banner rectangle while shown, centred horizontally and resting on the bottom edge; written
     * in onLayout and read by the ad animations.
     */
    int bannerLeft;
    int bannerTop;
    int bannerRight;
    int bannerBottom;

    /**
     * Banner rectangle while hidden: same width and height, but its top sits at the container's
     * bottom so the banner lies just off screen.
     */
    int bannerHiddenLeft;
    int bannerHiddenTop;
    int bannerHiddenRight;
    int bannerHiddenBottom;

    /**
     * Table rectangle while the banner is shown, ending where the banner begins.
     */
    int tableViewLeft;
    int tableViewTop;
    int tableViewRight;
    int tableViewBottom;

    /**
     * Table rectangle while the banner is hidden, reaching the container's bottom; the table
     * animations move only its bottom edge between the two rectangles.
     */
    int tableViewBannerHiddenLeft;
    int tableViewBannerHiddenTop;
    int tableViewBannerHiddenRight;
    int tableViewBannerHiddenBottom;

    /**
     * Lets fragmentOnResume focus the search field on the first resume only and treat later
     * resumes as banner resumes.
     */
    boolean isFirstResume = true;

    // CONSTRUCTORS
    public SearchFragmentContainer(Context context) {
        // Each instance registers itself as a listener with the shared search text data source,
        // from either constructor.
        super(context);

        // Subscribe to the events of AllDataSources.getAllDataSources().searchTextDataSource
        AllDataSources.getAllDataSources().searchTextDataSource.get().addEventListener(this);

    }

    public SearchFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Subscribe to the events of AllDataSources.getAllDataSources().searchTextDataSource
        AllDataSources.getAllDataSources().searchTextDataSource.get().addEventListener(this);
    }

    // PUBLIC METHODS
    public void createSubviews(Context context, ViewGroup scopeSelectorView) {

        // Adding the toolbar at the top
        _myToolbar = new SearchToolbar(context);
        // The toolbar's own subviews must exist before the button listeners below can be attached
        // to them.
        _myToolbar.createSubviews();

        // Clear text in search field by tapping xImageButton
        _myToolbar.clearTextInSearchFieldImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing is delegated to the data source rather than done on the field
                        // here.
                        AllDataSources.getAllDataSources().searchTextDataSource.get().theXButtonPressed();
                    }
                }
        );

        // Paste text in search field by tapping pasteButton
        _myToolbar.pasteTextInSearchFieldImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clipboard is read at tap time and its text passed to the data
                        // source.
                        String clipboardText = MyClipboard.getClipboardText(SearchFragmentContainer.this.getContext());
                        AllDataSources.getAllDataSources().searchTextDataSource.get().thePasteButtonPressed(clipboardText);
                    }
                }
        );

        // Added before the table and the banner, so children added later draw over it where they
        // overlap.
        addView(_myToolbar);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Adding search table view
        _tableView = (SearchTableView) inflater.inflate(R.layout.search_table_view, this, false);
        // Inflated without attaching (false) so it can be set up by createSubviews before addView
        // places it in this container.
        _tableView.createSubviews(context);
        addView(_tableView);

// Menu
        final WeakReference<SearchFragmentContainer> weakThis = new WeakReference<>(this);
        final WeakReference<Context> weakContext = new WeakReference<>(this.getContext());
        _myToolbar.menuButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // A new popup is built on every tap, so the menu reflects the purchase
                        // state at the moment of the tap.
                        PopupMenu popup = new PopupMenu(SearchFragmentContainer.this.getContext(), v);
                        // Four menu resources: purchased or not, each with a variant for API
                        // levels below 19.
                        if(PaymentsModel.IS_PRO()) {
                            if (Build.VERSION.SDK_INT >= 19) {
                                popup.getMenuInflater().inflate(R.menu.menu_search_purchased, popup.getMenu());
                            } else {
                                popup.getMenuInflater().inflate(R.menu.menu_search_purchased_api16, popup.getMenu());
                            }
                        }else{
                            if (Build.VERSION.SDK_INT >= 19) {
                                popup.getMenuInflater().inflate(R.menu.menu_search_not_purchased, popup.getMenu());
                            } else {
                                popup.getMenuInflater().inflate(R.menu.menu_search_not_purchased_api16, popup.getMenu());
                            }
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // Items are matched by id; an id not listed here is still reported
                                // as handled by the return true below.
                                if(item.getItemId() == R.id.action_favorites){
                                    TransitionDataSource.getTransitionDataSource().userWantToOpenFavorites();
                                } else if(item.getItemId() == R.id.action_history){
                                    TransitionDataSource.getTransitionDataSource().userWantToOpenHistory();
                                } else if(item.getItemId() == R.id.action_buy){
                                    // Opens the store listing through an ACTION_VIEW intent with a
                                    // market URI.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=com.example.slovari.pro"));
                                    weakContext.get().startActivity(intent);
                                } else if(item.getItemId() == R.id.action_learn){
                                    // Launches the companion app if the package manager finds a
                                    // launch intent for it; otherwise, or if any exception is
                                    // thrown, it falls back to the store page via
                                    // openWordsLessonInMarket.
                                    PackageManager pm = weakContext.get().getPackageManager();
                                    try {
                                        String wordsLessonAppPackage = "com.example.tutor";
                                        Intent launchIntent = pm.getLaunchIntentForPackage(wordsLessonAppPackage);
                                        // getLaunchIntentForPackage returns null when the package
                                        // is not installed or has no launcher activity.
                                        if(launchIntent == null) {
                                            weakThis.get().openWordsLessonInMarket(weakContext.get());
                                        }else{
                                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            weakContext.get().startActivity(launchIntent);
                                        }
                                    } catch (Exception e) {
                                        System.out.println("Error: e = " + e.getLocalizedMessage());
                                        weakThis.get().openWordsLessonInMarket(weakContext.get());
                                    }
                                }

                                return true;
                            }
                        });

                        popup.show(); //showing popup menu

                    }
                }
        );// closing the setOnClickListener method
// Menu

        // Ads are shown only in the free version with an installed database
        if (!PaymentsModel.IS_PRO() && PaymentsModel.IS_DATABASE_INSTALLED(this.getContext())) {
            // This container is passed as the helper's target, the object implementing
            // addBannerToView, removeBannerFromView and the ad-load callbacks.
            myGADBanner = new MyGADBanner(this);
            myGADBanner.createAds(inflater, context);
        }

    }

    /**
     * Opens the companion app's store page; used when that app cannot be found or launched. The
     * caller supplies the context that starts the activity.
     */
    public void openWordsLessonInMarket(Context ctx){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.tutor.pro"));
        ctx.startActivity(intent);
    }

    @Override
    public void addBannerToView(AdView adView) {
        // Kept so that onLayout and the slide animations can position this view.
        mAdView = adView;
        addView(mAdView);
    }

    @Override
    public void removeBannerFromView(AdView adView) {
        mAdView = null;
        removeView(adView);
    }

    // Android Ads SDK
    @Override
    public void onAdLoaded() {
        // Animates only while myGADBanner does not yet report the banner as loaded. With the
        // onLayout example (t 0, b 1920, 150-px banner), the banner top moves from 1920 to 1770
        // while the table bottom moves from 1920 to 1770.
        if (!myGADBanner.getIsBannerLoaded()) {
            class AdViewSlideInAnimation extends Animation {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                    // interpolatedTime runs from 0 to 1, so dTop shrinks from the full gap to 0:
                    // with bannerHiddenTop 1920 and bannerTop 1770, newTop is 1920 at the start,
                    // 1845 halfway and 1770 at the end.
                    int dTop = (int) ((bannerHiddenTop - bannerTop) * (1f - interpolatedTime));
                    int newTop = bannerTop + dTop;

                    // The height stays bannerHiddenBottom minus bannerHiddenTop, the banner's own
                    // height, so the banner moves without resizing.
                    mAdView.layout(bannerHiddenLeft, newTop, bannerHiddenRight, newTop + bannerHiddenBottom - bannerHiddenTop);
                }

                @Override
                public void initialize(
                        int width, int height, int parentWidth, int parentHeight) {
                    super.initialize(width, height, parentWidth, parentHeight);
                }

                @Override
                public boolean willChangeBounds() {
                    // Tells the framework the animation changes the view's bounds, since
                    // applyTransformation calls layout directly instead of using the
                    // Transformation.
                    return true;
                }

            }

            AdViewSlideInAnimation animation = new AdViewSlideInAnimation();
            animation.setDuration(animationDuration);
            mAdView.startAnimation(animation);

            class TableViewSlideInAnimation extends Animation {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                    // Only the bottom edge moves: newB goes from tableViewBannerHiddenBottom down
                    // to tableViewBottom, e.g. 1920 to 1770, shrinking the table to make room for
                    // the banner.
                    int dB = (int) ((tableViewBannerHiddenBottom - tableViewBottom) * (interpolatedTime));
                    int newB = tableViewBannerHiddenBottom - dB;
                    _tableView.layout(tableViewBannerHiddenLeft, tableViewBannerHiddenTop, tableViewBannerHiddenRight, newB);
                }

                @Override
                public void initialize(
                        int width, int height, int parentWidth, int parentHeight) {
                    super.initialize(width, height, parentWidth, parentHeight);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }

            }

            TableViewSlideInAnimation animation2 = new TableViewSlideInAnimation();
            animation2.setDuration(animationDuration);
            _tableView.startAnimation(animation2);
        }
        System.out.println("&&&&&&&&& mAdView onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Mirrors onAdLoaded: slides out only when the banner is reported as loaded, moving the
        // banner back below the edge and stretching the table down to the bottom.
        if (myGADBanner.getIsBannerLoaded()) {
            class AdViewSlideOutAnimation extends Animation {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                    // dTop grows from 0 to the full gap, so with the same numbers newTop goes from
                    // 1770 to 1920.
                    int dTop = (int) ((bannerHiddenTop - bannerTop) * (interpolatedTime));
                    int newTop = bannerTop + dTop;

                    mAdView.layout(bannerHiddenLeft, newTop, bannerHiddenRight, newTop + bannerHiddenBottom - bannerHiddenTop);
                }

                @Override
                public void initialize(
                        int width, int height, int parentWidth, int parentHeight) {
                    super.initialize(width, height, parentWidth, parentHeight);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }

            }

            AdViewSlideOutAnimation animation = new AdViewSlideOutAnimation();
            animation.setDuration(animationDuration);
            mAdView.startAnimation(animation);

            class TableViewSlideOutAnimation extends Animation {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                    // newB goes from tableViewBottom up to tableViewBannerHiddenBottom, e.g. 1770
                    // to 1920.
                    int dB = (int) ((tableViewBannerHiddenBottom - tableViewBottom) * (interpolatedTime));
                    int newB = tableViewBottom + dB;
                    _tableView.layout(tableViewBannerHiddenLeft, tableViewBannerHiddenTop, tableViewBannerHiddenRight, newB);
                }

                @Override
                public void initialize(
                        int width, int height, int parentWidth, int parentHeight) {
                    super.initialize(width, height, parentWidth, parentHeight);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }

            }

            TableViewSlideOutAnimation animation2 = new TableViewSlideOutAnimation();
            animation2.setDuration(animationDuration);
            _tableView.startAnimation(animation2);
        }
        System.out.println("&&&&&&&&& mAdView onAdFailedToLoad");

        // The error code only selects a log message; nothing else depends on it.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                System.out.println("$$$$$$$ ERROR_CODE_INTERNAL_ERROR"); // Something happened internally; (for instance, an invalid response was received from the ad server).
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                System.out.println("$$$$$$$ ERROR_CODE_INVALID_REQUEST"); // The ad request was invalid; for instance, the ad unit ID was incorrect.
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                System.out.println("$$$$$$$ ERROR_CODE_NETWORK_ERROR"); // The ad request was unsuccessful due to network connectivity.
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                System.out.println("$$$$$$$ ERROR_CODE_NO_FILL"); // The ad request was successful, but no ad was returned due to lack of ad inventory.
                break;
            default:
                System.out.println("$$$$$$$ DEFAULT");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the full size offered by both specs, whatever their mode, after the parent's
        // onMeasure has measured the children.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // Compares the screen size with the one remembered at the previous call
    private boolean isRotated() {
        // Returns true only when a size was already recorded and the current display width or
        // height differs; every call records the current size, so a second call without a change
        // returns false.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int screenWidth = displaymetrics.widthPixels;
        final int screenHeight = displaymetrics.heightPixels;

        boolean isRotated = false;
        // The first call has nothing to compare against and reports no rotation.
        if (!isFirstOnLayout()) {
            if ((lastScreenWidth != screenWidth) || (lastScreenHeight != screenHeight)) {
                isRotated = true;
                System.out.println("screenWidth = " + screenWidth);
                System.out.println("screenHeight = " + screenHeight);
                System.out.println("lastScreenWidth = " + lastScreenWidth);
                System.out.println("lastScreenHeight = " + lastScreenHeight);
            }
        }
        lastScreenWidth = screenWidth;
        lastScreenHeight = screenHeight;

        return isRotated;
    }

    private boolean isFirstOnLayout() {
        // True only until isRotated first runs, since only that method replaces the -1 sentinel.
        return (lastScreenWidth == -1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean isBannerLoaded = false;

        // Banner rectangles are only computed when a banner helper exists.
        if (myGADBanner != null) {
            AdSize adSize = myGADBanner.getAdSize();
            int mAdViewWidth = adSize.getWidthInPixels(this.getContext());
            int mAdViewHeight = adSize.getHeightInPixels(this.getContext());
            // isRotated() updates the recorded display size before isFirstOnLayout() is checked
            // below, so the else branch sees the size this call just stored.
            if (isRotated()) {
                LayoutInflater inflater =
                        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                myGADBanner.onRotateBanner(inflater, this.getContext());
            } else if(!isFirstOnLayout()) {
                LayoutInflater inflater =
                        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                myGADBanner.onLayoutBanner(inflater, this.getContext());
            }

            // Banner centered at the bottom; its hidden position lies just below the bottom edge
            bannerLeft = (r-l)/2-mAdViewWidth/2;
            bannerTop = b - t - mAdViewHeight;
            bannerRight = bannerLeft + mAdViewWidth;
            bannerBottom = bannerTop + mAdViewHeight;

            bannerHiddenLeft = bannerLeft;
            bannerHiddenTop = b;
            bannerHiddenRight = bannerRight;
            bannerHiddenBottom = bannerHiddenTop + mAdViewHeight;

            // The loaded flag decides the static placement; the ad callbacks animate between the
            // same two rectangles.
            isBannerLoaded = myGADBanner.getIsBannerLoaded();
            if (isBannerLoaded) {
                mAdView.layout(bannerLeft, bannerTop, bannerRight, bannerBottom);
            }else{
                mAdView.layout(bannerHiddenLeft, bannerHiddenTop, bannerHiddenRight, bannerHiddenBottom);
            }
        }

        int screenType = AppDesignDevices.GET_SCREEN_TYPE(this.getContext());
        int orientation = this.getContext().getResources().getConfiguration().orientation;
        // Toolbar height is the title bar height plus the navigation bar height for the current
        // orientation and screen type.
        int searchToolbarHeight = AppDesignGeometry.HEIGHT_OF_NAVIGATION_TITLE_BAR(this.getContext(), orientation, screenType) + AppDesignGeometry.HEIGHT_OF_NAVIGATION_BAR(this.getContext(), orientation, screenType);
        _myToolbar.layout(l, t, r, t + searchToolbarHeight);

        tableViewLeft = l;
        // Read from the toolbar laid out just above, so this must follow _myToolbar.layout.
        tableViewTop  = _myToolbar.getBottom();
        tableViewRight = r;
        // The table ends where the banner starts when the banner is shown, and at the container's
        // bottom (tableViewBannerHiddenBottom) when it is hidden.
        tableViewBottom = bannerTop;

        tableViewBannerHiddenLeft = tableViewLeft;
        tableViewBannerHiddenTop = tableViewTop;
        tableViewBannerHiddenRight = tableViewRight;
        tableViewBannerHiddenBottom = b;

        if (isBannerLoaded) {
            _tableView.layout(tableViewLeft, tableViewTop, tableViewRight, tableViewBottom);
        }else{
            _tableView.layout(tableViewBannerHiddenLeft, tableViewBannerHiddenTop, tableViewBannerHiddenRight, tableViewBannerHiddenBottom);
        }
    }

    public float getXFraction() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int screenWidth = displaymetrics.widthPixels;
        // Expresses X as a fraction of the display width, or 0 when the width is 0: X 540 on a
        // 1080-px display gives 0.5.
        return (screenWidth == 0) ? 0 : this.getX() / screenWidth;
    }

    public void setXFraction(float fraction) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int screenWidth = displaymetrics.widthPixels;
        // Inverse of getXFraction: 0.5 on a 1080-px display sets X to 540; a non-positive width
        // puts X at 0.
        this.setX((screenWidth > 0) ? fraction * screenWidth : 0);
    }

    public float getYFraction() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int screenHeight = displaymetrics.heightPixels;
        return (screenHeight == 0) ? 0 : this.getY() / screenHeight;
    }

    public void setYFraction(float fraction) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int screenHeight = displaymetrics.heightPixels;
        this.setY((screenHeight > 0) ? fraction * screenHeight : 0);
    }

    // Define behavior of image button which clears theSearchField from textField
    @Override
    public void event_textHasBeenChanged(String filterText) {
        // Empty text hides the clear button and shows paste only if the clipboard has content; an
        // empty clipboard leaves paste as it was. Any text shows clear and hides paste.
        if (filterText.length() == 0) {
            _myToolbar.clearTextInSearchFieldImageButton.setVisibility(View.GONE);
            if (!MyClipboard.isClipboardEmpty(getContext())) {
                _myToolbar.pasteTextInSearchFieldImageButton.setVisibility(VISIBLE);
            }
        } else {
            _myToolbar.clearTextInSearchFieldImageButton.setVisibility(VISIBLE);
            _myToolbar.pasteTextInSearchFieldImageButton.setVisibility(GONE);
        }
    }

    // Define behavior of pasteButton which pastes text from clipboard
    @Override
    public void event_clipboardHasBeenFilled() {
        // Shows paste regardless of the current search text.
        _myToolbar.pasteTextInSearchFieldImageButton.setVisibility(VISIBLE);
    }

    public void showKeyboard() {
        // Focus and the soft keyboard request run 200 ms later through the search field's handler
        // rather than immediately; SHOW_IMPLICIT marks the request as not explicitly made by the
        // user.
        _myToolbar.searchField.postDelayed(new Runnable() {
            @Override
            public void run() {
                _myToolbar.searchField.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(_myToolbar.searchField, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public void fragmentOnResume(boolean isShownSearchFragmentContainer) {

        // The first resume only focuses the search field; later resumes pass the rotation check to
        // the banner helper, but only when this container is shown and has a banner.
        if(isFirstResume) {
            isFirstResume = false;

            _myToolbar.searchField.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _myToolbar.searchField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(_myToolbar.searchField, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        } else {
            if (isShownSearchFragmentContainer) {
                if(this.myGADBanner != null) {
                    LayoutInflater inflater =
                            (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Calling isRotated() here also updates the recorded size shared with
                    // onLayout.
                    this.myGADBanner.onResume(this.isRotated(), inflater, this.getContext());
                }
            }
        }

        // On every resume, first or not, the data source learns whether the clipboard is empty.
        boolean isClipboardEmpty = MyClipboard.isClipboardEmpty(this.getContext());
        AllDataSources.getAllDataSources().searchTextDataSource.get().onAppResume(isClipboardEmpty);
    }

    public void fragmentOnPause(boolean isShownSearchFragmentContainer) {
        // Only a shown container pauses its banner, matching the condition used on resume.
        if (isShownSearchFragmentContainer) {
                if(this.myGADBanner != null) this.myGADBanner.onPause();
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // false lets children show their pressed state at once instead of after the delay meant
        // for scrolling containers.
        return false;
    }
}
