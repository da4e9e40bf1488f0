/*
 * Shows speed samples as a line chart inside a supplied root view, taking resources and services
 * from a supplied Context. displayData works out a shown value and a kb or mb unit for each raw
 * sample, finds the chart and a text view through rootView, and wires the listeners. It then calls
 * configureChart with a fixed band from 0 to 100. configureChart sizes the left axis around that
 * band, adds g objects, and builds one entry and one colour per sample. displayData must run
 * before the touch, selection or menu handlers, because they use the views it assigns.
 */
package com.beldario.internetspeedmeterpro.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.a.ag;
import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.c.l;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.i;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.g.e;
import com.github.mikephil.charting.i.f;

import com.beldario.internetspeedmeterpro.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import beldario.internetspeedmeterpro.R;

/**
 * The findViewById, getResources and getSystemService overrides below send those calls to rootView
 * and context instead of to the activity itself.
 */
public class SpeedChartActivity extends BaseActivity implements View.OnTouchListener, e {

    private View rootView;
    /**
     * Shown value per sample, set by displayData: the raw figure under 1024, otherwise the figure
     * divided by 1024. configureChart reads it by index.
     */
    private float[] values;
    /**
     * Unit per sample, "kb" or "mb", parallel to values.
     */
    private String[] units;
    private String unit;

    /**
     * Stays null with the no-argument constructor; getResources then throws NullPointerException,
     * and configureChart needs it for every colour.
     */
    private Context context;
    public SpeedChartActivity() {
    }
    public SpeedChartActivity(Context context) {

        this.context=context;
    }

