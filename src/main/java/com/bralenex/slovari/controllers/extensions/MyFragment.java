/*
 * Fragment base that adds two empty hooks, myOnBeforeShow and myOnBeforeHide, for subclasses to
 * override.
 */
package com.bralenex.slovari.controllers.extensions;

import android.app.Fragment;

public class MyFragment extends Fragment {
    public void myOnBeforeShow(boolean shown) {}
    public void myOnBeforeHide(boolean shown) {

    }
}
