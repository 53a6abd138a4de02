/*
 * Builds and lays out the search navigation bar: a search field with a leading icon, clear and
 * paste buttons over its right end, and a menu button. createSubviews must run before the first
 * layout, because onLayout uses these children without null checks. The screenType it stores picks
 * one of two layouts in onLayout. On five screen types a title strip with a centered title sits
 * above the search row and holds the menu button. On every other type the field and the menu
 * button share one row. The measured height is fixed at 44dp.
 */
package com.bralenex.slovari.controllers.Search.Views.NavigationBar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.R;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.Elements.MyImageView;
import com.bralenex.slovari.controllers.extensions.Elements.MyTextField;
import com.bralenex.slovari.controllers.extensions.MyClipboard;
import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarImageButton;
import com.bralenex.slovari.controllers.extensions.MyToolbar.MyToolbar;

public class SearchToolbar extends MyToolbar {
    public MyToolbarImageButton menuButton;
    public MyTextField titleTextView;
    public View titleBGView;
    public View titleBGLineView;

    public SearchField searchField;
    public MyImageView searchFieldImage;
    /**
     * Both buttons are laid out over the same rectangle at the right end of the search field. The
     * visibility rules in createSubviews leave at most one of them visible when they are created.
     */
    public ImageButton clearTextInSearchFieldImageButton;
    public ImageButton pasteTextInSearchFieldImageButton;


    /**
     * Set by createSubviews and read by onLayout to choose between the title-strip layout and the
     * single-row layout; it stays 0 until createSubviews runs.
     */
    int screenType;

    public SearchToolbar(final Context context) {
        super(context);

        setBackgroundColor(AppDesignColors.COLOR_OF_SEARCH_NAVIGATION_BAR_BACKGROUND);
    }


