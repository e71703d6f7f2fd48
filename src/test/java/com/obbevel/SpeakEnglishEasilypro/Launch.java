package com.obbevel.SpeakEnglishEasilypro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches HomeActivity in Robolectric as the system does, lets the ads rotate for
 * -Dminutes simulated minutes, then presses Back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("Loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        // Long.getLong falls back to 60 when the property is missing or not a number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.getLong("minutes", 60)));
        // No history was pushed, so this Back is expected to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("Back pressed; activity finished: " + activity.isFinishing());
    }
}
