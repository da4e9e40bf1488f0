/*
 * Stand-in for the chart library's y axis (stubs/, not the real library): it keeps its limit lines and its bounds.
 */
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

public class l extends a {
    public final List<g> limitLines = new ArrayList<>();
    public float maximum = Float.NaN;
    public float minimum = Float.NaN;
    public boolean startAtZero = true;
    public boolean drawLimitLinesBehindData;

    public void a(g limitLine) {
        limitLines.add(limitLine);
    }

    public void h() {
        limitLines.clear();
    }

    public void c(float maximum) {
        this.maximum = maximum;
    }

    public void b(float minimum) {
        this.minimum = minimum;
    }

    public void e(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void c(boolean drawLimitLinesBehindData) {
        this.drawLimitLinesBehindData = drawLimitLinesBehindData;
    }
}
