// Stand-in for the Google Mobile Ads SDK (not the real SDK): there is no ad network here, so every
// load answers no fill, later on the main thread, unless a test has called fillForTests by then.
// show() plays a viewer who watches the ad to the end and closes it, unless a test has called
// closeEarlyForTests(true): then the viewer closes it before the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** The reward of the ads that loads fill; null while there is no fill. */
    private static Integer fillRewardAmount;
    private static boolean closesEarly;

    private final RewardItem rewardItem;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(int amount) {
        rewardItem = new RewardItem() {
            @Override
            public int getAmount() {
                return amount;
            }
        };
    }

    /** Test-only: later loads succeed with ads of this reward; a negative amount means no fill again. */
    public static void fillForTests(int rewardAmount) {
        fillRewardAmount = rewardAmount < 0 ? null : rewardAmount;
    }

    /** Test-only: whether the viewer of later shows closes the ad before earning the reward. */
    public static void closeEarlyForTests(boolean early) {
        closesEarly = early;
    }

    /**
     * Ignores the context, ad unit id and request, unlike the SDK, which requests an ad for that
     * unit.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fillRewardAmount == null) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(new RewardedAd(fillRewardAmount));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Runs the callbacks synchronously and ignores the activity, unlike the SDK, which shows the
     * ad full screen and calls them as each step happens.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (!closesEarly) {
            listener.onUserEarnedReward(rewardItem);
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
