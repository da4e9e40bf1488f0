/*
 * Stand-in for the chart library's legend (stubs/, not the real library): it keeps its form.
 */
package com.github.mikephil.charting.c;

public class d extends b {
    public e form = e.SQUARE;

    public void a(e form) {
        this.form = form;
    }
}
