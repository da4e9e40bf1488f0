/*
 * Shows a floating speed overlay above other apps. onCreate inflates the overlay layout, wires its
 * click and drag listeners, adds it to the window manager as a system-alert window and starts
 * OverlayUpdater, which copies the speeds UpdateService publishes into the views and reposts
 * itself on this service's handler. The view, window manager, layout params and parent layout are
 * static so the drag listener and updater can reach them. onDestroy only ends the update chain.
 */
package com.beldario.internetspeedmeterpro.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beldario.internetspeedmeterpro.R;

public class OverlayService extends Service {

    public static View overlayView;
    public static WindowManager windowManager;
    /**
     * Package-private and static so OverlayDragListener moves the same params object that was
     * passed to addView.
     */
    static WindowManager.LayoutParams layoutParams;
    public static RelativeLayout overlayParent;
    TextView downloadValue, uploadValue, dataUsedLabel, dataTotalValue;
    private TextView downloadLabel;
    private ImageView iconView;
    private ImageView secondIconView;
    Runnable updateTask = new OverlayUpdater(this);
    Handler handler;
    private LayoutInflater inflater;
    SharedPreferences prefs;
    int textColor;
    int backgroundColor;
    GradientDrawable background;
    String refreshIntervalText;
    int refreshIntervalMs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate() {
        super.onCreate();

        // Wrap-content window that never takes focus, lets touches outside it reach the app
        // beneath and reports outside touches; the translucent format keeps the background's
        // alpha.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        handler = new Handler();
        inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        overlayView = inflater.inflate(R.layout.service_overlay, null);

        overlayParent = (RelativeLayout) overlayView.findViewById(R.id.relativeLayout_parent_Overlay_widget);
        overlayParent.setLongClickable(true);
        overlayParent.setClickable(true);

        downloadLabel = (TextView) overlayView.findViewById(R.id.download_text_Overlay_widget);

        iconView = (ImageView) overlayView.findViewById(R.id.imageView_Overlay_widget);

        // downloadLabel and downloadValue are looked up by the same id, so this listener sits on
        // the view that shows the download speed.
        downloadLabel.setOnClickListener(new OverlayTextClickListener(this));

        iconView.setOnClickListener(new OverlayIconClickListener(this));

        downloadValue = (TextView) overlayView.findViewById(R.id.download_text_Overlay_widget);
        uploadValue = (TextView) overlayView.findViewById(R.id.upload_text_Overlay_widget);
        dataUsedLabel = (TextView) overlayView.findViewById(R.id.dataused_Overlay_widget);
        dataTotalValue = (TextView) overlayView.findViewById(R.id.setdata_Overlay_widget);
        iconView = (ImageView) overlayView.findViewById(R.id.imageView_Overlay_widget);
        secondIconView = (ImageView) overlayView.findViewById(R.id.imageView3_Overlay_widget);

        // Posting before addView works because the handler, created on this main thread, runs the
        // task only after onCreate returns.
        handler.post(updateTask);
        windowManager.addView(overlayView, layoutParams);
        try {
            // OverlayDragListener reads OverlayService.layoutParams when it is built, so it must
            // be created after layoutParams is assigned above.
            overlayParent.setOnTouchListener(new OverlayDragListener(this));
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, which runs onCreate again
        // and adds a new overlay.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends the updater's chain. The window is removed by SettingsFragment, which stops this
        // service.
        handler.removeCallbacks(updateTask);
        super.onDestroy();
    }
}
