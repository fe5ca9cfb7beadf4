/*
 * Takes one JPEG with the camera that faces the way the intent's "Front_Request" extra asks, which
 * is front when the extra is true and back when it is false or missing. The first camera id with
 * that facing is opened, previewed onto an offscreen texture and asked for a picture. The picture
 * callback then writes the bytes, releases the camera and stops the service. When no camera
 * matches, or opening or previewing throws, the service stops with no picture.
 */
package com.welsatra.applocknew.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;
import android.util.Log;

import com.welsatra.applocknew.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Takes one picture with the front (or back) camera into the selfie folder, then stops.
 */
public class CamerSelfiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int facing = intent.getBooleanExtra("Front_Request", false) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Ids run from 0 to the camera count minus one, and the lowest matching id wins. With a
        // single front camera registered at id 0 and a front request, id 0 is used.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                takePicture(id);
                // The service is not stopped here, because the picture callback stops it once the
                // file is written.
                return START_NOT_STICKY;
            }
        }
        // No camera has the asked facing, for example a back request on a device with only a front
        // camera.
        stopSelf();
        return START_NOT_STICKY;
    }

    private void takePicture(int cameraId) {
        try {
            Camera camera = Camera.open(cameraId);
            // The Camera API needs a preview target before startPreview, and takePicture needs a
            // running preview. Texture name 0 gives a target that is never drawn on screen.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            // The shutter and raw callbacks are null, so only the JPEG bytes arrive here.
            camera.takePicture(null, null, (data, cam) -> {
                // The same folder that SelfiCameraActivity.FilePathSelfie() lists.
                File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/." + getString(R.string.app_name_final) + "/Selfi/", "selfie_" + System.currentTimeMillis() + ".jpg");
                try {
                    // Commons IO creates missing parent folders, so the first selfie also creates
                    // the hidden folder.
                    FileUtils.writeByteArrayToFile(file, data);
                } catch (IOException e) {
                    Log.e("CamerSelfiService", "write", e);
                }
                // Release comes after the write attempt whether it succeeded or not, so a failed
                // write still frees the camera.
                cam.release();
                stopSelf();
            });
        } catch (Exception e) {
            // Camera.open throws a RuntimeException when the camera cannot be connected, and
            // setPreviewTexture may throw IOException. Both end here and stop the service.
            Log.e("CamerSelfiService", "camera", e);
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
