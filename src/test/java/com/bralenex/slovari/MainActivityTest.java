/*
 * Checks the main screen at launch and after recreation. At launch the search fragment is found
 * under the tag "SearchFragment", with its field and result list visible. A recreated activity
 * must hold exactly one such fragment, and a word typed into it must still bring up rows.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.bralenex.slovari.controllers.Search.SearchFragment;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchField;
import com.bralenex.slovari.controllers.Search.Views.SearchTableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheSearchScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SearchFragment searchFragment = (SearchFragment) activity.getFragmentManager().findFragmentByTag("SearchFragment");
        assertNotNull(searchFragment);
        View searchField = AppDriver.find(searchFragment.getView(), SearchField.class);
        View tableView = AppDriver.find(searchFragment.getView(), SearchTableView.class);
        assertNotNull(searchField);
        assertNotNull(tableView);
        assertEquals(View.VISIBLE, searchField.getVisibility());
        assertEquals(View.VISIBLE, tableView.getVisibility());
    }

    @Test
    public void aRecreatedScreenHoldsOneSearchScreenThatSearches() {
        MainActivity activity = AppDriver.startController().recreate().get();
        AppDriver.settle(300);

        // Counting fragment instances catches a second search fragment added on top of the one
        // restored with the activity.
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f instanceof SearchFragment).count());
        AppDriver.type(activity, "dog");
        // A query typed after recreation still fills the list, so the remaining fragment is the
        // one wired to the field.
        assertEquals(Arrays.asList("dog | собака, пёс", "hot dog | хот-дог"), AppDriver.rows(activity));
    }
}
