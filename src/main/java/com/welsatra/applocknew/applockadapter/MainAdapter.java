/*
 * Lists apps from the lock table as rows of icon, label, subtitle and lock checkbox. setLockInfos
 * swaps in a new list, redraws, and tells the AppLock callback whether the list is empty. Tapping
 * a checkbox updates the row's model, writes the lock state to CommLockInfoManager at once, then
 * reports the package and its new state to the callback. RegisterInterface must therefore come
 * before setLockInfos or any tap. PhotoValutAdapter also uses this ViewHolder.
 */
package com.welsatra.applocknew.applockadapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.db.CommLockInfoManager;
import com.welsatra.applocknew.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per app with a lock toggle that is saved at once.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final Context context;
    private final PackageManager packageManager;
    private final CommLockInfoManager lockInfoManager;
    /**
     * Starts empty, so getItemCount is 0 until setLockInfos is called.
     */
    private List<CommLockInfo> lockInfos = new ArrayList<>();
    private AppLock appLock;

    public interface AppLock {
        void ClickAppLock(String Value);

        void ClickSingleAppLock(String LockPackageName, boolean Value);
    }

    public MainAdapter(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        lockInfoManager = new CommLockInfoManager(context);
    }

    public void RegisterInterface(AppLock appLock) {
        this.appLock = appLock;
    }

    public void setLockInfos(List<CommLockInfo> lockInfos) {
        this.lockInfos = lockInfos;
        notifyDataSetChanged();
        // An empty list sends "No"; any other list sends "Yes".
        appLock.ClickAppLock(lockInfos.isEmpty() ? "No" : "Yes");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommLockInfo info = lockInfos.get(position);
        // Rows without ApplicationInfo skip the icon and label lookups.
        if (info.getAppInfo() != null) {
            holder.ivIcon.setImageDrawable(packageManager.getApplicationIcon(info.getAppInfo()));
            holder.tvName.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        }
        holder.tvSub.setText(info.getTopTitle());
        // The click listener below fires only on user taps, not on this setChecked, so binding a
        // row never writes to the database.
        holder.cbCheck.setChecked(info.isLocked());
        holder.cbCheck.setOnClickListener(v -> {
            // The checkbox has already toggled when the click arrives, so its state is the new
            // lock state.
            info.setLocked(holder.cbCheck.isChecked());
            if (info.isLocked()) {
                lockInfoManager.lockCommApplication(info.getPackageName());
            } else {
                lockInfoManager.unlockCommApplication(info.getPackageName());
            }
            appLock.ClickSingleAppLock(info.getPackageName(), info.isLocked());
        });
    }

    @Override
    public int getItemCount() {
        return lockInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName, tvSub;
        public final CheckBox cbCheck;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);
            tvSub = view.findViewById(R.id.tvSub);
            cbCheck = view.findViewById(R.id.cbCheck);
        }
    }
}
