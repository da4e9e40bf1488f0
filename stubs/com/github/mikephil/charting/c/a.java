/*
 * Stand-in for the chart library's axis base (stubs/, not the real library): whether labels and grid lines are drawn.
 */
package com.github.mikephil.charting.c;

public abstract class a extends b {
    public boolean drawLabels = true;
    public boolean drawGridLines = true;

    public void a(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void b(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }
}
