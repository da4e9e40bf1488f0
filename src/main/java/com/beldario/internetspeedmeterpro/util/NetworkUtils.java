package com.beldario.internetspeedmeterpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldario.internetspeedmeterpro.database.MonthlyDataStore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Connection state from ConnectivityManager, rounding, and the start of a month in the usage store.
 */
public final class NetworkUtils {
    /**
     * Days that initMonth stores, today included.
     */
    private static final int DAYS_IN_MONTH = 30;

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        NetworkInfo info = connectivity(context).getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Stores a month of days from today on, each at 0, and sets "checkthat" so that
     * UpdateService initialises only once.
     */
    public static void initMonth(SharedPreferences.Editor editor, MonthlyDataStore store) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM", Locale.US);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS_IN_MONTH; i++) {
            store.updateDay(format.format(day.getTime()), "0", "0", "0");
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        editor.putBoolean("checkthat", true);
        editor.commit();
    }

    /**
     * Rounds to the given number of decimals, halves up.
     */
    public static double roundDouble(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static float roundFloat(float value, int places) {
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }
}
