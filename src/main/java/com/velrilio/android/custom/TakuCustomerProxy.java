/*
 * Starts the ad network SDK for the mediation layer. initializeADN reads an app id and key from
 * the JSON string under "custom_info" in serverExtra, runs ATSDK's integration check, init and
 * start in that order, and then reports the result through callInitSuccess or callInitFail. The
 * other overrides report the network SDK version, log privacy changes, and give the custom adapter
 * version this proxy is built against.
 */
package com.velrilio.android.custom;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class TakuCustomerProxy extends WMCustomAdapterProxy {

    private String TAG = "TakuCustomer";

    /**
     * 启动ADN
     *
     * @param context     上下文
     * @param serverExtra 服务端填写的数据
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        // A missing or malformed custom_info string, or any error thrown by the SDK calls, lands
        // in the catch below, so initialization is reported as failed rather than thrown to the
        // caller.
        try {
            String customInfo = (String) serverExtra.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString yields an empty string for an absent key, so missing credentials are not
            // rejected here and reach ATSDK.init as they are.
            String appId = jsonObject.optString("TakuAppID");
            String appKey = jsonObject.optString("TakuAppKey");
            Log.d(TAG, "TakuAppID:" + appId);
            // 在初始化之前调用
            ATSDK.integrationChecking(context.getApplicationContext());
            ATSDK.init(context, appId, appKey);
            ATSDK.start();
            ATSDK.setNetworkLogDebug(false);
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * 返回ADN版本号
     *
     * @return ADN版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    @Override
    public void notifyPrivacyStatusChange() {
        //隐私政策更改回调
        Log.d(TAG, "notifyPrivacyStatusChange");
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
}
