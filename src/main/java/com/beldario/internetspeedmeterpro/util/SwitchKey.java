package com.beldario.internetspeedmeterpro.util;

/**
 * Keys of the settings switches, as MainActivity and SettingsFragment put them in the map that
 * SwitchPreferences.saveSwitches stores.
 */
public final class SwitchKey {
    public static final String SWITCH_NOTIFICATION = "switch_notification";
    public static final String SWITCH_WIDGET = "switch_widget";
    public static final String SWITCH_AUTO_REFRESH = "switch_auto_refresh";
    public static final String SWITCH_TOTAL_DATA_USED = "switch_total_data_used";
    public static final String SWITCH_WIFI = "switch_wifi";

    private SwitchKey() {
    }
}
