/*
 * Sticky service that samples TrafficStats on a handler loop and turns byte counters into per-tick
 * speeds and daily usage totals. onStartCommand checks that the counters are supported and starts
 * UpdateTask, which each tick calls updateWifiStats and/or updateMobileStats by connection type.
 * Each pass computes KB deltas against its previous sample, adds them to today's row in
 * MonthlyDataStore and hands the speeds to refreshStats. refreshStats publishes them in static
 * fields read by OverlayUpdater, sends a local broadcast, and posts or clears the ongoing
 * notification according to SwitchPreferences. onCreate must run first to set up preferences, the
 * store and the notification managers.
 */
package com.beldario.internetspeedmeterpro.Service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.beldario.internetspeedmeterpro.activity.MainActivity;
import com.beldario.internetspeedmeterpro.database.MonthlyDataStore;
import com.beldario.internetspeedmeterpro.util.NetworkUtils;
import com.beldario.internetspeedmeterpro.util.SwitchPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import beldario.internetspeedmeterpro.R;

/**
 * The Class UpdateService.
 */
public class UpdateService extends IntentService {

    /**
     * The interval
     **/
    public static long intervalMs;
    // Used by onStartCommand
    private long startRxBytes = 0;
    /**
     * Like startRxBytes, read only for the UNSUPPORTED check; per-tick deltas come from the last*
     * fields below.
     */
    private long startTxBytes = 0;

    /**
     * Built with the service object on the main thread, so pollTask and every stat pass run on the
     * main looper, not on IntentService's worker.
     */
    Handler handler = new Handler();
    /**
     * Previous raw counters; 0 means no sample yet, which skips the delta on the first pass so the
     * whole total since boot is not counted as one tick.
     */
    private double lastWifiRx = 0;
    private double lastWifiTx = 0;
    private double wifiTxDelta = 0;
    private double mobileRxDelta = 0;
    private double mobileTxDelta = 0;
    private double lastMobileRx = 0;
    private double lastMobileTx = 0;
    /**
     * Deltas are in KB and keep their last value, 0 at start, on a pass that skips computing them.
     */
    private double wifiRxDelta = 0;
    /**
     * Timestamps start when the service is constructed; the elapsed times derived from them are
     * not applied to the deltas, so speeds are KB per tick.
     */
    private long lastWifiTime = System.currentTimeMillis();
    private long lastMobileTime = System.currentTimeMillis();
    private double wifiDownTotal = 0;
    private double mobileDownTotal = 0;
    private double storedWifiDown = 0;
    private double storedMobileDown = 0;
    private double totalDownload;
    private float mobileTotalMbValue;
    private float wifiTotalMbValue;
    private String mobileTotalMb;
    private long mobileRxBytes;
    private long mobileTxBytes;
    private long totalRxBytes;
    private long totalTxBytes;
    public long wifiElapsedMs = 0;
    public long mobileElapsedMs = 0;
    long mobileNowMs;

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * Variables needed for the notification
     **/
    public static int runCount = 0;
    /**
     * Published for OverlayUpdater and the notification; whichever pass runs last overwrites them,
     * so with both connections up the mobile figures are the ones shown for that tick.
     */
    public static int downloadKb;
    public static int uploadKb;
    /**
     * Holds the two-decimal MB text from the last pass: non-mobile received bytes after a Wi-Fi
     * pass, mobile received plus sent after a mobile pass.
     */
    public static String wifiTotalMb;
    private String todayDate;
    private MonthlyDataStore usageStore;
    private List dayLog;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private NotificationManager notificationManager;
    static int lastRunCount;
    private NotificationManager notifier;

    /**
     * Gets the download kb.
     *
     * @return the download kb
     */
    public static int getDownloadKb() {
        return downloadKb;
    }

