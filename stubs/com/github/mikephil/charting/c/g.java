/*
 * Stand-in for the chart library's limit line (stubs/, not the real library): its value, label and look, kept.
 */
package com.github.mikephil.charting.c;

public class g {
    public final float limit;
    public final String label;
    public final float position;
    public final float height;
    public float lineWidth = 1f;
    public int color;
    public float textSize;
    public float[] dash;

    public g(float limit, String label, float position, float height) {
        this.limit = limit;
        this.label = label;
        this.position = position;
        this.height = height;
    }

    public void b(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void a(int color) {
        this.color = color;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }
}
