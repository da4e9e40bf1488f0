package com.beldario.internetspeedmeterpro.activity;

import android.view.View;

/**
 * Drawer selection callback. DrawerClickListener passes it the view and position from
 * onItemClick unchanged.
 */
public interface ItemSelectListener {
    public abstract void onItemSelected(View view, int position);
}
