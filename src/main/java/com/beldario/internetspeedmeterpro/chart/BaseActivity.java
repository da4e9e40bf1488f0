package com.beldario.internetspeedmeterpro.chart;

import android.app.Activity;
import android.content.Context;

import com.beldario.internetspeedmeterpro.InternetSpeedMeterApp;

/**
 * The Activity that the chart helpers extend. They are made with new, outside any window, so the
 * application stands in for the context that an attached Activity would have.
 */
public class BaseActivity extends Activity {

    @Override
    public Context getApplicationContext() {
        return InternetSpeedMeterApp.getInstance();
    }
}
