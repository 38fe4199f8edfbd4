/*
 * Stand-in for the Taku ad SDK (com.anythink), which this project does not hold and no registry
 * serves: the SDK's entry point. It keeps the app id and key it is initialised with.
 */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

public class ATSDK {
    private static String appId;
    private static String appKey;

    // The stand-in has no integration to check, no service to start and no network log.
    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void start() {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        // A fixed text in this stub, unlike the SDK, which gives its own version name.
        return "stand-in 1.0";
    }

    public static boolean isInitialised() {
        return !TextUtils.isEmpty(appId);
    }
}
