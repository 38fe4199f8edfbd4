/*
 * Bridges a Unity game to a mediation ad SDK for rewarded video and interstitial ads, sending ad
 * events back to the game through NotifyGame as JSON messages with a numeric "ret" code. Init must
 * run first: it reads config and starts the SDK on the UI thread. PrepareGameLoadAd then preloads
 * up to three rewarded and three interstitial slots. ShowVideoAD plays the matching slot that is
 * ready, comparing eCPM when both kinds are, or falls back to loadAd, which loads a fresh rewarded
 * ad and plays it as soon as it loads. All listeners share the per-show flags m_isRewardedAd and
 * m_isForceCloseAd, and AdFinishToRewarded checks the first of these so a single show yields at
 * most one success notice.
 */
package com.galrodex.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.galrodex.ad.IDodAD;
import com.galrodex.platform.PlatformConfig;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utilities.DodActivityManagerHelper;
import com.galrodex.utilities.DodBaseContext;
import com.galrodex.utilities.DodRequest;
import com.galrodex.utilities.RequestCallback;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.AutoAdLoadListener;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xh.ad.XHADMethod;

/**
 * sigmob广告实现
 */
public class SigmobImp implements IDodAD {
    /**
     * Result codes sent as the "ret" field by NotifyGame. 0 is the success notice, and the
     * negative values mark errors or report events; the game receives all of them on the same
     * OnMessage callback.
     */
    private static final int PlayVideoAdSuccess = 0;
    private static final int HaveLoadedAdError = -1;
    private static final int BuildAdSlotInfoErr = -2;
    private static final int PlayVideoError = -3;
    private static final int PrepareLoadedAdError = -4;
    private static final int PlayVideoAdStart = -5;
    private static final int PlayVideoAdClickClose = -6;
    private static final int AdRequest = -7;
    private static final String TAG = "SigmobImp";
    private static final String SDKVersion = "1.0.0";
    /**
     * Static copy of the params from the latest ShowVideoAD call. It is echoed back as the msg of
     * the success notice, and NotifyGame clears it to "" once that notice is sent.
     */
    private static String RewardParam = "";
    private HashMap option;
    /**
     * Activity from Init, used as the context for every ad object, for UI-thread posting and for
     * toasts; every other method assumes Init has already set it.
     */
    private Activity mContext;
    /**
     * Name of the Unity object that NotifyGame sends every message to.
     */
    private String mCallbackGoName;
    /**
     * Read from the "adAppId" config in Init; when empty, the SDK is never started.
     */
    private String adAppID;
    //激励视频广告
    private WMRewardAd windRewardedVideoAd = null;
    /**
     * Preloaded rewarded slots, filled by PrepareGameLoadAd from indexes 0, 1 and 2 of the
     * rewarded id list and matched back by the same index in ShowVideoAD; the unnumbered
     * windRewardedVideoAd above is the on-demand ad that loadAd creates.
     */
    private WMRewardAd windRewardedVideoAd1 = null;
    private WMRewardAd windRewardedVideoAd2 = null;
    private WMRewardAd windRewardedVideoAd3 = null;
    //插屏广告
    private WMInterstitialAd mInterstitialAd = null;
    /**
     * Preloaded interstitial slots for indexes 0 to 2 of the interstitial id list; unlike the
     * rewarded slots, PrepareGameLoadAd creates each one only while it is null and reuses it
     * afterwards.
     */
    private WMInterstitialAd mInterstitialAd1 = null;
    private WMInterstitialAd mInterstitialAd2 = null;
    private WMInterstitialAd mInterstitialAd3 = null;

    //是否需要立即加载广告
    private boolean isNeedLoadAd = false;

    /**
     * The "Extra" value from the latest show params. It goes into the extra data of every later ad
     * request and is posted as "reward" to the verification endpoint.
     */
    private String Extra = "";
    /**
     * SDK user id, fetched from PlatformInterface just before each load and passed to every ad
     * request built after that.
     */
    private String userID = "";
    /**
     * Base URL read from urlConfig.json, only when server verification is enabled; it stays ""
     * otherwise, and that stops ADRewardedUrlRequest before it sends anything.
     */
    private String adHostUrl = "";
    /**
     * Re-read from the "DodAppId" meta-data on each verification attempt.
     */
    private String dodAppID = "";
    /**
     * Parsed from the "isADServerVerify" config; Boolean.parseBoolean gives true only for "true"
     * in any case, and false for anything else, including null.
     */
    private boolean isADServerVerification = false;
    //激励视频广告位列表
    private List<String> rewardList;
    //插屏广告位列表
    private List<String> interstitialList;
    /**
     * eCPM strings that geteCPM extracted during the last both-ready comparison in ShowVideoAD; ""
     * when no cache entry carried one.
     */
    private String rewardECPMValue;
    private String interstitialECPMValue;
    /**
     * Read from the "haveXHAD" manifest meta-data in Init; when true, every play start is also
     * forwarded to XHADMethod along with the role snapshot.
     */
    private boolean m_haveXHAD = false;
    /**
     * Reset to false by each ShowVideoAD and set by AdFinishToRewarded after its first run; the
     * close callbacks read it to tell a normal close from an early one.
     */
    private boolean m_isRewardedAd = false;//是否已经完成激励回调
    /**
     * Set per show from the optional "isForceCloseAd" param; closeInterstitialAd acts on it only
     * for adType 4.
     */
    private boolean m_isForceCloseAd = false;//是否强制关闭广告
    /**
     * Raw id arrays from the last PrepareGameLoadAd call, kept so the forced-close timer can rerun
     * the same preload.
     */
    private String mRewardAdParams;
    private String mInterstitialParams;
    /**
     * Channel value given to the SDK's custom map; it stays "0" unless XHADMethod exposes
     * getXhMediaId(Context).
     */
    private String XhMediaId = "0";

