/*
 * Robolectric tests that drive HomeActivity through its lifecycle and check what it loads, how it
 * sets up and rotates its ads, and how it handles Back, rotation and the rating prompt. JUnit
 * builds a new instance for each test, so every test starts from a freshly set-up activity. Ad
 * behaviour is read back from the log lines the ad classes write. Timed behaviour is driven by
 * advancing or stepping the simulated main looper rather than by waiting.
 */
package com.obbevel.SpeakEnglishEasilypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.KeyEvent;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * setup() runs create, start, post-create, resume and making the activity visible, so each
     * test begins with a resumed activity.
     */
    private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    private final HomeActivity activity = controller.get();

    /**
     * idleFor moves the simulated clock forward and runs every task that falls due, so timers fire
     * at once in real time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper's tasks one by one until showAds has set adsCounter to the given case. */
    private void runUntilCase(int next) {
        // The loop has no bound, so it returns only once the queued tasks actually bring
        // adsCounter to the given value.
        while (activity.adsCounter != next) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** The ad stand-ins' calls in order, each as "Tag message". */
    private static List<String> adCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // matches() must fit the whole tag, so a tag merely containing one of the three names
            // is left out.
            if (item.tag.matches("AppTracker|AdBuddiz|StartApp")) {
                calls.add(item.tag + " " + item.msg);
            }
        }
        return calls;
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startShowsTheBundledPageAndRequestsTheBanner() throws Exception {
        assertEquals("file:///android_asset/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // open throws IOException when the asset is absent, which fails the test; that is why the
        // method declares throws Exception.
        activity.getAssets().open("index.html").close();
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void startSetsUpTheAdNetworksAndPassesOnResumeAndPause() {
        List<String> calls = adCalls();
        assertTrue(calls.contains("AppTracker startSession YOUR_APPTRACKER_API_KEY autoCache=true"));
        assertTrue(calls.contains("AdBuddiz setPublisherKey YOUR_ADBUDDIZ_PUBLISHER_KEY"));
        assertTrue(calls.contains("StartApp init YOUR_STARTAPP_DEVELOPER_ID YOUR_STARTAPP_APP_ID returnAds=true"));
        assertTrue(calls.contains("StartApp onResume"));
        assertTrue(FacebookSdk.isInitialized());
        assertFalse(ShadowLog.getLogsForTag(AppEventsLogger.class.getName()).isEmpty()); // activateApp ran
        controller.pause();
        calls = adCalls();
        // Checking the last entry shows onPause was forwarded after every earlier ad call.
        assertEquals("StartApp onPause", calls.get(calls.size() - 1));
    }

    @Test
    public void interstitialIsRequestedAtStartAndAgainAtCaseTwo() {
        assertTrue(activity.interstitialAd.isLoading());
        assertEquals("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", activity.interstitialAd.getAdUnitId());
        AdListener first = activity.interstitialAd.getAdListener();
        runUntilCase(2); // case 1 ran
        // The listener is unchanged after case 1, so only case 2 replaces it.
        assertSame(first, activity.interstitialAd.getAdListener());
        runUntilCase(3); // case 2 requests again, with a new listener
        assertNotSame(first, activity.interstitialAd.getAdListener());
        assertTrue(activity.interstitialAd.isLoading());
    }

    @Test
    public void rotationWalksEveryCaseInOrderAndWrapsAfterThirty() {
        List<Integer> counters = new ArrayList<>();
        // Thirty-two changes are 2 through 30, which is twenty-nine values, then 0, 1 and 2 after
        // the wrap.
        while (counters.size() < 32) {
            int before = activity.adsCounter;
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Some tasks leave the counter alone, so only changes are recorded.
            if (activity.adsCounter != before) {
                counters.add(activity.adsCounter);
            }
        }
        List<Integer> expected = new ArrayList<>();
        for (int i = 2; i <= 30; i++) { // case 0 ran as the activity started
            expected.add(i);
        }
        expected.add(0);
        expected.add(1);
        expected.add(2);
        assertEquals(expected, counters);
        StringBuilder shown = new StringBuilder();
        for (String call : adCalls()) {
            if (call.endsWith("showAd") || call.endsWith("loadModule inapp")) {
                // AppTracker is mapped to T because A already stands for AdBuddiz; StartApp gives
                // S. Calls logged at start-up are included, since adCalls reads the whole log.
                shown.append(call.startsWith("AppTracker") ? 'T' : call.charAt(0));
            }
        }
        // AppTracker (T) at 0, AdBuddiz (A) at 1, StartApp (S) at 3 and 6, T at 7, S at 9 to 30, then T and A again.
        assertEquals("TASSTSSSSSSSSTA", shown.toString());
    }

    @Test
    public void anExceptionFromOneNetworkDoesNotStopTheTimerChain() {
        runUntilCase(2);
        // With the field null, case 2 fails on each tick. The test expects a new timer to replace
        // the old one while adsCounter stays at 2, so the failing case repeats instead of
        // advancing.
        activity.interstitialAd = null; // case 2 now throws on every tick
        CountDownTimer timer = activity.countDownTimer;
        // 3 * 111110 is 333330 simulated milliseconds.
        idle(3 * 111110);
        assertNotSame(timer, activity.countDownTimer);
        assertEquals(2, (int) activity.adsCounter);
    }

    @Test
    public void backGoesThroughHistoryThenStopsTheTimerAndCloses() {
        // Two entries let the first Back step back to index.html, after which there is nothing
        // earlier to go to.
        shadowOf(activity.webView).pushEntryToHistory("file:///android_asset/index.html");
        shadowOf(activity.webView).pushEntryToHistory("file:///android_asset/travel.html");
        back();
        assertFalse(activity.webView.canGoBack());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
        int calls = adCalls().size();
        // 30 * 60000 is 1800000 ms, thirty simulated minutes; an unchanged call count shows no
        // timer kept firing.
        idle(30 * 60000);
        assertEquals(calls, adCalls().size());
    }

    @Test
    public void destroyWithoutBackStopsTheTimer() {
        controller.pause().stop().destroy();
        int calls = adCalls().size();
        idle(30 * 60000);
        assertEquals(calls, adCalls().size());
    }

    @Test
    public void configurationChangeKeepsTheActivityAndAsksForPortrait() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric keeps the same instance only when the activity declares that it handles the
        // change; otherwise it recreates it and get() would differ.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** Starts the activity again the given number of times and returns the latest dialog. */
    private AlertDialog launch(int times) {
        for (int i = 0; i < times; i++) {
            // Each round calls RateThisApp.onStart once, adding one launch to the count; setup()
            // already counted the first.
            controller.pause().stop().restart().resume(); // restart() runs onStart too
        }
        // This returns null when no dialog has been shown yet.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posts before the next launch reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratePromptComesOnTheFifthLaunchAgainAfterLaterAndNeverAfterNoThanks() {
        // Three rounds plus setup make four launches, one short of the five that trigger the
        // prompt.
        assertEquals(null, launch(3));
        AlertDialog dialog = launch(1);
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        // Later cleared the count, so four more launches reach only four and no new dialog
        // appears.
        assertSame(dialog, launch(4));
        AlertDialog again = launch(1);
        assertNotSame(dialog, again);
        click(again, DialogInterface.BUTTON_NEGATIVE);
        // No, thanks set the done flag, so even ten launches bring no new dialog.
        assertSame(again, launch(10));
    }

    @Test
    public void rateNowOpensTheStoreAndEndsThePrompts() {
        AlertDialog dialog = launch(4);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The id comes from the context's package name.
        assertEquals("market://details?id=com.obbevel.SpeakEnglishEasilypro", intent.getDataString());
        assertSame(dialog, launch(10));
    }
}
