/*
 * Shows each theme as a grid cell with its background, its name and a tick that mirrors the
 * model's selected flag, reusing ImageListAdapter's grid ViewHolder. A tap reports the cell's
 * current position to the SetThem callback set through RegisterInterface. The adapter never
 * changes a selected flag itself, so the tick moves only when the caller updates the models and
 * notifies.
 */
package com.welsatra.applocknew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.model.ThemModel;

import java.util.ArrayList;

/**
 * A grid cell per theme: its image, ticked when it is the selected one.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<ThemModel> themModels;
    private SetThem setThem;

    public interface SetThem {
        void ClickTheme(int position);
    }

    public ThemeAdapter(Context context, ArrayList<ThemModel> themModels) {
        this.context = context;
        this.themModels = themModels;
    }

    public void RegisterInterface(SetThem setThem) {
        this.setThem = setThem;
    }

    @Override
    public ImageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.ViewHolder holder, int position) {
        ThemModel model = themModels.get(position);
        holder.ivImage.setImageDrawable(model.getThemeBg());
        holder.tvName.setText(model.getThemeName());
        // The checked state is applied on every bind so a recycled cell never keeps another
        // theme's tick.
        holder.cbCheck.setChecked(model.isSelected());
        holder.itemView.setOnClickListener(v -> setThem.ClickTheme(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return themModels.size();
    }
}
