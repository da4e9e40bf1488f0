/*
 * Gesture callbacks for RecyclerTouchListener's detector. Returning true from onSingleTapUp is
 * what lets the touch listener fire an item click, and a long press is resolved to the child under
 * the finger and passed to onItemLongClick.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ItemClickListener listener;
    final RecyclerView recyclerView;
    final RecyclerTouchListener parent;
    RecyclerGestureListener(RecyclerTouchListener recyclerTouchListener, RecyclerView targetView, ItemClickListener clickListener) {
        parent=recyclerTouchListener;
        recyclerView = targetView;
        listener = clickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A press over empty space finds no child and is ignored, as is any press when no listener
        // was given.
        if (child != null && listener != null) {
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
