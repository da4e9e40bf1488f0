/*
 * Stand-in for the chart library's line data (stubs/, not the real library): the x labels and the data sets.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.e;

import java.util.List;

public class i {
    private final List<String> xVals;
    private final List<e> dataSets;
    private boolean highlightEnabled = true;

    public i(List<String> xVals, List<e> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public int l() {
        return xVals.size();
    }

    public List<e> k() {
        return dataSets;
    }

    public void a(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public boolean o() {
        return highlightEnabled;
    }
}
