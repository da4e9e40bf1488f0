/*
 * Stand-in for the chart library's marker view (stubs/, not the real library): a layout inflated into itself, which
 * the chart refreshes with the selected entry and draws at its point.
 */
package com.github.mikephil.charting.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class i extends RelativeLayout {

    public i(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public abstract void a(Entry entry, com.github.mikephil.charting.e.c highlight);

    public abstract int a(float xpos);

    public abstract int b(float ypos);
}
