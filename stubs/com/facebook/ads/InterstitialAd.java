// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// the app calls. It has no inventory, so every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Never requests an ad: it posts onError with NO_FILL to the main looper, where the SDK
     * fetches one and may call onAdLoaded.
     */
    public void loadAd(final InterstitialLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdExtendedListener listener;
    }

    public static class InterstitialAdLoadConfigBuilder {
        private final InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdExtendedListener listener) {
            config.listener = listener;
            return this;
        }

        /**
         * Flags are ignored here.
         */
        public InterstitialAdLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public InterstitialAdLoadConfigBuilder withRewardData(RewardData rewardData) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return config;
        }
    }
}
