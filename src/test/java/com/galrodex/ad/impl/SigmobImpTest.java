/*
 * Drives SigmobImp through IDodAD calls under Robolectric and checks what it sends out, by reading
 * back from standard output the lines printed for each call that the ad SDK, the XH module, Unity
 * and the game server receive. Before each test a role is submitted, the XH media id is set, the
 * Unity activity is built and set up, and the game server is started on the port that
 * urlConfig.json names; it is stopped after the test. Game messages are compared as "ret msg"
 * strings in the order they were sent, so each assertion fixes the order of the calls.
 */
package com.galrodex.ad.impl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.galrodex.example.CapturedOutput;
import com.galrodex.example.GameHost;
import com.galrodex.example.UnityPlayerActivity;
import com.galrodex.platform.PlatformInterface;
import com.velrilio.sdk.WindMillAd;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xh.jh.base.bean.XHBean;

/**
 * SigmobImp as the game drives it, joined to the platform as the manifest's application starts it,
 * with the ad SDK, XH module and game server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SigmobImpTest {
    /**
     * The role submitted before every test. Its fields come back in the verification request
     * (role_id=r7, server_id=s1, uin=u1) and, unchanged, in what the XH module is handed.
     */
    private static final String ROLE = "{\"user_id\":\"u1\",\"role_id\":\"r7\",\"role_name\":\"Hero\","
            + "\"role_level\":\"12\",\"server_id\":\"s1\",\"server_name\":\"One\"}";
    /**
     * As these tests order the messages, -5 with adEcmp 100 comes when an ad starts showing, and
     * -6 comes when it closes.
     */
    private static final String SHOWN = "-5 {\"adEcmp\":\"100\"}";
    private static final String CLOSED = "-6 {\"endName\":0}";

    @Rule
    public final CapturedOutput output = new CapturedOutput();
    private Activity activity;
    private GameServer server;
    /**
     * JUnit builds a new test instance for each test, so every test starts from a new SigmobImp.
     */
    private final SigmobImp ad = new SigmobImp();

    @Before
    public void startGame() throws Exception {
        // The role and media id are set before any Init. The channel 7001 that
        // initStartsTheAdSdkWithItsChannel expects comes from this media id.
        PlatformInterface.SubmitRoleInfo(ROLE);
        XHBean.mediaId = "7001";
        // setup() takes the activity through create, start and resume, so the lifecycle tracker
        // has it as the top activity.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        server = GameHost.startGameServer(activity);
    }

    @After
    public void stopGameServer() {
        server.stop();
    }

    /**
     * The meta-data of the app under test as the package manager holds it. Removing a key here
     * changes what SigmobImp reads in the same test.
     */
    private Bundle metaData() {
        return shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    /**
     * The messages the game object received, each as "ret msg".
     */
    private List<String> messages() throws Exception {
        List<String> messages = new ArrayList<>();
        // Each game message is printed after this prefix as a JSON object with ret and msg, and a
        // line that is not JSON makes the test throw.
        for (String line : output.lines("UnityPlayer.UnitySendMessage Game OnMessage ")) {
            JSONObject message = new JSONObject(line);
            messages.add(message.getString("ret") + " " + message.getString("msg"));
        }
        return messages;
    }

    /**
     * In these tests requestType 0 marks a preload, 1 a load on demand at show, and 2 the reload
     * after a close.
     */
    private static String loaded(int requestType) {
        return "-7 {\"requestType\":" + requestType + ",\"requestOutcome\":0,\"errorCode\":\"\",\"errorMsg\":\"\"}";
    }

    private static String failed(int requestType) {
        return "-7 {\"requestType\":" + requestType + ",\"requestOutcome\":1,\"errorCode\":\"600200\","
                + "\"errorMsg\":\"placement id is empty\"}";
    }

    private String lastShownPlacement() throws Exception {
        List<String> shows = output.lines("XHADMethod.onGameAdMaster ");
        // The greedy .* strips everything up to the last " ad=", and placementId is read from the
        // JSON that is left.
        String adInfo = shows.get(shows.size() - 1).replaceFirst(".* ad=", "");
        return new JSONObject(adInfo).getString("placementId");
    }

    @Test
    public void initStartsTheAdSdkWithItsChannel() {
        ad.Init(activity, "Game");
        // 30001 is the app's adAppId meta-data, which initWithoutAdAppIdStartsNothing removes.
        assertEquals(List.of("30001"), output.lines("WindMillAd.startWithAppId "));
        assertEquals(List.of("{channel=7001}"), output.lines("WindMillAd.initCustomMap "));
    }

    @Test
    public void initWithoutAdAppIdStartsNothing() {
        metaData().remove("adAppId");
        ad.Init(activity, "Game");
        assertEquals(List.of(), output.lines("WindMillAd."));
    }

    @Test
    public void prepareGameLoadAdPreloadsThreeSlotsOfEachKind() throws Exception {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("[\"r1\",\"r2\",\"r3\",\"r4\"]", "[\"i1\",\"i2\",\"i3\",\"i4\"]");
        // Four ids of each kind give only six loads: the first three of each list are preloaded, 3
        // + 3 = 6, each reported with requestType 0.
        assertEquals(Collections.nCopies(6, loaded(0)), messages());
    }

    @Test
    public void showVideoAdShowsAReadyPreloadedAd() throws Exception {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("[\"r1\"]", "");
        String params = "{\"CodeId\":\"r1\",\"Extra\":\"gold\"}";
        ad.ShowVideoAD(params);
        // A ready ad is shown with no new load. For a reward ad the reward message 0, which echoes
        // the params, comes between show and close, and the slot is then loaded again with
        // requestType 2.
        assertEquals(List.of(loaded(0), SHOWN, "0 " + params, CLOSED, loaded(2)), messages());
    }

    @Test
    public void showVideoAdWithNothingReadyLoadsOnDemand() throws Exception {
        ad.Init(activity, "Game");
        String params = "{\"CodeId\":\"r9\",\"Extra\":\"gold\"}";
        ad.ShowVideoAD(params);
        // With nothing prepared for r9 the show first loads it, with requestType 1, and then runs
        // the same show, reward, close and reload order.
        assertEquals(List.of(loaded(1), SHOWN, "0 " + params, CLOSED, loaded(2)), messages());
    }

    @Test
    public void theHigherECpmIsShownAndATieGoesToTheRewardAd() throws Exception {
        // i-high fills at 150 and i-decimal at 100.5. i-tie fills at the price r1 fills at, so it
        // ties with it.
        WindMillAd.setFillEcpm("i-high", "150");
        WindMillAd.setFillEcpm("i-decimal", "100.5");
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("[\"r1\"]", "[\"i-high\",\"i-tie\",\"i-decimal\"]");
        ad.ShowVideoAD("{\"CodeId\":\"r1\",\"InterstitialCodeId\":\"i-high\",\"Extra\":\"a\"}");
        // 150 beats the reward ad's price, so the interstitial is shown.
        assertEquals("i-high", lastShownPlacement());
        ad.ShowVideoAD("{\"CodeId\":\"r1\",\"InterstitialCodeId\":\"i-tie\",\"Extra\":\"b\"}");
        // On an equal price the reward ad wins.
        assertEquals("r1", lastShownPlacement());
        ad.ShowVideoAD("{\"CodeId\":\"r1\",\"InterstitialCodeId\":\"i-decimal\",\"Extra\":\"c\"}");
        // 100.5 wins as well, so the prices are compared as decimals, not as whole numbers.
        assertEquals("i-decimal", lastShownPlacement());
        WindMillAd.setFillEcpm("r-empty", "");
        ad.PrepareGameLoadAd("[\"r-empty\"]", "[\"i-high\",\"i-tie\",\"i-decimal\"]");
        ad.ShowVideoAD("{\"CodeId\":\"r-empty\",\"InterstitialCodeId\":\"i-tie\",\"Extra\":\"d\"}");
        // A reward ad with an empty eCPM loses to the interstitial.
        assertEquals("i-tie", lastShownPlacement());
    }

    @Test
    public void loadErrorsSendMinus4WhenPreloadingAndMinus1WhenShowing() throws Exception {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("[\"\"]", "");
        ad.ShowVideoAD("{\"CodeId\":\"\",\"Extra\":\"gold\"}");
        String error = "WindMillError{errorCode=600200, message=placement id is empty}";
        // An empty placement id fails the load. The failure goes out as -4 on a preload
        // (requestType 0) and as -1 on a load at show (requestType 1), each with the SDK error's
        // text.
        assertEquals(List.of(failed(0), "-4 " + error, failed(1), "-1 " + error), messages());
    }

    @Test
    public void unreadableShowVideoAdParamsSendMinus2() throws Exception {
        ad.Init(activity, "Game");
        ad.ShowVideoAD("{\"Extra\":\"gold\"}");
        ad.ShowVideoAD("not json");
        // A missing CodeId and text that is not JSON both give -2 with the same fixed message.
        assertEquals(Collections.nCopies(2, "-2 广告播放失败，请稍后重试"), messages());
    }

    @Test
    public void closingAnInterstitialGrantsTheRewardAndAForcedOneIsClosedAfterThreeSeconds() throws Exception {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("", "[\"i1\"]");
        String params = "{\"CodeId\":\"r1\",\"InterstitialCodeId\":\"i1\",\"Extra\":\"gold\",\"isForceCloseAd\":true}";
        ad.ShowVideoAD(params);
        // For an interstitial the close comes before the reward message 0, the reverse of a reward
        // ad's order.
        assertEquals(List.of(loaded(0), SHOWN, CLOSED, "0 " + params, loaded(2)), messages());
        // Moving the main looper's clock 3 seconds ahead runs the delayed forced close. The
        // messages from index 5 on are one more -6 and a fresh preload.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the game's own activity on top: the ads are released and preloaded again
        assertEquals(List.of(CLOSED, loaded(0)), messages().subList(5, messages().size()));
        // The game's own activity on top is not finished by the forced close.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aForcedCloseFinishesAnotherTopActivity() {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("", "[\"i1\"]");
        // Built after the game activity, so it was resumed last and is the top activity that the
        // forced close finishes.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ad.ShowVideoAD("{\"CodeId\":\"r1\",\"InterstitialCodeId\":\"i1\",\"Extra\":\"gold\",\"isForceCloseAd\":true}");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(top.isFinishing());
    }

    @Test
    public void eachRewardIsVerifiedWithTheGameServer() throws Exception {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("[\"r1\"]", "");
        ad.ShowVideoAD("{\"CodeId\":\"r1\",\"Extra\":\"verified-gold\"}");
        // The verification is sent from another thread, so the line is polled for up to two
        // seconds.
        String fields = output.await("GameServer /v2/ad-notify/tran ", "reward=verified-gold");
        assertNotNull(fields);
        // trans_id may be any token with no spaces and third_trans_id any load-N. The other fields
        // must match exactly, with role_id, server_id and uin taken from ROLE.
        assertTrue(fields, fields.matches("trans_id=\\S+ third_trans_id=load-\\d+ appid=10001 reward=verified-gold"
                + " placement_id=r1 network_id=9 role_id=r7 server_id=s1 uin=u1"));
    }

    @Test
    public void noVerificationIsSentWithoutDodAppId() throws Exception {
        metaData().remove("DodAppId");
        ad.Init(activity, "Game");
        String params = "{\"CodeId\":\"r9\",\"Extra\":\"unverified-gold\"}";
        ad.ShowVideoAD(params);
        assertTrue(messages().contains("0 " + params));
        // No line is expected here, so await spends its full two seconds before it returns null.
        assertNull(output.await("GameServer ", "reward=unverified-gold"));
    }

    @Test
    public void eachShowStartHandsTheRoleAndTheAdToTheXhModule() throws Exception {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("[\"r1\"]", "");
        ad.ShowVideoAD("{\"CodeId\":\"r1\",\"Extra\":\"gold\"}");
        List<String> handed = output.lines("XHADMethod.onGameAdMaster ");
        assertEquals(1, handed.size());
        // The XH module is handed the submitted role JSON as it was given, followed by the ad's
        // info.
        assertTrue(handed.get(0).startsWith("role=" + ROLE + " ad="));
        assertEquals("r1", lastShownPlacement());
    }

    @Test
    public void afterOnDestroyTheNextShowLoadsOnDemand() throws Exception {
        ad.Init(activity, "Game");
        ad.PrepareGameLoadAd("[\"r1\"]", "");
        ad.onDestroy();
        ad.ShowVideoAD("{\"CodeId\":\"r1\",\"Extra\":\"gold\"}");
        // Message 0 is the preload of r1. onDestroy dropped that ad, so the show loads r1 on
        // demand, with requestType 1.
        assertEquals(loaded(1), messages().get(1));
    }
}
