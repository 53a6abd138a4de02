/*
 * Navigation controller whose only content is a search container, built, given its subviews and
 * added in the constructor, with the container itself passed as the scope selector view.
 */
package com.bralenex.slovari.controllers.Search;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.viewcontrollers.NavigationController;

public class SearchNavigationController extends NavigationController {
    public SearchFragmentContainer searchFragmentContainer;
    public SearchNavigationController(Context ctx) {
        super(ctx);


        // ---- Adding SearchFragmentContainer ----
        searchFragmentContainer = new SearchFragmentContainer(ctx);
        searchFragmentContainer.createSubviews(ctx, searchFragmentContainer);
        this.addView(searchFragmentContainer);
        // ---- Adding SearchFragmentContainer ----


    }
}
