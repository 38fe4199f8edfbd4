package com.galrodex.example;

import android.app.Activity;

/**
 * Stands for the activity of the Unity player, which hosts the game.
 */
public class UnityPlayerActivity extends Activity {
}
