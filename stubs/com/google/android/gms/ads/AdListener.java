// Stand-in for the ads SDK's AdListener: there is no ad service here (see README).
package com.google.android.gms.ads;

/**
 * Told by AdView how a load ended.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
