/*
 * Tests the Data Analyser screen, drawer position 3, with a month of daily usage. setUp writes two
 * days with traffic into MonthlyDataStore and opens the analyser on a new MainActivity. The first
 * test follows the Wi-Fi chart, the switch to mobile, tapped values and clearing. The second
 * drives a SpeedChartActivity over the same store through each menu option.
 */
package com.beldario.internetspeedmeterpro;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.beldario.internetspeedmeterpro.activity.MainActivity;
import com.beldario.internetspeedmeterpro.chart.SpeedChartActivity;
import com.beldario.internetspeedmeterpro.database.MonthlyDataStore;
import com.beldario.internetspeedmeterpro.util.NetworkUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.j;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import beldario.internetspeedmeterpro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The data analyser (drawer position 3) and the chart's options.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAnalyserTest {
    private Context app;
    private MonthlyDataStore store;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.connect(ConnectivityManager.TYPE_WIFI);
        store = new MonthlyDataStore(app);
        // Stores 30 days at 0 starting today, so indexes 0 and 1 are today and tomorrow.
        NetworkUtils.initMonth(app.getSharedPreferences("Data", Context.MODE_PRIVATE).edit(), store);
        // Day 0: 300 kb mobile and 2048 kb Wi-Fi; day 1: 50 kb and 512 kb.
        store.updateDay(store.getDates().get(0), "300", "2048", "2348");
        store.updateDay(store.getDates().get(1), "50", "512", "562");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Open the analyser and let it load and draw.
        activity.onItemSelected(null, 3);
        Device.idle(1);
    }

    private LineChart chart() {
        return activity.findViewById(R.id.chart1);
    }

    /**
     * The entry at that index of the first plotted line.
     */
    private Entry entry(int index) {
        return ((j) chart().getData().k().get(0)).entries.get(index);
    }

    /**
     * Background colour of a view, used to tell which tab is selected.
     */
    private int colour(int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void analyserChartsWifiThenMobileShowsATappedValueAndClearsOnTheText() {
        // Wi-Fi is the selected tab on opening.
        assertEquals(app.getResources().getColor(R.color.colorPrimary), colour(R.id.ll_wifi));
        // One entry per stored day, 30 in all.
        assertEquals(30, ((j) chart().getData().k().get(0)).entries.size());
        // 2048 kb is expected as 2.0 with unit "mb", and 512 kb as 512 with unit "kb", since it is
        // under 1024.
        assertEquals(2.0f, entry(0).e(), 0);
        assertEquals("mb", entry(0).f());
        assertEquals(512f, entry(1).e(), 0);
        assertEquals("kb", entry(1).f());
        // Both are plotted in kb.
        assertEquals(2048f, entry(0).b(), 0);
        assertEquals(512f, entry(1).b(), 0);
        // Nine limit lines, with the axis top 10% over the largest value: 1.1 × 2048 = 2252.8.
        assertEquals(9, chart().getAxisLeft().limitLines.size());
        assertEquals(1.1f * 2048, chart().getAxisLeft().maximum, 0.01f);
        // A tap at x 0 picks the first day, so the marker reads "2.0 mb".
        Device.tap(chart(), 0, chart().getHeight() / 2f);
        assertEquals("2.0 mb", ((TextView) chart().marker.findViewById(R.id.tvContent)).getText().toString());

        // Choosing mobile swaps the tab colours and replots day 0 as 300.
        activity.findViewById(R.id.ll_mobileData).performClick();
        assertEquals(app.getResources().getColor(R.color.colorPrimary), colour(R.id.ll_mobileData));
        assertEquals(app.getResources().getColor(R.color.wallet_holo_blue_light), colour(R.id.ll_wifi));
        assertEquals(300f, entry(0).e(), 0);

        Device.tap(chart(), 0, chart().getHeight() / 2f);
        TextView shown = activity.findViewById(R.id.showtext);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("300.0", shown.getText().toString());
        // The tapped mobile value appears both in showtext and in the marker, here 300 kb.
        assertEquals("300.0 kb", ((TextView) chart().marker.findViewById(R.id.tvContent)).getText().toString());

        // Clicking the shown text clears the chart: no data and no limit lines.
        shown.performClick();
        assertNull(chart().getData());
        assertEquals(0, chart().getAxisLeft().limitLines.size());
    }

    /**
     * Selects the option twice and checks the state flips and then returns to where it began.
     */
    private static void flips(SpeedChartActivity speedChart, int id, Callable<Boolean> state) throws Exception {
        boolean before = state.call();
        speedChart.onOptionsItemSelected(new RoboMenuItem(id));
        assertEquals(!before, state.call());
        speedChart.onOptionsItemSelected(new RoboMenuItem(id));
        assertEquals(before, state.call());
    }

    @Test
    public void chartOptionsFlipWhatTheyNameAnimateAndSave() throws Exception {
        // Built from the activity, outside any window; it draws into the chart view of the screen
        // already open.
        SpeedChartActivity speedChart = new SpeedChartActivity(activity);
        speedChart.displayData(activity.findViewById(R.id.chartView), store.getDates(), store.getWifiUsages());
        final LineChart chart = chart();
        final j set = (j) chart.getData().k().get(0);
        // Each option flips one setting of the line or the chart, checked through its getter.
        flips(speedChart, R.id.actionToggleValues, set::k);
        flips(speedChart, R.id.actionToggleFilled, set::C);
        flips(speedChart, R.id.actionToggleCircles, set::v);
        flips(speedChart, R.id.actionToggleCubic, set::w);
        flips(speedChart, R.id.actionToggleHighlight, () -> chart.getData().o());
        flips(speedChart, R.id.actionToggleFilter, chart::r);
        flips(speedChart, R.id.actionTogglePinch, chart::s);
        flips(speedChart, R.id.actionToggleAutoScaleMinMax, chart::v);
        // Animation options change no setting checked here; they only have to report being
        // handled.
        for (int animation : new int[]{R.id.animateX, R.id.animateY, R.id.animateXY}) {
            assertTrue(speedChart.onOptionsItemSelected(new RoboMenuItem(animation)));
        }

        speedChart.onOptionsItemSelected(new RoboMenuItem(R.id.actionSave));
        // Saving reports success through a toast.
        assertEquals("Saving SUCCESSFUL!", ShadowToast.getTextOfLatestToast());
    }
}
