// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served): an express interstitial
// with no network. A load completes on the main looper; load and display go to the listener.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(-1, "no ad place id");
                return;
            }
            // Any non-empty place id loads and caches; the real SDK can report no fill or a failed
            // cache.
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The loaded ad's price level; empty, as this stand-in's ads carry no price. */
    public String getECPMLevel() {
        return "";
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onADExposureFailed();
            return;
        }
        ready = false;
        listener.onADExposed();
    }
}
