/*
 * Binds NavDrawerItem titles to drawer rows in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder delegate to inflateViewHolder and bindItem. These create NavViewHolder rows
 * from nav_drawer_row and set each row's title from the item at its position.
 */
package com.beldario.internetspeedmeterpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import com.beldario.internetspeedmeterpro.model.NavDrawerItem;
import beldario.internetspeedmeterpro.R;

public class NavDrawerAdapter extends RecyclerView.Adapter {
    /**
     * Empty until the constructor replaces it with the given list, which is kept by reference.
     */
    List<NavDrawerItem> items= Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    public NavDrawerAdapter(Context context, List<NavDrawerItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder( parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only source of holders for this adapter.
        NavViewHolder viewHolder = (NavViewHolder) holder;
        bindItem(viewHolder, position);

    }

    public void bindItem(NavViewHolder viewHolder,int position){
        NavDrawerItem item = items.get(position);
        viewHolder.titleText.setText(item.getTitle());
    }

    public NavViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        View itemView=inflater.inflate(R.layout.nav_drawer_row,parent,false);
        return new NavViewHolder(this,itemView);
    }

}