    /**
     * Parameters are upload first, then download; both passes call it with their Tx delta then Rx
     * delta. The int casts drop fractions, e.g. 12.9 KB shows as 12.
     */
    private void refreshStats(double uploadDelta, double downloadDelta, String wifiTotalMb) {
        UpdateService.downloadKb = (int) downloadDelta;
        UpdateService.uploadKb = (int) uploadDelta;
        UpdateService.wifiTotalMb = wifiTotalMb;

        if (!SwitchPreferences.isAutoRefreshEnabled())
            Log.e("Auto refresh false", "");
        else {
            try {
                broadcastData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With notifications switched off, every notification this app posted is cancelled on each
        // call and none is rebuilt.
        if (!SwitchPreferences.isNotificationEnabled()) {
            notificationManager.cancelAll();
            return;
        }

        showNotification(UpdateService.wifiTotalMb, downloadKb, uploadKb);
    }

    /**
     * Gets the upload kb.
     *
     * @return the upload kb
     */
    public static int getUploadKb() {
        return uploadKb;
    }


    /**
     * Wi-Fi usage is estimated as all received bytes since boot minus mobile received bytes.
     * checkDailyRecord runs before the store lookups because it may set todayDate, the row key; if
     * its date branch has not run, todayDate keeps its earlier value, null at first.
     */
    final void updateWifiStats() {
        totalRxBytes = TrafficStats.getTotalRxBytes();
        totalTxBytes = TrafficStats.getTotalTxBytes();
        mobileRxBytes = TrafficStats.getMobileRxBytes();

        // Example: 629,145,600 total received with 104,857,600 mobile received gives 500.00 MB.
        wifiTotalMbValue = ((float) (totalRxBytes - mobileRxBytes) / (1024 * 1024));
        // String.format uses the default locale, so some devices show a comma as the decimal
        // separator.
        String wifiTotalTwoDecimal = String.format("%.2f", wifiTotalMbValue);

        checkDailyRecord();


        if (lastWifiRx > 0) {
            // The delta is in KB: 3,145,728 bytes gives 3072 KB, 512,000 bytes gives 500.
            if ((totalRxBytes - lastWifiRx) / 1024 >= 1024)
                wifiRxDelta = (totalRxBytes - lastWifiRx) / 1024;
            else
                wifiRxDelta = (totalRxBytes - lastWifiRx) / 1024;
        }


        // Sent bytes use the same byte-to-KB division.
        if (lastWifiTx > 0)
            wifiTxDelta = (totalTxBytes - lastWifiTx) / 1024;

        if ("true".equalsIgnoreCase("true"))

        {
            // Today's stored totals plus this tick's Wi-Fi deltas. The mobile deltas belong to the
            // mobile pass, which stores them itself.
            storedWifiDown = usageStore.getWifiUsage(todayDate);
            storedMobileDown = usageStore.getMobileUsage(todayDate);

            wifiDownTotal = storedWifiDown + wifiRxDelta + wifiTxDelta;
            mobileDownTotal = storedMobileDown;
            totalDownload = wifiDownTotal + mobileDownTotal;


            // The store takes strings, so each double is written in its full decimal form, e.g.
            // 1536.0; the mobile figure is rewritten as read.
            usageStore.updateDay(todayDate, mobileDownTotal + "", wifiDownTotal + "", totalDownload + "");
            refreshStats(wifiTxDelta, wifiRxDelta, wifiTotalTwoDecimal);

        }

        // A zero gap falls back to intervalMs so the stored value is never 0; UpdateTask also
        // resets this field before each pass.
        long nowMs = System.currentTimeMillis();
        wifiElapsedMs = nowMs - lastWifiTime;
        if (wifiElapsedMs == 0) {
            wifiElapsedMs = intervalMs;
        }

        lastWifiTime = nowMs;

        // Storing the counters last makes the next delta cover exactly the traffic since this
        // sample.
        lastWifiRx = totalRxBytes;

        lastWifiTx = totalTxBytes;

    }

    /**
     * With the checkthat flag set and two or more logged dates, formats today with the US-English
     * pattern EEE, dd MMM and, when it equals the last logged date, clears the store and
     * reinitializes the month through NetworkUtils.initMonth. With the flag unset, initMonth runs
     * on every call, twice per tick when both passes run.
     */
    private void checkDailyRecord() {
        if (prefs.getBoolean("checkthat", false)) {
            dayLog = usageStore.getDates();
            // Requiring the last index to be greater than 0 means a log with a single entry is
            // never compared.
            int lastIndex = dayLog.size() - 1;
            if (lastIndex > 0) {
                String lastLoggedDate = (String) dayLog.get(lastIndex);
                todayDate = new SimpleDateFormat("EEE, dd MMM", Locale.US).format(new Date());

                if (todayDate.equals(lastLoggedDate)) {
                    usageStore.clearAll(UpdateService.this);
                    NetworkUtils.initMonth(prefsEditor, usageStore);
                }

            }

        } else {

            NetworkUtils.initMonth(prefsEditor, usageStore);
        }
    }

    /**
     * Shows Notification with updated stats
     *
     * @param wifiTotalMb data usage in Mb
     * @param downloadKb  download speed in Kb
     * @param uploadKb    upload speed in Kb
     */
    public void showNotification(String wifiTotalMb, int downloadKb, int uploadKb) {
        // Builds a new ongoing notification each call and posts it under id 1, which replaces the
        // previous one rather than adding another.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // The second argument is the icon level, so a level-list drawable can choose its image by
        // download KB, e.g. 250 selects the item whose range covers 250.
        mBuilder.setSmallIcon(R.drawable.notification_between_xml, downloadKb);

        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification);

        mBuilder.setOngoing(true);
        views.setTextViewText(R.id.textView2_notification_show, uploadKb + "kb/sec");
        views.setTextViewText(R.id.textView1_notification_show, downloadKb + "kb/sec");
        views.setTextViewText(R.id.textView3_notification_show, wifiTotalMb + "Mb");

        views.setImageViewResource(R.id.imageView1_notification_show, R.drawable.downloadd);
        views.setImageViewResource(R.id.imageView2_notification_show, R.drawable.uploadd);

        mBuilder.setContent(views);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Request code 0 with no flags makes repeated calls return the same PendingIntent for
        // MainActivity.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        mBuilder.setContentIntent(intent);
        notifier.notify(1, mBuilder.build());

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Creates the preferences, editor, usage store and notification managers that every pass and
     * refreshStats use; onStartCommand only posts pollTask after this has run.
     */
    @Override
    public void onCreate() {
        notifier = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        prefs = getSharedPreferences("Data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        usageStore = new MonthlyDataStore(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        super.onCreate();
    }

    /**
     * onStartCommand is overridden without calling super, so IntentService never queues intents
     * and this method is never invoked.
     */
    @Override
    protected void onHandleIntent(Intent arg0) {
    }

    @Override
    public void onDestroy() {
        // UpdateTask reposts only pollTask, so removing it here ends the tick chain.
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)

    {
        // Read only to detect TrafficStats.UNSUPPORTED; the passes take their own samples.
        startRxBytes = TrafficStats.getTotalRxBytes();
        startTxBytes = TrafficStats.getTotalTxBytes();


        // When unsupported, no polling starts, but START_STICKY is still returned below.
        if (startRxBytes == TrafficStats.UNSUPPORTED || startTxBytes == TrafficStats.UNSUPPORTED) {
            AlertDialog.Builder alert = new AlertDialog.Builder(UpdateService.this);
            alert.setTitle("Uh Oh!");
            alert.setMessage(getApplication().getString(R.string.didntsupport));
            // A service has no window token, so the alert takes the system-alert window type that
            // the overlay uses too.
            AlertDialog dialog = alert.create();
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        } else {
            // A repeated start keeps one polling chain.
            handler.removeCallbacks(pollTask);
            handler.post(pollTask);
        }

        // Asks the system to recreate the service after it is killed; the new onStartCommand call
        // starts a fresh chain.
        return Service.START_STICKY;
    }

    // Task to run every second or so.
    Runnable pollTask = new UpdateTask(this);


    /**
     * Mirrors updateWifiStats on the mobile counters, except that its MB total adds received and
     * sent bytes, e.g. 3 MB in plus 1 MB out gives 4.00, and only the mobile part of today's row
     * grows while the stored Wi-Fi value is rewritten unchanged.
     */
    public void updateMobileStats() {

        mobileTxBytes = TrafficStats.getMobileTxBytes();
        mobileRxBytes = TrafficStats.getMobileRxBytes();
        mobileTotalMbValue = ((float) (mobileRxBytes + mobileTxBytes) / (1024 * 1024));

        mobileTotalMb = String.format("%.2f", mobileTotalMbValue);

        checkDailyRecord();

        // A rise of 2,048,000 bytes gives a delta of 2000 KB.
        if (lastMobileRx > 0) {
            if ((mobileRxBytes - lastMobileRx) / 1024 >= 1024)
                mobileRxDelta = (mobileRxBytes - lastMobileRx) / 1024;
            else
                mobileRxDelta = (mobileRxBytes - lastMobileRx) / 1024;
        }


        if (lastMobileTx > 0)
            mobileTxDelta = (mobileTxBytes - lastMobileTx) / 1024;

        if ("true".equals("true"))

        {
            storedWifiDown = usageStore.getWifiUsage(todayDate);
            storedMobileDown = usageStore.getMobileUsage(todayDate);

            wifiDownTotal = storedWifiDown;
            mobileDownTotal = storedMobileDown + mobileRxDelta + mobileTxDelta;
            totalDownload = wifiDownTotal + mobileDownTotal;


            usageStore.updateDay(todayDate, mobileDownTotal + "", wifiDownTotal + "", totalDownload + "");

            refreshStats(mobileTxDelta, mobileRxDelta, mobileTotalMb);
        }

        mobileNowMs = System.currentTimeMillis();

        mobileElapsedMs = mobileNowMs - lastMobileTime;

        if (mobileElapsedMs == 0) {
            mobileElapsedMs = intervalMs;
        }

        lastMobileTime = mobileNowMs;

        lastMobileRx = mobileRxBytes;

        lastMobileTx = mobileTxBytes;
    }

    /**
     * The intent carries no extras, so it only signals that new values were published in the
     * static fields.
     */
    public void broadcastData() {
        Intent intent = new Intent("com.intent.PassedData");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }
}
