/*
 * One polling tick for UpdateService: sets the interval to 1000 ms, runs the Wi-Fi pass and then
 * the mobile pass for each connection that is up, logs an analytics event per pass, counts the
 * tick and reposts the service's pollTask.
 */
package com.beldario.internetspeedmeterpro.Service;

import com.beldario.internetspeedmeterpro.InternetSpeedMeterApp;
import com.beldario.internetspeedmeterpro.util.NetworkUtils;

class UpdateTask implements Runnable {
	final UpdateService service;

	UpdateTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String intervalString = "1000";
		UpdateService.intervalMs = Integer.parseInt(intervalString);
		service.wifiElapsedMs = UpdateService.intervalMs;
		service.mobileElapsedMs = UpdateService.intervalMs;

		// Both checks are independent, so with both networks reported up each pass runs and the
		// mobile one publishes last.
		if (NetworkUtils.isWifiConnected(service)) {
			service.updateWifiStats();
			InternetSpeedMeterApp.getInstance().trackEvent("Wi-Fi Service","Notification Start","");
		}


		if (NetworkUtils.isMobileConnected(service)) {
			service.updateMobileStats();
			InternetSpeedMeterApp.getInstance().trackEvent("Mobile Service","Notification Start","");
		}

		UpdateService.runCount++;
		UpdateService.lastRunCount = UpdateService.runCount;

		// An exception from either pass skips this repost, ending polling until the next
		// onStartCommand.
		service.handler.postDelayed(service.pollTask, UpdateService.intervalMs);
	}
}
