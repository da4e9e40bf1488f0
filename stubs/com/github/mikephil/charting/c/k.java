/*
 * Stand-in for the chart library's x axis (stubs/, not the real library).
 */
package com.github.mikephil.charting.c;

public class k extends a {
}
