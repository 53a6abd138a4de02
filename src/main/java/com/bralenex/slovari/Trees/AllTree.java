/*
 * Lazily created singleton holding a weak reference to the main activity, so other code can reach
 * the activity without keeping it from being collected.
 */
package com.bralenex.slovari.Trees;

import com.bralenex.slovari.MainActivity;

import java.lang.ref.WeakReference;

public class AllTree {
    
    private static AllTree staticAllTree;
    
    public static AllTree getAllTree() {
        if (staticAllTree == null) staticAllTree = new AllTree();
        return staticAllTree;
    }

    public WeakReference<MainActivity> weakMainActivity;
}
