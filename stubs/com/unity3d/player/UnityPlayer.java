/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which the game brings
 * and this project does not: its receiving end of UnitySendMessage writes each message it is
 * handed as one line on standard output.
 */
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only prints here, unlike Unity, which calls the named method on the named GameObject.
        System.out.println("UnityPlayer.UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
