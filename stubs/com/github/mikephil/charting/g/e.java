/*
 * Stand-in for the chart library's value selection listener (stubs/, not the real library).
 */
package com.github.mikephil.charting.g;

import com.github.mikephil.charting.data.Entry;

public interface e {
    void a(Entry entry, int dataSetIndex, com.github.mikephil.charting.e.c highlight);

    void a();
}
