/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: the base of a custom network's adapter, which the SDK starts. Each report is written
 * as one line on standard output.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public abstract void notifyPrivacyStatusChange();

    public abstract int baseOnToBidCustomAdapterVersion();

    public void callInitSuccess() {
        System.out.println(getClass().getSimpleName() + " callInitSuccess");
    }

    public void callInitFail(int code, String message) {
        System.out.println(getClass().getSimpleName() + " callInitFail " + code + " " + message);
    }
}
