/*
 * Stand-in for the chart library's candle entry (stubs/, not the real library): its high.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(int xIndex, float high) {
        super(high, xIndex, high, null, null);
        this.high = high;
    }

    public float a() {
        return high;
    }
}
