/*
 * Manages one banner ad view for a target that is held only through a weak reference. createAds
 * inflates the banner once, hands it to the target and forwards load results to it, while tracking
 * whether a banner has loaded. An ad is requested only when the network is available and the
 * banner is not paused, and lastHasWiFi records whether the last call made a request, so
 * onLayoutBanner can retry. onPause and onResume pause and resume the view while the search
 * controller is visible, and resume reloads after more than 60 seconds paused or when no banner is
 * loaded. A reachability change rebuilds the banner through onRotateBanner instead.
 */
package com.bralenex.slovari.controllers.Search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bralenex.slovari.MainActivity;
import com.bralenex.slovari.R;
import com.bralenex.slovari.controllers.extensions.ReachabilityExtension;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class MyGADBanner {

    boolean lastHasWiFi = false;
    private boolean isBannerLoaded = false;
    WeakReference<MyGADBannerTarget> _weakTarget;

    public MyGADBanner(MyGADBannerTarget aWeakTarget){
        _weakTarget = new WeakReference<>(aWeakTarget);
    }

    boolean isPaused;

    private AdView mAdView;
    public void createAds(LayoutInflater inflater, Context context){
        if (mAdView == null){

            // The target is cast to ViewGroup to act as layout parent, so it must be one;
            // attachToRoot false leaves attaching to addBannerToView.
            mAdView = (AdView)inflater.inflate(R.layout.gad_banner, (ViewGroup) _weakTarget.get(), false);

            _weakTarget.get().addBannerToView(mAdView);

            // This single request is reused for every later loadAd, including reloads on resume.
            adRequest = new AdRequest.Builder().build();
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    _weakTarget.get().onAdLoaded();
                    isBannerLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    _weakTarget.get().onAdFailedToLoad(i);
                    isBannerLoaded = false;
                }
            });
        }

        // This check runs on every call, even when the view already exists, so calling createAds
        // again starts a new load.
        if (ReachabilityExtension.isNetworkAvailable(context) && isPaused == false) {
            lastHasWiFi = true;
            mAdView.loadAd(adRequest);
        } else {
            lastHasWiFi = false;
        }
    }
    AdRequest adRequest;
    Calendar pauseCalendar;

    public void onPause(){
        isPaused = true;
        // pauseCalendar is recorded only in this branch, and onResume compares against it under
        // the same visibility check.
        if (mAdView != null && MainActivity.staticMainActivity.get().isSearchControllerVisible()) {
            pauseCalendar = Calendar.getInstance();
            mAdView.pause();
        }
    }

    public void onResume(boolean isReachableChanged, LayoutInflater inflater, Context context){
        isPaused = false;
        if (isReachableChanged)
            onRotateBanner(inflater, context);
        else
        if (mAdView != null && MainActivity.staticMainActivity.get().isSearchControllerVisible()) {
            Calendar afterCalendar = Calendar.getInstance();
            // For example, a pause at 10:00:00 and a resume at 10:01:30 give 10:00:30, which is
            // later than pauseCalendar, so the ad reloads; a resume at 10:00:45 with a loaded
            // banner does not reload.
            afterCalendar.add(Calendar.SECOND, -60);
            // When we go to next screen pause will be called, and will calculate pause duration
            //  (current date) - pauseCalendar > 60 sec
            if (afterCalendar.compareTo(pauseCalendar) == 1 || !isBannerLoaded)
                mAdView.loadAd(adRequest);
            mAdView.resume();
        }
    }

    public AdSize getAdSize(){
        return mAdView.getAdSize();
    }

    public boolean getIsBannerLoaded(){
        return isBannerLoaded;
    }

    public void onRotateBanner(LayoutInflater inflater, Context context){
        System.out.println("onRotateBanner");
        // The old view is detached and destroyed first because createAds builds a new view only
        // when mAdView is null.
        _weakTarget.get().removeBannerFromView(mAdView);
        mAdView.destroy();
        mAdView = null;
        isBannerLoaded = false;

        createAds(inflater, context);
    }

    public void onLayoutBanner(LayoutInflater inflater, Context context){
        // The banner is rebuilt only when the last createAds skipped its load request.
        if (!lastHasWiFi)
            createAds(inflater, context);
    }
}
