// Stand-in for the Facebook Audience Network SDK (not the real SDK): there is no ad network here,
// so every load answers no fill (onError), later on the main thread, unless a test has called
// fillForTests(true) by then. show() plays a viewer who watches the video to the end and closes it,
// unless a test has called closeEarlyForTests(true): then the viewer closes it before the end.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private static boolean fill;
    private static boolean closesEarly;

    private RewardedVideoAdListener listener;
    private boolean adLoaded;

    /**
     * Ignores both arguments, unlike the SDK, which loads the ad for that placement.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    /** Test-only: whether later loads succeed. */
    public static void fillForTests(boolean filled) {
        fill = filled;
    }

    /** Test-only: whether the viewer of later shows closes the video before its end. */
    public static void closeEarlyForTests(boolean early) {
        closesEarly = early;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                adLoaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Calls the listener synchronously with nothing shown, unlike the SDK, which plays the video
     * full screen and reports completion and closing later.
     */
    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        adLoaded = false;
        if (!closesEarly) {
            listener.onRewardedVideoCompleted();
        }
        listener.onRewardedVideoClosed();
        return true;
    }

    public static class LoadAdConfig {
        private RewardedVideoAdListener listener;

        public LoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
