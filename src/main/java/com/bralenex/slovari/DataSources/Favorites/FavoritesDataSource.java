/*
 * Keeps the favorites list for the favorites screen and toggles the favorite state of the word
 * currently shown on the result screen. That word is read from the ResultDataSource registered in
 * AllDataSources, added to or removed from the database through a Favorites object, and the
 * target's icon is set to match. On the table side, loadFavorites fills _searchWords, and the
 * count, cell, open and delete methods all index into that list, so it has to be loaded before
 * they are used. Deleting takes steps: removeLocalObject drops a row, then cancelRemoving puts it
 * back or confirmRemoving deletes it from the database.
 */
package com.bralenex.slovari.DataSources.Favorites;

import android.content.Context;

import com.bralenex.slovari.DataSources.Results.ResultDataSource;
import com.bralenex.slovari.Models.Favorites;
import com.bralenex.slovari.Models.FavoritesSlovo;
import com.bralenex.slovari.Models.Slovar;
import com.bralenex.slovari.Models.Slovo;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * More specific component of the model for the Favorites screen.
 */
public class FavoritesDataSource implements FavoritesTableDataSource, DeletableTableDataSource {

    // PUBLIC VARIABLES /////////////////////////////////////////////////////////////////////////////
    public void setTarget(FavoritesDataSourceTarget target){
        // Held weakly so this source does not keep the screen alive; userPressedFavoritesButton
        // and prepareDataSource both call into this target.
        _target = new WeakReference<>(target);
    }

    // PRIVATE PROPERTIES ///////////////////////////////////////////////////////////////////////////
    private WeakReference<FavoritesDataSourceTarget> _target;
    /**
     * Set through setTableTarget; receives showFullWord when a row is opened and reloadTable from
     * reloadFavorites.
     */
    private WeakReference<FavoritesTableDataSourceTarget> _tableTarget;
    /**
     * In-memory copy of the favorites rows, where a row index is the list index; it stays null
     * until loadFavorites runs, and reloadFavorites does nothing while it is null.
     */
    private ArrayList<FavoritesSlovo> _searchWords;
    /**
     * Expands the short word built from a favorites row into the full word that the result screen
     * shows.
     */
    private Slovar _slovar = new Slovar();

    /**
     * Context used for every database call made through Favorites and Slovar.
     */
    private WeakReference<Context> weakContext;

    // INITIALISATION ///////////////////////////////////////////////////////////////////////////////
    public FavoritesDataSource(Context context) {
        // Save context.
        weakContext = new WeakReference<>(context);

        // Add self to AllDataSources
        AllDataSources.getAllDataSources().favoritesDataSource = new WeakReference<>(this);

        // init favorites
        _favorites = new Favorites();
    }

    // FAVORITES FACADE /////////////////////////////////////////////////////////////////////////////
    private Favorites _favorites;

