/*
 * Holds the application Context and reads the manifest's application meta-data through it.
 * setContext must run first, which DodApplication does, because GetMetaData uses the context with
 * no null check.
 */
package com.galrodex.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The platform's settings, read from the application the platform was started in.
 */
public class PlatformConfig {
    private static Context context;

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * The application's meta-data, or null when it has none.
     */
    public static Bundle GetMetaData() {
        try {
            // GET_META_DATA is needed, since without it the returned ApplicationInfo carries no
            // metaData bundle.
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
