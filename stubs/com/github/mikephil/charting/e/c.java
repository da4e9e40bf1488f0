/*
 * Stand-in for the chart library's highlight (stubs/, not the real library): the selected x index and data set.
 */
package com.github.mikephil.charting.e;

public class c {
    public final int xIndex;
    public final int dataSetIndex;

    public c(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }
}
