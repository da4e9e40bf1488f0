/*
 * Runs the whole app once under Robolectric and records what a user would see. It connects Wi-Fi
 * through Device and gives the traffic counters starting values. It launches MainActivity and runs
 * each UpdateService the activity asked to start. It then raises the counters over five idle
 * steps. Last it draws the window to a PNG and prints every TextView found in the posted
 * notifications. No assertions are made; the output is for inspection.
 */
package com.beldario.internetspeedmeterpro;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldario.internetspeedmeterpro.Service.UpdateService;
import com.beldario.internetspeedmeterpro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a phone would: `mvn test -Dtest=AppStart`. The device's part
 * is set through Robolectric's shadows (a connected Wi-Fi network, traffic counters that grow);
 * the screen is saved as target/app-start.png and the notification's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Device.connect(ConnectivityManager.TYPE_WIFI);
        // Mobile counters stay 0, so all 55,000,000 starting bytes count as non-mobile traffic.
        int rx = 50_000_000, tx = 5_000_000;
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        ShadowTrafficStats.setMobileRxBytes(0);
        ShadowTrafficStats.setMobileTxBytes(0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The services that the activity started run as the system would run them.
        Intent started;
        // Robolectric only records startService calls, so each UpdateService intent is built and
        // driven through create and startCommand by hand. Other services are dropped.
        while ((started = Device.nextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(UpdateService.class.getName())) {
                // Flags 0 and start id 1, as for the first start.
                Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
            }
        }
        // Received bytes grow by 300k, 400k, 500k, 600k and 700k, ending at 52,500,000; sent bytes
        // grow 40,000 a step to 5,200,000. The growing download rate gives the monitor a changing
        // speed to show.
        for (int second = 0; second < 5; second++) {
            rx += 300_000 + second * 100_000;
            tx += 40_000;
            ShadowTrafficStats.setTotalRxBytes(rx);
            ShadowTrafficStats.setTotalTxBytes(tx);
            Device.idle(1);
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size after setup, so the bitmap matches the
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/app-start.png");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Each notification's RemoteViews are inflated into real views so their texts can be
            // read.
            View content = notification.contentView.apply(app, new FrameLayout(app));
            printTexts(content);
        }
    }

    /**
     * Depth-first walk that prints every TextView and descends into each ViewGroup's children.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("Notification: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
