/*
 * Interactive driver for SigmobImp. main runs the single test, which sets the XH app key and media
 * id, builds the Unity activity, starts the game server and initialises the ad for the GameObject
 * "AdManager". It then turns each line from stdin into one IDodAD or platform call. After every
 * call it moves the main looper four seconds ahead and sleeps, so delayed work such as a forced
 * close, and the server's answer, appear before the next line is read.
 */
package com.galrodex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galrodex.ad.impl.SigmobImp;
import com.galrodex.platform.PlatformInterface;

import gameserver.GameServer;

import java.time.Duration;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xh.jh.base.bean.XHBean;

/**
 * Does the game's part, as Unity would: creates SigmobImp, starts it, then makes the calls read
 * from standard input, one a line: a method name and its JSON arguments, e.g.
 * {@code PrepareGameLoadAd ["r1"] ["i1"]}. SubmitRoleInfo hands the role to the platform.
 * Everything the game object, the ad SDK, the XH module and the game server receive is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    public static void main(String[] args) {
        GameHost.runExample(GameHostExample.class);
    }

    @Test
    public void playTheGame() throws Exception {
        XHBean.appKey = "example-app-key";
        XHBean.mediaId = "7001";
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        GameServer server = GameHost.startGameServer(activity);
        SigmobImp ad = new SigmobImp();
        ad.Init(activity, "AdManager");
        for (String line : GameHost.calls()) {
            // The method name is the text before the first whitespace, and everything after it is
            // read as JSON values in order.
            String method = line.split("\\s", 2)[0];
            // nextValue skips the leading space and reads one value per call, so PrepareGameLoadAd
            // ["r1"] ["i1"] yields the two arrays in turn.
            JSONTokener args = new JSONTokener(line.substring(method.length()));
            switch (method) {
                case "SubmitRoleInfo":
                    // toString turns the parsed object back into JSON text for the methods that
                    // take a string.
                    PlatformInterface.SubmitRoleInfo(args.nextValue().toString());
                    break;
                case "PrepareGameLoadAd":
                    // When the second value is missing, nextValue throws at the end of input, and
                    // that ends the test.
                    ad.PrepareGameLoadAd(args.nextValue().toString(), args.nextValue().toString());
                    break;
                case "ShowVideoAD":
                    ad.ShowVideoAD(args.nextValue().toString());
                    break;
                case "onDestroy":
                    ad.onDestroy();
                    break;
                default:
                    System.out.println("unknown call: " + method);
            }
            // the game runs on: the main looper and its clock move on, the game server answers
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(300);
        }
        server.stop();
    }
}
