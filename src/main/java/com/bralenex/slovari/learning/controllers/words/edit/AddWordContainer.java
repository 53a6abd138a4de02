/*
 * Lays out and drives a flashcard entry form inside a centred popover of limited width. A toolbar
 * with save and cancel buttons sits above a form holding word, transcription, translation and
 * examples fields, a bold switch and a combine row. createSubviews must run before onLayout or
 * showWord, because it creates every view those methods use. showWord fills the form, and the
 * toolbar buttons lead into saveAction or skipOrCancelAction, which validate the fields, read them
 * and hand them to the data source. isLastWordInList, set by showWord, decides whether cancel
 * skips to the next card or closes the popup.
 */
package com.bralenex.slovari.learning.controllers.words.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.MyToolbar.MyToolbarWithSaveCancelButtons;
import com.bralenex.slovari.controllers.extensions.viewcontrollers.ViewController;
import com.bralenex.slovari.learning.DataSources.Words.Edit.AddWordDataSource;
import com.bralenex.slovari.learning.DataSources.Words.Edit.AddWordDataSourceEditTarget;
import com.bralenex.slovari.learning.Extensions.Forms.MyExamplesTextField;
import com.bralenex.slovari.learning.Extensions.Forms.MyForm;
import com.bralenex.slovari.learning.Extensions.Forms.MyFormDelimiter;
import com.bralenex.slovari.learning.Extensions.Forms.MyFormHeader;
import com.bralenex.slovari.learning.Extensions.Forms.MyFormSwitch;
import com.bralenex.slovari.learning.Extensions.Forms.MyGroupTextView;
import com.bralenex.slovari.learning.Extensions.Forms.MySlovoTextField;
import com.bralenex.slovari.learning.Extensions.Forms.MyTranscriptionTextField;

import java.lang.ref.WeakReference;

public class AddWordContainer extends ViewController implements AddWordDataSourceEditTarget {

    private MyToolbarWithSaveCancelButtons _myToolbar;

    private MyForm form;
    private MySlovoTextField my_slovoEditText, my_translateEditText;
    private MyTranscriptionTextField my_transcriptionEditText;
    private MyExamplesTextField my_examplesEditText;
    private MyFormSwitch my_boldSwitch;
    private MyGroupTextView my_groupTextView;

    AddWordDataSource _addWordDataSource;
    /**
     * Set only by showWord. When true, the cancel button closes the popup and combining is
     * disabled; when false, the cancel button skips to the next card.
     */
    private boolean isLastWordInList;

    public AddWordContainer(Context context_p) {
        super(context_p);
    }

