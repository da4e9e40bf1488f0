/*
 * ActionBarDrawerToggle for FragmentDrawer that also has the activity rebuild its options menu
 * whenever the drawer finishes opening or closing, and fades a toolbar while the drawer slides.
 * The toggle is bound to actionToolbar; the fade applies to the separately passed fadingToolbar.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final FragmentDrawer drawer;
    final Toolbar toolbar;

    DrawerToggle(FragmentDrawer fragmentDrawer, Activity activity, DrawerLayout drawerLayout, Toolbar actionToolbar, int openDescRes, int closeDescRes, Toolbar fadingToolbar) {
        super(activity, drawerLayout, actionToolbar, openDescRes, closeDescRes);
        drawer = fragmentDrawer;
        toolbar = fadingToolbar;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        drawer.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        // The offset runs from 0 closed to 1 open, so the alpha set below is 1.0 closed, 0.75
        // halfway and 0.5 fully open.
        super.onDrawerSlide(view, slideOffset);
        // Fades the toolbar to half opacity as the drawer opens
        toolbar.setAlpha(1.0F - slideOffset / 2.0F);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        drawer.getActivity().invalidateOptionsMenu();
    }
}
