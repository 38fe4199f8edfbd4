/*
 * Drives the Taku reward adapter and its init proxy as the ad SDK would, and checks the callbacks
 * they report, read back as lines printed under each adapter's class name. Each test starts the ad
 * SDK with app id 30001 and initialises Taku through the proxy with an app id and key in
 * custom_info, so the proxy's first report is already in the output when a test begins.
 */
package com.velrilio.android.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.galrodex.example.CapturedOutput;
import com.galrodex.platform.PlatformInterface;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WindMillAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Taku adapter as the ad SDK drives it, with the ad SDK and Taku SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TakuCustomerTest {
    @Rule
    public final CapturedOutput output = new CapturedOutput();
    private Activity activity;
    /**
     * New for each test, like the reward adapter, so no load state carries over from one test to
     * the next.
     */
    private final TakuCustomerProxy proxy = new TakuCustomerProxy();
    private final TakuCustomerReward reward = new TakuCustomerReward();

    @Before
    public void startAdSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindMillAd.sharedAds().startWithAppId(activity, "30001", new WMAdConfig.Builder().build());
        proxy.initializeADN(activity, customInfo("{\"TakuAppID\":\"a1\",\"TakuAppKey\":\"k1\"}"));
    }

    /**
     * Puts the JSON into serverExtra under custom_info, the key that both adapters read it from.
     */
    private static Map<String, Object> customInfo(String json) {
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("custom_info", json);
        return serverExtra;
    }

    private void load(String customInfo) {
        reward.loadAd(activity, new HashMap<>(), customInfo(customInfo));
    }

    private void show() {
        // The show gets no custom_info, so its result depends only on earlier loads of this
        // adapter.
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
    }

    /**
     * The prefix is the printed simple class name, so a subclass such as WaterfallReward reports
     * under its own name.
     */
    private List<String> rewardReports() {
        return output.lines("TakuCustomerReward ");
    }

    @Test
    public void initializeADNStartsTakuFromCustomInfo() {
        assertEquals(List.of("callInitSuccess"), output.lines("TakuCustomerProxy "));
        assertEquals(ATSDK.getSDKVersionName(), proxy.getNetworkSdkVersion());
    }

    @Test
    public void unreadableCustomInfoFailsTheInit() {
        proxy.initializeADN(activity, customInfo("not json"));
        List<String> reports = output.lines("TakuCustomerProxy ");
        assertEquals(2, reports.size());
        // Report 0 is the init from @Before. The second init, with unreadable JSON, fails with
        // 600401 and the exception's text.
        assertTrue(reports.get(1), reports.get(1).startsWith("callInitFail 600401 "));
    }

    /**
     * A reward adapter whose placement the ad SDK does not run in client bidding.
     */
    private static class WaterfallReward extends TakuCustomerReward {
        @Override
        public int getBiddingType() {
            return 0;
        }
    }

    @Test
    public void aFillReportsLoadSuccessAfterItsPriceOnlyWhenBidding() {
        load("{\"codeId\":\"b1\"}");
        // With bidding the price report comes before load success.
        assertEquals(List.of("callLoadBiddingSuccess 150.0", "callLoadSuccess"), rewardReports());
        new WaterfallReward().loadAd(activity, new HashMap<>(), customInfo("{\"codeId\":\"b1\"}"));
        assertEquals(List.of("callLoadSuccess"), output.lines("WaterfallReward "));
    }

    @Test
    public void aLoadIsForThePlayerTheGameSubmitted() throws Exception {
        PlatformInterface.SubmitRoleInfo("{\"user_id\":\"u1\",\"role_id\":\"r7\"}");
        load("{\"codeId\":\"b1\"}");
        String localExtra = output.lines("ATRewardVideoAd.setLocalExtra b1 ").get(0);
        // The submitted user_id goes into the Taku ad's local extra as user_id, and role_id as
        // user_custom_data.
        assertTrue(localExtra, localExtra.contains("user_id=u1") && localExtra.contains("user_custom_data=r7"));
    }

    @Test
    public void aTakuLoadFailureOrAnExceptionReportsCallLoadFail() {
        load("{}");
        new TakuCustomerReward().loadAd(activity, new HashMap<>(), customInfo("not json"));
        List<String> reports = rewardReports();
        // An empty codeId fails inside Taku with code 2003, while custom_info that is not JSON
        // fails in the adapter with 600401.
        assertEquals("callLoadFail 2003 placement id is empty", reports.get(0));
        assertTrue(reports.get(1), reports.get(1).startsWith("callLoadFail 600401 "));
    }

    @Test
    public void aReadyAdIsShownWithItsPlaybackForwarded() {
        load("{\"codeId\":\"b1\"}");
        assertTrue(reward.isReady());
        show();
        // Reports 0 and 1 are the load's price and success. Playback then forwards show, reward
        // (verified true), complete and close.
        assertEquals(List.of("callVideoAdShow", "callVideoAdReward true", "callVideoAdPlayComplete", "callVideoAdClosed"),
                rewardReports().subList(2, 6));
        // Showing uses the ad up, so it is no longer ready.
        assertFalse(reward.isReady());
    }

    @Test
    public void showingBeforeAnyLoadOrWhenNotReadyIsAPlayError() {
        show();
        load("{\"codeId\":\"b1\"}");
        show();
        show();
        List<String> reports = rewardReports();
        assertTrue(reports.get(0), reports.get(0).startsWith("callVideoAdPlayError 600402 "));
        // The first show, before any load, and the last one, on an ad already used up, both fail
        // with 600402. Only the last is checked for its fixed text.
        assertEquals("callVideoAdPlayError 600402 成功加载广告后再进行广告展示!", reports.get(reports.size() - 1));
    }

    @Test
    public void afterDestroyAdTheNextLoadBuildsAnAdForTheNewCodeId() {
        ATRewardVideoAd.setFillEcpm("b2", 3.0);
        load("{\"codeId\":\"b1\"}");
        reward.destroyAd();
        load("{\"codeId\":\"b2\"}");
        // b2 fills at eCPM 3.0 and is reported as 300.0, a hundredfold. Reports 0 and 1 belong to
        // b1's load, so index 2 is the new ad's price.
        assertEquals("callLoadBiddingSuccess 300.0", rewardReports().get(2));
    }
}