    public void createSubviews(Context context, AddWordDataSource addWordDataSource) {
        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        _addWordDataSource = addWordDataSource;

        /////////////////

        _myToolbar = new MyToolbarWithSaveCancelButtons(context);
        _myToolbar.setBackgroundColor(AppDesignColors.COLOR_OF_RESULTS_NAVIGATION_BAR_BACKGROUND);
        _myToolbar.enableShadow(context,
                AppDesignGeometry.HEIGHT_OF_NAVIGATION_SHADOW(context),
                AppDesignColors.API16_COLOR_OF_NAVIGATION_SHADOW);
        this.addView(_myToolbar);

        _myToolbar.saveButton.setText("Добавить карточку");

        // Both toolbar listeners reach the container through this weak reference instead of
        // capturing it directly.
        final WeakReference<AddWordContainer> weakThis = new WeakReference<>(this);

        _myToolbar.saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false, so after a successful add skipOrCancelAction also receives false
                // as closePopupButton.
                weakThis.get().saveAction(false);
            }
        });
        _myToolbar.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true as closePopupButton, which ends up in either
                // userWantsToCloseFlashcardsPopup or skipCheckbox, depending on isLastWordInList.
                weakThis.get().skipOrCancelAction(true);
            }
        });

        /////////////////

        form = new MyForm(context);
        // Every field below is added to the form's inner linearLayout in the order it is
        // displayed.
        LinearLayout linearLayout = form.linearLayout;

        //SLOVO:
        MySlovoTextField my_slovoEditText = new MySlovoTextField(context);
        this.my_slovoEditText = my_slovoEditText;
        my_slovoEditText.setHint("слово");
        linearLayout.addView(my_slovoEditText);

        //DELIMETER:
        linearLayout.addView(new MyFormDelimiter(context));

        //TRANSCRIPTION:
        MyTranscriptionTextField my_transcriptionEditText = new MyTranscriptionTextField(context);
        this.my_transcriptionEditText = my_transcriptionEditText;
        my_transcriptionEditText.setHint("транскрипция");
        linearLayout.addView(my_transcriptionEditText);

        //DELIMETER:
        linearLayout.addView(new MyFormDelimiter(context));

        //TRANSLATE:
        MySlovoTextField my_translateEditText = new MySlovoTextField(context);
        this.my_translateEditText = my_translateEditText;
        my_translateEditText.setHint("перевод");
        linearLayout.addView(my_translateEditText);

        //DELIMETER:
        linearLayout.addView(new MyFormDelimiter(context));

        //EXAMPLES:
        MyExamplesTextField my_examplesEditText = new MyExamplesTextField(context);
        my_examplesEditText.setHint("примеры");
        linearLayout.addView(my_examplesEditText);
        this.my_examplesEditText = my_examplesEditText;

        //ADDITIONALLY:
        MyFormHeader additionallyHeader = new MyFormHeader(context);
        additionallyHeader.setText("Дополнительно");
        linearLayout.addView(additionallyHeader);

        //BOLD WORD:
        MyFormSwitch my_boldSwitch = new MyFormSwitch(context);
        this.my_boldSwitch = my_boldSwitch;
        my_boldSwitch.setText("Выделить");
        linearLayout.addView(my_boldSwitch);

        //COMBINE:
        MyFormHeader combineHeader = new MyFormHeader(context);
        // A header with empty text, placed between the bold switch and the combine row.
        combineHeader.setText("");
        linearLayout.addView(combineHeader);

        MyGroupTextView my_groupTextView = new MyGroupTextView(context);
        this.my_groupTextView = my_groupTextView;
        my_groupTextView.setCellValues(
                "Объединить",
                true,
                AppDesignFonts.FONT_SIZE_OF_COMBINE_LABEL(context)
        );
        linearLayout.addView(my_groupTextView);

        // The combine row reaches the data source weakly, in the same way the toolbar buttons
        // reach the container.
        final WeakReference<AddWordDataSource> weakAddWordDataSource = new WeakReference<>(_addWordDataSource);

        my_groupTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Нажата кнопка 'Объединить'");
                weakAddWordDataSource.get().userWantsToCombineWords();
            }
        });

        addView(form);
    }

    /**
     * Maximum popover width in dp; onLayout converts it to pixels for the current screen density.
     */
    public static int ADD_WORD_POPOVER_MAX_WIDTH = 450;

    /**
     * Positions the toolbar and the form by hand: it caps and centres the width, puts the toolbar
     * at a top margin and places the form directly below it. It reads form.getMeasuredHeight(), so
     * the form must already be measured when this runs.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int containerWidth = right - left;
        int containerHeight = bottom - top;

        int contentHeight = form.getMeasuredHeight();

        int NAVIGATION_BAR_HEIGHT = AppDesignGeometry.HEIGHT_OF_NAVIGATION_BAR(getContext(),
                getContext().getResources().getConfiguration().orientation,
                AppDesignDevices.GET_SCREEN_TYPE(getContext()));

        //limit the popover width and center it horizontally
        int ADD_WORD_POPOVER_MAX_WIDTH_px = DynamicInterface.pxFromDp(ADD_WORD_POPOVER_MAX_WIDTH, getContext());
        if (containerWidth > ADD_WORD_POPOVER_MAX_WIDTH_px) {
            // Example: with left 0, right 1200 and a 900 px cap, left becomes 150 and right
            // becomes 1050, giving a 900 px block centred in the container.
            left = (int) ((containerWidth - ADD_WORD_POPOVER_MAX_WIDTH_px)/2.0);
            right -= left;
        }

        int topMargin = (int)(NAVIGATION_BAR_HEIGHT*0.5);
        int centeredMargin = (containerHeight - contentHeight)/2;
        // topMargin ends up as the smaller of half the bar height and the margin that would centre
        // the form vertically. Example: a container of 1000, a form of 600 and a bar of 112
        // compare 56 against 200, giving 56. The toolbar then spans 56 to 168 and the form 168 to
        // 768.
        if (centeredMargin <= topMargin) topMargin = centeredMargin;

        int toolbarTop = topMargin;
        int toolbarHeight = NAVIGATION_BAR_HEIGHT;
        int toolbarBottom = toolbarTop + toolbarHeight;
        int formTop = toolbarBottom;
        int formHeight = contentHeight;
        // If the form is taller than the space left, its bottom is clamped to stop topMargin above
        // the container's bottom edge.
        int formBottom = Math.min(containerHeight - topMargin, formTop + formHeight);

        // Gives the inner linearLayout the capped width, so its fields are sized to the popover
        // rather than to the whole container.
        FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams(right - left, FrameLayout.LayoutParams.WRAP_CONTENT);
        form.linearLayout.setLayoutParams(formParams);

        _myToolbar.layout(left, toolbarTop, right, toolbarBottom);
        form.layout(left, formTop, right, formBottom);
    }

////////////// STATE CHANGING FUNCTIONS ///////////////////

    public void showWord(String slovo, String transcription, String translate, String examples, boolean isBold, boolean isLastWordInList) {
        // Fills every field with the given word's values, then switches the toolbar label and the
        // combine row for the last-word case.
        my_slovoEditText.setText(slovo);
        my_transcriptionEditText.setText(transcription);
        my_translateEditText.setText(translate);
        my_examplesEditText.setText(examples);
        my_boldSwitch.setChecked(isBold);

        this.isLastWordInList = isLastWordInList;
        // On the last word the cancel button reads Cancel and combining is disabled; otherwise it
        // reads Skip and combining is enabled.
        if (isLastWordInList) {
            _myToolbar.cancelButton.setText("Отмена");
            my_groupTextView.setEnabled(false);
            setCombineButtonEnabled(false);
        } else {
            _myToolbar.cancelButton.setText("Пропустить");
            my_groupTextView.setEnabled(true);
            setCombineButtonEnabled(true);
        }
    }

    public void setCombineButtonEnabled(boolean enabled) {
        // The disabled state turns off the inner button and also dims the row to quarter opacity
        // with the disabled text colour.
        if (enabled) {
            my_groupTextView._myButton.setEnabled(true);
            my_groupTextView.setAlpha(1);
            my_groupTextView.setTextColor(AppDesignColors.COLOR_OF_NAVIGATION_BAR_TEXT_BUTTONS);
        } else {
            my_groupTextView._myButton.setEnabled(false);
            my_groupTextView.setAlpha(0.25f);
            my_groupTextView.setTextColor(AppDesignColors.COLOR_OF_DISABLED_NAVIGATION_BAR_TEXT_BUTTONS);
        }
    }

    public void scrollTableToTop() {
        // Resets the inner linearLayout's scroll offset to the top.
        form.linearLayout.scrollTo(0, 0);
    }

////////////// ACTIONS ///////////////////

    public void saveAction(boolean closePopupButton) {
        Log.d("", "saveAction!!!");
        // The order of the checks matters. addFlashcard runs only when both required fields pass,
        // and the popup advances or closes only when the data source reports that the card was
        // added.
        if (this.isFlashcardCorrect() && addFlashcard()) {
            this.skipOrCancelAction(closePopupButton);
        }
    }

    public void skipOrCancelAction(boolean closePopupButton) {
        // One button with two roles: it closes the popup on the last word and skips to the next
        // card otherwise.
        if (isLastWordInList) {
            cancelAction(closePopupButton);
        } else {
            skipAction(closePopupButton);
        }
    }

    public void skipAction(boolean closePopupButton) {
        Log.d("", "skipAction!!!");
        // Shows the next flashcard first, then passes the same closePopupButton flag to
        // skipCheckbox.
        _addWordDataSource.showNextFlashcard();
        _addWordDataSource.skipCheckbox(closePopupButton);
    }

    public void cancelAction(boolean closePopupButton) {
        _addWordDataSource.userWantsToCloseFlashcardsPopup(closePopupButton);
    }

////////////// ACTIONS ///////////////////

    ///Should return true, if it successfully added a flashcard
    public boolean addFlashcard() {
        String slovo = my_slovoEditText.getText().toString();
        String transcription = my_transcriptionEditText.getText().toString();
        String translate = my_translateEditText.getText().toString();
        String examples = my_examplesEditText.getText().toString();
        boolean isBold = my_boldSwitch.isChecked();

        // Returns whatever the data source reports, and saveAction uses that value to decide
        // whether to move on.
        boolean flashcardWasAdded = _addWordDataSource.userWantsToAddFlashcard(slovo, transcription, translate, examples, isBold);
        return flashcardWasAdded;
    }

    public boolean isFlashcardCorrect() {
        // Whitespace-only input counts as empty because of trim. The word field is checked before
        // the translation field, so when both fail only the first alert is shown.
        if (my_slovoEditText.getText().toString().trim().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Поле 'слово' не может быть пустым!")
                    .setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                        // The OK button needs no handler, because an AlertDialog button dismisses
                        // the dialog on its own.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
            return false;
        }
        if (my_translateEditText.getText().toString().trim().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Поле 'перевод' не может быть пустым!")
                    .setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
            return false;
        }
        return true;
    }
}
