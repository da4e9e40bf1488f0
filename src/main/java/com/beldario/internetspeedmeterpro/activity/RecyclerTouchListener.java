/*
 * RecyclerView item touch listener that turns taps into ItemClickListener calls. Intercepted
 * events feed a GestureDetector driven by RecyclerGestureListener; on a reported tap-up over a
 * child, onItemClick gets that child and its adapter position. Long presses are delivered by the
 * gesture listener itself.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{
    private GestureDetector gestureDetector;
    private ItemClickListener listener;
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, ItemClickListener clickListener) {
        listener = clickListener;
         gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this,recyclerView,clickListener));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean flag) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionevent) {
        View child = recyclerView.findChildViewUnder(motionevent.getX(), motionevent.getY());
        // Because of the && order, the detector sees an event only when a child lies under it and
        // a listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(motionevent)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and the child views still receive
        // every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerview, MotionEvent motionevent) {
    }
}
