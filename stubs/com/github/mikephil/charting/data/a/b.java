/*
 * Stand-in for the chart library's approximator types (stubs/, not the real library).
 */
package com.github.mikephil.charting.data.a;

public enum b {
    NONE, DOUGLAS_PEUCKER
}
