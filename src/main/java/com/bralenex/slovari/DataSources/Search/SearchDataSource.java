/*
 * Runs dictionary lookups for text from SearchTextDataSource and feeds the hits to a table.
 * event_textHasBeenChanged records the text and calls searchText, which flags the previous task,
 * picks the direction from the text's script and starts a prefix task. That task's callback hops
 * to the main looper, removes duplicates, publishes only if the text is still current, then starts
 * a full-text task whose new hits are appended the same way. The table pulls rows through
 * getNumberOfCells and implementDataSource; a tap turns the chosen entry into a full word for the
 * result and history sources before the screen changes.
 */
package com.bralenex.slovari.DataSources.Search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bralenex.slovari.DataSources.Search.MultiThread.MySearchAsyncTask;
import com.bralenex.slovari.DataSources.Search.MultiThread.MySearchBlock;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;
import com.bralenex.slovari.Models.Slovar;
import com.bralenex.slovari.Models.Slovo;
import com.bralenex.slovari.Trees.AllDataSources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the search results for the table and fills them in two passes: a prefix search first, then
 * a full-text search whose results are appended. The search fields are read and written only on
 * the main thread.
 */
public class SearchDataSource implements SearchTableDataSource, SearchTextDataSourceEventListener {

    /**
     * Returns null once the context passed to the constructor has been garbage collected.
     */
    @Override
    //thread-safe
    public Context getContext(){
        return _weakContext.get();
    }

    /**
     * Both references point at the constructor's context, which the cast in the constructor
     * requires to be an Activity.
     */
    public WeakReference<Context> _weakContext;
    public WeakReference<Activity> _weakActivity;

    /**
     * Stays null until setTarget is called; event_textHasBeenChanged ignores text until then.
     */
    WeakReference<SearchTableDataSourceTarget> _target;

    Slovar _slovar = new Slovar();

    /**
     * Latest text passed to event_textHasBeenChanged; result callbacks compare their task's text
     * against it and drop results for older queries.
     */
    String currentSearchText;
    /**
     * Null while a search runs, empty after a text shorter than two characters, otherwise the
     * prefix hits followed by any appended full-text hits.
     */
    ArrayList<Slovo> _searchWords = new ArrayList<>();
    /**
     * True when the current query contains a Cyrillic letter, in which case lookups and taps use
     * the back-translation methods of _slovar.
     */
    boolean _isSearchingBackward = false;



    /**
     * Most recently started task, prefix or full-text; the next searchText flags it as canceled.
     */
    private MySearchAsyncTask myAsyncTaskForCancelling;

    public SearchDataSource(Context context){
        _weakContext = new WeakReference<>(context);
        // The cast throws ClassCastException unless the context is an Activity.
        _weakActivity = new WeakReference<>((Activity)context);
        // Publishes this instance for other data sources. The next line needs SearchTextDataSource
        // to have been constructed already, since that constructor stores the reference
        // dereferenced there.
        AllDataSources.getAllDataSources().searchDataSource = new WeakReference<>(this);
        //Подписываемся на изменения поисковой строки
        AllDataSources.getAllDataSources().searchTextDataSource.get().addEventListener(this);
    }


    /**
     * Removes back-translation entries that repeat the translationId and realTranslationIndex of
     * an entry already kept, whether that kept entry is a back translation or not; other entries
     * are kept in order. Example: [B normal 5/1, A back 5/1, C back 5/1, D back 6/0] gives [B, D].
     * The loop runs over a copy, so the caller's list is not modified, and any exception, such as
     * from a null list, yields an empty list.
     */
    public ArrayList<Slovo> searchForAndDeleteDuplicates(ArrayList<Slovo> slova){

        try {
            ArrayList<Slovo> oldResult = (new ArrayList(slova));
            ArrayList<Slovo> uniqueSlova = new ArrayList();

            for (Slovo slovo : oldResult) {
                if (slovo.isBackTranslation) {
                    boolean isUnique = true;
                    for (Slovo uniqueSlovo : uniqueSlova) {
                        if (slovo.translationId == uniqueSlovo.translationId && slovo.realTranslationIndex == uniqueSlovo.realTranslationIndex) {
                            isUnique = false;
                        }
                    }
                    if (isUnique) {
                        uniqueSlova.add(slovo);
                    }
                }else{
                    uniqueSlova.add(slovo);
                }
            }
            return uniqueSlova;
        }catch (Throwable e){
            Log.i("error","searchForAndDeleteDuplicates");
            return new ArrayList<>();
        }
    }

