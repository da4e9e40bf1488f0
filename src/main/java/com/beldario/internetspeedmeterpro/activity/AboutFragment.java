/*
 * Shows the app's about screen by inflating the fragment_about layout; nothing in it changes while
 * it is shown.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import beldario.internetspeedmeterpro.R;

/**
 * The app's name and what it does.
 */
public class AboutFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment manager.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
