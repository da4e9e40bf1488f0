/*
 * Stand-in for the chart library's approximator (stubs/, not the real library): kept by the chart while filtering is
 * on; it changes nothing that is drawn.
 */
package com.github.mikephil.charting.data.a;

public class a {
    public final b type;
    public final double tolerance;

    public a(b type, double tolerance) {
        this.type = type;
        this.tolerance = tolerance;
    }
}