    /**
     * Drops back-translation entries of slova that match any entry of shownSlova by translationId
     * and realTranslationIndex. Entries of shownSlova match whatever their isBackTranslation. Any
     * exception, including a null shownSlova, yields an empty list.
     */
    public ArrayList<Slovo> searchForAndDeleteDuplicates(ArrayList<Slovo> slova, ArrayList<Slovo> shownSlova){

        try {
            // Entries are removed from this copy, so the caller's list stays as it was.
            ArrayList<Slovo> oldResult = (new ArrayList(slova));
            ArrayList<Slovo> illegalSlova = new ArrayList();

            for (Slovo slovoOld : oldResult) {
                if (slovoOld.isBackTranslation) {
                    for (Slovo slovoIllegal : shownSlova) {
                        if (slovoOld.translationId == slovoIllegal.translationId && slovoOld.realTranslationIndex == slovoIllegal.realTranslationIndex) {
                            // Example: slova [X back 7/0, Y back 7/1] with shownSlova [Z normal
                            // 7/0] collects X, so the result is [Y].
                            illegalSlova.add(slovoOld);
                        }
                    }
                }
            }

            for (Slovo slovoIllegal : illegalSlova) {
                // Removes the first element equal to it. An entry matched by several items of
                // shownSlova was collected that many times.
                oldResult.remove(slovoIllegal);
            }


            return oldResult;
        }catch (Throwable e){
            Log.i("error","searchForAndDeleteDuplicates 2");
            return new ArrayList<>();
        }
    }

