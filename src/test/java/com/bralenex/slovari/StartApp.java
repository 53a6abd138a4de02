package com.bralenex.slovari;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: mvn -B test -Dtest=StartApp -Dword=cat starts MainActivity, lets the first
 * start finish, types the word into the search field and prints the rows the search list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = AppDriver.start();
        String word = System.getProperty("word", "cat");
        AppDriver.type(activity, word);
        System.out.println("Search: " + word);
        for (String row : AppDriver.rows(activity)) System.out.println(row);
    }
}
