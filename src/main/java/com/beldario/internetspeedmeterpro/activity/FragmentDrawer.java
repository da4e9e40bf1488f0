/*
 * Hosts the navigation drawer: a RecyclerView of titled rows built from the nav_drawer_labels
 * string array, plus the toggle that ties the drawer to the toolbar. onCreate loads the labels
 * into the static navLabels, and onCreateView builds NavDrawerItems from them. The host activity
 * must then call setUp with the drawer layout and toolbar, and setListener to receive selections.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.beldario.internetspeedmeterpro.adapter.NavDrawerAdapter;
import com.beldario.internetspeedmeterpro.model.NavDrawerItem;
import beldario.internetspeedmeterpro.R;

public class FragmentDrawer extends Fragment  {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private RecyclerView recyclerView;
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    View containerView;
    private NavDrawerAdapter navAdapter;
    /**
     * Static and filled in onCreate. buildNavItems reads it, so buildNavItems must not run before
     * some instance's onCreate has loaded the labels.
     */
    private static String[] navLabels=null;

    public static List<NavDrawerItem> buildNavItems(){
        List<NavDrawerItem> items=new ArrayList<>();
        // One item per label, in array order, so a row's position equals its label index.
        for(int i=0;i<navLabels.length;i++){
            NavDrawerItem item=new NavDrawerItem();
            item.setTitle(navLabels[i]);
            items.add(item);
        }
        return items;
    }

    public FragmentDrawer() {

    }
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // Looked up in the activity's view tree, so setUp must run after the activity has set its
        // content view.
        containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // The toolbar is both the action toolbar and the one that fades while the drawer slides.
        drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close, toolbar);
        this.drawerLayout.setDrawerListener(drawerToggle);
        // Posting queues the runnable on the UI thread, so it runs after the current work, such as
        // the host's onCreate, has returned.
        this.drawerLayout.post(new DrawerRefreshRunnable(this));
    }

    /**
     * Receives item selections and is set by the host; MainActivity registers itself here.
     */
    ItemSelectListener listener;
    public void setListener(ItemSelectListener listener){
        this.listener=listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navLabels=getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        navAdapter = new NavDrawerAdapter(getActivity(), buildNavItems());
        recyclerView.setAdapter(navAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row touches pass through RecyclerTouchListener to a DrawerClickListener that holds this
        // fragment.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new DrawerClickListener(this)));
        return layout;
    }

}
