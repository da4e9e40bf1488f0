package com.beldario.internetspeedmeterpro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a day: the date as "EEE, dd MMM" (Locale.US), then the mobile, Wi-Fi and total usage in
 * kb. Rows are added in date order, so the lists come back in that order and in step.
 */
public class MonthlyDataStore extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "monthly_data.db";
    private static final String TABLE = "daily_usage";
    private static final String DATE = "date";
    private static final String MOBILE = "mobile";
    private static final String WIFI = "wifi";
    private static final String TOTAL = "total";

    public MonthlyDataStore(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DATE + " TEXT NOT NULL UNIQUE, " + MOBILE + " REAL NOT NULL, "
                + WIFI + " REAL NOT NULL, " + TOTAL + " REAL NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * One column of every row, in the order the days were added.
     */
    private Cursor inDateOrder(String column) {
        return getReadableDatabase().query(TABLE, new String[]{column}, null, null, null, null, "_id");
    }

    public List<String> getDates() {
        List<String> dates = new ArrayList<>();
        Cursor cursor = inDateOrder(DATE);
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(0));
        }
        cursor.close();
        return dates;
    }

    public List<Double> getMobileUsages() {
        return getUsages(MOBILE);
    }

    public List<Double> getWifiUsages() {
        return getUsages(WIFI);
    }

    public List<Double> getTotals() {
        return getUsages(TOTAL);
    }

    private List<Double> getUsages(String column) {
        List<Double> usages = new ArrayList<>();
        Cursor cursor = inDateOrder(column);
        while (cursor.moveToNext()) {
            usages.add(cursor.getDouble(0));
        }
        cursor.close();
        return usages;
    }

    public double getWifiUsage(String date) {
        return getUsage(WIFI, date);
    }

    public double getMobileUsage(String date) {
        return getUsage(MOBILE, date);
    }

    /**
     * 0 where the date has no row.
     */
    private double getUsage(String column, String date) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column}, DATE + " = ?",
                new String[]{String.valueOf(date)}, null, null, null);
        double usage = cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        cursor.close();
        return usage;
    }

    /**
     * Stores the day's values, given as numbers in text ("1536.0"); a date with no row is added.
     */
    public void updateDay(String date, String mobile, String wifi, String total) {
        ContentValues values = new ContentValues();
        values.put(MOBILE, Double.parseDouble(mobile));
        values.put(WIFI, Double.parseDouble(wifi));
        values.put(TOTAL, Double.parseDouble(total));
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, DATE + " = ?", new String[]{String.valueOf(date)}) == 0) {
            values.put(DATE, date);
            db.insert(TABLE, null, values);
        }
    }

    public void clearAll(Context context) {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
