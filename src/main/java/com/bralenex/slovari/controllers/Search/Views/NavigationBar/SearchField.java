/*
 * An EditText that shows and edits the app's shared search text. The constructor fills it with the
 * search text data source's last search string, then registers it as that source's target, so the
 * source can paste, clear or hide the keyboard through it. Each edit is passed back to the same
 * data source by a task posted to the main looper. The keyboard's Done action only drops focus.
 */
package com.bralenex.slovari.controllers.Search.Views.NavigationBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bralenex.slovari.DataSources.Search.SearchTextDataSource;
import com.bralenex.slovari.DataSources.Search.SearchTextDataSourceTarget;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.Elements.MyEditText;

import java.lang.ref.WeakReference;

public class SearchField extends MyEditText implements SearchTextDataSourceTarget {
    @Override
    public void setTextFromClipboard(String clipboardData) {
        setText(clipboardData);
        // Moves the cursor to the end of the pasted text, so further typing appends to it.
        setSelection(getText().length());
    }


    public SearchField(final Context context)  {
        super(context);
        SearchTextDataSource data = AllDataSources.getAllDataSources().searchTextDataSource.get();
        // Fills the field before the text watcher is attached below, so this first text is not
        // reported back to the data source as a change.
        setText(data.getLastSearchString());

        final WeakReference<SearchField> weakSelf =
                new WeakReference<SearchField>(this);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.FONT_SIZE_OF_SEARCH_FIELD(context));
        setTextColor(Color.BLACK);
        setHint("Введите слово");
        setHintTextColor(AppDesignColors.COLOR_OF_SEARCH_HINT);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (Build.VERSION.SDK_INT >= 16) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(DynamicInterface.pxFromDp(4, context));
            gd.setColor(Color.WHITE);
            setBackground(gd);
        }
        else{
            setBackgroundColor(Color.WHITE);
        }
        // Registers this view as the data source's target, which lets the source call
        // setTextFromClipboard, cleanUpSearchText and hideKeyboard on it.
        data.setTarget(this);

        final WeakReference<Context> weakContext =
                new WeakReference<Context>(context);
        //Добавление листенера на буквы
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                final WeakReference<Editable> weakEditable =
                        new WeakReference<Editable>(s);
                // Each change posts a task to the main looper instead of reporting at once. The
                // task reads the Editable only when it runs, so it sends the text as it stands
                // then, and several quick edits can each send the latest text.
                Handler handler = new Handler(weakContext.get().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //Проверяем, что сейчас главный поток, так как мы влияем на данные searchWords
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 453 35 6345");
                        }

                        // The Editable is held weakly, so nothing is sent if it has been collected
                        // before the task runs.
                        if(weakEditable != null) {
                            if(weakEditable.get() != null) {
                                AllDataSources.getAllDataSources().searchTextDataSource.get().setTextChanged(weakEditable.get().toString());
                            }
                        }
                    }
                });
            }
        });


        //Слушатель нажатия кнопки done на клавиатуре
        setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView searchField, int i, KeyEvent keyEvent) {
                // Done only clears focus here; any other action code is ignored.
                if(i == EditorInfo.IME_ACTION_DONE){
                    searchField.clearFocus();
                }



                // Returning false leaves the framework's own handling of the editor action in
                // place.
                return false;
            }
        });

    }

    @Override
    public void cleanUpSearchText() {
        // Clearing the text also fires the watcher, so the data source receives an empty string
        // through the posted task.
        setText("");
        showKeyboard();
    }

    public void prepareForOpeiningFullWord() {
        clearFocus();
    }

    public void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using this view's window token, then drops focus so the cursor goes
        // away as well.
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        clearFocus();
    }
}
