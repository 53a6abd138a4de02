/*
 * Hosts the history screen as a fragment. onCreateView builds a HistoryFragmentContainer, has it
 * create its subviews from the activity and returns it as the fragment's view. onStop tells the
 * shared deletable data source to finish all its pending operations.
 */
package com.bralenex.slovari.controllers.History;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSourceExtension;
import com.bralenex.slovari.controllers.extensions.MyFragment;

public class HistoryFragment extends MyFragment {

    private HistoryFragmentContainer _historyFragmentContainer;
    /**
     * The shared static instance, so this fragment acts on the same pending operations as every
     * other user of deletableDataSource.
     */
    DeletableTableDataSourceExtension _dataSource = DeletableTableDataSourceExtension.deletableDataSource;

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("HistoryFragment -> onStop");
        _dataSource.finishAllPendingOperations();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _historyFragmentContainer = new HistoryFragmentContainer(getActivity());
        _historyFragmentContainer.createSubviews(getActivity());

        return _historyFragmentContainer;
    }


}
