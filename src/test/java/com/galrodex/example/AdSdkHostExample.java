/*
 * Lets a person drive the Taku reward adapter by hand. main runs the single test through
 * GameHost.runExample. The test starts the ad SDK with the app's adAppId, then turns each line
 * from stdin into one call on a proxy and reward adapter pair that all the calls share, so loads,
 * readiness checks and shows act on the same adapter state. The results are whatever the adapters
 * print on standard output.
 */
package com.galrodex.example;

import android.app.Activity;

import com.galrodex.platform.PlatformInterface;
import com.velrilio.android.custom.TakuCustomerProxy;
import com.velrilio.android.custom.TakuCustomerReward;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WindMillAd;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the ad SDK's part with the Taku custom network: starts the SDK, then makes the calls read
 * from standard input, one a line: {@code initializeADN <custom_info>}, {@code loadAd
 * <custom_info>}, {@code isReady}, {@code showAd}, {@code destroyAd}. The adapters' reports are
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkHostExample {
    public static void main(String[] args) {
        GameHost.runExample(AdSdkHostExample.class);
    }

    @Test
    public void serveTakuAds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindMillAd.sharedAds().startWithAppId(activity, PlatformInterface.GetDodSdkCfg("adAppId"),
                new WMAdConfig.Builder().build());
        TakuCustomerProxy proxy = new TakuCustomerProxy();
        TakuCustomerReward reward = new TakuCustomerReward();
        for (String line : GameHost.calls()) {
            // Splitting at the first whitespace only lets the custom_info JSON hold spaces: loadAd
            // {"codeId": "b1"} gives loadAd and the whole JSON.
            String[] call = line.split("\\s", 2);
            Map<String, Object> serverExtra = new HashMap<>();
            // A call with no argument, such as isReady, still puts custom_info in the map, with
            // the value null.
            serverExtra.put("custom_info", call.length > 1 ? call[1].trim() : null);
            switch (call[0]) {
                case "initializeADN":
                    proxy.initializeADN(activity, serverExtra);
                    System.out.println("getNetworkSdkVersion " + proxy.getNetworkSdkVersion());
                    break;
                case "loadAd":
                    // localExtra is always an empty map here, and only serverExtra carries the
                    // argument from the line.
                    reward.loadAd(activity, new HashMap<>(), serverExtra);
                    break;
                case "isReady":
                    System.out.println("isReady " + reward.isReady());
                    break;
                case "showAd":
                    reward.showAd(activity, new HashMap<>(), serverExtra);
                    break;
                case "destroyAd":
                    reward.destroyAd();
                    break;
                // An unknown name is reported and skipped, and the loop reads the next line.
                default:
                    System.out.println("unknown call: " + call[0]);
            }
        }
    }
}
