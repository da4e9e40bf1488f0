/*
 * Settings screen with five switches: Wi-Fi radio, floating speed widget, notification, auto
 * refresh and total data used. Each change shows an interstitial, tracks an event, performs the
 * switch's side effect and saves settingsMap through SwitchPreferences.saveSwitches. The side
 * effects are toggling Wi-Fi and starting or stopping OverlayService or UpdateService.
 * onCreateView saves the live Wi-Fi state, then initViews sets every switch from
 * SwitchPreferences, and listeners are bound only after that.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.Toast;

import com.beldario.internetspeedmeterpro.InternetSpeedMeterApp;
import com.beldario.internetspeedmeterpro.InterstitialHelper;
import com.beldario.internetspeedmeterpro.Service.OverlayService;
import com.beldario.internetspeedmeterpro.Service.UpdateService;
import com.beldario.internetspeedmeterpro.util.SwitchKey;
import com.beldario.internetspeedmeterpro.util.SwitchPreferences;

import java.util.HashMap;
import java.util.Map;

import beldario.internetspeedmeterpro.R;

public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private View rootView;

    private Switch wifiSwitch, widgetSwitch, notificationSwitch, autoRefreshSwitch, totalDataSwitch;
    private NotificationManager notificationManager;
    private WifiManager wifiManager;
    private ScrollView scrollView;
    /**
     * Keeps every key put so far, so each saveSwitches call is passed the whole map, earlier
     * entries included.
     */
    Map settingsMap = new HashMap();
    int tapCount = 0;

    private void initViews() {
        // Notification is put with its stored value and saved each time the view is built, before
        // the notification switch reads its preference.
        settingsMap.put(SwitchKey.SWITCH_NOTIFICATION, SwitchPreferences.isNotificationEnabled());
        SwitchPreferences.saveSwitches(getActivity(), settingsMap);
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        wifiSwitch = (Switch) rootView.findViewById(R.id.switch_wi_fi);
        widgetSwitch = (Switch) rootView.findViewById(R.id.switch_widget);
        notificationSwitch = (Switch) rootView.findViewById(R.id.switch_notification);
        autoRefreshSwitch = (Switch) rootView.findViewById(R.id.switch_auto_refresh);
        totalDataSwitch = (Switch) rootView.findViewById(R.id.switch_total_data_used);
        scrollView = (ScrollView) rootView.findViewById(R.id.top_layout);

        wifiSwitch.setChecked(SwitchPreferences.isWifiEnabled());
        widgetSwitch.setChecked(SwitchPreferences.isWidgetEnabled());
        notificationSwitch.setChecked(SwitchPreferences.isNotificationEnabled());
        autoRefreshSwitch.setChecked(SwitchPreferences.isAutoRefreshEnabled());
        totalDataSwitch.setChecked(SwitchPreferences.isTotalDataUsedEnabled());
    }

    private void setWidgetEnabled(boolean enable) {
        if (enable) {
            startOverlayService();
        } else if (!enable) {
            stopOverlayService();
        }
        // The service is started or stopped before the widget key is saved.
        settingsMap.put(SwitchKey.SWITCH_WIDGET, enable);
        SwitchPreferences.saveSwitches(getActivity(), settingsMap);
    }

    private void bindListeners() {
        wifiSwitch.setOnCheckedChangeListener(this);
        widgetSwitch.setOnCheckedChangeListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);
        autoRefreshSwitch.setOnCheckedChangeListener(this);
        totalDataSwitch.setOnCheckedChangeListener(this);
    }

    private void setNotificationEnabled(boolean enable) {
        if (enable) {
            startUpdateService();
        } else if (!enable) {
            stopUpdateService();

        }
        // Example: switching notification off cancels all notifications, stops UpdateService, then
        // saves false under the notification key.
        settingsMap.put(SwitchKey.SWITCH_NOTIFICATION, enable);
        SwitchPreferences.saveSwitches(getActivity(), settingsMap);
    }

    /**
     * Starting an already running service creates no second instance; the intent is only delivered
     * to it again.
     */
    private void startUpdateService() {
        Intent intent = new Intent(getActivity(), UpdateService.class);
        getActivity().startService(intent);
    }

    private void setAutoRefreshEnabled(boolean enable) {
        // Auto refresh only records the preference; no service is started or stopped here.
        settingsMap.put(SwitchKey.SWITCH_AUTO_REFRESH, enable);
        SwitchPreferences.saveSwitches(getActivity(), settingsMap);
    }

    private void stopUpdateService() {
        // cancelAll removes every notification this app has posted, and runs before the service is
        // stopped.
        notificationManager.cancelAll();
        getActivity().stopService(new Intent(getActivity(), UpdateService.class));
    }

    private void setTotalDataUsedEnabled(boolean enable) {
        settingsMap.put(SwitchKey.SWITCH_TOTAL_DATA_USED, enable);
        SwitchPreferences.saveSwitches(getActivity(), settingsMap);
    }

    private void startOverlayService() {
        getActivity().startService(new Intent(getActivity(), OverlayService.class));
    }

    /**
     * Relies on OverlayService's static windowManager and overlayView being set; it runs only when
     * the widget switch is turned off.
     */
    private void stopOverlayService() {
        getActivity().stopService(new Intent(getActivity(), OverlayService.class));
        // Also detaches the floating speed view from the window
        OverlayService.windowManager.removeView(OverlayService.overlayView);
    }

    private boolean isWifiEnabled() {
        // Also assigns wifiManager, which the Wi-Fi case of onCheckedChanged uses; onCreateView
        // calls this before any listener is bound.
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case shows an interstitial and tracks the new state as the text "true" or "false"
        // before acting on it.
        switch (buttonView.getId()) {
            case R.id.switch_wi_fi:
                InterstitialHelper.showAd();
                InternetSpeedMeterApp.getInstance().trackEvent("Switch WiFi", "Pressed", isChecked + "");
                // setWifiEnabled changes the device radio, and the requested state is what gets
                // saved.
                wifiManager.setWifiEnabled(isChecked);
                settingsMap.put(SwitchKey.SWITCH_WIFI, isChecked);
                SwitchPreferences.saveSwitches(getActivity(), settingsMap);
                break;
            case R.id.switch_widget:
                InterstitialHelper.showAd();
                InternetSpeedMeterApp.getInstance().trackEvent("Switch Widget", "Pressed", isChecked + "");
                setWidgetEnabled(isChecked);
                // Turning the widget off forces total data off too. If that switch was on,
                // setChecked(false) re-enters this method for switch_total_data_used, which shows
                // another interstitial and saves false. The explicit save below covers the case
                // where it was already off and no callback fires.
                if (isChecked == false) {
                    totalDataSwitch.setChecked(false);
                    setTotalDataUsedEnabled(false);
                }
                break;
            case R.id.switch_total_data_used:
                InterstitialHelper.showAd();
                InternetSpeedMeterApp.getInstance().trackEvent("Total Data Used", "Pressed", isChecked + "");
                // Total data can be switched on only while the widget preference is on. Otherwise
                // the switch is reset to off, a toast is shown and nothing is saved. Switching it
                // off is always saved.
                if (SwitchPreferences.isWidgetEnabled() || !isChecked) {
                    setTotalDataUsedEnabled(isChecked);
                } else {
                    // Resetting a checked switch fires this method again with false, which shows
                    // another interstitial, tracks the event and saves false through the branch
                    // above.
                    totalDataSwitch.setChecked(false);
                    Toast.makeText(getActivity(), "Enable Widget to see total data.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.switch_notification:
                InterstitialHelper.showAd();
                InternetSpeedMeterApp.getInstance().trackEvent("Switch Notification", "Pressed", isChecked + "");
                setNotificationEnabled(isChecked);
                break;
            case R.id.switch_auto_refresh:
                InterstitialHelper.showAd();
                InternetSpeedMeterApp.getInstance().trackEvent("Auto Refresh", "Pressed", isChecked + "");
                setAutoRefreshEnabled(isChecked);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        InterstitialHelper.loadAd(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // The live radio state is saved under the Wi-Fi key before initViews reads
        // SwitchPreferences.isWifiEnabled for the switch.
        settingsMap.put(SwitchKey.SWITCH_WIFI, isWifiEnabled());
        SwitchPreferences.saveSwitches(getActivity(), settingsMap);
        initViews();
        // Bound after initViews sets the switches, so those initial setChecked calls reach no
        // listener and start no service or interstitial.
        bindListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        InternetSpeedMeterApp.getInstance().trackScreen("Setting Fragment");
    }

}
