package com.bralenex.slovari.controllers.extensions;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for views made in code, which never clash with the ids aapt gives (those start at 0x7f...).
 */
public class ViewIdGenerator {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateViewId() {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        }
        while (true) {
            int result = nextId.get();
            // aapt ids have a non-zero high byte, so the counter wraps before 0x00FFFFFF.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (nextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
