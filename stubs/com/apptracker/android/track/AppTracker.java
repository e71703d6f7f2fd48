/*
 * A plain stand-in for the AppTracker ad SDK, which no registry serves: it shows no ad and uses no
 * network, it only logs each call that the app makes under the tag "AppTracker".
 */
package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

public class AppTracker {
    public static final boolean ENABLE_AUTO_CACHE = true;

    public static void startSession(Context context, String apiKey, boolean autoCache) {
        Log.i("AppTracker", "startSession " + apiKey + " autoCache=" + autoCache);
    }

    public static void loadModuleToCache(Context context, String location) {
        Log.i("AppTracker", "loadModuleToCache " + location);
    }

    public static void loadModule(Context context, String location) {
        Log.i("AppTracker", "loadModule " + location);
    }
}
