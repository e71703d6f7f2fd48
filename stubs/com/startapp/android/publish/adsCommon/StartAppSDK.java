/*
 * A plain stand-in for the StartApp ad SDK, which no registry serves: it uses no network, it only
 * logs the call under the tag "StartApp".
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
        Log.i("StartApp", "init " + developerId + " " + appId + " returnAds=" + returnAds);
    }
}