    /**
     * Fills one table row from _searchWords. Rows at or past the end, and every row while a search
     * is running and the list is null, leave the cell unchanged. Back-translation rows show
     * backTranslationFull as their main text, other rows show word.
     */
    public void implementDataSource(SearchTableDataSourceCell cell, int row){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 456 45 6456");
        }
        final WeakReference<SearchDataSource> weakThis = new WeakReference<>(this);
        if (weakThis.get()._searchWords != null && row < weakThis.get()._searchWords.size()) {
            Slovo aWord = weakThis.get()._searchWords.get(row);
            cell.setCellValues(aWord.isBackTranslation ? aWord.backTranslationFull : aWord.word, aWord.translationShort, aWord.isBackTranslation,aWord.qualityIndex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfCells(){
        // Main-thread callers read the size directly; a null list, meaning a search is in
        // progress, counts as zero rows.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!!  34534 345 3");
            }

            if (_searchWords == null) {
                return 0;
            }
            return _searchWords.size();
        }else{
            // Other threads post the read to the main looper and block on the latch until it has
            // run, because _searchWords is only touched on the main thread. The one-element array
            // carries the answer out of the anonymous Runnable.
            final WeakReference<SearchDataSource> weakThis = new WeakReference<>(this);
            CountDownLatch latch = new CountDownLatch(1);
            final int[] answer = new int[1];
            new Handler(this._weakContext.get().getMainLooper()).post( new Runnable() {
                @Override
                public void run() {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 346 435 6345");
                    }
                    if (weakThis.get()._searchWords == null) {
                        answer[0] = 0;
                    }else{
                        answer[0] = weakThis.get()._searchWords.size();
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                System.out.println(e.getLocalizedMessage());
                // An interrupt while waiting becomes an unchecked exception, so no count is
                // returned.
                throw new RuntimeException("Ошибка!!!! Ошибка в потоке!!!! 45645645 6");
            }
            return answer[0];
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTarget(SearchTableDataSourceTarget arg){
        // Replaces any earlier target; only the latest one receives updateTable calls.
        _target = new WeakReference<>(arg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void userWantsToOpenWordAtIndex(int i){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 45 65 6456 4");
        }
        // Taps while a search is running (the list is null) and indexes outside the list are ignored.
        if (_searchWords == null || i < 0 || i >= _searchWords.size()) {
            return;
        }
        Slovo wantedFullSlovo;
        // The direction chosen by the last searchText decides whether the entry is expanded as a
        // forward or a back translation.
        if (_isSearchingBackward == false) {
            wantedFullSlovo = _slovar.fullSlovoWithPreview(_searchWords.get(i),this.getContext());
        }else{
            wantedFullSlovo = _slovar.backFullSlovoWithPreview(_searchWords.get(i),this.getContext());
        }
        // The result and history sources must already be registered in AllDataSources, as their
        // weak references are read here directly; the transition is requested only after both have
        // the word.
        AllDataSources.getAllDataSources().resultDataSourceWeakReference.get().fullSlovo = wantedFullSlovo;
        AllDataSources.getAllDataSources().historyDataSourceWeakReference.get().userHasOpenedSlovo(wantedFullSlovo);
        TransitionDataSource.getTransitionDataSource().userWantToShowFullWord();
    }

    /**
     * Clipboard notifications need no action here.
     */
    public void event_clipboardHasBeenFilled(){ }

    public void event_textHasBeenChanged(String newText){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 5 6756 75 6756");
        }

        // Until a target is set, text changes are dropped entirely, currentSearchText included.
        if (_target == null) {
            return;
        }
        final String finalSearchText = newText;

        currentSearchText = newText;//We have to do this at the begin!!!

        //Слишком_короткая_строка---------------------------------------
        if (finalSearchText.length() < 2) {

            // Texts of zero or one character, such as "a", show an empty table without searching,
            // while "ab" goes on to searchText. The list is set to empty rather than null, so taps
            // and row counts treat the search as finished.
            _searchWords = new ArrayList();
            _isSearchingBackward = false;

            _target.get().updateTable();
            return;
        }
        this.searchText(newText);
    }

    /**
     * Both proxies need SearchTextDataSource's target to have been set, since the call there goes
     * straight to it.
     */
    public void event_tableViewDidScrolling(){
        AllDataSources.getAllDataSources().searchTextDataSource.get().event_tableViewDidScrolling();
    }//!!!!!!Just proxy for hiding keyBrd


    public void event_fragmentIsOpening(){
        AllDataSources.getAllDataSources().searchTextDataSource.get().event_fragmentIsOpening();
    }//!!!!!!Just proxy for hiding keyBrd


    public void searchText(final String finalSearchText){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 45 645 645 645 ");
        }

        // Null marks the search as running: getNumberOfCells reports zero and taps are ignored
        // until the prefix results arrive.
        _searchWords = null;

        _isSearchingBackward = false;
        // Any character in the range А to я anywhere in the text switches to back search: "cat"
        // searches forward, while "кот" and "catж" search backward.
        Pattern pattern = Pattern.compile("[А-я]");
        Matcher matcher = pattern.matcher(finalSearchText);
        if (matcher.find()) {
            _isSearchingBackward = true;
        }else{
            _isSearchingBackward = false;
        }


        //Cancelling previous search-------------------------------------
        if (myAsyncTaskForCancelling != null) {
            // Flags whichever task was started last, prefix or full-text, so its onFinish returns
            // without touching the list.
            myAsyncTaskForCancelling.myIsCanceled.set(true);
        }

        final WeakReference<SearchDataSource> searchDataSource = new WeakReference<>(this);
        final WeakReference<Context> weakContext = this._weakContext;
        final MySearchAsyncTask myAsyncTask = new MySearchAsyncTask();
        myAsyncTask.weakContext = new WeakReference<>(weakContext.get());
        myAsyncTaskForCancelling = myAsyncTask;
        myAsyncTask.block = new MySearchBlock() {
            // Reads _isSearchingBackward on the main looper, blocking on the latch until that read
            // has run, so the direction used is the flag's value when the block runs, not when the
            // task was created; it then picks the forward or back prefix lookup.
            public ArrayList<Slovo> doing(MySearchAsyncTask wrAsyncSearch){
                boolean _isBackSearching;
                CountDownLatch latch = new CountDownLatch(1);
                final boolean[] answer = new boolean[1];
                new Handler(_weakContext.get().getMainLooper()).post( new Runnable() {
                    @Override
                    public void run() {
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 367456 46 456345");
                        }
                        answer[0] = _isSearchingBackward;
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    System.out.println(e.getLocalizedMessage());
                    throw new RuntimeException("Ошибка!!!! Ошибка в потоке!!!!  356 34 564 56 ");
                }
                _isBackSearching = answer[0];
                if (_isBackSearching == false) {
                    return _slovar.slovaStartsWith(finalSearchText, wrAsyncSearch, weakContext.get());
                }else{
                    return _slovar.backSlovaStartsWith(finalSearchText, wrAsyncSearch, weakContext.get());
                }
            }

            public void onFinish(final ArrayList<Slovo> immutable_result, final boolean isCanceled ,final String taskSearchText){
                // A canceled task's hits are discarded here, before anything is posted.
                if (isCanceled) {
                    return;
                }

                // Copies the hits into a fresh list before handing them to the main looper.
                final ArrayList<Slovo> oldResult = new ArrayList();
                for (Slovo element : immutable_result) {
                    oldResult.add(element);
                }

                //Only successfully made tasks
                new Handler(weakContext.get().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SearchDataSource singleSearchDataSource = searchDataSource.get();

                        // Removes repeated back-translation entries within the prefix hits.
                        final ArrayList<Slovo> oldResultWithoutDuplicates = singleSearchDataSource.searchForAndDeleteDuplicates(oldResult);

                        // Publishes only if no newer text arrived since this task began; otherwise
                        // both the hits and the full-text step are skipped. Example: typing "ca"
                        // then "cat" leaves currentSearchText at "cat", so the task for "ca" ends
                        // here.
                        if (singleSearchDataSource.currentSearchText.equals(taskSearchText)) {
                            singleSearchDataSource._searchWords = oldResultWithoutDuplicates;
                            singleSearchDataSource._target.get().updateTable();

                            //Launching second full-text search-------------------------------------
                            if (isCanceled == false) {

                                //New class for search
                                final MySearchAsyncTask myAsyncTaskFullSearch = new MySearchAsyncTask();
                                myAsyncTaskFullSearch.weakContext = new WeakReference<>(weakContext.get());
                                // Registered as the cancellable task, so the next searchText stops
                                // the full-text pass rather than the finished prefix task.
                                singleSearchDataSource.myAsyncTaskForCancelling = myAsyncTaskFullSearch;

                                class SearchingBackwardBlock implements MySearchBlock{
                                    /**
                                     * Same main-looper handoff for the direction as the prefix
                                     * block, but it calls the full-text lookups of _slovar.
                                     */
                                    public ArrayList<Slovo> doing(MySearchAsyncTask wrAsyncSearch){
                                        boolean _isBackSearching;
                                        CountDownLatch latch = new CountDownLatch(1);
                                        final boolean[] answer = new boolean[1];
                                        new Handler(_weakContext.get().getMainLooper()).post( new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                                    throw new RuntimeException("Ошибка!!!! Обращаться к _searchWords только из главного потока!!!! 367456 46 456345");
                                                }
                                                answer[0] = _isSearchingBackward;
                                                latch.countDown();
                                            }
                                        });
                                        try {
                                            latch.await();
                                        } catch (InterruptedException e) {
                                            System.out.println(e.getLocalizedMessage());
                                            throw new RuntimeException("Ошибка!!!! Ошибка в потоке!!!!  356 34 564 56 ");
                                        }
                                        _isBackSearching = answer[0];
                                        if (_isBackSearching == false) {
                                            return _slovar.fullTextSearchStartsWith(finalSearchText, wrAsyncSearch, weakContext.get());
                                        }else{
                                            return _slovar.backFullTextSearchStartsWith(finalSearchText, wrAsyncSearch, weakContext.get());
                                        }
                                    }

                                    public void onFinish(final ArrayList<Slovo> immutable_fullTextResult, final boolean isCanceled2, final String taskSearchText){
                                        if (isCanceled2) {
                                            return;
                                        }

                                        ArrayList<Slovo> oldResult3 = new ArrayList();
                                        for (Slovo element : immutable_fullTextResult) {
                                            oldResult3.add(element);
                                        }

                                        //Only successfully made tasks
                                        new Handler(weakContext.get().getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {

                                                SearchDataSource singleSearchDataSource2 = searchDataSource.get();

                                                // Removes repeats within the full-text hits, then
                                                // drops back-translation entries already shown by
                                                // the prefix pass. Example: shown [X back 7/0] and
                                                // hits [X2 back 7/0, W back 8/2, W2 back 8/2] leave
                                                // only [W] to append.
                                                ArrayList<Slovo> oldResult5 = singleSearchDataSource2.searchForAndDeleteDuplicates(singleSearchDataSource2.searchForAndDeleteDuplicates(oldResult3), singleSearchDataSource2._searchWords);

                                                // Appends only while the text is still the one this
                                                // search began with.
                                                if (singleSearchDataSource2.currentSearchText.equals(taskSearchText)) {
                                                    singleSearchDataSource2._searchWords.addAll(oldResult5);
                                                    singleSearchDataSource2._target.get().updateTable();
                                                }
                                            }
                                        });
                                    }
                                }

                                myAsyncTaskFullSearch.block = new SearchingBackwardBlock();
                                // Carries the prefix task's text forward so the full-text callback
                                // compares against the same query.
                                myAsyncTaskFullSearch.taskSearchText = taskSearchText;

                                // execute() is called from a thread of AsyncTask's default
                                // executor instead of from the main thread.
                                AsyncTask.execute(new Runnable() { @Override public void run() { myAsyncTaskFullSearch.execute(); } });
                            }
                        }
                    }
                });
            }
        };
        myAsyncTask.taskSearchText = finalSearchText;
        AsyncTask.execute(new Runnable() { @Override public void run() { myAsyncTask.execute(); } });
    }
}
