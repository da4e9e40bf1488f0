/*
 * Stand-in for the chart library's easing options (stubs/, not the real library): kept, they change nothing that
 * is drawn.
 */
package com.github.mikephil.charting.a;

public enum ag {
    EaseInOutQuart, EaseInCubic
}
