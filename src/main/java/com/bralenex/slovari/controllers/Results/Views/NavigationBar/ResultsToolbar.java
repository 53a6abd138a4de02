/*
 * Fills a bar 44dp high with audio, favourites and font-size image buttons. On Android 6.0 and
 * later it adds a flashcard button: the text button "Учить" on displays with a diagonal of 5.9 or
 * more, and an image "+" button otherwise. The constructor and onLayout each repeat the same SDK
 * and diagonal checks, so the branch chosen in layout is the one whose button was created. If the
 * two checks ever differ, layout would touch a null field. Layout packs the buttons from the right
 * edge leftward, each placed against the left edge of the one before it.
 */
package com.bralenex.slovari.controllers.Results.Views.NavigationBar;

import android.content.Context;
import android.os.Build;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.R;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarTextButton2.MyToolbarTextButton2;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarImageButton;
import com.bralenex.slovari.controllers.extensions.MyToolbar.MyToolbarWithBackButton;

public class ResultsToolbar extends MyToolbarWithBackButton {

    public MyToolbarImageButton playAudioButton;
    public MyToolbarImageButton favoritesButton;
    public MyToolbarImageButton fontSizeButton;
    public MyToolbarTextButton2 addFlashcardTextButton;
    public MyToolbarImageButton addFlashcardImageButton;

    public ResultsToolbar(Context context) {
        super(context);
        playAudioButton = new MyToolbarImageButton(context);
        addStandartAnimationToButton(playAudioButton);
        playAudioButton.setImageResource(R.mipmap.listen_audio);
        this.addView(playAudioButton);

        favoritesButton = new MyToolbarImageButton(context);
        addStandartAnimationToButton(favoritesButton);
        favoritesButton.setImageResource(R.mipmap.bookmark_on);
        this.addView(favoritesButton);

        fontSizeButton = new MyToolbarImageButton(context);
        addStandartAnimationToButton(fontSizeButton);
        fontSizeButton.setImageResource(R.mipmap.aa_icon);
        this.addView(fontSizeButton);

        //Далее клавиша "Учить"/"+" появляется только если Android version >= 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //При экранах реального диагонала 5.9+ появляется текстовая клавиша "Учить", если
            //диагональ меньше, появляется клавиша-изображение c иконкой "+".
            if ( DynamicInterface.getDisplayDiagonal(context) >= 5.9 )
            {
                addFlashcardTextButton = new MyToolbarTextButton2(context);
                addStandartAnimationToButton(addFlashcardTextButton);
                addFlashcardTextButton.setTextColor( AppDesignColors.COLOR_OF_BLUE_TEXT_BUTTONS );

                // Bold label, with its base font size taken from AppDesignFonts.
                addFlashcardTextButton.setCellValues(
                        "Учить",
                        true,
                        AppDesignFonts.MY_TOOLBAR_FONT_SIZE_OF_LEARN_BUTTON(context)
                );

                this.addView(addFlashcardTextButton);
            }
            else
            {
                addFlashcardImageButton = new MyToolbarImageButton(context);
                addStandartAnimationToButton(addFlashcardImageButton);
                addFlashcardImageButton.setImageResource(R.mipmap.add_icon);
                this.addView(addFlashcardImageButton);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 44dp whatever heightMeasureSpec says; the width is widthMeasureSpec's
        // size.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),  DynamicInterface.pxFromDp(44, getContext()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The base class gets the original parent coordinates before they are converted to local
        // ones below.
        super.onLayout(changed, left, top, right, bottom);
        // The buttons take coordinates inside this toolbar.
        right -= left;
        bottom -= top;
        top = 0;

        // Favourites sits flush against the right edge, with a width from getWidthOfImageButton.
        favoritesButton.layout(
                right - getWidthOfImageButton(favoritesButton, getContext()),
                top,
                right,
                bottom
        );

        //Далее клавиша "Учить"/"+" появляется только если Android version >= 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ( DynamicInterface.getDisplayDiagonal(getContext()) >= 5.9 )
            {
                // In this branch the same 72dp width is used for both the text button and the
                // font-size button to its left.
                int widthOfLearnButton = DynamicInterface.pxFromDp(
                        72,
                        getContext()
                );
                addFlashcardTextButton.layout(
                        favoritesButton.getLeft() - widthOfLearnButton,
                        top,
                        favoritesButton.getLeft(),
                        bottom
                );
                fontSizeButton.layout(
                        addFlashcardTextButton.getLeft() - widthOfLearnButton,
                        top,
                        addFlashcardTextButton.getLeft(),
                        bottom
                );
            }
            else
            {
                // The "+" button's width is taken from getWidthOfImageButton for fontSizeButton.
                addFlashcardImageButton.layout(
                        favoritesButton.getLeft() - getWidthOfImageButton(fontSizeButton, getContext()),
                        top,
                        favoritesButton.getLeft(),
                        bottom
                );
                fontSizeButton.layout(
                        addFlashcardImageButton.getLeft() - getWidthOfImageButton(fontSizeButton, getContext()),
                        top,
                        addFlashcardImageButton.getLeft(),
                        bottom
                );
            }
        }
        else
        {
            // Below 6.0 no flashcard button exists, so the font-size button sits directly left of
            // favourites.
            fontSizeButton.layout(
                    favoritesButton.getLeft() - getWidthOfImageButton(fontSizeButton, getContext()),
                    top,
                    favoritesButton.getLeft(),
                    bottom
            );
        }

        // The audio button goes left of the font-size button, whichever branch placed it.
        playAudioButton.layout(
                fontSizeButton.getLeft() - getWidthOfImageButton(playAudioButton, getContext()),
                top,
                fontSizeButton.getLeft(),
                bottom
        );
    }

    public void removeData () {
        // Hides the two animated circle views inherited from the base class.
        animatedCircleView.setVisibility(INVISIBLE);
        animatedCircleView2.setVisibility(INVISIBLE);
    }
}