    /**
     * Package-private so ClearChartListener can reach it; assigned in displayData.
     */
    LineChart chart;
    private TextView valueText;
    /**
     * The parameter values holds the kb figures to plot, while each entry also reads this.values
     * and units by the same index. Those arrays and labels therefore need at least values.length
     * items.
     */
    private void configureChart(float[] values, String[] labels,float bottomValue, float topValue)  {
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable dragging, disable scaling
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        ValueMarkerView mv = new ValueMarkerView(context, R.layout.custom_marker_view);

        // set the marker to the chart
        chart.setMarkerView(mv);

        l rightAxis = chart.getAxisRight();
        rightAxis.d(false);


        // For a nonzero height, multiplying and then dividing by h gives back the value up to
        // float rounding, so phMax is topValue and phMin is bottomValue.
        float h = chart.getLayoutParams().height,
                phMax = topValue * h / h,
                phMin = bottomValue * h / h;

        float[] rounded = new float[values.length];

        for (int i = 0; i < values.length; i++) {
            rounded[i]=NetworkUtils.roundFloat(values[i] * h / h,2);
        }

        float actDataMax=0, actDataMin=0;
        ArrayList<String> xVals = new ArrayList<String>();
        // Finds the highest and lowest rounded sample, seeded from item 0. The else-if is enough
        // because a value that raises the maximum can't also be below the minimum. With no
        // samples, both stay 0.
        for (int i = 0; i < rounded.length; i++) {
          if(i==0){
              actDataMax=rounded[i];
              actDataMin=rounded[i];
          }else{

              if(actDataMax<rounded[i]){
                  actDataMax=rounded[i];
              }else if(actDataMin>rounded[i]){
                  actDataMin=rounded[i];
              }
          }

            xVals.add(i+"");

        }

        // The range reaches one band height beyond each edge: with a band of 0..100 it runs from
        // -100 to 200. A sample of 300 lifts the top to 330. The bottom changes only for a sample
        // below -100, becoming 0.9 times that sample.
        float barHolderMax=phMax-phMin+phMax;
        if(actDataMax>barHolderMax){
            barHolderMax=1.1f*actDataMax;

        }

        float barHolderMin=phMin-(phMax-phMin);

        if(actDataMin<barHolderMin){
            barHolderMin=0.9f*actDataMin;

        }

        // band edges converted to positions within the chart height
        float halfSpace=(phMax-barHolderMin)/(barHolderMax-barHolderMin);

        // With range -100..200 and h of 300: middle is (100+100)/300*300 = 200 and bot is
        // (0+100)/300*300 = 100.
        float middle=halfSpace*h;
        halfSpace=(phMin-barHolderMin)/(barHolderMax-barHolderMin);
        float bot=halfSpace*h;

        // With the numbers above: upperSpace 150, centerSpace 50, lowerSpace -50, and both heights
        // 100.
        float upperSpace = (barHolderMax-phMax)/2 + phMax,
                centerSpace = (phMax-phMin)/2 + phMin,
                lowerSpace = (phMin-barHolderMin)/2 + barHolderMin,
                topHalfBarHeight = middle-bot,
                botHalfBarHeight = h-middle;

        // Only normalRange and freeSpace get a non-empty string, built from topValue and
        // bottomValue. The objects at h and bot come in pairs, 1 above and 1 below.
        g topBorder = new g(f.a((f.b(middle) + 1)), "", middle, chart.getLayoutParams().height);
        topBorder.b(f.a(1));
        topBorder.a(0,0,0);
        topBorder.a(getResources().getColor(R.color.color3a1));
        topBorder.a(10f);

        g limitLineImposer1 = new g(middle - 1, "", middle, chart.getLayoutParams().height);
        limitLineImposer1.b(1);
        limitLineImposer1.a(0,0,0);
        limitLineImposer1.a(getResources().getColor(R.color.color1a1));
        limitLineImposer1.a(10f);


        // Placed at centerSpace, 50 in the example; committedSpace and freeSpace use upperSpace
        // (150) and lowerSpace (-50).
        g normalRange = new g(centerSpace * h / h, "" + topValue, middle, chart.getLayoutParams().height);
        normalRange.b(topHalfBarHeight);
        normalRange.a(getResources().getColor(R.color.color2c1));
        normalRange.a(0,0,0);
        normalRange.a(10f);

        g topBorder1 = new g(h + 1, "", h, chart.getLayoutParams().height);
        topBorder1.b(f.a(1));
        topBorder1.a(0,0,0);
        topBorder1.a(getResources().getColor(R.color.color6c1));
        topBorder1.a(10f);

        g bottomBorder = new g(h-1, "", h, chart.getLayoutParams().height);
        bottomBorder.b(1);
        bottomBorder.a(0,0,0);
        bottomBorder.a(getResources().getColor(R.color.color3a1));
        bottomBorder.a(10f);

        g committedSpace = new g(upperSpace*h / h, "", h, chart.getLayoutParams().height);
        committedSpace.b(botHalfBarHeight);
        committedSpace.a(0,0,0);
        committedSpace.a(getResources().getColor(R.color.color3b1));
        committedSpace.a(10f);

        g freeSpace = new g(lowerSpace * h / h , "" + bottomValue, bot, chart.getLayoutParams().height);
        freeSpace.b(bot);
        freeSpace.a(0,0,0);
        freeSpace.a(getResources().getColor(R.color.color3b1));
        freeSpace.a(10f);


        g underLimit2 = new g(bot+1, "", bot, chart.getLayoutParams().height);
       underLimit2.b(1);
        underLimit2.a(0,0,0);
       underLimit2.a(getResources().getColor(R.color.color6c1));
        underLimit2.a(10f);


        g onLimit2 = new g((bot) - 1, "", bot, chart.getLayoutParams().height);
        onLimit2.b(1);
        onLimit2.a(0,0,0);
       onLimit2.a(getResources().getColor(R.color.color6c1));
        onLimit2.a(10f);



        // All nine g objects go onto the left axis.
        l leftAxis = chart.getAxisLeft();
        leftAxis.a(normalRange);
        leftAxis.a(topBorder);
        leftAxis.a(limitLineImposer1);


        leftAxis.a(freeSpace);
        leftAxis.a(underLimit2);
        leftAxis.a(onLimit2);

        leftAxis.a(committedSpace);

        leftAxis.a(topBorder1);
        leftAxis.a(bottomBorder);



        leftAxis.c(barHolderMax);
        leftAxis.b(barHolderMin);
        leftAxis.e(false);
        leftAxis.c(true);

        chart.a(100, ag.EaseInOutQuart);
        chart.invalidate();


        // modify the legend ...
        chart.getLegend().a(com.github.mikephil.charting.c.e.CIRCLE);

        chart.setDescription("");

        chart.getAxisLeft().b(false);
        chart.getAxisRight().b(false);
        chart.getXAxis().b(false);
        chart.getXAxis().a(false);

        chart.getAxisLeft().a(false);
        chart.getLegend().d(false);

        int timeCounter=0;
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < rounded.length; i++) {

            if((timeCounter<(rounded.length-1))){

                timeCounter=0;
            }
            // Each entry keeps the rounded kb value for plotting alongside the shown value, label
            // and unit for its index.
            yVals.add(new Entry(rounded[i], i,this.values[i],labels[i],units[i]));

            timeCounter++;
        }

