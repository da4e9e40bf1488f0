/*
 * Shows one row per day with Wi-Fi, mobile and total usage, reading four lists at the same
 * position. dates sets the row count, so the other three lists must be at least as long and hold
 * Double values, and dates must hold Strings. Each amount is rounded to two places and shown in
 * kb, or in mb at 1024 and above. The row whose date text equals today's gets the second card
 * border and the Today label.
 */
package com.beldario.internetspeedmeterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.beldario.internetspeedmeterpro.util.NetworkUtils;
import beldario.internetspeedmeterpro.R;

public class DailyUsageAdapter extends BaseAdapter {

    private String todayText;
    private LayoutInflater inflater;
    private List dates, mobileList, wifiList, totalList;
    private Context context;
    private DateFormat dateFormat;
    /**
     * These are per-row working values. Every getView call assigns each one it uses before reading
     * it, so nothing carries over between rows.
     */
    private double wifiKbValue;
    private double wifi;
    private double wifiRounded;
    private double mobileKbValue;
    private double mobile;
    private  double totalKbValue;
    private  double totalRounded;
    private double total;
    private double mobileRounded;
    private double totalMb;
    private double mobileMb;
    private double wifiMb;
    private String wifiUnit = "kb";
    private String mobileUnit = "kb";
    private String totalUnit = "kb";
    private double mobileText;
    private double wifiText;
    private double totalText;

    public DailyUsageAdapter(Context context, List dates, List mobileList, List wifiList, List totalList) {
        this.context = context;
        this.dates = dates;
        this.mobileList = mobileList;
        this.wifiList = wifiList;
        this.totalList = totalList;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pattern must match the strings in dates, because today's row is found by string
        // equality.
        dateFormat = new SimpleDateFormat("EEE, dd MMM", Locale.US);
        // Computed once at construction, so an adapter kept past midnight still marks the earlier
        // day as today.
        this.todayText = dateFormat.format(new Date());
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.database_items, parent, false);
            new DailyViewHolder(convertView);
        }

        DailyViewHolder holder = (DailyViewHolder) convertView.getTag();
        String dateText;
        // These casts unbox Double elements; any other element type fails with ClassCastException.
        wifi = (double) wifiList.get(position);
        mobile = (double) mobileList.get(position);
        total = (double) totalList.get(position);
        wifiRounded = NetworkUtils.roundDouble(wifi, 2);
        mobileRounded = NetworkUtils.roundDouble(mobile, 2);
        totalRounded = NetworkUtils.roundDouble(total, 2);


        // Change unit according to total amount
        if (totalRounded >= 1024) {
            totalMb = totalRounded / 1024d;
            totalText = NetworkUtils.roundDouble(totalMb, 2);
            totalUnit = "mb";

        } else {
            // Below the threshold, the unrounded value is rounded here to the same two places that
            // the test used.
            totalKbValue = total + 0;
            totalText = NetworkUtils.roundDouble(totalKbValue, 2);
            totalUnit = "kb";

        }
            // Change unit according to Wi-Fi amount
            if (wifiRounded >= 1024) {
                wifiMb = wifiRounded / 1024d;
                wifiText = NetworkUtils.roundDouble(wifiMb, 2);
                wifiUnit = "mb";

            } else {
                wifiKbValue = wifi + 0;
                wifiText = NetworkUtils.roundDouble(wifiKbValue, 2);
                wifiUnit = "kb";

            }


            // Change unit according to mobile amount
            if (mobileRounded >= 1024) {
                mobileMb = mobileRounded / 1024d;
                mobileText = NetworkUtils.roundDouble(mobileMb, 2);
                mobileUnit = "mb";

            } else {
                mobileKbValue = mobile + 0;
                mobileText = NetworkUtils.roundDouble(mobileKbValue, 2);
                mobileUnit = "kb";

            }


            // Value and unit are joined with no space, as in 1.5 followed by mb.
            holder.wifiText.setText(wifiText + wifiUnit);
            holder.totalText.setText(totalText + totalUnit);
            holder.mobileText.setText(mobileText + mobileUnit);


            // Requires String dates. A match gets the Today label and the second border; any other
            // row shows its own date with the plain border.
            if (((String) dates.get(position)).equals(todayText)) {
                holder.dateText.setText(R.string.Today);
                holder.selectedLayout.setBackgroundResource(R.drawable.card_border_two);
            } else {
                dateText = "" + dates.get(position);
                holder.dateText.setText(dateText);
                holder.selectedLayout.setBackgroundResource(R.drawable.card_border);
            }


            return convertView;
        }


    }
