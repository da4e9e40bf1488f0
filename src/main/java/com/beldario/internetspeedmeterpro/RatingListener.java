package com.beldario.internetspeedmeterpro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

// Rates the app: stops the prompt for good and opens the app's page in the store
final class RatingListener implements RatingBar.OnRatingBarChangeListener {

	final Context context;
	final Dialog dialog;

	RatingListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).commit();
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
		dialog.dismiss();
	}

}