        ArrayList<Integer> colors = new ArrayList<Integer>();

// Colors: points inside the band differ from the rest
        for(float value: rounded){

            // Both bounds are inclusive, so a point exactly on phMin or phMax counts as inside.
            // colors keeps one colour per point, in point order.
            if (value >= phMin && value <= phMax) {
                colors.add(getResources().getColor(R.color.transtwo));
            } else {
                colors.add(getResources().getColor(R.color.trans));
            }
        }

        // create a dataset
        j set1 = new j(yVals, "");


        set1.a(10,0,0);
        set1.b(10,0,0);

        set1.a(Color.WHITE);
        set1.a(colors);
        set1.e(true);
        set1.c(3.0f);
        set1.b(7.0f);
        set1.a(9.0f);
        set1.h(65);
        set1.f(true);
        set1.g(Color.BLACK);

        set1.d(true);
        set1.c(true);

        ArrayList<com.github.mikephil.charting.f.b.e> dataSets = new ArrayList<com.github.mikephil.charting.f.b.e>();
        dataSets.add(set1);

// create a data object with the datasets
        i data = new i(xVals, dataSets);

        // Overrides the earlier setScaleEnabled(false), so scaling ends up enabled.
        chart.setScaleEnabled(true);
        chart.b(data.l() / 10f, 1f);
        // set data

        chart.setData(data);

        // Shows at most seven points at once; with 4 samples the maximum becomes 4.
        chart.setVisibleXRangeMaximum(7f);
        if(xVals.size()<7){
            chart.setVisibleXRangeMaximum(xVals.size());
        }

        chart.setExtraRightOffset(f.a(50));
        chart.setExtraLeftOffset(f.a(50));

    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if(event.getAction()==MotionEvent.ACTION_DOWN){

        }

