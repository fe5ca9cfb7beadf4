/*
 * Keeps hidden photos, or with isVideo true hidden videos, in a dot-folder under the app's
 * external files directory and maps each hidden path to its original path in the shared
 * preferences. hide moves a file in and removes its MediaStore row; unhideSelected moves ticked
 * files back by that mapping and rescans them. load rebuilds the grid from the folder after
 * creation, after a successful add and after every unhide.
 */
package com.welsatra.applocknew.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.AppLockApplication;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.adapter.ImageListAdapter;
import com.welsatra.applocknew.applockads.AdmobAdManager;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.modelphotovideo.ImageList;
import com.welsatra.applocknew.utils.AppUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The hidden photos: add more through the gallery folders, or tick some and unhide them back to
 * where they came from.
 */
public class PhotoUnHideListActivity extends BaseActivity {
    private static final int ADD_CODE = 1;
    /**
     * Rebuilt by load and handed to the adapter, which writes the ticks that unhideSelected reads.
     */
    private final ArrayList<ImageList> hiddenFiles = new ArrayList<>();
    private RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Open ads stay off while this screen loads its interstitial; the callback passed to the
        // ad load turns them back on.
        AppUtils.SHOW_OPEN_ADS = false;
        setContentView(R.layout.activity_list);
        // On the first entry the ad load uses 1 and the flag is cleared, so every later entry uses 6.
        boolean firstEntry = isVideo() ? AppLockApplication.VIDEO_HIDE_COUNT : AppLockApplication.PHOTO_HiDE_COUNt;
        if (isVideo()) {
            AppLockApplication.VIDEO_HIDE_COUNT = false;
        } else {
            AppLockApplication.PHOTO_HiDE_COUNt = false;
        }
        AdmobAdManager.getInstance(this).loadInterstitialAd(this, getString(R.string.interstitial_ad_id), firstEntry ? 1 : 6, () -> AppUtils.SHOW_OPEN_ADS = true);
        setTitleBar(getString(isVideo() ? R.string.video_hide : R.string.photo_hide));
        findViewById(R.id.lvList).setVisibility(View.GONE);
        rvList = findViewById(R.id.rvList);
        Constant.RecyclerViewGridLayout(this, rvList, 3);
        ((ImageView) findViewById(R.id.ivEmptyImage)).setImageResource(R.drawable.ic_empty_image);
        ((TextView) findViewById(R.id.tvEmptyMessage)).setText(isVideo() ? R.string.empty_video_hide : R.string.empty_photo_hide);
        button(R.id.tvFirst, R.string.add, v -> addNew());
        button(R.id.tvSecond, R.string.unhide, v -> unhideSelected());
        load();
    }

    /**
     * Overridden to return true by the video screen; it picks the folder, titles, empty text and
     * add source.
     */
    protected boolean isVideo() {
        return false;
    }

    public static File hiddenFolder(Context context, boolean video) {
        return new File(context.getExternalFilesDir(null), "." + context.getString(R.string.app_name_final) + (video ? "/Video" : "/Photo"));
    }

    /**
     * Moves the file into the hidden folder, remembers where it came from and drops its gallery
     * row.
     */
    public static boolean hide(Context context, File file, boolean video) {
        // The time prefix keeps same-named files from different folders apart: IMG_1.jpg hidden at
        // millis 1234 becomes 1234_IMG_1.jpg.
        File hidden = new File(hiddenFolder(context, video), System.currentTimeMillis() + "_" + file.getName());
        try {
            FileUtils.moveFile(file, hidden);
        } catch (IOException e) {
            Log.e("Hide", file.getPath(), e);
            return false;
        }
        // Keyed by the hidden path, which unhideSelected looks up to find where to move the file
        // back.
        SharedPrefrencesData.SetStringName(hidden.getAbsolutePath(), file.getAbsolutePath());
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches the gallery row by the file's old path; the delete count is not checked.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getAbsolutePath()});
        return true;
    }

    private void load() {
        hiddenFiles.clear();
        // listFiles gives null when the folder does not exist yet, leaving the list empty and the
        // empty message shown.
        File[] files = hiddenFolder(this, isVideo()).listFiles();
        if (files != null) {
            for (File file : files) {
                hiddenFiles.add(new ImageList(file.getAbsolutePath(), false));
            }
        }
        // A fresh adapter each time, so every file starts unticked.
        rvList.setAdapter(new ImageListAdapter(this, hiddenFiles));
        rvList.setVisibility(hiddenFiles.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.llEmpty).setVisibility(hiddenFiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addNew() {
        if (isVideo()) {
            // The system's video picker is another app: the app's own lock stays away meanwhile.
            Constant.LockScreenShowPermission = true;
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), ADD_CODE);
        } else {
            startActivityForResult(new Intent(this, PhotoValuteNewActivity.class), ADD_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Constant.LockScreenShowPermission = false;
        if (requestCode == ADD_CODE && resultCode == RESULT_OK) {
            if (isVideo() && data != null && data.getData() != null) {
                // Turns the picked content Uri into a file path through its DATA column; a cursor
                // without a row hides nothing.
                try (Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        hide(this, new File(cursor.getString(0)), true);
                    }
                }
            }
            // Only on RESULT_OK; for photos nothing is moved here, the list is just read again.
            load();
        }
    }

    private void unhideSelected() {
        boolean any = false;
        for (ImageList image : hiddenFiles) {
            if (image.isSelected()) {
                any = true;
                String origin = SharedPrefrencesData.getStringName(image.getPath());
                try {
                    FileUtils.moveFile(new File(image.getPath()), new File(origin));
                    // The mapping is cleared only after a successful move; a failed file keeps its
                    // mapping and stays listed for another try.
                    SharedPrefrencesData.SetStringName(image.getPath(), "");
                    // Lets the media store index the file again at its original place.
                    MediaScannerConnection.scanFile(this, new String[]{origin}, null, null);
                } catch (IOException e) {
                    Log.e("Unhide", image.getPath(), e);
                    Constant.ShowCustomToast(this, getString(R.string.went_wrong));
                }
            }
        }
        // One toast when nothing was ticked; each failed file gets its own error toast above.
        if (!any) {
            Constant.ShowCustomToast(this, getString(R.string.select_first));
        }
        load();
    }
}
