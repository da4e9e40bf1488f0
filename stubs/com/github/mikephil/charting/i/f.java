/*
 * Stand-in for the chart library's utilities (stubs/, not the real library): dp and px with the display's density,
 * and number formatting.
 */
package com.github.mikephil.charting.i;

import android.content.res.Resources;

import java.text.NumberFormat;
import java.util.Locale;

public final class f {
    private f() {
    }

    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float b(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static String a(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setGroupingUsed(separateThousands);
        return format.format(number);
    }
}
