/*
 * Fragment that shows device and connection details: the Build device and brand, the first
 * non-loopback IP address, the active network's extra info, reason and subtype, whether mobile
 * data or Wi-Fi is connected, and the Wi-Fi MAC address and frequency. onCreateView loads an
 * interstitial, inflates the layout, fills the text views once through initViews and attaches
 * NetworkInfoTouchListener to the scroll view. Values are read only when the view is created; with
 * no connection, only a toast is shown and the views keep their inflated text.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldario.internetspeedmeterpro.InternetSpeedMeterApp;
import com.beldario.internetspeedmeterpro.InterstitialHelper;
import com.beldario.internetspeedmeterpro.util.NetworkUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import beldario.internetspeedmeterpro.R;

public class NetworkInfoFragment extends Fragment {
    private View rootView;
    private TextView macAddressText, ipAddressText, extraInfoText, subTypeText,
            frequencyText, reasonText, typeText, stateText, boardText, brandText;
    private ScrollView scrollView;
    /**
     * Shared with NetworkInfoTouchListener, which increments it on each ACTION_DOWN.
     */
    int touchCount = 0;

    private void initViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.top_layout);
        typeText = (TextView) rootView.findViewById(R.id.tv_type);
        extraInfoText = (TextView) rootView.findViewById(R.id.tv_extra_info);
        reasonText = (TextView) rootView.findViewById(R.id.tv_reason);
        stateText = (TextView) rootView.findViewById(R.id.tv_state);
        subTypeText = (TextView) rootView.findViewById(R.id.tv_subTypeName);
        frequencyText = (TextView) rootView.findViewById(R.id.tv_frequency);
        ipAddressText = (TextView) rootView.findViewById(R.id.tv_ip_address);
        macAddressText = (TextView) rootView.findViewById(R.id.tv_mac_address);
        boardText = (TextView) rootView.findViewById(R.id.tv_board);
        brandText = (TextView) rootView.findViewById(R.id.tv_brand);

        if (NetworkUtils.isConnected(getActivity())) {
            updateNetworkInfo();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.Nointernet), Toast.LENGTH_LONG).show();
        }
    }

    private void updateNetworkInfo() {
        boardText.setText(Build.DEVICE);
        brandText.setText(Build.BRAND);
        String ipAddress = getIpAddress();

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio has no mobile network info.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State gprs = (mobileInfo != null) ? mobileInfo.getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // With no active network, only the extra-info field gets "--"; reason and subtype keep
        // whatever text they already had.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            String extraInfo = connectivityManager.getActiveNetworkInfo().getExtraInfo();
            extraInfoText.setText(extraInfo);
            String reason = connectivityManager.getActiveNetworkInfo().getReason();
            reasonText.setText(reason);
            subTypeText.setText(connectivityManager.getActiveNetworkInfo().getSubtypeName());
        } else {
            extraInfoText.setText("--");
        }

        ipAddressText.setText(ipAddress);
        // Mobile is tested first, so if both report CONNECTED or CONNECTING the type reads Mobile
        // Data. Mobile DISCONNECTED with Wi-Fi CONNECTING gives Wi-Fi and Connected, since
        // CONNECTING counts as connected here.
        if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
            typeText.setText("Mobile Data");
            stateText.setText("Connected");
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            typeText.setText("Wi-Fi");
            stateText.setText("Connected");
        } else {
            // Reached when neither radio is connected or connecting, including a mobile state of
            // UNKNOWN on a device with no mobile network info.
            typeText.setText("--");
            stateText.setText("--");
        }
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // This info comes from the Wi-Fi manager even when mobile data is the active network, so
        // the MAC and frequency describe the Wi-Fi interface.
        WifiInfo info = wifiManager.getConnectionInfo();
        String macAddress = info.getMacAddress();
        macAddressText.setText(macAddress);
        // WifiInfo.getFrequency exists from API 21, so on older releases the frequency field keeps
        // its inflated text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frequencyText.setText(info.getFrequency() + "MHz");
        }
    }

    // Formats the first non-loopback address of any interface, or returns null
    public String getIpAddress() {
        try {
            // Interfaces and addresses are taken in the order the platform lists them, and IPv6 is
            // not skipped, so the result can be an IPv6 literal, for example a link-local one.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Also reached when every address is loopback, or when listing interfaces throws a
        // SocketException, which is swallowed.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        InterstitialHelper.loadAd(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initViews();
        // Attached after initViews, because scrollView is assigned there.
        scrollView.setOnTouchListener( new NetworkInfoTouchListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        InternetSpeedMeterApp.getInstance().trackScreen("Home Fragment");
    }
}
