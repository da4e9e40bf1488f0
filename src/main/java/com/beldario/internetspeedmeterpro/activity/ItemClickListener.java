package com.beldario.internetspeedmeterpro.activity;

import android.view.View;

/**
 * Item callback filled by RecyclerTouchListener and RecyclerGestureListener with the child view
 * and recyclerView.getChildAdapterPosition(child).
 */
public interface ItemClickListener {
    public abstract void onItemClick(View view, int position);

    public abstract void onItemLongClick(View view, int position);
}
