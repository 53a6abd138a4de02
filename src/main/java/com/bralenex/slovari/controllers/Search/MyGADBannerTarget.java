/*
 * Callbacks a banner host implements to attach or detach the ad view and receive load results.
 */
package com.bralenex.slovari.controllers.Search;

import com.google.android.gms.ads.AdView;

public interface MyGADBannerTarget {
    abstract void addBannerToView(AdView adView);
    abstract void removeBannerFromView(AdView adView);
    abstract void onAdLoaded();
    abstract void onAdFailedToLoad(int i);
}
