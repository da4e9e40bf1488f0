package com.beldario.internetspeedmeterpro.activity;

import android.view.View;

/**
 * Forwards a drawer item tap, with its view and position, to the FragmentDrawer's listener, then
 * passes the container view to drawerLayout.closeDrawer. Long clicks are ignored.
 */
class DrawerClickListener implements ItemClickListener {
    final FragmentDrawer drawer;

    DrawerClickListener(FragmentDrawer fragmentDrawer) {
        drawer = fragmentDrawer;
    }

    @Override
    public void onItemClick(View view, int position) {
        drawer.listener.onItemSelected(view, position);
        drawer.drawerLayout.closeDrawer(drawer.containerView);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
