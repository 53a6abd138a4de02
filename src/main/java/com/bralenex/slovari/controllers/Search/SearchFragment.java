/*
 * Fragment whose view is a SearchFragmentContainer built in onCreateView. Resume and pause are
 * forwarded to the container's fragmentOnResume and fragmentOnPause through myOnBeforeShow and
 * myOnBeforeHide, and on resume the keyboard is shown if the transition data source reports that
 * search is showing.
 */
package com.bralenex.slovari.controllers.Search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;
import com.bralenex.slovari.controllers.extensions.MyFragment;

public class SearchFragment extends MyFragment {

    public SearchFragmentContainer searchFragmentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        searchFragmentContainer = new SearchFragmentContainer(getActivity());
        searchFragmentContainer.createSubviews(getActivity(), searchFragmentContainer);
        return searchFragmentContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle-driven show and hide always pass true for animated; searchFragmentContainer
        // already exists here because onCreateView runs before onResume.
        myOnBeforeShow(true);
        if (TransitionDataSource.getTransitionDataSource().isShowingSearch()){
            searchFragmentContainer.showKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        myOnBeforeHide(true);
    }

    @Override
    public void myOnBeforeShow(boolean animated) {
        searchFragmentContainer.fragmentOnResume(animated);
    }

    @Override
    public void myOnBeforeHide(boolean animated) {
        searchFragmentContainer.fragmentOnPause(animated);
    }

    public void hideContainer() {

    }

    public void showContainer() {

    }
}
