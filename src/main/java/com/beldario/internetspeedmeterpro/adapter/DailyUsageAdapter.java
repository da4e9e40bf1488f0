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

/**
 * The four lists are read by position, so they must be in the same order, and each value list must
 * be at least as long as dates.
 */
public class DailyUsageAdapter extends BaseAdapter {

    private String todayText;
    private LayoutInflater inflater;
    private List dates, uploadList, downloadList, totalList;
    private Context context;
    private DateFormat dateFormat;
    private double downloadKbValue;
    private double download;
    private double downloadRounded;
    private double uploadKbValue;
    private double upload;
    private  double totalKbValue;
    private  double totalRounded;
    private double total;
    private double uploadRounded;
    private double totalMb;
    private double uploadMb;
    private double downloadMb;
    private String downloadUnit = "kb";
    private String uploadUnit = "kb";
    private String totalUnit = "kb";
    private double uploadText;
    private double downloadText;
    private double totalText;

    public DailyUsageAdapter(Context context, List dates, List uploadList, List downloadList, List totalList) {
        this.context = context;
        this.dates = dates;
        this.uploadList = uploadList;
        this.downloadList = downloadList;
        this.totalList = totalList;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Locale.US keeps day and month names fixed whatever the device language, so they match
        // the date strings in the list.
        dateFormat = new SimpleDateFormat("EEE, dd MMM", Locale.US);
        String formatedDate = dateFormat.format(new Date());
        // Taken once, so a row is marked as today only if it equals the date on which this adapter
        // was made.
        this.todayText = formatedDate;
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
        // Unboxing from Object needs a Double at every position; any other number type throws
        // ClassCastException.
        download = (double) downloadList.get(position);
        upload = (double) uploadList.get(position);
        total = (double) totalList.get(position);
        downloadRounded = NetworkUtils.roundDouble(download, 2);
        uploadRounded = NetworkUtils.roundDouble(upload, 2);
        totalRounded = NetworkUtils.roundDouble(total, 2);


        // Change unit according to total amount
        if (totalRounded >= 1024) {
            totalMb = totalRounded / 1024d;
            totalText = NetworkUtils.roundDouble(totalMb, 2);
            totalUnit = "mb";

        } else {
            // Every branch sets its unit, so a unit left by an earlier row is never shown.
            totalKbValue = total + 0;
            totalText = NetworkUtils.roundDouble(totalKbValue, 2);
            totalUnit = "kb";

        }
            // Change unit according to downloaded amount
            if (downloadRounded >= 1024) {
                downloadMb = downloadRounded / 1024d;
                downloadText = NetworkUtils.roundDouble(downloadMb, 2);
                downloadUnit = "mb";

            } else {
                downloadKbValue = download + 0;
                downloadText = NetworkUtils.roundDouble(downloadKbValue, 2);
                downloadUnit = "kb";

            }


            // Change unit according to uploaded amount
            if (uploadRounded >= 1024) {
                uploadMb = uploadRounded / 1024d;
                uploadText = NetworkUtils.roundDouble(uploadMb, 2);
                uploadUnit = "mb";

            } else {
                uploadKbValue = upload + 0;
                uploadText = NetworkUtils.roundDouble(uploadKbValue, 2);
                uploadUnit = "kb";

            }


            // The download value goes to wifiText and the upload value goes to mobileText.
            holder.wifiText.setText(downloadText + downloadUnit);
            holder.totalText.setText(totalText + totalUnit);
            holder.mobileText.setText(uploadText + uploadUnit);


            // The cast needs String dates in the same "EEE, dd MMM" form as todayText.
            if (((String) dates.get(position)).equals(todayText)) {
                holder.dateText.setText(R.string.Today);
                // The today row gets its own label and card border; every other row resets both,
                // because recycled views keep the old ones.
                holder.selectedLayout.setBackgroundResource(R.drawable.card_border_two);
            } else {
                dateText = "" + (String) dates.get(position);
                holder.dateText.setText(dateText);
                holder.selectedLayout.setBackgroundResource(R.drawable.card_border);
            }


            return convertView;
        }


    }
