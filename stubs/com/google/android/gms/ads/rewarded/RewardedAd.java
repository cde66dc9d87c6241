// Stand-in for Google Mobile Ads' rewarded ad: every load brings an ad, and the viewer watches it
// to the end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    /**
     * Every load succeeds in this stub, whatever the ad unit; Google Mobile Ads can call
     * onAdFailedToLoad instead.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        // 像網路回應一樣，稍後在主線程回傳新廣告
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * This stub runs shown, reward and dismissed in one synchronous call, so every show grants the
     * reward; with Google Mobile Ads these come later, and the reward comes only if the user earns
     * it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {});
        callback.onAdDismissedFullScreenContent();
    }
}
