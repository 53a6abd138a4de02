/*
 * Holds the current search text and broadcasts each change to weakly held listeners, such as
 * SearchDataSource, which subscribes at construction. User actions (clear button, paste,
 * scrolling, a fragment opening) go to a weakly held target that must be set before any of them
 * occur. The constructor publishes this instance in AllDataSources, where listeners look it up, so
 * it has to exist before SearchDataSource is built. Text changes must come from the main thread,
 * and onAppResume notifies listeners only when the text is empty and the app is not paused.
 */
package com.bralenex.slovari.DataSources.Search;

import android.content.Context;
import android.os.Looper;

import com.bralenex.slovari.Trees.AllDataSources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchTextDataSource {


    public WeakReference<Context> weakContext;
    /**
     * Starts empty, so onAppResume can send its clipboard notification before any text has been
     * typed.
     */
    private String _searchString = "";
    /**
     * Weak references, so registration does not keep a listener alive; adding the same listener
     * twice makes it notified twice.
     */
    private List<WeakReference<SearchTextDataSourceEventListener>> _eventListeners = new ArrayList<>();


    public SearchTextDataSource(Context context) {
        weakContext = new WeakReference<>(context);
        AllDataSources.getAllDataSources().searchTextDataSource = new WeakReference<>(this);
    }

    public void addEventListener(SearchTextDataSourceEventListener event){
        this._eventListeners.add(new WeakReference<>(event));
    }

    private WeakReference<SearchTextDataSourceTarget> _target;

    /// weak delegate
    public void setTarget(SearchTextDataSourceTarget arg){
        this._target = new WeakReference<>(arg);
    }


    public String getLastSearchString(){
        return _searchString;
    }

    public void setTextChanged(String newStr){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 5 6756 75 6756");
        }

        this._searchString = newStr;

        // Collected references are gathered during the loop and removed after it, since removing
        // from the list mid-iteration would throw ConcurrentModificationException.
        List<WeakReference<SearchTextDataSourceEventListener>> brokenReferences = new ArrayList<>();
        for (WeakReference<SearchTextDataSourceEventListener> element : this._eventListeners){
            SearchTextDataSourceEventListener exactObject = element.get();
            if (exactObject != null) {
                exactObject.event_textHasBeenChanged(this._searchString);
            }else{
                brokenReferences.add(element);
            }
        }
        for (WeakReference a : brokenReferences) {
            this._eventListeners.remove(a);
        }
    }

    public void theXButtonPressed(){
        this._target.get().cleanUpSearchText();
    }

    public void thePasteButtonPressed(String clipboard){
        // Surrounding whitespace is trimmed before the text reaches the target: " cat " becomes
        // "cat".
        this._target.get().setTextFromClipboard(clipboard.trim());
    }

    public void onAppResume(Boolean appIsPaused){
        // Example: empty text with appIsPaused false notifies every live listener, while typed
        // text or a paused app does nothing. A null appIsPaused throws when unboxed for the
        // comparison.
        if(this._searchString.length() == 0 && appIsPaused == false){
            for (WeakReference<SearchTextDataSourceEventListener> element : this._eventListeners){
                // Collected listeners stay in the list until the next text change.
                SearchTextDataSourceEventListener exactObject = element.get();
                if (exactObject != null) {
                    exactObject.event_clipboardHasBeenFilled();
                }
            }
        }
    }

    public void event_tableViewDidScrolling(){
        this._target.get().hideKeyboard();
    }//!!!!!!Just proxy for hiding keyBrd


    public void event_fragmentIsOpening(){
        this._target.get().hideKeyboard();
    }//!!!!!!Just proxy for hiding keyBrd
}
