/*
 * Binds each ImageList of the given list to a grid cell showing a thumbnail or the file name, with
 * a check box that mirrors the item's selection flag. Tapping a cell flips that flag on the shared
 * ImageList, which the screens read when hiding or unhiding.
 */
package com.welsatra.applocknew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.modelphotovideo.ImageList;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid cell per photo or video file; a tap ticks or unticks it.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's own list, not a copy, so ticks made here are seen by the screen that passed it.
     */
    private final ArrayList<ImageList> imageLists;

    public ImageListAdapter(Context context, ArrayList<ImageList> imageLists) {
        this.context = context;
        this.imageLists = imageLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageList image = imageLists.get(position);
        holder.bind(image.getPath());
        // Set from the model on every bind, so a recycled cell never keeps another item's tick.
        holder.cbCheck.setChecked(image.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // Flips the model first and then mirrors it, keeping flag and box in step.
            image.setSelected(!image.isSelected());
            holder.cbCheck.setChecked(image.isSelected());
        });
    }

    @Override
    public int getItemCount() {
        return imageLists.size();
    }

    /**
     * The picture of an image file at a quarter of its size, or null for other files.
     */
    public static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes every fourth pixel in each direction: a 4000x3000 photo becomes 1000x750.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName;
        final CheckBox cbCheck;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            tvName = view.findViewById(R.id.tvName);
            cbCheck = view.findViewById(R.id.cbCheck);
        }

        /**
         * Shows the picture of an image file, or the empty image with the name for others.
         */
        void bind(String path) {
            Bitmap bitmap = thumbnail(path);
            // Videos and other undecodable files take the else branch, so they show the empty
            // image beside their name.
            if (bitmap != null) {
                ivImage.setImageBitmap(bitmap);
            } else {
                ivImage.setImageResource(R.drawable.ic_empty_image);
            }
            tvName.setText(new File(path).getName());
        }
    }
}
