/*
 * Lists gallery folders in rows that reuse MainAdapter's ViewHolder and row layout. Each row shows
 * a thumbnail of the folder's first image, the folder name and its image count, and the checkbox
 * is hidden. A tap passes the row's current position to the FolderNameWithImage callback, which
 * must be set through RegisterInterface before any row is tapped.
 */
package com.welsatra.applocknew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.applockadapter.MainAdapter;
import com.welsatra.applocknew.modelphotovideo.ModelFolderImage;

import java.util.ArrayList;

/**
 * A row per gallery folder: its first image, name and count; a tap opens the folder.
 */
public class PhotoValutAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified.
     */
    private final ArrayList<ModelFolderImage> folders;
    private FolderNameWithImage folderNameWithImage;

    public interface FolderNameWithImage {
        void ClickFolder(int position);
    }

    public PhotoValutAdapter(Context context, ArrayList<ModelFolderImage> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void RegisterInterface(FolderNameWithImage folderNameWithImage) {
        this.folderNameWithImage = folderNameWithImage;
    }

    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MainAdapter.ViewHolder holder, int position) {
        ModelFolderImage folder = folders.get(position);
        // Reads element 0, so every folder given here must hold at least one image.
        holder.ivIcon.setImageBitmap(ImageListAdapter.thumbnail(folder.getImageLists().get(0).getPath()));
        holder.tvName.setText(folder.getFolderName());
        // The count is shown as text; a folder of 12 images shows "12".
        holder.tvSub.setText(String.valueOf(folder.getImageLists().size()));
        holder.cbCheck.setVisibility(View.GONE);
        // The position is read when the row is tapped rather than captured at bind, so it stays
        // right after rows move.
        holder.itemView.setOnClickListener(v -> folderNameWithImage.ClickFolder(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
