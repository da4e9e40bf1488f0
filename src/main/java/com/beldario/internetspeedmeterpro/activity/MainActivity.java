/*
 * Main screen: sets up the toolbar, the navigation drawer, a banner and an interstitial ad, then
 * swaps content fragments into container_body as drawer items are chosen. onCreate saves the
 * notification switch, may prompt for a rating, wires the ads and the drawer, shows the home
 * fragment and starts UpdateService when internet is enabled. The drawer reports selections
 * through onItemSelected, and showFragment maps positions 0 to 5 onto fragments.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.beldario.internetspeedmeterpro.AppRater;
import com.beldario.internetspeedmeterpro.Service.UpdateService;
import com.beldario.internetspeedmeterpro.util.SwitchKey;
import com.beldario.internetspeedmeterpro.util.SwitchPreferences;

import java.util.HashMap;
import java.util.Map;

import beldario.internetspeedmeterpro.R;

public class MainActivity extends AppCompatActivity implements ItemSelectListener{

    private static String TAG = MainActivity.class.getSimpleName();
    private Toolbar toolbar;
    private FragmentDrawer drawerFragment;
    private boolean adsEnabled = true;
    private boolean updateEnabled = true;
    private boolean notifyEnabled = true;
    /**
     * Raw map of switch keys to values, handed to SwitchPreferences.saveSwitches.
     */
    Map settingsMap = new HashMap();
    /**
     * Created in onCreate. loadInterstitial loads into it, so onCreate must have run first.
     */
    InterstitialAd interstitialAd;
    private AdRequest adRequest;

    /**
     * Positions follow the drawer label order: 0 home, 1 monthly usage, 2 per-app usage, 3
     * analyser, 4 settings, 5 about. Any other position leaves fragment null, so nothing is
     * replaced and the title is unchanged.
     */
    private void showFragment(int position) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        switch (position) {
            case 0:
                fragment = new NetworkInfoFragment();
                title = getString(R.string.title_home);
                break;
            case 1:
                fragment = new DataUsagesMonthlyFragment();
                title = getString(R.string.title_data_usages_monthly);
                break;
            case 2:
                fragment = new AppDataUsageFragment();
                title = getString(R.string.title_app_data_usage);
                break;
            case 3:
                fragment = new DataAnalyserFragment();
                title = getString(R.string.title_data_analyser);
                break;
            case 4:
                fragment = new SettingsFragment();
                title = getString(R.string.title_setting);
                break;
            case 5:
                fragment = new AboutFragment();
                title = getString(R.string.title_about_us);
                break;


            default:
                break;
        }

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes the fragment already in container_body, so one content screen is
            // shown at a time. The transaction is not added to the back stack.
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }

    final void loadInterstitial() {
        // Builds a new request on each call; it is separate from the adRequest field used for the
        // banner.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);


    }

    /**
     * Starts UpdateService only when SwitchPreferences reports internet as enabled. Starting a
     * service that is already running sends it another start rather than creating a second
     * instance.
     */
    private void startUpdateIfEnabled() {
        if (SwitchPreferences.isInternetEnabled()) {
            startUpdateService();
        }
    }

    private void startUpdateService() {
        Intent intent = new Intent(this, UpdateService.class);
        startService(intent);
    }


    @Override
    public void onItemSelected(View view, int position) {
    // Positions come from the drawer, which reaches this method through
    // FragmentDrawer.setListener.
    showFragment(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("Release", "true");

       // The notification switch is written on every launch with its stored value, true until the
       // user turns it off.
       settingsMap.put(SwitchKey.SWITCH_NOTIFICATION, SwitchPreferences.isNotificationEnabled());
        // The map holds only the notification entry at this point, so this call writes that one
        // switch.
        SwitchPreferences.saveSwitches(this, settingsMap);


        AppRater.rateAppIfNeeded(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The listener is attached before any load, so it is in place for the first interstitial.
        interstitialAd.setAdListener(new AdClosedListener(this));
        adRequest = new AdRequest.Builder().addTestDevice("").build();

        AdView mAdView = (AdView)findViewById(R.id.ad_main_act);
        mAdView.loadAd(adRequest);
        // The banner starts hidden right after its load is requested. The view is then handed to
        // AdLoadedListener.
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdLoadedListener(this,mAdView));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // setUp needs the content view set above, both for the drawer fragment declared in that
        // layout and for its lookup by id.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setListener(this);

        // Runs on every onCreate, including recreation, so the home screen is shown again each
        // time.
        showFragment(0);
        // Runs last, after the UI is built. It checks SwitchPreferences on each creation.
        startUpdateIfEnabled();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // Both toolbar actions are consumed here and do nothing further.
            return true;
        }

        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
