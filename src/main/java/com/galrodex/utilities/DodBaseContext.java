/*
 * Routes every message from the platform to the game through one static call to UnityPlayer.
 */
package com.galrodex.utilities;

import com.unity3d.player.UnityPlayer;

/**
 * The platform's way back to the game.
 */
public class DodBaseContext {
    /**
     * Hands msg to the method of the game's GameObject goName.
     */
    public static void UnitySendMessage(String goName, String method, String msg) {
        UnityPlayer.UnitySendMessage(goName, method, msg);
    }
}
