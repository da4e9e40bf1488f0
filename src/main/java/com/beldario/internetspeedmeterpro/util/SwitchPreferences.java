package com.beldario.internetspeedmeterpro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldario.internetspeedmeterpro.InternetSpeedMeterApp;

import java.util.Map;

/**
 * Keeps the settings switches in SharedPreferences. The getters read through the application
 * instance, so the services can ask before any screen has saved a switch.
 */
public final class SwitchPreferences {
    private static final String PREFS_NAME = "switches";

    private SwitchPreferences() {
    }

    /**
     * Stores every entry of the map, a SwitchKey with its Boolean.
     */
    public static void saveSwitches(Context context, Map switches) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (Object item : switches.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            editor.putBoolean((String) entry.getKey(), (Boolean) entry.getValue());
        }
        editor.commit();
    }

    private static boolean isEnabled(String key, boolean defaultValue) {
        return InternetSpeedMeterApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static boolean isNotificationEnabled() {
        return isEnabled(SwitchKey.SWITCH_NOTIFICATION, true);
    }

    public static boolean isAutoRefreshEnabled() {
        return isEnabled(SwitchKey.SWITCH_AUTO_REFRESH, true);
    }

    public static boolean isWidgetEnabled() {
        return isEnabled(SwitchKey.SWITCH_WIDGET, false);
    }

    public static boolean isTotalDataUsedEnabled() {
        return isEnabled(SwitchKey.SWITCH_TOTAL_DATA_USED, false);
    }

    public static boolean isWifiEnabled() {
        return isEnabled(SwitchKey.SWITCH_WIFI, false);
    }

    /**
     * The speed monitor runs while the notification switch is on: SettingsFragment starts and
     * stops UpdateService with it.
     */
    public static boolean isInternetEnabled() {
        return isEnabled(SwitchKey.SWITCH_NOTIFICATION, true);
    }
}