    /**
     * 初始化
     */
    @Override
    public void Init(Activity activity, String unityGoName) {
        // Both fields are set synchronously, before the posted work runs, so NotifyGame can
        // already reach the game object even if configuration later fails.
        mContext = activity;
        mCallbackGoName = unityGoName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check further down returns before SDK start when this is empty, so no later
                // load runs against a started SDK.
                adAppID = PlatformInterface.GetDodSdkCfg("adAppId");
                isADServerVerification = Boolean.parseBoolean(PlatformInterface.GetDodSdkCfg("isADServerVerify"));
                if (isADServerVerification) {
                    // Fetched only when verification is on; otherwise adHostUrl keeps "".
                    adHostUrl = getAdHostUrl(mContext);
                }

                // If the package info lookup fails, the error is only printed and m_haveXHAD stays
                // false.
                try {
                    PackageManager packageManager = mContext.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    // 读取名为 "haveXHAD" 的标签的值
                    m_haveXHAD = applicationInfo.metaData.getBoolean("haveXHAD");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Checked after the meta-data read, so m_haveXHAD is already set even when the SDK
                // never starts.
                if (TextUtils.isEmpty(adAppID)) {
                    Log.d(TAG, "配置錯誤，广告ID不能为空");
                    return;
                }

                // Posted from a runnable that is already on the UI thread, where runOnUiThread
                // runs it at once, so SDK start follows directly after the checks above.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WindMillAd windMillAd = WindMillAd.sharedAds();
                        windMillAd.setAdult(true);
                        windMillAd.setPersonalizedAdvertisingOn(true);
                        windMillAd.setDebugEnable(false);
                        // The SDK starts with this app id and a controller that denies
                        // phone-state, IMEI and app-list access.
                        windMillAd.startWithAppId(mContext, adAppID, new WMAdConfig.Builder().customController(new WMCustomController() {
                            @Override
                            public boolean isCanUsePhoneState() {
                                // 在配置CustomController时，是否使用手机识别码。
                                return false;
                            }

                            @Override
                            public String getDevImei() {
                                // 不提供手机识别码
                                return "";
                            }

                            @Override
                            public boolean isCanUseAppList() {
                                // 不允许读取应用列表
                                return false;
                            }
                        }).build());

                        try {
                            // 尝试加载XHADMethod类
                            Class<?> clazz = Class.forName("xh.ad.XHADMethod");

                            // 检查类的方法
                            Method[] methods = clazz.getMethods();
                            // The reflection scan only decides where the channel value comes from;
                            // "channel" is put in both branches, using the default "0" when the
                            // method is absent.
                            boolean methodFound = false;
                            for (Method method : methods) {
                                if (method.getName().equals("getXhMediaId")) {
                                    Class<?>[] parameterTypes = method.getParameterTypes();
                                    // Only an overload with exactly one parameter of type Context
                                    // counts; a subclass parameter type would not match.
                                    if (parameterTypes.length == 1 && parameterTypes[0] == Context.class) {
                                        methodFound = true;
                                        break;
                                    }
                                }
                            }

                            Map<String, String> map = new HashMap<>();
                            if(methodFound) {
                                XhMediaId = XHADMethod.getInstance().getXhMediaId(mContext);
                                map.put("channel", XhMediaId);
                            }else{
                                map.put("channel", XhMediaId);
                            }
                            // Reached only when the class loads; a ClassNotFoundException skips
                            // this, so no channel is set at all.
                            WindMillAd.sharedAds().initCustomMap(map);
                        } catch (ClassNotFoundException e) {
                            Log.e("Reflection", "XHADMethod不存在", e);
                        }
                    }
                });
            }
        });
    }

    /**
     * No-op for this network.
     */
    @Override
    public void LoadAdReadyEvent(String arg0) {

    }

    /**
     * This shows the best ready preloaded ad, or loads a fresh reward ad if none is ready.
     * adParams is JSON: "CodeId" and "Extra" are required, while "InterstitialCodeId" and
     * "isForceCloseAd" are optional. Unreadable params or a missing required key send
     * BuildAdSlotInfoErr.
     */
    @Override
    public void ShowVideoAD(String adParams) {
        //直接调用播广告
        Log.d(TAG, "ShowVideoAD: " + adParams);
        // Per-show reset. Clearing the reward guard lets this show notify success once, and
        // clearing isNeedLoadAd makes load errors from preloaded slots report PrepareLoadedAdError
        // until loadAd sets the flag again.
        m_isRewardedAd = false;
        isNeedLoadAd = false;
        // Stored before parsing, so whatever string arrives is what a later success notice echoes.
        RewardParam = adParams;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id lists come from the last PrepareGameLoadAd; a matching id's index decides
                // which slot field is checked.
                JSONArray interstitialIds = new JSONArray(interstitialList);
                JSONArray rewardIds = new JSONArray(rewardList);
                try {
                    JSONObject obj = new JSONObject(adParams);
                    // CodeId and Extra are read with getString, so if either is missing a
                    // JSONException is thrown and the game gets BuildAdSlotInfoErr.
                    String codeId = obj.getString("CodeId");
                    Extra = obj.getString("Extra");
                    String interstitialCodeId = "";
                    if (obj.has("InterstitialCodeId")) {
                        interstitialCodeId = obj.getString("InterstitialCodeId");
                    }
                    if (obj.has("isForceCloseAd")) {
                        m_isForceCloseAd = obj.getBoolean("isForceCloseAd");
                    } else {
                        // Defaults to false on every show, so a true value from the previous show
                        // never carries over.
                        m_isForceCloseAd = false;
                    }
                    WMInterstitialAd readyInterstitialAd = null;
                    WMRewardAd readyRewardAd = null;
                    // Each id is matched only against its own index, and indexes above 2 have no
                    // slot. If an id is listed twice, the later ready slot wins: ids ["a","a"]
                    // with both slots ready pick windRewardedVideoAd2.
                    for (int i = 0; i < rewardIds.length(); i++) {
                        String listedId = rewardIds.getString(i);
                        if (codeId.equals(listedId) && i == 0) {
                            if (windRewardedVideoAd1 != null && windRewardedVideoAd1.isReady()) {
                                readyRewardAd = windRewardedVideoAd1;
                            }
                        } else if (codeId.equals(listedId) && i == 1) {
                            if (windRewardedVideoAd2 != null && windRewardedVideoAd2.isReady()) {
                                readyRewardAd = windRewardedVideoAd2;
                            }
                        } else if (codeId.equals(listedId) && i == 2) {
                            if (windRewardedVideoAd3 != null && windRewardedVideoAd3.isReady()) {
                                readyRewardAd = windRewardedVideoAd3;
                            }
                        }
                    }

                    // Same index matching for interstitials. Without "InterstitialCodeId", the
                    // empty string matches no listed id unless one of them is empty, so only
                    // rewarded slots are considered.
                    for (int i = 0; i < interstitialIds.length(); i++) {
                        String listedId = interstitialIds.getString(i);
                        if (interstitialCodeId.equals(listedId) && i == 0) {
                            if (mInterstitialAd1 != null && mInterstitialAd1.isReady()) {
                                readyInterstitialAd = mInterstitialAd1;
                            }
                        } else if (interstitialCodeId.equals(listedId) && i == 1) {
                            if (mInterstitialAd2 != null && mInterstitialAd2.isReady()) {
                                readyInterstitialAd = mInterstitialAd2;
                            }
                        } else if (interstitialCodeId.equals(listedId) && i == 2) {
                            if (mInterstitialAd3 != null && mInterstitialAd3.isReady()) {
                                readyInterstitialAd = mInterstitialAd3;
                            }
                        }
                    }
                    // When both are ready, the higher eCPM wins and a tie goes to the rewarded ad.
                    // For example, rewarded "12.5" against interstitial "8" shows the rewarded ad;
                    // rewarded "" against interstitial "3" compares 0 with 3 and shows the
                    // interstitial.
                    if (readyInterstitialAd != null && readyRewardAd != null) {
                        // checkValidAdCaches text is parsed by geteCPM, which takes the first
                        // "eCPM" entry it finds.
                        rewardECPMValue = geteCPM(readyRewardAd.checkValidAdCaches().toString());
                        interstitialECPMValue = geteCPM(readyInterstitialAd.checkValidAdCaches().toString());
                        // Both eCPM strings are read as decimals, and an empty one counts as 0.
                        double rewardECPM = TextUtils.isEmpty(rewardECPMValue) ? 0 : Double.parseDouble(rewardECPMValue);
                        double interstitialECPM = TextUtils.isEmpty(interstitialECPMValue) ? 0 : Double.parseDouble(interstitialECPMValue);
                        if (rewardECPM >= interstitialECPM) {
                            readyRewardAd.show(mContext, option);
                        } else {
                            readyInterstitialAd.show(mContext, option);
                        }
                    } else if (readyInterstitialAd != null) {
                        readyInterstitialAd.show(mContext, option);
                    } else if (readyRewardAd != null) {
                        readyRewardAd.show(mContext, option);
                    } else {
                        // With nothing ready, loadAd fetches a fresh rewarded ad for CodeId and
                        // plays it on load; InterstitialCodeId is ignored on this path.
                        loadAd(adParams);
                    }
                } catch (JSONException e) {
                    // Covers an unparseable params string, a missing CodeId or Extra, and a
                    // non-boolean isForceCloseAd.
                    NotifyGame(BuildAdSlotInfoErr, "广告播放失败，请稍后重试");
                } catch (Exception e) {
                    // Other failures, such as the RuntimeException that geteCPM throws for
                    // unparseable cache text or a NumberFormatException from a non-numeric eCPM,
                    // are only printed, and the game gets no notice.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new on-demand rewarded ad for the "CodeId" in adParams, loads it and shows it as
     * soon as it loads. Called from ShowVideoAD on the UI thread when no preloaded slot is ready.
     */
    private void loadAd(String adParams) {
        Log.d(TAG, "param: " + adParams);
        // Marks this load as show-triggered, so onVideoAdLoadError reports HaveLoadedAdError
        // instead of PrepareLoadedAdError. The flag stays true until the next ShowVideoAD or
        // PrepareGameLoadAd.
        isNeedLoadAd = true;
        Log.d(TAG, "点击了播放广告，但是广告ready没准备好，重新加载");
        try {
            JSONObject obj = new JSONObject(adParams);
            String codeId = obj.getString("CodeId");
            // Extra is optional here, unlike in ShowVideoAD; a missing key keeps the previous
            // value.
            if (obj.has("Extra")) {
                Extra = obj.getString("Extra");
            }
            // The user id is refreshed for every load, so a sign-in change since the last load is
            // picked up.
            userID = PlatformInterface.getSdkUin();
            // roleInfo snapshots user and role fields at load time. closeInterstitialAd forwards
            // this snapshot, so role changes made after loading do not appear in it.
            JSONObject roleInfo = new JSONObject();
            roleInfo.put("user_id",userID);
            roleInfo.put("role_id",PlatformInterface.getRoleID());
            roleInfo.put("role_name",PlatformInterface.getRoleName());
            roleInfo.put("role_level",PlatformInterface.getLevel());
            roleInfo.put("server_id",PlatformInterface.getAreaID());
            roleInfo.put("server_name",PlatformInterface.getAreaName());

            // Request extra data holds the server id, role id and Extra as they are at this
            // moment.
            Map<String, Object> extraDataMap = new HashMap<>();
            extraDataMap.put("server_id",PlatformInterface.getAreaID());
            extraDataMap.put("role_id",PlatformInterface.getRoleID());
            extraDataMap.put("extra",Extra);

            // The previous on-demand ad is destroyed before it is replaced, so only one exists at
            // a time, and its listeners go with it.
            if (windRewardedVideoAd != null) {
                windRewardedVideoAd.destroy();
            }
            windRewardedVideoAd = new WMRewardAd(mContext,new WMRewardAdRequest(codeId,userID,extraDataMap));
            //追加监听
            windRewardedVideoAd.setAutoLoadListener(new AutoAdLoadListener() {
                @Override
                public void onAutoAdLoadSuccess(String s) {
                    Log.d(TAG, "------onAutoAdLoadSuccess------" + s);
                    adRequestReportToDGA(2,0,"","");
                }

                @Override
                public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                    Log.d(TAG, "------onAutoAdLoadFail------" + windMillError.toString());
                    adRequestReportToDGA(2,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                }
            });
            windRewardedVideoAd.setRewardedAdListener(new WMRewardAdListener() {
                @Override
                public void onVideoAdLoadSuccess(final String placementId) {
                    Log.d(TAG, "------onVideoAdLoadSuccess------" + placementId);
                    // Reports a play-time load (type 1) and shows the ad at once. If isReady is
                    // false the show is skipped, and the game gets no notice.
                    adRequestReportToDGA(1,0,"","");
                    if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
                        Map<String, String> options = new HashMap<String, String>();
                        windRewardedVideoAd.show(mContext, options);
                    }
                }

                @Override
                public void onVideoAdPlayEnd(AdInfo adInfo) {
                    Log.d(TAG, "------onVideoAdPlayEnd------" + adInfo.getPlacementId());
                }

                @Override
                public void onVideoAdPlayStart(AdInfo adInfo) {
                    Log.d(TAG, "------onVideoAdPlayStart------" + adInfo.getPlacementId());
                    // Play start goes through closeInterstitialAd, which reports the impression
                    // eCPM and may schedule the forced close.
                    closeInterstitialAd(adInfo,roleInfo);
                }

                @Override
                public void onVideoAdClicked(AdInfo adInfo) {
                    Log.d(TAG, "------onVideoAdClicked------" + adInfo.getPlacementId());
                }

                @Override
                public void onVideoAdClosed(AdInfo adInfo) {
                    Log.d(TAG, "------onVideoAdClosed------" + adInfo.getPlacementId());
                    // adType 4 always counts as a normal close. Any other close counts as early
                    // (endName 1) only when no reward was delivered in this show. If
                    // onVideoRewarded has already reported a normal close, a later close sends
                    // nothing.
                    if (adInfo.getNetwork_adType() == 4) {
                        adCloseReportToDGA(false);
                    } else if (!m_isRewardedAd) {
                        //未完成回调,中途关闭广告回调
                        adCloseReportToDGA(true);
                    }
                }

                @Override
                public void onVideoRewarded(AdInfo adInfo, final WMRewardInfo wmRewardInfo) {
                    Log.d(TAG, "------onVideoRewarded------" + wmRewardInfo.toString() + ":" + adInfo.getPlacementId());
                    // AdFinishToRewarded sets m_isRewardedAd on its first run, so the check that
                    // follows is true and a normal close (endName 0) is reported at reward time.
                    AdFinishToRewarded(wmRewardInfo.getTrans_id(),wmRewardInfo.getThird_trans_id(),adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                    if(m_isRewardedAd)
                        adCloseReportToDGA(false);
                }

                @Override
                public void onVideoAdLoadError(final WindMillError windMillError, final String placementId) {
                    Log.d(TAG, "------onVideoAdLoadError------" + windMillError.toString() + ":" + placementId);
                    adRequestReportToDGA(1,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                    // loadAd set isNeedLoadAd, so this branch normally sends HaveLoadedAdError.
                    if (isNeedLoadAd) {
                        NotifyGame(HaveLoadedAdError, windMillError.toString());
                    } else {
                        NotifyGame(PrepareLoadedAdError, windMillError.toString());
                    }
                }

                @Override
                public void onVideoAdPlayError(final WindMillError windMillError, final String placementId) {
                    Log.d(TAG, "------onVideoAdPlayError------" + windMillError.toString() + ":" + placementId);
                    NotifyGame(PlayVideoError, windMillError.toString());
                }
            });
            windRewardedVideoAd.loadAd();
        } catch (Exception e) {
            // Any failure while building or starting the request, such as bad JSON or a missing
            // CodeId, reports BuildAdSlotInfoErr; the loadAd() call itself is inside this try.
            NotifyGame(BuildAdSlotInfoErr, "广告播放失败，请稍后重试");
        }
    }

    //广告请求上报
    private void adRequestReportToDGA(int requestType,int requestOutcome,String errorCode,String errorMsg){
        // Sends a request report as ret AdRequest, with the JSON serialised into msg. A failed
        // auto load, for example, gives msg
        // {"requestType":2,"requestOutcome":1,"errorCode":"<code>","errorMsg":"<text>"}, where the
        // code is a string.
        JSONObject obj = new JSONObject();
        try {
            obj.put("requestType",requestType);//请求类型：0为预加载，1为播放时加载，2为自动加载
            obj.put("requestOutcome",requestOutcome);//0为广告请求成功，1为广告请求失败
            obj.put("errorCode",errorCode);//错误码
            obj.put("errorMsg",errorMsg);//错误详细描述
            NotifyGame(AdRequest, obj.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    //广告关闭
    private void adCloseReportToDGA(boolean isMidWayCloseAd){
        // Sends ret PlayVideoAdClickClose with msg {"endName":0} for a normal close or
        // {"endName":1} for an early one.
        JSONObject obj = new JSONObject();
        try {
            if(isMidWayCloseAd){
                obj.put("endName",1);//非正常关闭广告
            }else{
                obj.put("endName",0);//正常关闭广告
            }
            NotifyGame(PlayVideoAdClickClose, obj.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    //广告展示上报
    private void adShowReportToDGA(String eCPM){
        // Sends ret PlayVideoAdStart with the impression eCPM under the key "adEcmp"; the string
        // is passed through without parsing.
        JSONObject obj = new JSONObject();
        try {
            obj.put("adEcmp",eCPM);
            NotifyGame(PlayVideoAdStart, obj.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 准备激励广告
     *
     * @param rewardedVideoAdArgs 激励广告位
     * @param interstitialArgs    插屏广告位
     */
    @Override
    public void PrepareGameLoadAd(String rewardedVideoAdArgs, String interstitialArgs) {
        // Preload errors that arrive after this point report PrepareLoadedAdError until a
        // show-triggered load sets the flag again.
        isNeedLoadAd = false;
        Log.d(TAG, "激励广告位: " + rewardedVideoAdArgs + ",插屏广告位: " + interstitialArgs);
        // Saved for the forced-close timer in closeInterstitialAd, which reruns this method with
        // these same arguments.
        mRewardAdParams = rewardedVideoAdArgs;
        mInterstitialParams = interstitialArgs;
        try {
            userID = PlatformInterface.getSdkUin();
            // roleInfo is built once per call and shared by all slot listeners created below, so
            // each slot reports the role as it was when preloading began.
            JSONObject roleInfo = new JSONObject();
            roleInfo.put("user_id",userID);
            roleInfo.put("role_id",PlatformInterface.getRoleID());
            roleInfo.put("role_name",PlatformInterface.getRoleName());
            roleInfo.put("role_level",PlatformInterface.getLevel());
            roleInfo.put("server_id",PlatformInterface.getAreaID());
            roleInfo.put("server_name",PlatformInterface.getAreaName());
            // Empty or null arguments leave the matching list and slots as they were; otherwise
            // each argument must be a JSON array of id strings.
            if(!TextUtils.isEmpty(rewardedVideoAdArgs)){
                JSONArray rewardIds = new JSONArray(rewardedVideoAdArgs);
                // The list is rebuilt from scratch so that ShowVideoAD's index matching follows
                // the newest order. Ids after index 2 are listed but get no ad object.
                rewardList = new ArrayList<>();
                for (int i = 0; i < rewardIds.length(); i++) {
                    String codeId = rewardIds.getString(i);
                    rewardList.add(rewardIds.getString(i));
                    Map<String, Object> extraDataMap = new HashMap<>();
                    extraDataMap.put("server_id",PlatformInterface.getAreaID());
                    extraDataMap.put("role_id",PlatformInterface.getRoleID());
                    // Extra is whatever the last show set, or "" before any show.
                    extraDataMap.put("extra",Extra);
                    if(i==0){
                        // Rewarded slots are always destroyed and rebuilt, so a new id at the same
                        // index takes effect.
                        if (windRewardedVideoAd1 != null) {
                            windRewardedVideoAd1.destroy();
                        }
                        windRewardedVideoAd1 = new WMRewardAd(mContext,new WMRewardAdRequest(codeId,userID,extraDataMap));
                        //追加监听
                        windRewardedVideoAd1.setAutoLoadListener(new AutoAdLoadListener() {
                            @Override
                            public void onAutoAdLoadSuccess(String s) {
                                Log.d(TAG, "------onAutoAdLoadSuccess1------");
                                adRequestReportToDGA(2,0,"","");
                            }

                            @Override
                            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                                Log.d(TAG, "------onAutoAdLoadFail1------" + windMillError.toString());
                                adRequestReportToDGA(2,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                            }
                        });
                        windRewardedVideoAd1.setRewardedAdListener(new WMRewardAdListener() {
                            @Override
                            public void onVideoAdLoadSuccess(final String placementId) {
                                Log.d(TAG, "------onVideoAdLoadSuccess1------");
                                // Preload success is only reported, as requestType 0; unlike
                                // loadAd, nothing is shown here, and ShowVideoAD picks the slot
                                // later.
                                adRequestReportToDGA(0,0,"","");
                            }

                            @Override
                            public void onVideoAdPlayEnd(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdPlayEnd1------");
                            }

                            @Override
                            public void onVideoAdPlayStart(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdPlayStart1------");
                                closeInterstitialAd(adInfo,roleInfo);
                            }

                            @Override
                            public void onVideoAdClicked(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdClicked1------");
                            }

                            @Override
                            public void onVideoAdClosed(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdClosed1------");
                                if (adInfo.getNetwork_adType() == 4) {
                                    adCloseReportToDGA(false);
                                } else if (!m_isRewardedAd) {
                                    //未完成回调,中途关闭广告回调
                                    adCloseReportToDGA(true);
                                }
                            }

                            @Override
                            public void onVideoRewarded(AdInfo adInfo, final WMRewardInfo wmRewardInfo) {
                                Log.d(TAG, "------onVideoRewarded1------" + wmRewardInfo.toString());
                                AdFinishToRewarded(wmRewardInfo.getTrans_id(),wmRewardInfo.getThird_trans_id(),adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                                if(m_isRewardedAd)
                                    adCloseReportToDGA(false);
                            }

                            @Override
                            public void onVideoAdLoadError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onVideoAdLoadError1------" + windMillError.toString());
                                adRequestReportToDGA(0,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                                // isNeedLoadAd is shared with loadAd, so a preload slot that fails
                                // after a show-triggered load reports HaveLoadedAdError.
                                if (isNeedLoadAd) {
                                    NotifyGame(HaveLoadedAdError, windMillError.toString());
                                } else {
                                    NotifyGame(PrepareLoadedAdError, windMillError.toString());
                                }
                            }

                            @Override
                            public void onVideoAdPlayError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onVideoAdPlayError1------" + windMillError.toString());
                                NotifyGame(PlayVideoError, windMillError.toString());
                            }
                        });
                        windRewardedVideoAd1.loadAd();
                    } else if(i==1){
                        if (windRewardedVideoAd2 != null) {
                            windRewardedVideoAd2.destroy();
                        }
                        windRewardedVideoAd2 = new WMRewardAd(mContext,new WMRewardAdRequest(codeId,userID,extraDataMap));
                        //追加监听
                        windRewardedVideoAd2.setAutoLoadListener(new AutoAdLoadListener() {
                            @Override
                            public void onAutoAdLoadSuccess(String s) {
                                Log.d(TAG, "------onAutoAdLoadSuccess2------");
                                adRequestReportToDGA(2,0,"","");
                            }

                            @Override
                            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                                Log.d(TAG, "------onAutoAdLoadFail2------" + windMillError.toString());
                                adRequestReportToDGA(2,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                            }
                        });
                        windRewardedVideoAd2.setRewardedAdListener(new WMRewardAdListener() {
                            @Override
                            public void onVideoAdLoadSuccess(final String placementId) {
                                Log.d(TAG, "------onVideoAdLoadSuccess2------");
                                adRequestReportToDGA(0,0,"","");
                            }

                            @Override
                            public void onVideoAdPlayEnd(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdPlayEnd2------");
                            }

                            @Override
                            public void onVideoAdPlayStart(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdPlayStart2------");
                                closeInterstitialAd(adInfo,roleInfo);
                            }

                            @Override
                            public void onVideoAdClicked(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdClicked2------");
                            }

                            @Override
                            public void onVideoAdClosed(AdInfo adInfo) {
                                // Same close rule as slot 1, without the log line.
                                if (adInfo.getNetwork_adType() == 4) {
                                    adCloseReportToDGA(false);
                                } else if (!m_isRewardedAd) {
                                    //未完成回调,中途关闭广告回调
                                    adCloseReportToDGA(true);
                                }
                            }

                            @Override
                            public void onVideoRewarded(AdInfo adInfo, final WMRewardInfo wmRewardInfo) {
                                Log.d(TAG, "------onVideoRewarded2------" + wmRewardInfo.toString());
                                AdFinishToRewarded(wmRewardInfo.getTrans_id(),wmRewardInfo.getThird_trans_id(),adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                                if(m_isRewardedAd)
                                    adCloseReportToDGA(false);
                            }

                            @Override
                            public void onVideoAdLoadError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onVideoAdLoadError2------" + windMillError.toString());
                                adRequestReportToDGA(0,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                                if (isNeedLoadAd) {
                                    NotifyGame(HaveLoadedAdError, windMillError.toString());
                                } else {
                                    NotifyGame(PrepareLoadedAdError, windMillError.toString());
                                }
                            }

                            @Override
                            public void onVideoAdPlayError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onVideoAdPlayError2------" + windMillError.toString());
                                NotifyGame(PlayVideoError, windMillError.toString());
                            }
                        });
                        windRewardedVideoAd2.loadAd();
                    } else if(i==2){
                        if (windRewardedVideoAd3 != null) {
                            windRewardedVideoAd3.destroy();
                        }
                        windRewardedVideoAd3 = new WMRewardAd(mContext,new WMRewardAdRequest(codeId,userID,extraDataMap));
                        //追加监听
                        windRewardedVideoAd3.setAutoLoadListener(new AutoAdLoadListener() {
                            @Override
                            public void onAutoAdLoadSuccess(String s) {
                                Log.d(TAG, "------windRewardedVideoAd3------");
                                adRequestReportToDGA(2,0,"","");
                            }

                            @Override
                            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                                Log.d(TAG, "------windRewardedVideoAd3------" + windMillError.toString());
                                adRequestReportToDGA(2,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                            }
                        });
                        windRewardedVideoAd3.setRewardedAdListener(new WMRewardAdListener() {
                            @Override
                            public void onVideoAdLoadSuccess(final String placementId) {
                                Log.d(TAG, "------onVideoAdLoadSuccess3------");
                                adRequestReportToDGA(0,0,"","");
                            }

                            @Override
                            public void onVideoAdPlayEnd(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdPlayEnd3------");
                            }

                            @Override
                            public void onVideoAdPlayStart(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdPlayStart3------");
                                closeInterstitialAd(adInfo,roleInfo);
                            }

                            @Override
                            public void onVideoAdClicked(AdInfo adInfo) {
                                Log.d(TAG, "------onVideoAdClicked3------");
                            }

                            @Override
                            public void onVideoAdClosed(AdInfo adInfo) {
                                if (adInfo.getNetwork_adType() == 4) {
                                    adCloseReportToDGA(false);
                                } else if (!m_isRewardedAd) {
                                    //未完成回调,中途关闭广告回调
                                    adCloseReportToDGA(true);
                                }
                            }

                            @Override
                            public void onVideoRewarded(AdInfo adInfo, final WMRewardInfo wmRewardInfo) {
                                Log.d(TAG, "------onVideoRewarded3------" + wmRewardInfo.toString());
                                AdFinishToRewarded(wmRewardInfo.getTrans_id(),wmRewardInfo.getThird_trans_id(),adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                                if(m_isRewardedAd)
                                    adCloseReportToDGA(false);
                            }

                            @Override
                            public void onVideoAdLoadError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onVideoAdLoadError3------" + windMillError.toString());
                                adRequestReportToDGA(0,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                                if (isNeedLoadAd) {
                                    NotifyGame(HaveLoadedAdError, windMillError.toString());
                                } else {
                                    NotifyGame(PrepareLoadedAdError, windMillError.toString());
                                }
                            }

                            @Override
                            public void onVideoAdPlayError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onVideoAdPlayError3------" + windMillError.toString());
                                NotifyGame(PlayVideoError, windMillError.toString());
                            }
                        });
                        windRewardedVideoAd3.loadAd();
                    }
                }
            }

            // Interstitial ids follow the same index and list rules as the rewarded ones.
            if(!TextUtils.isEmpty(interstitialArgs)){
                JSONArray interstitialIds = new JSONArray(interstitialArgs);
                interstitialList = new ArrayList<>();
                for (int i = 0; i < interstitialIds.length(); i++) {
                    String codeId = interstitialIds.getString(i);
                    interstitialList.add(interstitialIds.getString(i));
                    Map<String, Object> extraDataMap = new HashMap<>();
                    extraDataMap.put("server_id",PlatformInterface.getAreaID());
                    extraDataMap.put("role_id",PlatformInterface.getRoleID());
                    extraDataMap.put("extra",Extra);
                    if(i==0){
                        // Interstitial slots are created only while null, so a different id at an
                        // existing index keeps the old request. Listeners are attached again and
                        // loadAd() runs again on every call.
                        if (mInterstitialAd1 == null) {
                            mInterstitialAd1 = new WMInterstitialAd(mContext,new WMInterstitialAdRequest(codeId,userID,extraDataMap));
                        }
                        //追加监听
                        mInterstitialAd1.setAutoLoadListener(new AutoAdLoadListener() {
                            @Override
                            public void onAutoAdLoadSuccess(String s) {
                                Log.d(TAG, "------onAutoAdLoadSuccess1------");
                                adRequestReportToDGA(2,0,"","");
                            }

                            @Override
                            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                                Log.d(TAG, "------onAutoAdLoadFail------" + windMillError.toString());
                                adRequestReportToDGA(2,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                            }
                        });
                        mInterstitialAd1.setInterstitialAdListener(new WMInterstitialAdListener() {
                            @Override
                            public void onInterstitialAdLoadSuccess(String s) {
                                Log.d(TAG, "------onInterstitialAdLoadSuccess1------");
                                adRequestReportToDGA(0,0,"","");
                            }

                            @Override
                            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdPlayStart1------");
                                closeInterstitialAd(adInfo,roleInfo);
                            }

                            @Override
                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdPlayEnd1------");
                            }

                            @Override
                            public void onInterstitialAdClicked(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdClicked1------");
                            }

                            @Override
                            public void onInterstitialAdClosed(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdClosed1------");
                                // Closing an interstitial counts as completion. A normal close is
                                // reported, and AdFinishToRewarded delivers the success notice,
                                // with the load id as the trans id and an empty third-party id.
                                adCloseReportToDGA(false);
                                AdFinishToRewarded(adInfo.getLoadId(),"",adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                            }

                            @Override
                            public void onInterstitialAdLoadError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onInterstitialAdLoadError1------" + windMillError.toString());
                                adRequestReportToDGA(0,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                                // Same isNeedLoadAd split as the rewarded slots.
                                if (isNeedLoadAd) {
                                    NotifyGame(HaveLoadedAdError, windMillError.toString());
                                } else {
                                    NotifyGame(PrepareLoadedAdError, windMillError.toString());
                                }
                            }

                            @Override
                            public void onInterstitialAdPlayError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onInterstitialAdPlayError1------" + windMillError);
                                NotifyGame(PlayVideoError, windMillError.toString());
                            }
                        });
                        mInterstitialAd1.loadAd();
                    }else if(i==1){
                        if (mInterstitialAd2 == null) {
                            mInterstitialAd2 = new WMInterstitialAd(mContext,new WMInterstitialAdRequest(codeId,userID,extraDataMap));
                        }
                        //追加监听
                        mInterstitialAd2.setAutoLoadListener(new AutoAdLoadListener() {
                            @Override
                            public void onAutoAdLoadSuccess(String s) {
                                Log.d(TAG, "------onAutoAdLoadSuccess2------");
                                adRequestReportToDGA(2,0,"","");
                            }

                            @Override
                            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                                Log.d(TAG, "------onAutoAdLoadFail2------" + windMillError.toString());
                                adRequestReportToDGA(2,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                            }
                        });
                        mInterstitialAd2.setInterstitialAdListener(new WMInterstitialAdListener() {
                            @Override
                            public void onInterstitialAdLoadSuccess(String s) {
                                Log.d(TAG, "------onInterstitialAdLoadSuccess2------");
                                adRequestReportToDGA(0,0,"","");
                            }

                            @Override
                            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdPlayStart2------");
                                closeInterstitialAd(adInfo,roleInfo);
                            }

                            @Override
                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdPlayEnd2------");
                            }

                            @Override
                            public void onInterstitialAdClicked(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdClicked2------");
                            }

                            @Override
                            public void onInterstitialAdClosed(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdClosed2------");
                                adCloseReportToDGA(false);
                                AdFinishToRewarded(adInfo.getLoadId(),"",adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                            }

                            @Override
                            public void onInterstitialAdLoadError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onInterstitialAdLoadError2------" + windMillError);
                                adRequestReportToDGA(0,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                                if (isNeedLoadAd) {
                                    NotifyGame(HaveLoadedAdError, windMillError.toString());
                                } else {
                                    NotifyGame(PrepareLoadedAdError, windMillError.toString());
                                }
                            }

                            @Override
                            public void onInterstitialAdPlayError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onInterstitialAdPlayError2------" + windMillError);
                                NotifyGame(PlayVideoError, windMillError.toString());
                            }
                        });
                        mInterstitialAd2.loadAd();
                    }else if(i==2){
                        if (mInterstitialAd3 == null) {
                            mInterstitialAd3 = new WMInterstitialAd(mContext,new WMInterstitialAdRequest(codeId,userID,extraDataMap));
                        }
                        //追加监听
                        mInterstitialAd3.setAutoLoadListener(new AutoAdLoadListener() {
                            @Override
                            public void onAutoAdLoadSuccess(String s) {
                                Log.d(TAG, "------onAutoAdLoadSuccess3------");
                                adRequestReportToDGA(2,0,"","");
                            }

                            @Override
                            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                                Log.d(TAG, "------onAutoAdLoadFail3------" + windMillError.toString());
                                adRequestReportToDGA(2,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                            }
                        });
                        mInterstitialAd3.setInterstitialAdListener(new WMInterstitialAdListener() {
                            @Override
                            public void onInterstitialAdLoadSuccess(String s) {
                                Log.d(TAG, "------onInterstitialAdLoadSuccess3------");
                                adRequestReportToDGA(0,0,"","");
                            }

                            @Override
                            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdPlayStart3------");
                                closeInterstitialAd(adInfo,roleInfo);
                            }

                            @Override
                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdPlayEnd3------");
                            }

                            @Override
                            public void onInterstitialAdClicked(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdClicked3------");
                            }

                            @Override
                            public void onInterstitialAdClosed(AdInfo adInfo) {
                                Log.d(TAG, "------onInterstitialAdClosed3------");
                                adCloseReportToDGA(false);
                                AdFinishToRewarded(adInfo.getLoadId(),"",adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                            }

                            @Override
                            public void onInterstitialAdLoadError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onInterstitialAdLoadError3------" + windMillError);
                                adRequestReportToDGA(0,1,String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());
                                if (isNeedLoadAd) {
                                    NotifyGame(HaveLoadedAdError, windMillError.toString());
                                } else {
                                    NotifyGame(PrepareLoadedAdError, windMillError.toString());
                                }
                            }

                            @Override
                            public void onInterstitialAdPlayError(final WindMillError windMillError, final String placementId) {
                                Log.d(TAG, "------onInterstitialAdPlayError3------" + windMillError);
                                NotifyGame(PlayVideoError, windMillError.toString());
                            }
                        });
                        mInterstitialAd3.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops preloading partway through. Slots already built stay, later ones
            // are left untouched, and the game gets no notice.
            e.printStackTrace();
        }
    }

    /**
     * 广告开始播放：上报展示，必要时延时强制关闭插屏广告
     */
    private void closeInterstitialAd(AdInfo adInfo,JSONObject roleInfo) {
        //广告展示上报
        adShowReportToDGA(adInfo.geteCPM());
        // The hook gets the role snapshot and the ad info's toString on every play start, before
        // the force-close check.
        if(m_haveXHAD){
            XHADMethod.getInstance().onGameAdMaster(mContext,roleInfo.toString(),adInfo.toString());
        }
        // Without the per-show force flag, play start ends here with only the reports above.
        if(!m_isForceCloseAd)
            return;
        Log.d(TAG,"Network_adType: " + adInfo.getNetwork_adType());
        Log.d(TAG,"AdType: " + adInfo.getAdType());
        //networkType为4（插屏广告）时，3秒后主动关闭广告
        if (adInfo.getNetwork_adType() == 4) {
            Toast.makeText(mContext, "3秒后自动关闭广告", Toast.LENGTH_SHORT).show();
            // new Handler() binds to the looper of the calling thread, so the delayed close runs
            // on the thread that delivered play start. After 3000 ms the steps run in a fixed
            // order: success notice, normal close report, dismissal, then a fresh preload.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //回调
                    AdFinishToRewarded(adInfo.getLoadId(),"",adInfo.getPlacementId(),String.valueOf(adInfo.getNetworkId()));
                    //广告关闭上报
                    adCloseReportToDGA(false);
                    // If the top activity's toString does not contain "galrodex", that activity is
                    // finished. Otherwise onDestroy releases every ad object instead.
                    Activity mTopActivity = DodActivityManagerHelper.getTopActivity();
                    if (!mTopActivity.toString().contains("galrodex")) {
                        mTopActivity.finish();
                    } else {
                        // onDestroy nulls every slot, so until the preload below finishes,
                        // ShowVideoAD finds nothing ready and falls back to loadAd.
                        onDestroy();
                    }
                    // Reruns the last preload with the saved arguments. If none were ever saved
                    // they are null, and the isEmpty checks skip both sections.
                    PrepareGameLoadAd(mRewardAdParams,mInterstitialParams);//重新加载广告
                }
            }, 3 * 1000);

        }
    }

    //激励回调
    private void AdFinishToRewarded(String Trans_id, String Third_Trans_id, String placement_id, String network_id) {
        // Lets a show yield one success. If, for example, the interstitial close callback and the
        // forced-close timer both call here, only the first call passes.
        if(m_isRewardedAd)
            return;
        // The verification request goes first, then the game notice with RewardParam, and the flag
        // is set last.
        ADRewardedUrlRequest(Trans_id, Third_Trans_id, placement_id, network_id);
        NotifyGame(PlayVideoAdSuccess,RewardParam);//广告播放结束
        m_isRewardedAd = true;
    }

    //激励视频广告完成领奖的校验接口
    private void ADRewardedUrlRequest(String Trans_id, String Third_Trans_id, String placement_id, String network_id) {
        // 未开启服务端激励校验
        if (!isADServerVerification)
            return;
        //从meta-data读取平台ID
        dodAppID = PlatformInterface.readMetaString(PlatformConfig.GetMetaData(), "DodAppId");
        // An empty DodAppId logs and returns without posting, so no verification happens.
        if (TextUtils.isEmpty(dodAppID)) {
            Log.d(TAG, "配置錯誤，dodAppID不能为空");
            return;
        }
        // 组装POST参数
        List<Pair<String, String>> postParams = new ArrayList<>(0);
        // The POST carries the transaction ids, the app id, Extra as "reward", and the placement,
        // network, role, server and uin values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            postParams.add(new Pair<>("trans_id", Trans_id));
            postParams.add(new Pair<>("third_trans_id", Third_Trans_id));
            postParams.add(new Pair<>("appid", dodAppID));
            postParams.add(new Pair<>("reward", Extra));
            postParams.add(new Pair<>("placement_id", placement_id));
            postParams.add(new Pair<>("network_id", network_id));
            postParams.add(new Pair<>("role_id", PlatformInterface.getRoleID()));
            postParams.add(new Pair<>("server_id", PlatformInterface.getAreaID()));
            postParams.add(new Pair<>("uin", PlatformInterface.getSdkUin()));
        }

        // With no host there is no verification call, but AdFinishToRewarded still sends the
        // success notice afterwards.
        if (TextUtils.isEmpty(adHostUrl)) {
            return;
        }

        // adHostUrl is concatenated as is, so the configured host must end with "/"; a base of
        // "h/" gives "h/v2/ad-notify/tran".
        String url = adHostUrl + "v2/ad-notify/tran";
        Log.d(TAG, "~~~~");
        DodRequest.request(url, postParams, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response's "ret" is read and then dropped, and onFail is empty, so the
                // verification result never reaches the game or changes the reward notice.
                if (response != null) {
                    JSONObject obj = (JSONObject) response;
                    try {
                        obj.getInt("ret");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFail(Object msg) {
            }
        });
    }

    /**
     * 游戏结束回收资源
     */
    @Override
    public void onDestroy() {
        // Destroys and nulls all eight ad objects, checking each one first, so repeated calls are
        // no-ops. PrepareGameLoadAd rebuilds the slots, and loadAd rebuilds the on-demand ad.
        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.destroy();
            windRewardedVideoAd = null;
        }
        if (windRewardedVideoAd1 != null) {
            windRewardedVideoAd1.destroy();
            windRewardedVideoAd1 = null;
        }
        if (windRewardedVideoAd2 != null) {
            windRewardedVideoAd2.destroy();
            windRewardedVideoAd2 = null;
        }
        if (windRewardedVideoAd3 != null) {
            windRewardedVideoAd3.destroy();
            windRewardedVideoAd3 = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        if (mInterstitialAd1 != null) {
            mInterstitialAd1.destroy();
            mInterstitialAd1 = null;
        }
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        if (mInterstitialAd3 != null) {
            mInterstitialAd3.destroy();
            mInterstitialAd3 = null;
        }
    }

    /**
     * 通知游戏广告状态
     */
    private void NotifyGame(int ret, String msg) {
        try {
            Log.e(TAG, "call u3d ret：" + ret + " msg " + msg);
            // Builds a message such as {"ret":"-7","msg":"{\"requestType\":0,...}"}. ret is a
            // string, and msg is plain text or a nested JSON string; the message goes to the
            // "OnMessage" method of the Unity object named in Init.
            JSONObject obj = new JSONObject();
            obj.put("ret", String.valueOf(ret));
            obj.put("msg", msg);
            DodBaseContext.UnitySendMessage(mCallbackGoName, "OnMessage", obj.toString());
            // Clearing after each success means a second success notice in the same show would
            // echo "".
            if(ret==PlayVideoAdSuccess){
                RewardParam = "";
            }
        } catch (Exception e) {
            // Failures are only printed, so a message that cannot be built or sent is lost
            // silently.
            e.printStackTrace();
        }
    }

    /**
     * 读取广告回调URL
     */
    private static String getAdHostUrl(Context context) {
        // Returns "" when the asset is missing or empty or has no "ReleaseHostUrl"; errors are
        // printed, not thrown.
        String ret = "";
        try (InputStream is = context.getResources().getAssets().open("urlConfig.json")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int b = -1;
            // Reads one byte at a time, and bos.toString() decodes with the platform default
            // charset.
            while ((b = is.read()) != -1) {
                bos.write(b);
            }
            String jsonString = bos.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                ret = jsonObject.getString("ReleaseHostUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Scans JSON array text and returns the "eCPM" string of the first object that has one; for
     * example, [{"a":1},{"eCPM":"9.8"}] gives "9.8". Returns "" when no object matches or the
     * array is empty, and throws RuntimeException for text that is not a JSON array of objects.
     */
    public String geteCPM(String adCachesJson){
        try {
            JSONArray array = new JSONArray(adCachesJson);
            for (int i=0;i<array.length();i++){
                JSONObject aJsonObject = array.getJSONObject(i);
                if(aJsonObject.has("eCPM"))
                    return aJsonObject.getString("eCPM");
            }
            return "";
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The lifecycle hooks are no-ops, so ads are neither paused nor resumed here.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
