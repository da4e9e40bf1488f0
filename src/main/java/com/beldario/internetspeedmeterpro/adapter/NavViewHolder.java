/*
 * Keeps the title view of one drawer row, found once when the row is inflated, together with the
 * adapter that created it.
 */
package com.beldario.internetspeedmeterpro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import beldario.internetspeedmeterpro.R;

class NavViewHolder extends RecyclerView.ViewHolder {
        final NavDrawerAdapter adapter;
        TextView titleText;

        public NavViewHolder(NavDrawerAdapter adapter,View itemView) {
            super(itemView);
            this.adapter=adapter;
            titleText = (TextView)itemView.findViewById(R.id.title);
        }

    }