    int x=(int)event.getX();
        valueText.setX(x-(valueText.getLayoutParams().width/2));
        return false;
    }





    /**
     * Only logs, leaving valueText unchanged.
     */
    @Override
    public void a() {
        Log.i("Nothing selected", "Nothing selected.");
    }




    /**
     * rootView is stored first because the findViewById override resolves through it.
     */
    public void displayData(View rootView,List time,List values) {
        this.rootView=rootView;
        // A non-null label that is not a String throws ClassCastException; null labels stay null.
        String[] times=new String[time.size()];
        for(int i=0;i<time.size();i++){
            times[i]=(time.get(i)!=null)?(String)time.get(i):null;
        }

        float maxValue=-1;
        // All arrays are sized by values, so time needs at least as many items; configureChart
        // reads one label per sample.
        this.values=new float[values.size()];
        float[] kbValues=new float[values.size()];
        units=new String[values.size()];
        for(int i=0;i<values.size();i++) {
           // Each item is parsed through its string form, so a null item becomes "null" and throws
           // NumberFormatException. Samples of 1024 and over are shown divided by 1024 and tagged
           // "mb", e.g. 2048 becomes 2.0 "mb" and 512 stays 512.0 "kb". All are plotted in kb,
           // so those two sit at 2048 and 512.
           kbValues[i] = NetworkUtils.roundFloat(Float.parseFloat(String.valueOf(values.get(i))), 2);
           if(Float.parseFloat(String.valueOf(values.get(i)))>=1024) {
               this.values[i] = NetworkUtils.roundFloat(Float.parseFloat(String.valueOf(values.get(i))) / 1024,2);
               unit = "mb";
           }else{
               this.values[i] = NetworkUtils.roundFloat(Float.parseFloat(String.valueOf(values.get(i))) + 0f,2);
               unit = "kb";

           }units[i] = unit;

             if(this.values[i]>maxValue){
                 maxValue=this.values[i];
             }
        }

        chart = (LineChart) findViewById(R.id.chart1);
        valueText=(TextView)findViewById(R.id.showtext);
        chart.setOnTouchListener(this);
        // Tapping the value text clears the chart through ClearChartListener.
        valueText.setOnClickListener(new ClearChartListener(this));
        // Fixed band from 0 to 100 kb.
        configureChart(kbValues,times,0,100);

    }


    /**
     * Logs the selected entry and the visible index range, then makes valueText visible with the
     * text of e.e().
     */
    @Override
    public void a(Entry e, int dataSetIndex, com.github.mikephil.charting.e.c h) {
        Log.i("Entry selected", e.toString());

        Log.i("", "low: " + chart.getLowestVisibleXIndex() + ", high: " + chart.getHighestVisibleXIndex());
valueText.setVisibility(View.VISIBLE);
        valueText.setText(String.valueOf(e.e()));
    }
    /**
     * Every lookup goes to rootView, which is null until displayData sets it.
     */
    @Override
    public View findViewById(int id){
        return rootView.findViewById(id);
    }
    @Override
    public Resources getResources(){
        return context.getResources();
    }
    @Override
    public Object getSystemService(String service){
        return context.getSystemService(service);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The four data-set toggles call chart.getData() with no null check; only
        // actionToggleHighlight checks for null.
        switch (item.getItemId()) {
            case R.id.actionToggleValues: {
                for (com.github.mikephil.charting.f.b.e set : chart.getData().k()) {
                    // The cast holds because configureChart builds the data from one j set.
                    j set1 = (j)set;
                    set1.b(!set1.k());
                }
                chart.invalidate();
                break;
            }
            case R.id.actionToggleFilled: {

                List<com.github.mikephil.charting.f.b.e> sets = chart.getData().k();

                for (com.github.mikephil.charting.f.b.e iSet : sets) {

                    j set = (j)iSet;
                    if (set.C())
                        set.f(false);
                    else
                        set.f(true);
                }
                chart.invalidate();
                break;
            }
            case R.id.actionToggleCircles: {
                for (com.github.mikephil.charting.f.b.e set : chart.getData().k()) {

                    j set1 = (j)set;
                    if (set1.v())
                        set1.c(false);
                    else
                        set1.c(true);
                }
                chart.invalidate();
                break;
            }
            case R.id.actionToggleCubic: {
                for (com.github.mikephil.charting.f.b.e set : chart.getData().k()) {
                    j set1 = (j)set;
                    if (set1.w())
                        set1.d(false);
                    else
                        set1.d(true);
                }
                chart.invalidate();
                break;
            }
            case R.id.actionToggleHighlight: {
                if(chart.getData() != null) {
                    chart.getData().a(!chart.getData().o());

                    chart.invalidate();
                }
                break;
            }
            case R.id.animateX: {
                chart.a(100);
                break;
            }
            case R.id.animateY: {
                chart.b(100, ag.EaseInCubic);
                break;
            }
            case R.id.animateXY: {
                chart.a(100,100);
                break;
            }
            case R.id.actionToggleFilter: {
                com.github.mikephil.charting.data.a.a filter = new com.github.mikephil.charting.data.a.a(com.github.mikephil.charting.data.a.b.DOUGLAS_PEUCKER, 35.0);

                if(!chart.r())
                    chart.a(filter);
                else
                    chart.q();
                chart.invalidate();
                break;
            }
            case R.id.actionSave: {
                // The name carries the current time in milliseconds, so saves made in different
                // milliseconds get different names.
                if (chart.a("title" + System.currentTimeMillis(), "")) {
                    Toast.makeText(getApplicationContext(), "Saving SUCCESSFUL!", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "Saving FAILED!", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.actionTogglePinch: {
                if (chart.s())
                    chart.setPinchZoom(false);
                else
                    chart.setPinchZoom(true);

                chart.invalidate();
                break;
            }
            case R.id.actionToggleAutoScaleMinMax: {
                chart.setAutoScaleMinMaxEnabled(! chart.v());
                chart.h();
                break;
            }
        }
        // Every item id reports as handled, even one that matches no case.
        return true;
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

    }

}
