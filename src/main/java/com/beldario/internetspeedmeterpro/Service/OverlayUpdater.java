/*
 * Refreshes the overlay once per tick: writes UpdateService's latest speeds and total into the
 * views, shows or hides the data-used row by preference, reapplies the saved background and text
 * colours, then reposts itself on the service handler after 1000 ms. OverlayService starts it in
 * onCreate and removes its callbacks in onDestroy.
 */
package com.beldario.internetspeedmeterpro.Service;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.beldario.internetspeedmeterpro.util.SwitchPreferences;

class OverlayUpdater implements Runnable {
	final OverlayService service;

	OverlayUpdater(OverlayService service) {
		this.service = service;
	}

	@Override
	public void run() {

        try {
            service.downloadValue.setText(UpdateService.getDownloadKb() + "kb/s");
            service.uploadValue.setText(UpdateService.getUploadKb() + "kb/s");
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (SwitchPreferences.isTotalDataUsedEnabled()) {
			service.dataUsedLabel.setVisibility(View.VISIBLE);
			service.dataTotalValue.setVisibility(View.VISIBLE);
			service.dataTotalValue.setText(UpdateService.wifiTotalMb + "Mb");
		} else {
			service.dataUsedLabel.setVisibility(View.GONE);
			service.dataTotalValue.setVisibility(View.GONE);
		}
		service.backgroundColor = service.prefs.getInt("color", Color.parseColor("#ffffff"));
		// The cast needs the parent's background to be a GradientDrawable; setColor changes that
		// drawable in place.
		service.background = (GradientDrawable) OverlayService.overlayParent.getBackground();
		service.background.setColor(service.backgroundColor);
		service.textColor = service.prefs.getInt("textcolor",
				Color.parseColor("#55000000"));
		service.downloadValue.setTextColor(service.textColor);
		service.uploadValue.setTextColor(service.textColor);
		service.dataUsedLabel.setTextColor(service.textColor);
		service.dataTotalValue.setTextColor(service.textColor);

		service.refreshIntervalText = "1000";
		service.refreshIntervalMs = Integer.parseInt(service.refreshIntervalText);

		// An exception anywhere above this repost, outside the guarded text update, ends the
		// chain.
		service.handler.postDelayed(service.updateTask, service.refreshIntervalMs);
	}
}
