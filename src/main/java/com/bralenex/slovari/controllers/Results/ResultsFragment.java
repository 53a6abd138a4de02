/*
 * Wraps a ResultsFragmentContainer as a fragment, handing back the prebuilt container view instead
 * of inflating a layout.
 */
package com.bralenex.slovari.controllers.Results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.controllers.extensions.MyFragment;

public class ResultsFragment extends MyFragment {

    public ResultsFragmentContainer _container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        // _container must be assigned before the fragment creates its view, or the fragment is
        // left without one.
        return _container;
    }
}
