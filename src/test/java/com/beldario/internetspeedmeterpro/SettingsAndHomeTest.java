/*
 * Checks MainActivity's settings screen and home screen under Robolectric. The settings switches
 * must act on the device and on services, be saved through SwitchPreferences and be read back.
 * Home must show the connection and device details, or a toast when there is no connection. Every
 * test starts with Wi-Fi connected. openSettings builds the activity once per test, selects drawer
 * position 4 and drains the services the launch started, so later checks of nextStartedService see
 * only what a switch started.
 */
package com.beldario.internetspeedmeterpro;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Switch;
import android.widget.TextView;

import com.beldario.internetspeedmeterpro.Service.OverlayService;
import com.beldario.internetspeedmeterpro.Service.UpdateService;
import com.beldario.internetspeedmeterpro.activity.MainActivity;
import com.beldario.internetspeedmeterpro.util.SwitchPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beldario.internetspeedmeterpro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (drawer position 4) and Home (position 0).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndHomeTest {
    private Context app;
    /**
     * Built lazily by openSettings and reused by its later calls in the same test, so a second
     * call reopens the settings on the same activity; the home tests assign it themselves.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.connect(ConnectivityManager.TYPE_WIFI);
    }

    private void openSettings() {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        activity.onItemSelected(null, 4);
        Device.idle(1);
        // The loop body is empty because each call removes one entry from Robolectric's queue; it
        // ends once the queue returns null.
        while (Device.nextStartedService() != null) {
            // the launch's own start of the speed monitor
        }
    }

    private Switch toggle(int id) {
        Switch button = activity.findViewById(id);
        // toggle goes through setChecked, so a checked-change listener on the switch runs, while a
        // click listener would not.
        button.toggle();
        return button;
    }

    private static boolean checked(MainActivity activity, int id) {
        return ((Switch) activity.findViewById(id)).isChecked();
    }

    @Test
    public void switchesActAndAreSavedAndReadBack() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned off before the screen loads, so the Wi-Fi switch starts unchecked and
        // its first toggle has to turn Wi-Fi on.
        wifi.setWifiEnabled(false);
        openSettings();
        assertFalse(checked(activity, R.id.switch_wi_fi));
        assertFalse(checked(activity, R.id.switch_widget));
        assertTrue(checked(activity, R.id.switch_notification));
        assertTrue(checked(activity, R.id.switch_auto_refresh));
        assertFalse(checked(activity, R.id.switch_total_data_used));

        toggle(R.id.switch_wi_fi);
        assertTrue(wifi.isWifiEnabled());
        toggle(R.id.switch_widget);
        // Turning the widget on asks for OverlayService. Robolectric only records the request and
        // does not run the service, so the test creates it from that intent itself.
        Intent overlay = Device.nextStartedService();
        assertEquals(OverlayService.class.getName(), overlay.getComponent().getClassName());
        Robolectric.buildService(OverlayService.class, overlay).create();
        // Total data is toggled only after the widget is on, because with the widget off the
        // toggle is refused (see totalDataIsRefusedWhileTheWidgetIsOff).
        toggle(R.id.switch_total_data_used);
        toggle(R.id.switch_auto_refresh);

        // Reopening the settings and finding all four new states shows the changes survive a
        // reload of the screen, not only the views that were toggled.
        openSettings();
        assertTrue(checked(activity, R.id.switch_wi_fi));
        assertTrue(checked(activity, R.id.switch_widget));
        assertTrue(checked(activity, R.id.switch_total_data_used));
        assertFalse(checked(activity, R.id.switch_auto_refresh));

        // Turning the widget off stops the overlay and turns total data off.
        toggle(R.id.switch_widget);
        assertEquals(OverlayService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertFalse(checked(activity, R.id.switch_total_data_used));
        assertFalse(SwitchPreferences.isTotalDataUsedEnabled());
        assertFalse(SwitchPreferences.isWidgetEnabled());
    }

    @Test
    public void notificationOffStopsTheSpeedMonitorAndClearsTheNotificationsUntilTurnedOn() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted first, so a count of zero afterwards proves the switch cleared
        // it, rather than that none ever existed.
        notifications.notify(1, new NotificationCompat.Builder(app).setSmallIcon(R.drawable.downloadd).build());
        openSettings();
        toggle(R.id.switch_notification);
        assertEquals(UpdateService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(SwitchPreferences.isNotificationEnabled());

        // Coming back to the settings, or launching the app again, keeps it off.
        openSettings();
        assertFalse(checked(activity, R.id.switch_notification));
        // openSettings already drained the started services, so a fresh launch that started the
        // monitor would show up in the null check below.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(Device.nextStartedService());
        assertFalse(SwitchPreferences.isNotificationEnabled());

        toggle(R.id.switch_notification);
        // Turning the switch back on starts UpdateService again.
        assertEquals(UpdateService.class.getName(), Device.nextStartedService().getComponent().getClassName());
    }

    @Test
    public void totalDataIsRefusedWhileTheWidgetIsOff() {
        openSettings();
        // The widget is off by default, so the toggle is undone: the switch ends unchecked,
        // nothing is saved and a toast gives the reason.
        Switch totalData = toggle(R.id.switch_total_data_used);
        assertFalse(totalData.isChecked());
        assertFalse(SwitchPreferences.isTotalDataUsedEnabled());
        assertEquals("Enable Widget to see total data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesHaveTheirDefaultsWhereNothingWasSaved() {
        // Nothing has been saved in this test, and Robolectric gives each test fresh preferences,
        // so these are the fallbacks SwitchPreferences returns.
        assertTrue(SwitchPreferences.isNotificationEnabled());
        assertTrue(SwitchPreferences.isAutoRefreshEnabled());
        assertTrue(SwitchPreferences.isInternetEnabled());
        assertFalse(SwitchPreferences.isWidgetEnabled());
        assertFalse(SwitchPreferences.isTotalDataUsedEnabled());
        assertFalse(SwitchPreferences.isWifiEnabled());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheConnectionAndTheDevice() throws Exception {
        // A device without a mobile radio.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the mobile NetworkInfo to null leaves only Wi-Fi, so home must fill its fields
        // without a mobile network being present.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Wi-Fi", text(R.id.tv_type));
        assertEquals("Connected", text(R.id.tv_state));
        assertEquals(Build.DEVICE, text(R.id.tv_board));
        assertEquals(Build.BRAND, text(R.id.tv_brand));
        assertTrue(text(R.id.tv_frequency).endsWith("MHz"));
        List<String> addresses = new ArrayList<>();
        // The expected addresses come from the interfaces of the machine running the test. Any
        // non-loopback address is accepted, and an empty text is accepted when the machine has
        // none.
        for (NetworkInterface each : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(each.getInetAddresses())) {
                if (!address.isLoopbackAddress()) {
                    addresses.add(address.getHostAddress());
                }
            }
        }
        String shown = text(R.id.tv_ip_address);
        assertTrue(shown, addresses.isEmpty() ? shown.isEmpty() : addresses.contains(shown));
    }

    @Test
    public void homeWithoutConnectionToastsAndLeavesTheFields() {
        // With neither network connected, the home fields are not filled: the type stays empty and
        // the no-internet string is shown as a toast.
        Device.connect(-1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app.getString(R.string.Nointernet), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_type));
    }
}
