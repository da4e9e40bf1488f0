/*
 * Click handler that sets the chart data of the given SpeedChartActivity to null, then calls h()
 * on that chart's left and right axes.
 */
package com.beldario.internetspeedmeterpro.chart;

import android.view.View;

class ClearChartListener implements View.OnClickListener{
    final SpeedChartActivity speedChartActivity;
     ClearChartListener(SpeedChartActivity  speedChartActivity){
        this.speedChartActivity=speedChartActivity;
    }
    @Override
    public void onClick(View v){
        speedChartActivity.chart.setData(null);
        speedChartActivity.chart.getAxisLeft().h();
        speedChartActivity.chart.getAxisRight().h();
    }
}
