/*
 * Stand-in for the chart library's LineChart (stubs/, not the real library): a View that keeps
 * what it is given and draws its data set as a plain line through its points. A tap selects the
 * entry nearest the tap by x index. Animations and filtering change nothing that is drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.a.ag;
import com.github.mikephil.charting.c.d;
import com.github.mikephil.charting.c.k;
import com.github.mikephil.charting.c.l;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.i;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.g.e;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class LineChart extends View {
    private final l axisLeft = new l();
    private final l axisRight = new l();
    private final k xAxis = new k();
    private final d legend = new d();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private i data;
    private e listener;
    public com.github.mikephil.charting.c.i marker;
    private com.github.mikephil.charting.e.c highlight;
    private com.github.mikephil.charting.data.a.a approximator;
    public String description = "";
    public String noDataTextDescription;
    public boolean drawGridBackground = true;
    public boolean touchEnabled = true;
    public boolean dragEnabled = true;
    public boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean autoScaleMinMax;
    public float visibleXRangeMaximum = Float.MAX_VALUE;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float extraLeftOffset;
    public float extraRightOffset;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3f);
    }

    public void setOnChartValueSelectedListener(e listener) {
        this.listener = listener;
    }

    public void setMarkerView(com.github.mikephil.charting.c.i marker) {
        this.marker = marker;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public boolean s() {
        return pinchZoom;
    }

    public void setAutoScaleMinMaxEnabled(boolean autoScaleMinMax) {
        this.autoScaleMinMax = autoScaleMinMax;
    }

    public boolean v() {
        return autoScaleMinMax;
    }

    public void setVisibleXRangeMaximum(float visibleXRangeMaximum) {
        this.visibleXRangeMaximum = visibleXRangeMaximum;
    }

    public void setExtraLeftOffset(float extraLeftOffset) {
        this.extraLeftOffset = extraLeftOffset;
    }

    public void setExtraRightOffset(float extraRightOffset) {
        this.extraRightOffset = extraRightOffset;
    }

    public l getAxisLeft() {
        return axisLeft;
    }

    public l getAxisRight() {
        return axisRight;
    }

    public k getXAxis() {
        return xAxis;
    }

    public d getLegend() {
        return legend;
    }

    public void setData(i data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public i getData() {
        return data;
    }

    /**
     * Zoom.
     */
    public void b(float scaleX, float scaleY) {
        // In this stub the scale is only stored and drawing ignores it, whereas the real chart
        // zooms its view.
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        invalidate();
    }

    public int getLowestVisibleXIndex() {
        // Fixed at 0 in this stub; the real chart reports the first x index in view after
        // scrolling or zooming.
        return 0;
    }

    public int getHighestVisibleXIndex() {
        return data == null ? -1 : (int) Math.min(data.l(), visibleXRangeMaximum) - 1;
    }

    // Animations: x, x with easing, y with easing, x and y.
    public void a(int durationMillis) {
        invalidate();
    }

    public void a(int durationMillis, ag easing) {
        invalidate();
    }

    public void b(int durationMillis, ag easing) {
        invalidate();
    }

    public void a(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void a(com.github.mikephil.charting.data.a.a approximator) {
        this.approximator = approximator;
    }

    public void q() {
        approximator = null;
    }

    public boolean r() {
        return approximator != null;
    }

    /**
     * Data set changed.
     */
    public void h() {
        invalidate();
    }

    /**
     * Saves the chart's picture as title.png under the given folder of the external storage.
     */
    public boolean a(String title, String folder) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            File dir = new File(Environment.getExternalStorageDirectory(), folder);
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, title + ".png"));
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return saved;
        } catch (Exception e) {
            return false;
        }
    }

    private List<Entry> entries() {
        return ((j) data.k().get(0)).entries;
    }

    private float xFor(int index, int count) {
        float width = getWidth() - extraLeftOffset - extraRightOffset;
        return extraLeftOffset + (count < 2 ? width / 2 : width * index / (count - 1));
    }

    private float yFor(float value) {
        float min = Float.isNaN(axisLeft.minimum) ? 0 : axisLeft.minimum;
        float max = Float.isNaN(axisLeft.maximum) ? 1 : axisLeft.maximum;
        return getHeight() - getHeight() * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the real chart, which also draws axes, grid, legend and description, this stub
        // draws only the first data set, as straight segments, plus the marker.
        if (data == null || data.k().isEmpty()) {
            return;
        }
        List<Entry> entries = entries();
        paint.setColor(((j) data.k().get(0)).color);
        for (int n = 1; n < entries.size(); n++) {
            canvas.drawLine(xFor(n - 1, entries.size()), yFor(entries.get(n - 1).b()),
                    xFor(n, entries.size()), yFor(entries.get(n).b()), paint);
        }
        if (highlight != null && marker != null) {
            Entry entry = entries.get(highlight.xIndex);
            marker.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            float x = xFor(highlight.xIndex, entries.size());
            float y = yFor(entry.b());
            canvas.save();
            canvas.translate(x + marker.a(x), y + marker.b(y));
            marker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Here any ACTION_UP selects an entry, even one that ends a move, and nothing ever pans or
        // zooms; the real chart pans on a drag and highlights on a single tap.
        if (event.getAction() == MotionEvent.ACTION_UP && data != null && !data.k().isEmpty()
                && !entries().isEmpty()) {
            List<Entry> entries = entries();
            int nearest = 0;
            for (int n = 1; n < entries.size(); n++) {
                if (Math.abs(xFor(n, entries.size()) - event.getX())
                        < Math.abs(xFor(nearest, entries.size()) - event.getX())) {
                    nearest = n;
                }
            }
            Entry entry = entries.get(nearest);
            highlight = new com.github.mikephil.charting.e.c(entry.c(), 0);
            if (listener != null) {
                listener.a(entry, 0, highlight);
            }
            if (marker != null) {
                marker.a(entry, highlight);
            }
            invalidate();
        }
        return true;
    }
}
