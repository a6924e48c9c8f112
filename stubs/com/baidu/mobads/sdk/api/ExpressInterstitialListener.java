// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served): the callbacks of an
// express interstitial, as the SDK's bridge listens to them.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int errorCode, String reason);

    void onNoAd(int errorCode, String reason);

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
