/*
 * Caches the name, usage and icon views of one app usage row, so getView does not look them up
 * again. The constructor stores the holder as the row's tag, which is how AppUsageAdapter gets it
 * back from a recycled view.
 */
package com.beldario.internetspeedmeterpro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import beldario.internetspeedmeterpro.R;

class  AppViewHolder {

    public TextView appName;
    public TextView dataUsage;
    public ImageView appIcon;


    public  AppViewHolder(View parentLayout) {

        appName = (TextView) parentLayout.findViewById(R.id. name_of_application_appdatausage);
        dataUsage = (TextView) parentLayout.findViewById(R.id. Totaldatause_appdatausage);
        appIcon = (ImageView) parentLayout.findViewById(R.id.app_icon_appdatausage);

        parentLayout.setTag(this);
    }
}
