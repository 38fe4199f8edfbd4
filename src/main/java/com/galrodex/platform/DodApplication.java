/*
 * Starts the platform with the app process, storing the application context for meta-data reads
 * and then tracking the app's activities.
 */
package com.galrodex.platform;

import android.app.Application;

import com.galrodex.utilities.DodActivityManagerHelper;

/**
 * The platform's start: the application the manifest names.
 */
public class DodApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PlatformConfig.setContext(this);
        DodActivityManagerHelper.register(this);
    }
}
