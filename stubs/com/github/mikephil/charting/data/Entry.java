/*
 * Stand-in for the chart library's entry, in the variant this app uses (stubs/, not the real library): the plotted
 * value, the x index, and the value, label and unit shown for it.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final int xIndex;
    private final float value;
    private final String label;
    private final String unit;

    public Entry(float val, int xIndex, float value, String label, String unit) {
        this.val = val;
        this.xIndex = xIndex;
        this.value = value;
        this.label = label;
        this.unit = unit;
    }

    public float b() {
        return val;
    }

    public int c() {
        return xIndex;
    }

    public float e() {
        return value;
    }

    public String f() {
        return unit;
    }

    @Override
    public String toString() {
        return "Entry x: " + xIndex + " val: " + val + " " + unit + " (" + label + ")";
    }
}
