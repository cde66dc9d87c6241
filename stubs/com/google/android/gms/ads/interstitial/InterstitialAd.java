// Stand-in for Google Mobile Ads' interstitial ad: every load brings an ad, shown then closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Every load succeeds in this stub, whatever the ad unit; Google Mobile Ads can call
     * onAdFailedToLoad instead.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // 像網路回應一樣，稍後在主線程回傳新廣告
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * This stub fires shown and then dismissed at once, inside show itself; with Google Mobile
     * Ads, dismissal comes later, when the user closes the ad.
     */
    public void show(Activity activity) {
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
