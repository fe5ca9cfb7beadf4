/*
 * Shows the serialized folder's images in a three-column grid; the hide button moves each ticked
 * one into the hidden photo folder and closes with RESULT_OK if at least one was ticked.
 */
package com.welsatra.applocknew.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.adapter.ImageListAdapter;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.modelphotovideo.ImageList;
import com.welsatra.applocknew.modelphotovideo.ModelFolderImage;

import java.io.File;

/**
 * The images of one gallery folder (extra "PassClick") to tick and hide; RESULT_OK once hidden.
 */
public class PhotoValutListofImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Read without a null check, so the extra must be present.
        ModelFolderImage folder = (ModelFolderImage) getIntent().getSerializableExtra("PassClick");
        setTitleBar(folder.getFolderName());
        findViewById(R.id.lvList).setVisibility(View.GONE);
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setVisibility(View.VISIBLE);
        Constant.RecyclerViewGridLayout(this, rvList, 3);
        // The adapter toggles selection on these same ImageList objects, which the hide loop
        // reads.
        rvList.setAdapter(new ImageListAdapter(this, folder.getImageLists()));
        button(R.id.tvFirst, R.string.hide, v -> {
            boolean any = false;
            for (ImageList image : folder.getImageLists()) {
                if (image.isSelected()) {
                    any = true;
                    // Counts as ticked whether or not hide's move succeeds; a failed move is only
                    // logged.
                    PhotoUnHideListActivity.hide(this, new File(image.getPath()), false);
                }
            }
            if (any) {
                setResult(RESULT_OK);
                finish();
            } else {
                // With nothing ticked the screen stays open.
                Constant.ShowCustomToast(this, getString(R.string.select_first));
            }
        });
    }
}
