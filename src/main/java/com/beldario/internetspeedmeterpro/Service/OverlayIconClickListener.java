/*
 * Click handler for the overlay icon that opens MainActivity; the new-task flag is required
 * because a service has no activity task to launch into.
 */
package com.beldario.internetspeedmeterpro.Service;

import android.content.Intent;
import android.view.View;

import com.beldario.internetspeedmeterpro.activity.MainActivity;

class OverlayIconClickListener implements View.OnClickListener {
	final OverlayService service;

	OverlayIconClickListener(OverlayService service) {
		this.service = service;
	}

	@Override
	public void onClick(View view) {
		Intent intentMainActivity = new Intent(service, MainActivity.class);
		intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intentMainActivity);
	}

}
