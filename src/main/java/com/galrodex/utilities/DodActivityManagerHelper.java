/*
 * Tracks resumed activities in a static list ordered by last resume, fed by lifecycle callbacks
 * that the application registers once at start; getTopActivity reads the end of the list. Only
 * resume and destroy change the list, so a paused or stopped activity stays on top until another
 * one resumes or it is destroyed.
 */
package com.galrodex.utilities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows which activity of the app is on top: the one resumed last that is not destroyed yet.
 */
public class DodActivityManagerHelper implements Application.ActivityLifecycleCallbacks {
    private static List<Activity> activities = new ArrayList<>();

    /**
     * Starts tracking the activities of application, from none.
     */
    public static void register(Application application) {
        // A fresh list on every register, so activities seen before it are not carried over.
        activities = new ArrayList<>();
        application.registerActivityLifecycleCallbacks(new DodActivityManagerHelper());
    }

    /**
     * The latest resumed activity still alive, or null when there is none.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing first keeps each activity in the list once and moves it to the end: resuming A,
        // then B, then A again gives [B, A], with A on top.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping a destroyed activity makes the one resumed before it the top again, or leaves
        // the list empty so the top is null.
        activities.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
