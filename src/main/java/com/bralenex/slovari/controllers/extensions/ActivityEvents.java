/*
 * Declares a single no-argument callback, event_onResume, for implementers to run code when it is
 * invoked.
 */
package com.bralenex.slovari.controllers.extensions;

public interface ActivityEvents {
    void event_onResume();
}
