/*
 * Screen operations TransitionDataSource drives: showing and hiding the full word, showing history
 * or favorites, and popping the current screen.
 */
package com.bralenex.slovari.DataSources.Transition;

public interface TransitionDataSourceTarget
{
    void showFullWord();
    void hideFullWord();

    void showHistoryFromDataSource();
    void showFavoritesFromDataSource();
    void popViewControllerFromDataSource();
}
