package com.seltalia.anythingscan;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context for the helpers that take no context
 * (UserManager, ClipboardUtils, CacheUtils, ...).
 */
public class MintsApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /**
     * The application context. Before onCreate has run (for instance under a host whose
     * Application is another class) it falls back to the process's current Application.
     */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = ((Context) app).getApplicationContext();
                }
            } catch (ReflectiveOperationException ignored) {
                // no current Application: stays null
            }
        }
        return sContext;
    }
}
