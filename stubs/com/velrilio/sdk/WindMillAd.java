/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: the SDK's entry point. It keeps the context and app id it was started with, writes
 * what it was started with on standard output, and knows the eCPM its placements fill at.
 */
package com.velrilio.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class WindMillAd {
    private static final String DEFAULT_ECPM = "100";
    private static final WindMillAd shared = new WindMillAd();
    private static final Map<String, String> fillEcpm = new HashMap<>();
    private Context context;
    private String appId;
    private Map<String, String> customMap;

    public static WindMillAd sharedAds() {
        return shared;
    }

    /**
     * The eCPM at which placementId fills from now on (as text, e.g. "100" or "1.5"); a test's own call.
     */
    public static void setFillEcpm(String placementId, String eCPM) {
        fillEcpm.put(placementId, eCPM);
    }

    public static String getFillEcpm(String placementId) {
        return fillEcpm.getOrDefault(placementId, DEFAULT_ECPM);
    }

    // The stand-in serves the same ads whatever these say.
    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean enable) {
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config) {
        this.context = context;
        this.appId = appId;
        System.out.println("WindMillAd.startWithAppId " + appId);
    }

    public void initCustomMap(Map<String, String> map) {
        customMap = map;
        System.out.println("WindMillAd.initCustomMap " + customMap);
    }

    public boolean isStarted() {
        return !TextUtils.isEmpty(appId);
    }

    public Context getContext() {
        return context;
    }
}
