/*
 * Declares what the game calls on an ad implementation: Init once with the host Activity and the
 * GameObject that receives messages, then loading, showing and lifecycle forwarding.
 */
package com.galrodex.ad;

import android.app.Activity;

/**
 * An ad implementation as the game drives it: the game creates it, calls Init once with its
 * Activity and the GameObject that receives the messages, then the other methods.
 */
public interface IDodAD {
    void Init(Activity activity, String unityGoName);

    void LoadAdReadyEvent(String arg0);

    void ShowVideoAD(String adParams);

    void PrepareGameLoadAd(String rewardedVideoAdArgs, String interstitialArgs);

    void onDestroy();

    void onPause();

    void onResume();
}
