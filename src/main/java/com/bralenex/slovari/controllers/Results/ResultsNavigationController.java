/*
 * Navigation controller for results: on construction it creates the container, builds its subviews
 * before adding it, and exposes the container publicly for outside callers.
 */
package com.bralenex.slovari.controllers.Results;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.viewcontrollers.NavigationController;

public class ResultsNavigationController extends NavigationController {

    public ResultsFragmentContainer resultsFragmentContainer;

    public ResultsNavigationController(Context context) {
        super(context);

        // FragmentContainer
        resultsFragmentContainer = new ResultsFragmentContainer(context);
        // Subviews are created before the container is attached, so they already exist when the
        // first layout pass runs.
        resultsFragmentContainer.createSubviews(context);
        addView(resultsFragmentContainer);
    }
}
