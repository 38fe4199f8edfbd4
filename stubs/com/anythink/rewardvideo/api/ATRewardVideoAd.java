/*
 * Stand-in for the Taku ad SDK (com.anythink), which this project does not hold and no registry
 * serves: a reward video ad of one placement. Loaded once the SDK is initialised, it bids and
 * fills at its placement's eCPM; played, it starts, rewards, ends and closes. Every callback
 * comes on the calling thread.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private static final double DEFAULT_ECPM = 1.5;
    private static final Map<String, Double> fillEcpm = new HashMap<>();
    private final String placementId;
    private ATRewardVideoExListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private ATAdInfo readyAd;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * The eCPM at which placementId fills from now on; a test's own call.
     */
    public static void setFillEcpm(String placementId, double ecpm) {
        fillEcpm.put(placementId, ecpm);
    }

    // The stand-in keeps no statistics of scenarios.
    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        sourceStatusListener = listener;
    }

    // The stand-in's ads are the same whoever watches them; it prints whom they are for.
    public void setLocalExtra(Map<String, Object> localExtra) {
        System.out.println("ATRewardVideoAd.setLocalExtra " + placementId + " " + localExtra);
    }

    public void load() {
        if (!ATSDK.isInitialised()) {
            listener.onRewardedVideoAdFailed(new AdError("2002", "SDK not initialised"));
            return;
        }
        if (TextUtils.isEmpty(placementId)) {
            listener.onRewardedVideoAdFailed(new AdError("2003", "placement id is empty"));
            return;
        }
        ATAdInfo adInfo = new ATAdInfo(placementId, fillEcpm.getOrDefault(placementId, DEFAULT_ECPM));
        // Bidding, filling and the loaded callback all happen before load() returns, unlike the
        // Taku SDK, which loads over the network and calls back later.
        sourceStatusListener.onAdSourceBiddingAttempt(adInfo);
        sourceStatusListener.onAdSourceBiddingFilled(adInfo);
        readyAd = adInfo;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    public void show(Activity activity, String scenarioId) {
        if (readyAd == null) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready"), null);
            return;
        }
        ATAdInfo shown = readyAd;
        readyAd = null;
        // The whole play runs inside show() in this stub, while the real SDK plays the video in
        // its own screen and calls back as it goes.
        listener.onRewardedVideoAdPlayStart(shown);
        listener.onReward(shown);
        listener.onRewardedVideoAdPlayEnd(shown);
        listener.onRewardedVideoAdClosed(shown);
    }
}
