/*
 * Stand-in for the chart library's line data set (stubs/, not the real library): its entries and the switches and
 * look it is given.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Each setter here only stores its argument, and nothing is drawn; the chart library's line data
 * set converts line width and circle radius from dp to pixels, which this stub does not.
 */
public class j implements com.github.mikephil.charting.f.b.e {
    public final List<Entry> entries;
    public final String label;
    public int color;
    public List<Integer> circleColors;
    public float lineWidth = 1f;
    public float circleRadius;
    public float valueTextSize;
    public int fillAlpha;
    public int fillColor;
    public float[] dash;
    public float[] highlightDash;
    private boolean drawValues = true;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawCubic;

    public j(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void a(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void b(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    public void a(int color) {
        this.color = color;
    }

    public void a(List<Integer> circleColors) {
        this.circleColors = circleColors;
    }

    public void a(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void b(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void c(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void h(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void g(int fillColor) {
        this.fillColor = fillColor;
    }

    public void b(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean k() {
        return drawValues;
    }

    public void f(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean C() {
        return drawFilled;
    }

    public void c(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public boolean v() {
        return drawCircles;
    }

    public void d(boolean drawCubic) {
        this.drawCubic = drawCubic;
    }

    public boolean w() {
        return drawCubic;
    }

    public void e(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }
}
