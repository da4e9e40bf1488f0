/*
 * Stand-in for the chart library's line data set interface (stubs/, not the real library).
 */
package com.github.mikephil.charting.f.b;

public interface e {
}
