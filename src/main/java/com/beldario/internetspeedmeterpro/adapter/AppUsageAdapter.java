/*
 * Adapts the list of long[] {uid, megabytes} pairs built by AppDataUsageFragment to rows showing
 * each app's label, icon and traffic. getView recycles row views through an AppViewHolder stored
 * as the view tag, and it resolves the uid to a package on every bind.
 */
package com.beldario.internetspeedmeterpro.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import beldario.internetspeedmeterpro.R;

public class AppUsageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Scratch fields that every getView call rewrites. They carry no state between rows.
     */
    private ApplicationInfo appInfo = null;
    private PackageManager packageManager;
    private List usageList;
    private LayoutInflater inflater;
    private String packageName;

public AppUsageAdapter(Context context, List usageList) {
        this.context = context;
        this.usageList = usageList;
        packageManager=context.getPackageManager();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

@Override
public int getCount() {
        return usageList.size();
        }

@Override
public Object getItem(int position) {
        return usageList.get(position);
        }

@Override
public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable if the list changes.
        return position;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
        convertView = inflater.inflate(R.layout.items, parent, false);
        // The holder attaches itself as the view's tag, which the next line reads back.
        new AppViewHolder(convertView);
    }
    AppViewHolder holder = (AppViewHolder) convertView.getTag();


    // Look up the package of the uid stored in the list.
    packageName = packageManager.getNameForUid((int) ((long[]) usageList.get(position))[0]);

    try {
        appInfo = packageManager.getApplicationInfo(packageName, 0);
    }

    catch(Exception e){
        e.printStackTrace();
        // No installed package, e.g. a shared uid: the row shows the uid's name and the default
        // icon, not the previous row's app.
        appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
    }

    final String title = (String) packageManager.getApplicationLabel(appInfo);
    holder.appName.setText(title);
   // Shows whole megabytes with the unit appended: the pair {10123, 45} shows as 45Mb.
   holder.dataUsage.setText( ((long[]) usageList.get(position))[1] + "Mb");

    Drawable icon = packageManager.getApplicationIcon(appInfo);
    holder.appIcon.setImageDrawable(icon);

    return convertView;
    }

}
