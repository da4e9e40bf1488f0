/*
 * Touch handler that drags the floating overlay window. On press it records the window position
 * and the finger's raw screen position; on each move it places the window at that start plus the
 * finger's travel.
 */
package com.beldario.internetspeedmeterpro.Service;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class OverlayDragListener implements View.OnTouchListener {
	final OverlayService service;
	private final WindowManager.LayoutParams layoutParams;
	private int downX;
	private int downY;
	private float downRawX;
	private float downRawY;

	OverlayDragListener(OverlayService service) {
		this.service = service;
		this.layoutParams = OverlayService.layoutParams;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = layoutParams.x;
			downY = layoutParams.y;
			downRawX = motionEvent.getRawX();
			downRawY = motionEvent.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a window at x=100 pressed at rawX=300 moves to x=150 when the finger
			// reaches rawX=350.
			layoutParams.x = downX + (int) (motionEvent.getRawX() - downRawX);
			layoutParams.y = downY + (int) (motionEvent.getRawY() - downRawY);
			OverlayService.windowManager.updateViewLayout(OverlayService.overlayView, layoutParams);
			break;
		}
		// Returning false leaves the touch unconsumed, so click handling still sees it.
		return false;
	}
}
