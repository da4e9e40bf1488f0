/*
 * Stand-in for the chart library's base of the axes and the legend (stubs/, not the real library): whether the part
 * is enabled.
 */
package com.github.mikephil.charting.c;

public abstract class b {
    public boolean enabled = true;

    public void d(boolean enabled) {
        this.enabled = enabled;
    }
}
