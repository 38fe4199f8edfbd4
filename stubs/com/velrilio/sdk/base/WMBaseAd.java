/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: what a reward and an interstitial ad share. An ad loads one placement once the SDK
 * is started; it stays ready until it is shown; after a close it loads its next one itself and
 * tells only its AutoAdLoadListener. Every callback comes on the calling thread.
 */
package com.velrilio.sdk.base;

import android.app.Activity;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class WMBaseAd {
    private static final int NETWORK_ID = 9;
    private static int loads = 0;
    private final String placementId;
    private final int adType;
    private AutoAdLoadListener autoLoadListener;
    private AdInfo readyAd;

    protected WMBaseAd(WMAdRequest request, int adType) {
        placementId = request.getPlacementId();
        this.adType = adType;
    }

    protected abstract void onLoadSuccess(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    protected abstract void onPlayError(WindMillError error, String placementId);

    /**
     * Plays adInfo from start to close.
     */
    protected abstract void play(AdInfo adInfo);

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        autoLoadListener = listener;
    }

    public void loadAd() {
        WindMillError error = fill();
        if (error == null) {
            onLoadSuccess(placementId);
        } else {
            onLoadError(error, placementId);
        }
    }

    public boolean isReady() {
        return readyAd != null;
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> caches = new ArrayList<>();
        if (readyAd != null) {
            caches.add(readyAd);
        }
        return caches;
    }

    public void show(Activity activity, Map<String, String> options) {
        if (readyAd == null) {
            onPlayError(new WindMillError(600300, "no ad ready"), placementId);
            return;
        }
        AdInfo shown = readyAd;
        readyAd = null;
        play(shown);
        WindMillError error = fill();
        if (autoLoadListener == null) {
            return;
        }
        if (error == null) {
            autoLoadListener.onAutoAdLoadSuccess(placementId);
        } else {
            autoLoadListener.onAutoAdLoadFail(error, placementId);
        }
    }

    public void destroy() {
        readyAd = null;
    }

    private WindMillError fill() {
        if (!WindMillAd.sharedAds().isStarted()) {
            return new WindMillError(600100, "SDK not started");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new WindMillError(600200, "placement id is empty");
        }
        loads++;
        readyAd = new AdInfo("load-" + loads, placementId, NETWORK_ID, WindMillAd.getFillEcpm(placementId), adType);
        return null;
    }
}
