/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: a reward ad. Played, it starts, ends, grants its reward, then closes.
 */
package com.velrilio.sdk.reward;

import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.models.AdInfo;

import java.util.UUID;

public class WMRewardAd extends WMBaseAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Context context, WMRewardAdRequest request) {
        super(request, 1);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void play(AdInfo adInfo) {
        listener.onVideoAdPlayStart(adInfo);
        listener.onVideoAdPlayEnd(adInfo);
        listener.onVideoRewarded(adInfo, new WMRewardInfo(UUID.randomUUID().toString(), adInfo.getLoadId()));
        listener.onVideoAdClosed(adInfo);
    }
}
