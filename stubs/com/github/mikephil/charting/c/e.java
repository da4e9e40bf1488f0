/*
 * Stand-in for the chart library's legend forms (stubs/, not the real library).
 */
package com.github.mikephil.charting.c;

public enum e {
    SQUARE, CIRCLE, LINE
}
