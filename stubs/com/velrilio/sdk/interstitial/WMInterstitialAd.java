/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: an interstitial ad (network ad type 4). Played, it starts, ends, then closes.
 */
package com.velrilio.sdk.interstitial;

import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.models.AdInfo;

public class WMInterstitialAd extends WMBaseAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Context context, WMInterstitialAdRequest request) {
        super(request, 4);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        listener.onInterstitialAdPlayError(error, placementId);
    }

    @Override
    protected void play(AdInfo adInfo) {
        listener.onInterstitialAdPlayStart(adInfo);
        listener.onInterstitialAdPlayEnd(adInfo);
        listener.onInterstitialAdClosed(adInfo);
    }
}
