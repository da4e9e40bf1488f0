/*
 * Drives the Robolectric device for the tests. It sets which connection ConnectivityManager
 * reports, moves the main looper's clock forward, takes the services the app asked to start, and
 * sends a tap as a down event followed by an up event. Each helper acts on the shared application
 * or the main looper, so its effects carry over into whatever the test does next.
 */
package com.beldario.internetspeedmeterpro;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the tests: its networks, its clock, the services the system starts and
 * a finger's taps.
 */
public final class Device {
    private Device() {
    }

    /**
     * Connects Wi-Fi or mobile data (ConnectivityManager.TYPE_*), or neither with -1.
     */
    public static void connect(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = null;
        // Both types get a fresh NetworkInfo on every call, so a connection set by an earlier call
        // is replaced rather than left connected. With -1 neither type matches, so the active
        // network becomes null.
        for (int each : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = each == type;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, each, 0, true, on);
            shadowOf(connectivity).setNetworkInfo(each, info);
            if (on) {
                active = info;
            }
        }
        shadowOf(connectivity).setActiveNetworkInfo(active);
    }

    public static void idle(int seconds) {
        // Runs every task posted to the main looper that falls due within the given seconds,
        // advancing the clock as it goes; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The next service that the app asked to start, or null.
     */
    public static Intent nextStartedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events carry the same down time, so the view treats them as one gesture, with the
        // up event coming 50 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on ACTION_UP rather than running it at once, so the looper must
        // idle before the test can see the tap's effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
