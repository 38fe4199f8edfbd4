/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: the base of a custom network's reward ad adapter, through which the SDK loads and
 * shows that network's ads. Each report is written as one line on standard output.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomRewardAdapter {
    /**
     * The placement's bidding type: client bidding.
     */
    private static final int CLIENT_BIDDING = 1;

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    public abstract void notifyBiddingResult(boolean isWin, String price);

    public abstract boolean isReady();

    public abstract void destroyAd();

    public Context getContext() {
        return WindMillAd.sharedAds().getContext();
    }

    public int getBiddingType() {
        return CLIENT_BIDDING;
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        report("callLoadBiddingSuccess " + price);
    }

    public void callLoadSuccess() {
        report("callLoadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        report("callLoadFail " + error);
    }

    public void callVideoAdShow() {
        report("callVideoAdShow");
    }

    public void callVideoAdReward(boolean verified) {
        report("callVideoAdReward " + verified);
    }

    public void callVideoAdPlayComplete() {
        report("callVideoAdPlayComplete");
    }

    public void callVideoAdClosed() {
        report("callVideoAdClosed");
    }

    public void callVideoAdClick() {
        report("callVideoAdClick");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        report("callVideoAdPlayError " + error);
    }

    private void report(String what) {
        System.out.println(getClass().getSimpleName() + " " + what);
    }
}
