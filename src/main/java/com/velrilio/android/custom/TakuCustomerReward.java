/*
 * Loads and shows a rewarded video through ATRewardVideoAd and relays its events to the reward
 * adapter callbacks. loadAd reads codeId from the "custom_info" JSON, creates the ad object on
 * first use, attaches a playback listener and an ad-source status listener, sets user id and role
 * id as local extra, then starts the load. How load success is reported depends on
 * getBiddingType(): for 1 (bidding) it comes from onAdSourceBiddingFilled together with the bid
 * price, otherwise from onRewardedVideoAdLoaded. showAd and isReady use the ad object and codeId
 * left by an earlier loadAd.
 */
package com.velrilio.android.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.galrodex.platform.PlatformInterface;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TakuCustomerReward extends WMCustomRewardAdapter {

    private String TAG = "TakuCustomer";
    /**
     * Created by the first loadAd and reused by later loads until destroyAd sets it back to null.
     */
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Bid price as a string: the ad source eCPM multiplied by 100, written in
     * onAdSourceBiddingFilled.
     */
    private String adSource_price = "";
    /**
     * Set true when the network reports a loaded ad and back to false when playback ends.
     */
    private boolean isAdLoadSuccess = false;
    /**
     * Placement code from the last loadAd; showAd passes it to entryAdScenario.
     */
    private String codeId;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            Log.d(TAG, "loadAd: ");
            String placementCustomInfo = (String) serverExtra.get("custom_info");
            Log.d(TAG, "placementCustomInfo: " + placementCustomInfo);
            JSONObject placementCustomObject = new JSONObject(placementCustomInfo);
            codeId = placementCustomObject.optString("codeId");
            Log.d(TAG, "codeId:" + codeId);
            // The ad object is built only when none exists, so a later loadAd with a different
            // codeId keeps the earlier object while the codeId field still changes.
            if (mRewardVideoAd == null) {
                mRewardVideoAd = new ATRewardVideoAd(getContext(), codeId);
            }
            mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d(TAG, "onRewardedVideoAdLoaded");
                    isAdLoadSuccess = true;
                    // In bidding mode load success follows the bid price in onAdSourceBiddingFilled.
                    if (getBiddingType() != 1) {
                        callLoadSuccess();
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.d(TAG, "onRewardedVideoAdFailed  " + adError.getCode() + ":" + adError.getDesc());
                    // The network gives its error code as a string, and it is parsed to an int for
                    // WMAdapterError.
                    callLoadFail(new WMAdapterError(Integer.parseInt(adError.getCode()), adError.getDesc()));
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    Log.d(TAG, "onReward: " + entity.toString());
                    // Every reward event from the network is forwarded as a granted reward.
                    callVideoAdReward(true);
                }

                @Override
                public void onRewardFailed(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    Log.d(TAG, "onRewardedVideoAdPlayStart: ");

                    // The start of playback is what counts as the ad being shown.
                    callVideoAdShow();

                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    Log.d(TAG, "onRewardedVideoAdPlayEnd: ");
                    callVideoAdPlayComplete();
                    isAdLoadSuccess = false;
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                    Log.d(TAG, "onRewardedVideoAdPlayFailed: ");
                    // Play errors carry the adapter's fixed play error code, not the network's own
                    // code.
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "Taku onVideoError"));
                }


                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    Log.d(TAG, "onRewardedVideoAdClosed: ");
                    callVideoAdClosed();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    Log.d(TAG, "onRewardedVideoAdPlayClicked: ");
                    callVideoAdClick();
                }

                @Override
                public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {

                }

                @Override
                public void onAgainReward(ATAdInfo entity) {

                }

                @Override
                public void onAgainRewardFailed(ATAdInfo entity) {

                }
            });
// 监听广告源连接状态
            mRewardVideoAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
                    // The bidding callbacks apart from onAdSourceBiddingFilled, and all
                    // load-status callbacks, only log.
                    Log.d(TAG, "onAdSourceBiddingAttempt: " + adInfo.toString());

                }

                @Override
                public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
                    Log.d(TAG, "onAdSourceBiddingFilled: " + adInfo.toString());
                    // For example, an eCPM of 1.5 becomes 150.0 and is stored as "150.0".
                    adSource_price = String.valueOf(adInfo.getEcpm() * 100.0);
                    Log.d(TAG, "adSource_price: " + adSource_price);
                    if (getBiddingType() == 1) {//bidding
                        Log.d(TAG, "AD_TYPE_CLIENT_BIDING: ");
                        // In bidding mode the price goes up before load success, and this is the
                        // only place that reports success for that mode.
                        callLoadBiddingSuccess(new BidPrice(adSource_price));
                        callLoadSuccess();
                    }
                }

                @Override
                public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
                    Log.d(TAG, "onAdSourceBiddingFail: " + adInfo.toString() + ":" + adError.toString());
                }

                @Override
                public void onAdSourceAttempt(ATAdInfo adInfo) {
                    Log.d(TAG, "onAdSourceAttempt: " + adInfo.toString());
                }

                @Override
                public void onAdSourceLoadFilled(ATAdInfo adInfo) {
                    Log.d(TAG, "onAdSourceLoadFilled: " + adInfo.toString());
                }

                @Override
                public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
                    Log.d(TAG, "onAdSourceLoadFail: " + adInfo.toString() + ":" + adError.toString());
                }
            });
            Map<String, Object> userExtra = new HashMap<>();
            // The platform's user uin and role id go to the network as user_id and
            // user_custom_data.
            userExtra.put("user_id", PlatformInterface.getSdkUin());
            userExtra.put("user_custom_data", PlatformInterface.getRoleID());
            mRewardVideoAd.setLocalExtra(userExtra);
            Log.d(TAG, "mRewardVideoAd.load(): ");
            // 请求广告
            mRewardVideoAd.load();
        } catch (Throwable e) {
            // Failures while setting up or starting the load are reported at once as a load
            // failure with the adapter-load code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        Log.d(TAG, "showAd: ");
        try {
            // The ad scenario for this placement is entered with a null scenario id before
            // readiness is checked.
            ATRewardVideoAd.entryAdScenario(codeId, null);
            Log.d(TAG, "entryAdScenario: ");
            // When the ad is not ready, a play error is reported instead of showing.
            if (mRewardVideoAd.isAdReady()) {
                Log.d(TAG, "showAd: ");
                mRewardVideoAd.show(activity, "");
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price) {
        // The bidding outcome is only logged and is not passed on to the network.
        Log.d(TAG, "notifyBiddingResult " + isWin + ":" + price);
    }

    @Override
    public boolean isReady() {
        Log.d(TAG, "isAdReady " + mRewardVideoAd.isAdReady());
        // Readiness comes straight from the network ad object, not from isAdLoadSuccess.
        return mRewardVideoAd.isAdReady();
    }

    @Override
    public void destroyAd() {
        if (mRewardVideoAd != null) {
            // Only the reference is dropped, so the next loadAd builds a fresh ad object.
            mRewardVideoAd = null;
        }
    }
}
