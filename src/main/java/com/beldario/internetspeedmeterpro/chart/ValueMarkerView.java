package com.beldario.internetspeedmeterpro.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.i.f;

import beldario.internetspeedmeterpro.R;

/**
 * Text is written to tvContent, so the layout passed in must contain that id.
 */
public class ValueMarkerView extends i {

    private final TextView contentText;

    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentText = (TextView) findViewById(R.id.tvContent);
    }

    // centers the marker horizontally on the selected point
    @Override
    public int a(float xpos) {
        // xpos is ignored; a marker 80 pixels wide always gets -40.
        return -(getWidth() / 2);
    }


    // updates the marker text for the selected entry
    @Override
    public void a(Entry e, com.github.mikephil.charting.e.c highlight) {

        // Candle entries show one formatted value; all other entries show two fields separated by
        // a space.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            contentText.setText("" + f.a(ce.a(), 0, true));
        } else {
            contentText.setText(e.e() + " "+e.f());
        }
    }



    // places the marker above the selected point
    @Override
    public int b(float ypos) {

            // The offset is the full negative height whatever ypos is.
            return -getHeight();

    }
}
