/*
 * Tracks which of three overlay screens (full word, history, favorites) is open and forwards open
 * and close requests to a weakly held TransitionDataSourceTarget. Each open method acts only when
 * its flag is clear: it sets the flag, tells the search data source from AllDataSources that a
 * fragment is opening, then asks the target to show the screen; close methods clear the flag and
 * ask the target to hide or pop without checking it. One shared instance lives in a static field,
 * and setTarget must be called before any open or close because _target is dereferenced directly.
 */
package com.bralenex.slovari.DataSources.Transition;

import com.bralenex.slovari.Trees.AllDataSources;

import java.lang.ref.WeakReference;

public class TransitionDataSource
{
    private WeakReference<TransitionDataSourceTarget> _target;

    private static TransitionDataSource _transitionDataSource;

    public static void setTransitionDataSource (TransitionDataSource dataSource)
    {
        _transitionDataSource = dataSource;
    }

    public static TransitionDataSource getTransitionDataSource ()
    {
        return _transitionDataSource;
    }

    /**
     * The flags are independent, so more than one can be true at once.
     */
    boolean isFullWordOpened;
    boolean isHistoryOpened;
    boolean isFavoritesOpened;

    public void setTarget (TransitionDataSourceTarget target)
    {
        this._target = new WeakReference<TransitionDataSourceTarget> (target);
    }

    public void userWantToShowFullWord ()
    {
        // A repeated open call is ignored, so the search source is notified and the target asked
        // to show only once until the matching close.
        if (!isFullWordOpened)
        {
            isFullWordOpened = true;
            AllDataSources.getAllDataSources().searchDataSource.get().event_fragmentIsOpening();
            _target.get().showFullWord();
        }
    }

    public void userWantToHideFullWord()
    {
        isFullWordOpened = false;
        _target.get().hideFullWord();
    }

    public void userWantToOpenHistory()
    {
        if (!isHistoryOpened)
        {
            isHistoryOpened = true;
            AllDataSources.getAllDataSources().searchDataSource.get().event_fragmentIsOpening();
            _target.get().showHistoryFromDataSource();
        }
    }

    public void userWantToCloseHistory()
    {
        isHistoryOpened = false;
        _target.get().popViewControllerFromDataSource();
    }

    public void userWantToOpenFavorites()
    {
        if (!isFavoritesOpened)
        {
            isFavoritesOpened = true;
            AllDataSources.getAllDataSources().searchDataSource.get().event_fragmentIsOpening();
            _target.get().showFavoritesFromDataSource();
        }
    }

    public void userWantToCloseFavorites()
    {
        isFavoritesOpened = false;
        _target.get().popViewControllerFromDataSource();
    }

    /**
     * Closes at most one screen per call, checking full word, then favorites, then history;
     * returns true if one was closed and false when none is open.
     */
    public boolean userPressedBackButton()
    {
        if (isFullWordOpened)
        {
            userWantToHideFullWord();
            return true;
        }
        else if (isFavoritesOpened)
        {
            userWantToCloseFavorites();
            return true;
        }
        else if (isHistoryOpened)
        {
            userWantToCloseHistory();
            return true;
        }

        return false;
    }

    /**
     * True only when all three flags are clear.
     */
    public boolean isShowingSearch ()
    {
        return !isFullWordOpened && !isHistoryOpened && !isFavoritesOpened;
    }
}
