/*
 * Holds the date, mobile, Wi-Fi and total text views and the background layout of one daily usage
 * row, each looked up once. The constructor sets the holder as the row's tag, which
 * DailyUsageAdapter reads back when it reuses a view. DailyUsageAdapter also changes
 * selectedLayout's background to mark today's row.
 */
package com.beldario.internetspeedmeterpro.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import beldario.internetspeedmeterpro.R;

class DailyViewHolder {

    public TextView dateText;
    public TextView mobileText;
    public TextView wifiText;
    public TextView totalText;
    public LinearLayout selectedLayout;


    public DailyViewHolder(View parentLayout) {

        dateText = (TextView) parentLayout.findViewById(R.id.dates_mobiledata);
        mobileText = (TextView) parentLayout.findViewById(R.id.mobiledata_mobiledata);
        wifiText = (TextView) parentLayout.findViewById(R.id.wifidata_mobiledata);
        totalText = (TextView) parentLayout.findViewById(R.id.textView13_mobiledata);
        selectedLayout=(LinearLayout)parentLayout.findViewById(R.id.selected_layout);

        parentLayout.setTag(this);
    }
}
