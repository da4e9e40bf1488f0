/*
 * Drives MainActivity under Robolectric and checks the user-visible results. These cover the first
 * screen, the drawer, the about page and the rate prompt kept in the "apprater" preferences. They
 * also cover the per-app usage list, the banner and interstitial ads, analytics hits and the
 * toolbar menu. Wi-Fi is connected before each test. Per-uid traffic comes from the UidTraffic
 * shadow, which tests fill through install.
 */
package com.beldario.internetspeedmeterpro;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.beldario.internetspeedmeterpro.activity.AboutFragment;
import com.beldario.internetspeedmeterpro.activity.AppDataUsageFragment;
import com.beldario.internetspeedmeterpro.activity.DataAnalyserFragment;
import com.beldario.internetspeedmeterpro.activity.MainActivity;
import com.beldario.internetspeedmeterpro.activity.NetworkInfoFragment;
import com.beldario.internetspeedmeterpro.Service.UpdateService;
import com.beldario.internetspeedmeterpro.analytics.AnalyticsTarget;
import com.beldario.internetspeedmeterpro.analytics.AnalyticsTrackers;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import beldario.internetspeedmeterpro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, navigation drawer, about, rate prompt, app data usage, ads, analytics and the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.UidTraffic.class)
public class AppTest {
    /**
     * One day in milliseconds, used to backdate the first-launch time.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private Application app;

    /**
     * Per-uid counts as a device gives them; Robolectric's own shadow answers -1 for every uid.
     */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        /**
         * Filled by install; a uid not in the map reads as TrafficStats.UNSUPPORTED.
         */
        static final Map<Integer, Long> RECEIVED = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return RECEIVED.containsKey(uid) ? RECEIVED.get(uid) : TrafficStats.UNSUPPORTED;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Connected Wi-Fi, so screens that check connectivity act as online.
        Device.connect(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the first fragment is already
     * showing.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The fragment currently in the activity's content container.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void startOpensHomeCountsTheLaunchStartsTheMonitorAndShowsTheBannerOnceLoaded() {
        // The application's tracker must be the same APP tracker the singleton holds, not a second
        // one.
        assertSame(AnalyticsTrackers.getInstance().getTracker(AnalyticsTarget.APP),
                InternetSpeedMeterApp.getInstance().getTracker());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.create();
        MainActivity activity = controller.get();
        AdView banner = activity.findViewById(R.id.ad_main_act);
        // Right after create the banner is hidden; it turns visible only after the later lifecycle
        // steps and an idle step.
        assertEquals(View.GONE, banner.getVisibility());
        controller.start().postCreate(null).resume().visible();
        Device.idle(1);

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertTrue(shown(activity) instanceof NetworkInfoFragment);
        // A first launch from empty preferences raises launch_count from 0 to 1.
        assertEquals(1, app.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        assertEquals(UpdateService.class.getName(), Device.nextStartedService().getComponent().getClassName());
    }

    @Test
    public void drawerListsTheSixLabelsAndATapShowsThatScreenAndClosesIt() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        drawer.openDrawer(GravityCompat.START, false);
        Device.idle(1);
        // An open drawer dims the toolbar to half alpha.
        assertEquals(0.5f, toolbar.getAlpha(), 0.001f);

        // The drawer fragment's view, drawerList, takes the id of its <fragment> tag.
        RecyclerView rows = activity.findViewById(R.id.fragment_navigation_drawer);
        String[] labels = activity.getResources().getStringArray(R.array.nav_drawer_labels);
        // One row per label in nav_drawer_labels, six in all.
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) rows.getChildAt(i)).getText().toString());
        }
        View row = rows.getChildAt(3);
        // Tapping inside row 3 with a real touch checks that the adapter's click handling, not a
        // direct call, picks the screen.
        Device.tap(rows, row.getX() + 10, row.getY() + row.getHeight() / 2f);
        Device.idle(1);
        // The next frame moves the sliding drawer; Robolectric draws none by itself.
        drawer.computeScroll();

        assertEquals("Data Analyser", activity.getSupportActionBar().getTitle());
        assertTrue(shown(activity) instanceof DataAnalyserFragment);
        // After the tap both the drawer closes and the toolbar returns to full alpha.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertEquals(1f, toolbar.getAlpha(), 0.001f);
    }

    @Test
    public void aboutIsDrawerPositionFive() {
        MainActivity activity = launch();
        // onItemSelected is called directly with no view; position 5 is the about screen.
        activity.onItemSelected(null, 5);
        Device.idle(1);
        assertEquals("About Us", activity.getSupportActionBar().getTitle());
        assertTrue(shown(activity) instanceof AboutFragment);
    }

    @Test
    public void ratePromptComesOnTheSeventhLaunchTwoDaysOnAgainAfterAskMeLaterAndNeverAfterARating() {
        SharedPreferences prefs = app.getSharedPreferences("apprater", 0);
        // Count 5 with the first launch 3 days ago: the next launch makes 6 and shows nothing; the
        // one after makes 7 and shows the prompt.
        prefs.edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY_MS).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        launch();
        // Seventh launch, more than two days on: the prompt is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ask_me_later).performClick();
        assertFalse(dialog.isShowing());

        launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // Eighth launch: ask me later did not stop it, so a new dialog shows.
        assertTrue(again != dialog && again.isShowing());
        ((RatingBar) again.findViewById(R.id.ratingBar)).setRating(5);
        // Setting a rating fires RatingListener, which stores dontshowagain, opens the store page
        // and dismisses the dialog.
        assertFalse(again.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=beldario.internetspeedmeterpro", store.getDataString());

        launch();
        // No newer dialog was made on the ninth launch, so the rating stopped the prompt.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptWaitsForTwoDaysEvenFromTheSeventhLaunch() {
        // Count 9 passes the launch threshold, but one day is under two, so no prompt.
        app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 9)
                .putLong("date_firstlaunch", System.currentTimeMillis() - DAY_MS).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private AppDataUsageFragment showAppUsage(MainActivity activity, String... uidNames) throws Exception {
        // AsyncTasks run inline on execute, so the list load finishes inside the calls below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppDataUsageFragment fragment = new AppDataUsageFragment();
        Field names = AppDataUsageFragment.class.getDeclaredField("uidNames");
        names.setAccessible(true);
        // No names maps to null rather than an empty array, the case that shows the information
        // text.
        names.set(fragment, uidNames.length == 0 ? null : uidNames);
        // commitNow makes the fragment create its view before this method returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commitNow();
        return fragment;
    }

    /**
     * Registers an installed package for the uid and gives the uid a received-byte count for
     * UidTraffic.
     */
    private void install(int uid, String packageName, String label, long receivedBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setNameForUid(uid, packageName);
        UidTraffic.RECEIVED.put(uid, receivedBytes);
    }

    @Test
    public void appDataUsageListsEachAppOfOneMegabyteOrMoreInWholeMegabytes() throws Exception {
        // 3,345,728 bytes, which shows as 3Mb because only whole megabytes are expected.
        install(10001, "com.example.big", "Big App", 3 * 1024 * 1024 + 200_000);
        // 1,048,575 bytes, one short of a megabyte, so this app has no row.
        install(10002, "com.example.small", "Small App", 1024 * 1024 - 1);
        // Uid 5000 has 9 MB, yet only rows for Big App and the removed app are expected.
        install(5000, "com.example.between", "Between App", 9 * 1024 * 1024);
        install(10003, "com.example.removed", "Removed App", 2 * 1024 * 1024);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.big", new ColorDrawable(0xFF00FF00));
        MainActivity activity = launch();

        AppDataUsageFragment fragment = showAppUsage(activity, "10001", "10002", "5000", "10003");
        // The progress dialog is up right after the fragment is added and closes after the idle
        // step.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Device.idle(1);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = activity.findViewById(R.id.listv_appsusage);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Big App", ((TextView) row.findViewById(R.id.name_of_application_appdatausage)).getText().toString());
        assertEquals("3Mb", ((TextView) row.findViewById(R.id.Totaldatause_appdatausage)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon_appdatausage)).getDrawable());
        // An app removed after the list was loaded shows its own name, not the row before it.
        shadowOf(app.getPackageManager()).deletePackage("com.example.removed");
        View removed = list.getAdapter().getView(1, null, list);
        assertEquals("com.example.removed", ((TextView) removed.findViewById(R.id.name_of_application_appdatausage)).getText().toString());
        assertNotNull(((ImageView) removed.findViewById(R.id.app_icon_appdatausage)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.information_appsusage).getVisibility());
    }

    @Test
    public void appDataUsageShowsItsInformationWhenNoUidIsListed() throws Exception {
        MainActivity activity = launch();
        showAppUsage(activity);
        Device.idle(1);
        // With no uids the information view shows instead of staying hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.information_appsusage).getVisibility());
    }

    @Test
    public void interstitialIsShownFromTheSecondTouchOnAList() {
        MainActivity activity = launch();
        Device.idle(1);
        View home = activity.findViewById(R.id.top_layout);
        long now = SystemClock.uptimeMillis();
        // The first full touch on the home layout leaves a loaded interstitial.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(InterstitialHelper.interstitialAd.isLoaded());
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // isLoaded turning false on the second press is taken as the ad having been shown.
        assertFalse(InterstitialHelper.interstitialAd.isLoaded());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            // A hit counts only if its log line has the text and the test tracking id field.
            if (item.msg.contains(text) && item.msg.contains("tid=UA-00000000-0")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screensAndSwitchesSendTheirHitsToTheAppTracker() {
        MainActivity activity = launch();
        assertTrue(logged("screen=Home Fragment"));
        // Position 4 is the settings screen, which sends its own screen hit.
        activity.onItemSelected(null, 4);
        Device.idle(1);
        assertTrue(logged("screen=Setting Fragment"));
        ((Switch) activity.findViewById(R.id.switch_auto_refresh)).toggle();
        // Event hits are queued; dispatchLocalHits flushes them so they reach the log.
        GoogleAnalytics.getInstance(app).dispatchLocalHits();
        assertTrue(logged("category=Auto Refresh"));
    }

    @Test
    public void mainMenuItemsAreConsumed() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu has two items, and selecting either returns true.
        assertEquals(2, toolbar.getMenu().size());
        assertTrue(activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_settings)));
        assertTrue(activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_search)));
    }
}
