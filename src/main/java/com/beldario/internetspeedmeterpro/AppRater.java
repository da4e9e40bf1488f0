package com.beldario.internetspeedmeterpro;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RatingBar;
import android.widget.TextView;

import beldario.internetspeedmeterpro.R;

/**
 * The Class AppRater.
 */
public class AppRater {

    /**
     * Method rateAppIfNeeded.
     * Shows the rate prompt once the app has been launched at least 7 times
     * and two days have passed since the first launch.
     *
     * @param mContext Context
     */
    public static void rateAppIfNeeded(Context mContext) {

        // All prompt state lives in the "apprater" preferences. Once "dontshowagain" is true,
        // nothing is counted or shown.
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // Each call counts as one launch, even when the dialog appears.
        editor.putLong("launch_count", launch_count);


        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A value of 0 means no first launch has been stored yet, so this call's time becomes the
        // first launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }


        // 1000*60*60*24*2 = 172,800,000 ms, which is two days and fits in an int. The launch count
        // and the elapsed time must both pass.
        if (launch_count >= 7 && System.currentTimeMillis() >= date_firstLaunch + (1000 * 60 * 60 * 24 * 2)) {
            showRateDialog(mContext, editor);
        }

        // Writes the counter and the first-launch date on every call, whether or not the dialog
        // was shown.
        editor.commit();
    }

    /**
     * Method showRateDialog.
     *
     * @param mContext Context
     * @param editor   Editor
     */
    public static void showRateDialog(final Context mContext,
                                      final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        // Touching outside does not close the dialog, so the rating bar and "ask me later" are the
        // only ways out.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitle("Rate " + "Internet Speed Meter Pro");

        dialog.setContentView(R.layout.custom);

        TextView tvDismiss = (TextView) dialog.findViewById(R.id.tv_ask_me_later);
        RatingBar mRatingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        mRatingBar.setOnRatingBarChangeListener(new RatingListener(mContext, dialog));
        tvDismiss.setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }
}
