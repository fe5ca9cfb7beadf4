/*
 * Shows the intruder selfies saved in a hidden folder under the app's external files directory,
 * and lets the user take a test selfie or delete all of them. onCreate loads a banner and an
 * interstitial ad and sets up the views. Each onResume reloads the folder listing on a background
 * AsyncTask, which fills selfieGetTakeLists and then switches between the grid and the empty view.
 * Photos are taken by starting CamerSelfiService, and deletion goes through a Constant
 * confirmation dialog that calls back into ClickPositivNagativ.
 */
package com.welsatra.applocknew.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.AppLockApplication;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.adapter.SelfieGetTakeAdapter;
import com.welsatra.applocknew.applockads.AdmobAdManager;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.interfacepkg.AdEventListener;
import com.welsatra.applocknew.model.SelfieGetTakeList;
import com.welsatra.applocknew.services.CamerSelfiService;
import com.welsatra.applocknew.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class SelfiCameraActivity extends BaseLoaderActivity implements View.OnClickListener, Constant.DialogPositivNagativInterface, AdEventListener
{

    private Activity activity;
    private TextView tvTitle, tvTakeSelfie, tvEmptyMessage, tvDeletePhoto;
    private ImageView ivBack, ivEmptyImage;
    private RecyclerView rvSelfiList;
    private LinearLayout llEmpty;
    private ArrayList<SelfieGetTakeList> selfieGetTakeLists;
    /**
     * Holds the latest listing task so onDestroy can cancel it; each onResume replaces it with a
     * new one.
     */
    public AsyncTask mMyTask = null;
    private SelfieGetTakeAdapter selfieGetTakeAdapter;
    private AdmobAdManager admobAdManager;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Cleared before the interstitial is requested, and set back to true only from the
        // interstitial's close callback.
        AppUtils.SHOW_OPEN_ADS = false;
        setContentView(R.layout.activity_selfi_camera);
        activity = SelfiCameraActivity.this;
        RelativeLayout adContainer = findViewById(R.id.rlBannerAds);
        admobAdManager = AdmobAdManager.getInstance(this);
        admobAdManager.LoadAdaptiveBanner(this, adContainer,getResources().getString(R.string.banner_ad_id),SelfiCameraActivity.this);
        // When the SELFIE_INTRUDER flag is set, the interstitial is requested with 1 instead of 4.
        // Closing that ad also clears the flag, so later visits take the 4 branch.
        if(AppLockApplication.SELFIE_INTRUDER){
            admobAdManager.loadInterstitialAd(this, getResources().getString(R.string.interstitial_ad_id), 1, new AdmobAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppLockApplication.SELFIE_INTRUDER = false;
                    AppUtils.SHOW_OPEN_ADS = true;
                }
            });
        }else {
            admobAdManager.loadInterstitialAd(this, getResources().getString(R.string.interstitial_ad_id), 4, new AdmobAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppUtils.SHOW_OPEN_ADS = true;
                }
            });
        }
        InitTollBar();
        InitComponant();
    }
    /**
     * To associate toolbar and implement click here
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
        tvTitle.setText(getString(R.string.introduce_selfie));
    }
    /**
     * Initialize Component with variable
     */
    private void InitComponant()
    {
        selfieGetTakeLists = new ArrayList<>();
        tvTakeSelfie = findViewById(R.id.tvTakeSelfie);
        rvSelfiList = findViewById(R.id.rvSelfiList);
        llEmpty = findViewById(R.id.llEmpty);
        ivEmptyImage = findViewById(R.id.ivEmptyImage);
        ivEmptyImage.setImageResource(R.drawable.ic_empty_image);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        tvDeletePhoto = findViewById(R.id.tvDeletePhoto);
        tvEmptyMessage.setText(getString(R.string.empty_selfie_list));
        tvTakeSelfie.setOnClickListener(this);
        tvDeletePhoto.setOnClickListener(this);
        // Three-column grid for the thumbnails.
        Constant.RecyclerViewGridLayout(activity,rvSelfiList,3);
    }
    /**
     * A callback method uses for event handling when click on view
     *
     * @param v is the instance of the clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tvTakeSelfie:
                // Requests the front camera with quality mode 0. The list is not refreshed here,
                // only on the next onResume.
                Intent intent = new Intent(activity, CamerSelfiService.class);
                intent.putExtra("Front_Request", true);
                intent.putExtra("Quality_Mode", 0);
                startService(intent);
            break;

            case R.id.tvDeletePhoto:
                Constant.OpenAlertDialog(activity,"Delete", "Are you sure you want to delete all selfie?", false, "Yes", "No");
                // Registered after the dialog opens, so that the button press is delivered to this
                // activity's ClickPositivNagativ.
                Constant.RegisterInterface(this);
            break;
        }
    }
    /**
     * click Listener for Click event on dialog box
     *
     * @param dialogInterface instance of dialog who fire this
     * @param type            check whether on which button click event fired.
     *                        here two possibility 1. PositiveButton 2. NegativeButton
     */
    @Override
    public void ClickPositivNagativ(DialogInterface dialogInterface, String type) {
        // Only the "Positive" type is handled; for any other type the dialog is not dismissed
        // here.
        if (type.equalsIgnoreCase("Positive"))
        {
            // Deleting Folder Entire
            File dir = new File(FilePathSelfie());
            try {
                // FileUtils.deleteDirectory removes the folder and everything in it. It throws
                // IOException if something cannot be deleted; in that case a generic error toast
                // is shown and the grid is left as it was.
                FileUtils.deleteDirectory(dir);
                // Switches to the empty view directly instead of running the listing task again.
                ElseCondition();
            } catch (IOException e) {
                e.printStackTrace();
                Constant.ShowCustomToast(activity, getString(R.string.went_wrong));
            }
            dialogInterface.dismiss();
        }
    }
    /**
     * To Get Take Selfie List
     */
    private void GetTakeSelfiList()
    {
        // Built in a local list and assigned to the field only at the end, so the field is swapped
        // in one step from the background thread rather than filled while the UI may read it.
        ArrayList<SelfieGetTakeList> found = new ArrayList<>();
        File directory = new File(FilePathSelfie());
        if (directory.exists())
        {
            // listFiles returns null if the path is not a readable directory. The files keep the
            // order listFiles gives, which is not sorted.
            File[] files = directory.listFiles();
            if (files!=null && files.length>0)
            {
                for(int k = 0; k < files.length; k++)
                {
                    Log.d("Files", "FileName:" + files[k].getName());
                    String Name = files[k].getName();
                    String photopath = files[k].getAbsolutePath();
                    found.add(new SelfieGetTakeList(Name,photopath,false));
                }
            }
        }
        selfieGetTakeLists = found;
    }
    /**
     * Show the selfie list and the delete button
     */
    private void ifCondition()
    {
        rvSelfiList.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        tvDeletePhoto.setVisibility(View.VISIBLE);
    }
    /**
     * Show the empty view and hide the delete button
     */
    private void ElseCondition()
    {
        rvSelfiList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        tvDeletePhoto.setVisibility(View.GONE);
    }
    /**
     * Async All Selfi List Add
     */
    private class AllSelfiList extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgressDialog(SelfiCameraActivity.this.activity, SelfiCameraActivity.this.getString(R.string.please_wait));

        }
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; every view change waits for onPostExecute on the main
            // thread.
            GetTakeSelfiList();
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            hideProgressDialog();
            // A missing folder and an empty folder both reach here with size 0 and show the empty
            // view.
            if (selfieGetTakeLists.size()>0)
            {
                ifCondition();
                selfieGetTakeAdapter = new SelfieGetTakeAdapter(activity,selfieGetTakeLists);
                rvSelfiList.setAdapter(selfieGetTakeAdapter);
            }
            else
            {
                ElseCondition();
            }
        }
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
         // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
         // queuing on the default serial executor. Reloading on every resume picks up selfies
         // taken while the screen was not in front.
         mMyTask = new AllSelfiList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyTask!=null)
        {
            // cancel(true) may interrupt doInBackground. Once the task is cancelled, onPostExecute
            // is not called, so the views of the destroyed activity are not touched.
            mMyTask.cancel(true);
        }
    }
    public String FilePathSelfie()
    {
        // The leading dot makes the folder hidden by file-manager convention. With app_name_final
        // "X", the path is the external files directory followed by "/.X/Selfi/".
        return  this.getExternalFilesDir(null).getAbsolutePath()+"/."+getString(R.string.app_name_final)+"/"+"Selfi"+"/";
    }

    @Override
    public void onAdLoaded(Object ad) {

    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void onAdClosed() {

    }
}
