/*
 * Shows each saved selfie as a grid cell, reusing ImageListAdapter's ViewHolder and grid layout.
 * The holder's bind receives the selfie's file path. The cell's checkbox is hidden, and cells have
 * no tap action.
 */
package com.welsatra.applocknew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.model.SelfieGetTakeList;

import java.util.ArrayList;

/**
 * A grid cell per intruder selfie showing the picture.
 */
public class SelfieGetTakeAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<SelfieGetTakeList> selfies;

    public SelfieGetTakeAdapter(Context context, ArrayList<SelfieGetTakeList> selfies) {
        this.context = context;
        this.selfies = selfies;
    }

    @Override
    public ImageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.ViewHolder holder, int position) {
        holder.bind(selfies.get(position).getPath());
        // The grid layout carries a checkbox for other screens; hiding it on every bind keeps it
        // hidden on recycled cells too.
        holder.cbCheck.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return selfies.size();
    }
}
