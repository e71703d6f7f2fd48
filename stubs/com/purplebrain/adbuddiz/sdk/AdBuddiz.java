/*
 * A plain stand-in for the AdBuddiz ad SDK, which no registry serves: it shows no ad and uses no
 * network, it only logs each call that the app makes under the tag "AdBuddiz".
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {
    public static void setPublisherKey(String publisherKey) {
        Log.i("AdBuddiz", "setPublisherKey " + publisherKey);
    }

    public static void showAd(Activity activity) {
        Log.i("AdBuddiz", "showAd");
    }
}