    public void createSubviews() {
        screenType = AppDesignDevices.GET_SCREEN_TYPE(getContext());
        // Screen types 3..7 get a separate title bar
        if(screenType == AppDesignDevices.SCREEN_TYPE_PAD_10 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_8_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_7 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6) {
            // The title strip views are created only on these screen types; on the others the
            // title fields stay null.
            titleBGView = new View(getContext());
            titleBGView.setBackgroundColor(AppDesignColors.APP_PAD_TITLE_BGCOLOR);
            addView(titleBGView);

            titleBGLineView = new View(getContext());
            titleBGLineView.setBackgroundColor(AppDesignColors.APP_PAD_TITLE_LINE_BGCOLOR);
            addView(titleBGLineView);

            titleTextView = new MyTextField(getContext());
            titleTextView.setText("Англо-Русский словарь");
            titleTextView.setTextColor(AppDesignColors.APP_PAD_TITLE_COLOR);
            titleTextView.setTypeface(AppDesignFonts.APP_PAD_TITLE_FONT(getContext()));
            titleTextView.setTextSize(AppDesignFonts.APP_PAD_TITLE_FONT_SIZE(getContext()));
            addView(titleTextView);
        }

        // Creating the SearchField also registers it as the search text data source's target.
        searchField = new SearchField(getContext());
        addView(searchField);

        searchFieldImage = new MyImageView(getContext());
        searchFieldImage.setImageResource(R.mipmap.search_icon);
        searchFieldImage.setDrawableWidthAndHeight(17,17, getContext());
        addView(searchFieldImage);

        clearTextInSearchFieldImageButton = new ImageButton(getContext());
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectable item background once; its resource id is reused for the
        // paste button.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        clearTextInSearchFieldImageButton.setBackgroundResource(outValue.resourceId);
        clearTextInSearchFieldImageButton.setImageResource(R.mipmap.xbutton2);
        // The clear button shows only when the last search string is non-empty: "cat" shows it, an
        // empty string hides it.
        boolean showClearTextButton = (AllDataSources.getAllDataSources().searchTextDataSource.get().getLastSearchString().length() != 0);
        if(!showClearTextButton)clearTextInSearchFieldImageButton.setVisibility(GONE);
        addView(clearTextInSearchFieldImageButton);




        pasteTextInSearchFieldImageButton = new ImageButton(getContext());
        pasteTextInSearchFieldImageButton.setBackgroundResource(outValue.resourceId);
        pasteTextInSearchFieldImageButton.setImageResource(R.mipmap.paste_icon);
        // Paste shows only when the clipboard has content and the clear button is hidden, so the
        // two never start visible together.
        if(MyClipboard.isClipboardEmpty(getContext()) || showClearTextButton){
            pasteTextInSearchFieldImageButton.setVisibility(GONE);
        }
        addView(pasteTextInSearchFieldImageButton);


        menuButton = new MyToolbarImageButton(getContext());
        addStandartAnimationToButton(menuButton);
        menuButton.setImageResource(R.mipmap.menu_button);
        addView(menuButton);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; the height is always 44dp, whatever heightMeasureSpec
        // says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DynamicInterface.pxFromDp(44, getContext()));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int orientation = getContext().getResources().getConfiguration().orientation;

        // Stays 0 on screens without a title strip, so the search row then starts at t.
        int nowTitleHeight = 0;

        if(screenType == AppDesignDevices.SCREEN_TYPE_PAD_10 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_8_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_7 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6) {

            titleTextView.setVisibility(VISIBLE);
            titleBGView.setVisibility(VISIBLE);

            nowTitleHeight = AppDesignGeometry.HEIGHT_OF_NAVIGATION_TITLE_BAR(getContext(), orientation, screenType);
            int widthOfTitle = titleTextView.getRealWidth();
            int heightOfTitle = titleTextView.getRealHeight();
            // Centers the title horizontally: with r - l = 800 and a 200px-wide title, left = 400
            // - 100 = 300.
            int rectTitleLeft = (r - l) / 2 - widthOfTitle / 2;
            // Centers the title vertically in the strip height less t: with nowTitleHeight 120, t
            // 0 and a 40px-tall title, top = 60 - 20 = 40.
            int rectTitleTop = (nowTitleHeight - t) / 2 - heightOfTitle / 2;
            titleTextView.layout(rectTitleLeft, rectTitleTop, rectTitleLeft + widthOfTitle, rectTitleTop + heightOfTitle);

            titleBGView.layout(l, t, r, nowTitleHeight);
            // A 1dp line runs along the bottom edge of the title background.
            titleBGLineView.layout(l, titleBGView.getBottom()-DynamicInterface.pxFromDp(1, getContext()), r, titleBGView.getBottom());
        } else{
            // The null check covers screen types where createSubviews built no title views.
            if(titleTextView != null) {
                titleTextView.setVisibility(INVISIBLE);
                titleBGView.setVisibility(INVISIBLE);
            }
        }




        int leftMarginOfSearchField = AppDesignGeometry.MARGIN_LEFT_OF_SEARCH_FIELD(getContext());
        int verticalMarginOfSearchField = AppDesignGeometry.MARGIN_VERTICAL_OF_SEARCH_FIELD(getContext(), orientation, screenType);

        int menuButtonLeftMargin = AppDesignGeometry.WIDTH_OF_RIGHT_MENU_BUTTON(getContext());

        int rectLeft = l+leftMarginOfSearchField;
        int rectTop = t+nowTitleHeight+verticalMarginOfSearchField;

        boolean hasTitleBar = (screenType == AppDesignDevices.SCREEN_TYPE_PAD_10 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_8_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_7 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6);

        // On title-strip screens the menu button sits in the strip, so the field spans the full
        // width less both margins. Otherwise the menu button's width is also taken from the right:
        // r 1080, margin 24 and menu width 132 give 1080 - 24 - 132 = 924.
        int rectRight = r-leftMarginOfSearchField-(hasTitleBar ? 0: menuButtonLeftMargin);

        int rectBottom = b-verticalMarginOfSearchField;

        searchField.layout(rectLeft, rectTop, rectRight, rectBottom);

        // One offset, worked out from the image width, is used both across and down: a 100px-tall
        // field and a 50px icon give 25, placing the icon 25px in from the field's left and top.
        int searchFieldImageLeftMargin = (rectBottom - rectTop - searchFieldImage.imageWidth)/2;

        searchFieldImage.layout(rectLeft + searchFieldImageLeftMargin, rectTop +  searchFieldImageLeftMargin, rectLeft + searchFieldImageLeftMargin + searchFieldImage.imageWidth, rectTop  + searchFieldImageLeftMargin + searchFieldImage.imageHeight);
        // The left padding pushes the text past the icon and its offset, and the 44dp right
        // padding keeps it clear of the clear or paste button. The top padding is computed from
        // the field's current bounds, so it depends on searchField.layout having run just above.
        searchField.setPadding(leftMarginOfSearchField+ searchFieldImage.imageWidth + searchFieldImageLeftMargin,
                getSmartPaddingTopOfView(searchField.getTop(), searchField.getBottom(), searchField), DynamicInterface.pxFromDp(44, getContext()), 0);


        // Both buttons take the same 44dp-wide slot at the field's right edge and span the field's
        // height.
        clearTextInSearchFieldImageButton.layout(searchField.getRight()-DynamicInterface.pxFromDp(44, getContext()),rectTop,searchField.getRight(),rectBottom);
        pasteTextInSearchFieldImageButton.layout(searchField.getRight()-DynamicInterface.pxFromDp(44, getContext()),rectTop,searchField.getRight(),rectBottom);



        if(screenType == AppDesignDevices.SCREEN_TYPE_PAD_10 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_8_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PAD_7 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 ||
                screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6) {
            int rightMarginOfMenuButton = AppDesignGeometry.MARGIN_RIGHT_OF_RIGHT_MENU_BUTTON(getContext());
            // With a title strip, the menu button sits at the strip's right end, inset by its
            // right margin, from t down to the strip's height.
            menuButton.layout(r - menuButtonLeftMargin - rightMarginOfMenuButton,t,r-rightMarginOfMenuButton, nowTitleHeight);
        } else {
            // Without a title strip, the menu button fills the space from the field's right edge
            // to r, which the field's right inset left free.
            menuButton.layout(searchField.getRight(),t+nowTitleHeight, r,b);
        }
    }
}
