/*
 * Fragment for the favorites screen that uses a FavoritesFragmentContainer as its entire view,
 * building the container's subviews in onCreateView. When the fragment stops, it asks the shared
 * deletable-table data source to finish its pending operations, so none stay open after the screen
 * leaves view.
 */
package com.bralenex.slovari.controllers.Favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSourceExtension;
import com.bralenex.slovari.controllers.extensions.MyFragment;

public class FavoritesFragment extends MyFragment {

    /**
     * Read once when the fragment is constructed; if the static field is reassigned later, this
     * fragment keeps the earlier object.
     */
    DeletableTableDataSourceExtension _dataSource = DeletableTableDataSourceExtension.deletableDataSource;

    private FavoritesFragmentContainer _favoritesFragmentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _favoritesFragmentContainer = new FavoritesFragmentContainer(getActivity());
        _favoritesFragmentContainer.createSubviews(getActivity());
        return _favoritesFragmentContainer;
    }

    @Override
    public void onStop() {
        super.onStop();

        System.out.println("HistoryFragment -> onStop");
        _dataSource.finishAllPendingOperations();
    }
}
