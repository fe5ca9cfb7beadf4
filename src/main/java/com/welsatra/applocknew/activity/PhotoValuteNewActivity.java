/*
 * Lists the images already on the device, grouped by storage folder, so the user can pick a folder
 * to hide photos from. After the toolbar and empty-state views are set up, storage read and write
 * permission is requested. Once it is granted, FunctionGetAllGallary queries MediaStore, builds
 * modelFolderImages with a leading "All" entry and hands it to PhotoValutAdapter, which calls back
 * into ClickFolder. The chosen folder opens PhotoValutListofImageActivity for result, and a
 * RESULT_OK from that screen is passed on to this screen's caller before this screen closes.
 */
package com.welsatra.applocknew.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.Prefrancemanager;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.adapter.PhotoValutAdapter;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.modelphotovideo.ImageList;
import com.welsatra.applocknew.modelphotovideo.ModelFolderImage;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoValuteNewActivity extends BaseActivity implements PhotoValutAdapter.FolderNameWithImage
{
    private Activity activity;
    private RecyclerView rvPhotoValut;
    private LinearLayout llEmpty;
    private ImageView ivEmptyImage,ivBack;
    private TextView tvEmptyMessage,tvTitle;
    /**
     * Set for each image to whether its bucket name matched an existing entry; folderPosition is
     * only meaningful when this is true.
     */
    private boolean boolean_folder = false;
    private ArrayList<ModelFolderImage> modelFolderImages;
    private PhotoValutAdapter photoValutAdapter;
    private String showPlateformAd;
    /**
     * Request code shared by ClickFolder and onActivityResult; both must use the same value for
     * the result to be recognised.
     */
    private int BACK_CODE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_valute_new);
        activity = PhotoValuteNewActivity.this;
        showPlateformAd = Prefrancemanager.getShowPlateformAd(activity);
        InitTollBar();
        InitComponant();
    }
    /**
     * Initialize ToolBar
     */
    private void InitTollBar()
    {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(getString(R.string.photo_hide));
    }
    /**
     * Initialize Component with variable
     */
    private void InitComponant()
    {
        modelFolderImages = new ArrayList<>();
        rvPhotoValut = findViewById(R.id.rvPhotoValut);
        llEmpty = findViewById(R.id.llEmpty);
        ivEmptyImage = findViewById(R.id.ivEmptyImage);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        ivEmptyImage.setImageResource(R.drawable.ic_empty_image);
        tvEmptyMessage.setText(getString(R.string.empty_photo_hide));
        Constant.RecyclerViewLinearLayout(activity,rvPhotoValut);
        CallReadWritePermission();
    }
    /**
     * Call Permission for Read,write
     */
    private void CallReadWritePermission()
    {
        // Because of onSameThread the listener runs on the calling thread. A denial that is not
        // permanent re-enters this method and asks again, so the prompt repeats until the user
        // either grants the permissions or denies them permanently.
        Dexter.withActivity(PhotoValuteNewActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted())
                        {
                            FunctionGetAllGallary();
                        }
                        else
                        {
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                // Permanently denied permissions can no longer be requested from
                                // code, so the user is only told to enable them in settings, and
                                // the image list is never loaded.
                                Constant.ShowCustomToast(activity,getString(R.string.enable_permission_setting));
                            } else
                            {
                                CallReadWritePermission();
                            }

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                        // Continues straight to the system prompt without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }
    /**
     * Get All Images from Storage
     */
    private void FunctionGetAllGallary()
    {
        modelFolderImages = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted newest first by DATE_TAKEN, so every folder list, including "All", keeps that
        // order.
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        ArrayList<ImageList> imageLists = new ArrayList<>();
        // Index 0 is reserved for "All". It holds the same imageLists object that the loop fills,
        // and the folder search below also starts at this index.
        modelFolderImages.add(new ModelFolderImage("All",imageLists));
        // index of the folder matching the current image's bucket
        int folderPosition = 0;
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            File filesPath = new File(absolutePathOfImage);
            // MediaStore rows can point at files that no longer exist; those rows are logged and
            // skipped, so no folder gets a path to a missing file.
            if (filesPath.exists()) {
                Log.e("Column", absolutePathOfImage);
                Log.e("Folder", String.valueOf(cursor.getString(column_index_folder_name)));
                imageLists.add(new ImageList(absolutePathOfImage,false));
                // Linear search by bucket name. TextUtils.equals treats two nulls as equal, so
                // images with no bucket name all collect in one entry whose name is null. Example:
                // A in Camera, B in Screenshots and C in Camera give All [A,B,C], Camera [A,C] and
                // Screenshots [B].
                for (int i = 0; i < modelFolderImages.size(); i++) {
                    if (TextUtils.equals(modelFolderImages.get(i).getFolderName(), cursor.getString(column_index_folder_name)))
                    {
                        boolean_folder = true;
                        folderPosition = i;
                        break;
                    }
                    else
                    {
                        boolean_folder = false;
                    }
                }
                if (boolean_folder)
                {
                    // Copies the existing list, appends the image and sets the copy back, rather
                    // than adding in place.
                    ArrayList<ImageList> data = new ArrayList<>();
                    data.addAll(modelFolderImages.get(folderPosition).getImageLists());
                    data.add(new ImageList(absolutePathOfImage,false));
                    modelFolderImages.get(folderPosition).setImageLists(data);
                }
                else
                {
                    ArrayList<ImageList> files = new ArrayList<>();
                    files.add(new ImageList(absolutePathOfImage,false));
                    modelFolderImages.add(new ModelFolderImage(cursor.getString(column_index_folder_name),files));
                }
            }
            else
            {
                Log.e("IS FileFound", "no   " + filesPath);
            }
        }
        cursor.close();

        // When no file existed, clearing removes the empty "All" placeholder, so the size check
        // below shows the empty view instead of one empty folder.
        if(imageLists.size()>0)
        {
            modelFolderImages.get(0).setImageLists(imageLists);
        }
        else
        {
            modelFolderImages.clear();
        }
        Log.e("PhotoSizeFolder", "" + modelFolderImages.size());

        if (modelFolderImages.size()>0)
        {
            rvPhotoValut.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            photoValutAdapter = new PhotoValutAdapter(activity,modelFolderImages);
            photoValutAdapter.RegisterInterface(this);
            rvPhotoValut.setAdapter(photoValutAdapter);
        }
        else
        {
            rvPhotoValut.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On recycler view all folder click they go to check in next activity folder images
     * @param position clicked folder position
     */
    @Override
    public void ClickFolder(int position)
    {
        Log.e("Position",""+position);
        // Ignores a click that arrives while the list is empty. The adapter position is stored on
        // the model so the next screen knows which entry it came from.
        if (modelFolderImages.size()>0)
        {
            ModelFolderImage data  = modelFolderImages.get(position);
            data.setPosition(position);
            startActivityForResult(new Intent(activity,PhotoValutListofImageActivity.class)
                    .putExtra("PassClick",data),BACK_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for BACK_CODE is acted on; cancelling the folder screen leaves this
        // list open.
        if (Activity.RESULT_OK == resultCode)
        {
            if(requestCode == BACK_CODE)
            {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
