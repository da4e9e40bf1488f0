package com.beldario.internetspeedmeterpro.activity;

/**
 * Holds the FragmentDrawer so that the call to drawerToggle.syncState() can be posted and run later.
 */
class DrawerRefreshRunnable implements Runnable {
    final FragmentDrawer drawer;

    DrawerRefreshRunnable(FragmentDrawer fragmentDrawer) {
        drawer = fragmentDrawer;
    }

    @Override
    public void run() {
        drawer.drawerToggle.syncState();
    }
}