    // USER ACTIONS /////////////////////////////////////////////////////////////////////////////////
    public void userPressedFavoritesButton() {
        // Any Throwable, including a missing result source or target, is printed and swallowed, so
        // a press on the button never crashes the screen.
        try {
            // get current full slovo
            WeakReference<ResultDataSource> resultDataSourceWeakReferene = AllDataSources.getAllDataSources().resultDataSourceWeakReference;
            // The word currently shown on the result screen, which is the one the button refers
            // to.
            Slovo fullSlovo = resultDataSourceWeakReferene.get().fullSlovo;

            // Set missing parameters to this word.
            boolean needAddToFavorites;

            // One boolean drives both the database change and the icon: a word already in
            // favorites is removed and the icon becomes unselected (false), and a word not in
            // favorites is added and the icon becomes selected (true).
            boolean slovoAtFavorites = isSlovoAtFavorites(fullSlovo);
            if (slovoAtFavorites)
                needAddToFavorites = false;
            else
                needAddToFavorites = true;

            // add or remove
            if (needAddToFavorites)
                // add to database
                _favorites.addSlovoToDatabase(fullSlovo, weakContext.get());
            else
                // remove from database
                _favorites.removeSlovoFromDatabase(fullSlovo.translationId, weakContext.get());

            // set target button selected status.
            _target.get().toggleFavoritesIcon(needAddToFavorites);

        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    // DEFAULT IMPLEMENTATION ///////////////////////////////////////////////////////////////////////
    private boolean isSlovoAtFavorites(Slovo fullSlovo) {
        // Membership is looked up by translationId only, through the Favorites database object.
        return _favorites.isSlovoAtFavorites(fullSlovo.translationId, weakContext.get());
    }

    // DATA SOURCE IMPLEMENTATION ///////////////////////////////////////////////////////////////////
    @Override
    public void prepareDataSource() {
        // current full slovo
        WeakReference<ResultDataSource> resultDataSourceWeakReference = AllDataSources.getAllDataSources().resultDataSourceWeakReference;
        // Brings the icon in line with the database when the screen is prepared, before any press.
        Slovo fullSlovo = resultDataSourceWeakReference.get().fullSlovo;

        // set favorites button selected status
        _target.get().toggleFavoritesIcon(isSlovoAtFavorites(fullSlovo));
    }


    // DATA SOURCE TABLE IMPLEMENTATION /////////////////////////////////////////////////////////////
    @Override
    public void loadFavorites() {
        // load favorites from the database
        _searchWords = _favorites.getFavorites(weakContext.get());
    }

    /**
     * Fills the cell with the word and its short translation; the index has to be below
     * getNumberOfCells().
     */
    @Override
    public void implementDataSource(FavoritesTableDataSourceCell cell, int index) {
        // get FavoritesSlovo
        FavoritesSlovo slovo = _searchWords.get(index);

        // set cell values
        cell.setCellValues(slovo.word, slovo.translationShort);
    }

    @Override
    public int getNumberOfCells() {
        // Counts the local list, so a row removed locally but not yet confirmed is already left
        // out.
        return _searchWords.size();
    }

    @Override
    public void setTableTarget(FavoritesTableDataSourceTarget target){
        _tableTarget = new WeakReference<>(target);
    }

    @Override
    public void userWantsToOpenWordAtIndex(int index) {
        // An index past the end, such as 5 on a list of 5 rows, returns without opening anything.
        if (index >= _searchWords.size())
            return;

        // get slovo
        FavoritesSlovo slovo = _searchWords.get(index);

        // short slovo
        Slovo short_slovo = new Slovo(slovo.wordId,
                slovo.word,
                "",
                null,
                slovo.translationShort,
                0,
                slovo.translationId,
                false
        );

        // full slovo
        Slovo fullSlovo = _slovar.fullSlovoWithPreview(short_slovo, weakContext.get());

        // save full slovo
        WeakReference<ResultDataSource> resultDataSourceWeakReference = AllDataSources.getAllDataSources().resultDataSourceWeakReference;
        // The full word is stored on the result data source before showFullWord is sent, because
        // the result screen reads fullSlovo from there.
        resultDataSourceWeakReference.get().fullSlovo = fullSlovo;

        // show full word message
        _tableTarget.get().showFullWord();
    }


    // IMPLEMENTING OF DELETABLE TABLE VIEW /////////////////////////////////////////////////////////
    @Override
    public Object getDeletableObject(int index) {
        // The returned row is later handed back to cancelRemoving or confirmRemoving.
        return _searchWords.get(index);
    }

    @Override
    public void removeLocalObject(int index) {
        // remove(int) shifts later rows up, so the local list differs from the database until the
        // removal is confirmed or cancelled.
        _searchWords.remove(index);
    }

    @Override
    public void cancelRemoving(int index, Object deletedObject) {
        // Reinserts the row at its old position: a row removed at index 2 is back at index 2 after
        // cancelling.
        _searchWords.add(index, (FavoritesSlovo) deletedObject);
    }

    @Override
    public void confirmRemoving(Object object) {
        // Removing from database
        FavoritesSlovo fSlovo = (FavoritesSlovo) object;
        // The row has already left the local list; here it is also deleted from the database by
        // its translationId.
        _favorites.removeSlovoFromDatabase(fSlovo.translationId, weakContext.get());
    }

    @Override
    public boolean canDeleteObjectAtIndex(int index) {
        // Every favorites row is deletable.
        return true;
    }

    // MY FAVORITES INTERFACE ///////////////////////////////////////////////////////////////////////
    public ArrayList<FavoritesSlovo> getAllFavorites(){
        // Reads the list fresh from the database on each call and leaves _searchWords untouched.
        ArrayList<FavoritesSlovo> favorites = _favorites.getFavorites(weakContext.get());
        return favorites;
    }

    // MY SINGLE METHODS ////////////////////////////////////////////////////////////////////////////
    public void reloadFavorites(){
        // Does nothing until a live table target exists and the list has been loaded at least
        // once.
        if (_tableTarget == null || _tableTarget.get() == null || _searchWords == null)
            return;

        loadFavorites();

        // The table is always reloaded, since swapping one favorite for another keeps the count.
        _tableTarget.get().reloadTable();
    }
}
