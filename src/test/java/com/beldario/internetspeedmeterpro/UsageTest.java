/*
 * Runs the speed monitor (UpdateService), the monthly usage screen and the floating OverlayService
 * under Robolectric, with the traffic counters faked through ShadowTrafficStats. setUp connects
 * Wi-Fi, zeroes the mobile counters and sets the totals to a base value. Each test then adds
 * traffic with traffic() and lets the monitor's one-second ticks run with Device.idle. Results are
 * read back from MonthlyDataStore, the posted notification, local broadcasts and the overlay's
 * views. The overlay and the monitor share values through static fields of UpdateService and
 * OverlayService, which some tests set or read directly.
 */
package com.beldario.internetspeedmeterpro;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldario.internetspeedmeterpro.Service.OverlayService;
import com.beldario.internetspeedmeterpro.Service.UpdateService;
import com.beldario.internetspeedmeterpro.activity.MainActivity;
import com.beldario.internetspeedmeterpro.adapter.DailyUsageAdapter;
import com.beldario.internetspeedmeterpro.database.MonthlyDataStore;
import com.beldario.internetspeedmeterpro.util.NetworkUtils;
import com.beldario.internetspeedmeterpro.util.SwitchKey;
import com.beldario.internetspeedmeterpro.util.SwitchPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import beldario.internetspeedmeterpro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The speed monitor, the monthly usage list and the floating overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    private Context app;
    private MonthlyDataStore store;
    private String today;
    /**
     * Running byte totals that feed the faked counters. traffic() only adds to them, so the
     * difference a tick sees is exactly what the test added.
     */
    private int received = 10_000_000;
    private int sent = 1_000_000;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new MonthlyDataStore(app);
        // Matches the key format the store uses, since the assertions compare it with the entries
        // of getDates().
        today = day(0);
        Device.connect(ConnectivityManager.TYPE_WIFI);
        ShadowTrafficStats.setMobileRxBytes(0);
        ShadowTrafficStats.setMobileTxBytes(0);
        // Pushes the base totals into the shadows without adding any traffic.
        traffic(0, 0);
    }

    /**
     * Formats the day that lies fromToday days from now, as weekday, day and month in Locale.US,
     * which is the shape of the store's date keys; day(-29) is 29 days ago.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, fromToday);
        return new SimpleDateFormat("EEE, dd MMM", Locale.US).format(day.getTime());
    }

    private void traffic(int moreReceived, int moreSent) {
        received += moreReceived;
        sent += moreSent;
        ShadowTrafficStats.setTotalRxBytes(received);
        ShadowTrafficStats.setTotalTxBytes(sent);
    }

    /**
     * Starts the monitor as the system does and lets its first tick run.
     */
    private void startMonitor() {
        // create then startCommand runs onCreate and onStartCommand as the system would. idle(0)
        // then runs the tick already due, which only samples the counters, so traffic added after
        // it counts on the next tick.
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        Device.idle(0);
    }

    /**
     * Depth-first walk that collects the text of every TextView in child order, so a list row or a
     * notification layout can be compared as a list of strings.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void eachSecondTheSpeedsAreStoredNotifiedAndBroadcast() {
        final List<Intent> broadcasts = new ArrayList<>();
        // Registered before the monitor starts, so the broadcasts from the first tick and from the
        // tick a second later are both caught; that is why at least two are expected.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.intent.PassedData"));
        startMonitor();
        traffic(512_000, 102_400);
        Device.idle(1);

        // The first tick on an empty store sets up the month: 30 dates, with today first.
        assertEquals(30, store.getDates().size());
        assertEquals(today, store.getDates().get(0));
        // 512,000 + 102,400 = 614,400 bytes, and 614,400 / 1024 = 600 kb, stored as Wi-Fi usage
        // because Wi-Fi is the connected network.
        assertEquals(600.0, store.getWifiUsage(today), 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1);
        // The icon level is the download speed in kb: 512,000 / 1024 = 500.
        assertEquals(500, notification.iconLevel);
        // The layout shows the download rate, the upload rate (102,400 / 1024 = 100) and the
        // received total in Mb, 10,512,000 / 1,048,576 formatted to two decimals.
        assertEquals(Arrays.asList("500kb/sec", "100kb/sec", String.format("%.2fMb", received / 1048576f)),
                texts(notification.contentView.apply(app, new FrameLayout(app)), new ArrayList<String>()));
        assertTrue(broadcasts.size() >= 2);
        // The hits are dispatched locally, and the assertion expects the tick's event to be logged
        // under the GoogleAnalytics tag with the Wi-Fi category.
        GoogleAnalytics.getInstance(app).dispatchLocalHits();
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").toString().contains("category=Wi-Fi Service"));
    }

    @Test
    public void withNotificationsOffNothingIsPosted() {
        // Saved before the monitor starts, so the switch already reads as off on the first tick.
        SwitchPreferences.saveSwitches(app, Collections.singletonMap(SwitchKey.SWITCH_NOTIFICATION, false));
        startMonitor();
        traffic(512_000, 0);
        Device.idle(1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void whereTrafficIsUnsupportedItAlertsAndDoesNotPoll() {
        // restoreDefaults returns the counters to Robolectric's default of
        // TrafficStats.UNSUPPORTED, so the monitor must alert and never set up any dates.
        ShadowTrafficStats.restoreDefaults();
        startMonitor();
        // Two seconds pass, so a poll, had one been scheduled, would have had time to store dates.
        Device.idle(2);
        assertEquals("Uh Oh!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A service has no window token for an application window.
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().type);
        assertEquals(0, store.getDates().size());
    }

    @Test
    public void eachTickStoresTheWholeDeltasOfItsOwnNetworkOnly() {
        startMonitor();
        // 1024 * 1024 bytes / 1024 = 1024 kb.
        traffic(1024 * 1024, 0);
        Device.idle(1);
        assertEquals(1024.0, store.getWifiUsage(today), 0);
        // Adding 1023 * 1024 bytes must raise the total by exactly 1023 kb, so each delta is
        // stored whole and added to what is already there.
        traffic(1023 * 1024, 0);
        Device.idle(1);
        assertEquals(1024.0 + 1023, store.getWifiUsage(today), 0);

        // On mobile data the first tick takes a sample and the next one stores 2048 kb.
        Device.connect(ConnectivityManager.TYPE_MOBILE);
        // Set after the switch to mobile, so the first mobile tick takes 1,000,000 as its starting
        // sample and stores nothing.
        ShadowTrafficStats.setMobileRxBytes(1_000_000);
        Device.idle(1);
        // 2048 * 1024 more bytes must be stored as 2048 kb of mobile usage, while Wi-Fi keeps its
        // earlier 2047.
        ShadowTrafficStats.setMobileRxBytes(1_000_000 + 2048 * 1024);
        Device.idle(1);
        assertEquals(2048.0, store.getMobileUsage(today), 0);
        assertEquals(1024.0 + 1023, store.getWifiUsage(today), 0);

        Device.connect(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi, a tick with no new traffic must leave both totals unchanged, so switching
        // networks adds nothing by itself.
        Device.idle(1);
        assertEquals(2048.0, store.getMobileUsage(today), 0);
        assertEquals(1024.0 + 1023, store.getWifiUsage(today), 0);
    }

    @Test
    public void theMonitorPollsOnceASecondHoweverOftenItIsStartedUntilItIsStopped() {
        // Two start commands on one service must still give a single one-second poll. runCount is
        // read after the first tick, so only the ticks that follow are counted.
        ServiceController<UpdateService> monitor = Robolectric.buildService(UpdateService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        Device.idle(0);
        int runs = UpdateService.runCount;
        Device.idle(1);
        assertEquals(runs + 1, UpdateService.runCount);
        // No runs are added in the two seconds after destroy, so the poll stops with the service.
        monitor.destroy();
        Device.idle(2);
        assertEquals(runs + 1, UpdateService.runCount);
    }

    @Test
    public void onTheMonthsLastDayANewMonthStartsFromTodayOnce() {
        // With "checkthat" set and a month whose first date is 29 days ago, starting the monitor
        // must rebuild the 30 dates from today and put today's usage back to 0.
        app.getSharedPreferences("Data", Context.MODE_PRIVATE).edit().putBoolean("checkthat", true).commit();
        store.updateDay(day(-29), "1", "1", "2");
        store.updateDay(today, "5", "5", "10");
        startMonitor();
        assertEquals(30, store.getDates().size());
        assertEquals(today, store.getDates().get(0));
        assertEquals(day(29), store.getDates().get(29));
        assertEquals(0.0, store.getWifiUsage(today), 0);

        // 10,240 / 1024 = 10 kb. The dates still start at today, so the month was not rebuilt a
        // second time on this tick.
        traffic(10_240, 0);
        Device.idle(1);
        assertEquals(today, store.getDates().get(0));
        assertEquals(10.0, store.getWifiUsage(today), 0);
    }

    /**
     * Drawer position 1 opens monthly usage; idle(1) lets the screen load.
     */
    private MainActivity showMonthly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onItemSelected(null, 1);
        Device.idle(1);
        return activity;
    }

    private static List<String> row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list), new ArrayList<String>());
    }

    @Test
    public void monthlyUsageShowsADayARowWithTodayMarkedAndReloads() {
        // Starts a month in the store, which the list must then show as 30 rows with today first.
        NetworkUtils.initMonth(app.getSharedPreferences("Data", Context.MODE_PRIVATE).edit(), store);
        // Three kb values are passed as strings, and in every call here the third is the sum of
        // the first two.
        store.updateDay(today, "100", "2048", "2148");
        MainActivity activity = showMonthly();
        ListView list = activity.findViewById(R.id.list_view);

        assertEquals(30, list.getAdapter().getCount());
        // Today's date is shown as "Today". 2048 / 1024 = 2.0 mb and 2148 / 1024 ≈ 2.1 mb, each
        // with one decimal.
        assertEquals(Arrays.asList("Today", "100.0kb", "2.0mb", "2.1mb"), row(list, 0));
        assertEquals(Arrays.asList(day(1), "0.0kb", "0.0kb", "0.0kb"), row(list, 1));
        // Today's row is marked only by the colour of its border drawable.
        GradientDrawable todayBorder = (GradientDrawable) list.getAdapter().getView(0, null, list).getBackground();
        GradientDrawable dayBorder = (GradientDrawable) list.getAdapter().getView(1, null, list).getBackground();
        assertTrue(todayBorder.getColor().getDefaultColor() != dayBorder.getColor().getDefaultColor());

        store.updateDay(today, "200", "0", "200");
        // A click on the refresh layout must reload from the store, so the new 200 kb appears
        // without reopening the screen.
        activity.findViewById(R.id.refresh_layout).performClick();
        assertEquals("200.0kb", row(list, 0).get(1));
        store.updateDay(today, "300", "0", "300");
        // The monitor's broadcast action must reload the list as well.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.intent.PassedData"));
        Device.idle(0);
        assertEquals("300.0kb", row((ListView) activity.findViewById(R.id.list_view), 0).get(1));
    }

    @Test
    public void monthlyUsageToastsWithNotificationsOffOrNoConnection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Notifications are switched off after the launch, so the toast must come from opening the
        // monthly screen.
        SwitchPreferences.saveSwitches(app, Collections.singletonMap(SwitchKey.SWITCH_NOTIFICATION, false));
        activity.onItemSelected(null, 1);
        Device.idle(1);
        assertEquals("Enable Notification", ShadowToast.getTextOfLatestToast());

        SwitchPreferences.saveSwitches(app, Collections.singletonMap(SwitchKey.SWITCH_NOTIFICATION, true));
        // With notifications back on but no connection, the same screen gives the no-internet
        // toast instead.
        Device.connect(-1);
        activity.onItemSelected(null, 1);
        Device.idle(1);
        assertEquals(app.getString(R.string.Nointernet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usageSwitchesFromKbToMbAt1024() {
        // 1023.99 stays in kb, while exactly 1024 becomes 1024 / 1024 = 1.0 mb, so the switch to
        // mb happens at 1024 inclusive.
        DailyUsageAdapter adapter = new DailyUsageAdapter(app, Arrays.asList("Mon, 01 Jan", "Tue, 02 Jan"),
                Arrays.asList(1023.99, 1024.0), Arrays.asList(0.0, 0.0), Arrays.asList(1023.99, 1024.0));
        ListView list = new ListView(app);
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("Mon, 01 Jan", "1023.99kb", "0.0kb", "1023.99kb"), row(list, 0));
        assertEquals(Arrays.asList("Tue, 02 Jan", "1.0mb", "0.0kb", "1.0mb"), row(list, 1));
    }

    @Test
    public void overlayShowsTheSpeedsInItsColoursMovesWithADragAndOpensTheApp() {
        // The colours are saved before the overlay is created, because the assertions expect them
        // on its first update.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putInt("color", 0xFF112233)
                .putInt("textcolor", 0xFF445566).commit();
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();
        // The overlay displays these static fields of UpdateService, so setting them here feeds it
        // without running the monitor.
        UpdateService.downloadKb = 12;
        UpdateService.uploadKb = 3;
        UpdateService.wifiTotalMb = "7.50";
        Device.idle(1);
        View overlay = OverlayService.overlayView;
        TextView download = overlay.findViewById(R.id.download_text_Overlay_widget);
        assertEquals("12kb/s", download.getText().toString());
        assertEquals("3kb/s", ((TextView) overlay.findViewById(R.id.upload_text_Overlay_widget)).getText().toString());
        assertEquals(0xFF445566, download.getCurrentTextColor());
        assertEquals(0xFF112233, ((GradientDrawable) OverlayService.overlayParent.getBackground()).getColor().getDefaultColor());
        // With total data off, the total view is hidden.
        assertEquals(View.GONE, overlay.findViewById(R.id.setdata_Overlay_widget).getVisibility());

        // Only the saved switch changes here, so the total appearing shows the overlay reads the
        // switch again on each update.
        SwitchPreferences.saveSwitches(app, Collections.singletonMap(SwitchKey.SWITCH_TOTAL_DATA_USED, true));
        Device.idle(1);
        TextView total = overlay.findViewById(R.id.setdata_Overlay_widget);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("7.50Mb", total.getText().toString());

        int x = ((WindowManager.LayoutParams) overlay.getLayoutParams()).x;
        // The move lands 50 to the right of the down point, so the window's x must grow by the
        // same 50.
        long now = SystemClock.uptimeMillis();
        // Dragged by its edge, where no child takes the touch.
        OverlayService.overlayParent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        OverlayService.overlayParent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 51, 21, 0));
        assertEquals(x + 50, ((WindowManager.LayoutParams) overlay.getLayoutParams()).x);

        // Tapping the icon must open MainActivity with FLAG_ACTIVITY_NEW_TASK, since it is started
        // from a service rather than from an activity.
        overlay.findViewById(R.id.imageView_Overlay_widget).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A stopped overlay is no longer updated.
        service.destroy();
        // After destroy, a new value must not reach the view, so the update loop ends with the
        // service.
        UpdateService.downloadKb = 99;
        Device.idle(1);
        assertEquals("12kb/s", download.getText().toString());
    }
}
