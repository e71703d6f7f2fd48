/*
 * A plain stand-in for StartApp's ad, which no registry serves: it shows no ad and uses no network,
 * it only logs each call that the app makes under the tag "StartApp".
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void showAd() {
        Log.i("StartApp", "showAd");
    }

    public void loadAd() {
        Log.i("StartApp", "loadAd");
    }

    public void onResume() {
        Log.i("StartApp", "onResume");
    }

    public void onPause() {
        Log.i("StartApp", "onPause");
    }
}
