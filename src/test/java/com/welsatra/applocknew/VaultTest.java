/*
 * Tests the photo and video vaults and the runtime permission screen. The media queries go to
 * Media, a content provider registered under the "media" authority that answers from a static list
 * of rows. mediaFile writes a real file under the app's external files folder and adds its path
 * and folder as a row, so hiding and unhiding can be checked both on disk and on the row list.
 * tick and shown read the RecyclerView rvList after a short idle. The tests clear the rows first
 * because the list is static and outlives each test.
 */
package com.welsatra.applocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.activity.HomeActivity;
import com.welsatra.applocknew.activity.PermissionRuntimeActivity;
import com.welsatra.applocknew.activity.PhotoUnHideListActivity;
import com.welsatra.applocknew.activity.PhotoValutListofImageActivity;
import com.welsatra.applocknew.activity.PhotoValuteNewActivity;
import com.welsatra.applocknew.activity.VideoUnHideListActivity;
import com.welsatra.applocknew.common.Constant;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VaultTest extends Screens {

    /**
     * Stands for the system's MediaStore: rows of file path and folder name.
     */
    public static class Media extends ContentProvider {
        /**
         * Shared by the provider instance that Robolectric creates and by the tests; each row is
         * {path, folder}.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // A one-column projection gets only the path, and any other gets the whole row.
                // MatrixCursor.addRow throws when the value count differs from the column count,
                // so only one- or two-column projections work.
                cursor.addRow(projection.length == 1 ? new Object[]{row[0]} : row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes every row whose path equals the first argument and reports 1 if any was
            // removed, even when several matched; otherwise 0.
            return rows.removeIf(row -> row[0].equals(args[0])) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Only query and delete do anything: inserts give null and updates change no row.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A null folder makes getExternalFilesDir give the root of the app's external files, so c.jpg
     * and d.jpg sit apart from the Camera files. Each file holds its own name as content.
     */
    private static File mediaFile(String folder, String name) throws Exception {
        File file = new File(app().getExternalFilesDir(folder), name);
        FileUtils.writeStringToFile(file, name, "UTF-8");
        Media.rows.add(new String[]{file.getAbsolutePath(), folder});
        return file;
    }

    private static void tick(Activity activity, int position) {
        idle(50);
        ((RecyclerView) activity.findViewById(R.id.rvList)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int shown(Activity activity) {
        idle(50);
        return ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter().getItemCount();
    }

    @Test
    public void photosAreHiddenFromAFolderAndOneIsUnhidden() throws Exception {
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File first = mediaFile("Camera", "a.jpg");
        File second = mediaFile("Camera", "b.jpg");
        mediaFile(null, "c.jpg");
        mediaFile(null, "d.jpg");

        PhotoUnHideListActivity vault = start(PhotoUnHideListActivity.class);
        // With nothing hidden yet, the vault shows its empty view.
        assertEquals(View.VISIBLE, vault.findViewById(R.id.llEmpty).getVisibility());
        click(vault, R.id.tvFirst);
        Intent intent = nextIs(PhotoValuteNewActivity.class);
        PhotoValuteNewActivity folders = start(intent);
        idle(50);
        ((RecyclerView) folders.findViewById(R.id.rvPhotoValut)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent imagesIntent = nextIs(PhotoValutListofImageActivity.class);
        Activity images = start(imagesIntent);
        // Hiding with nothing ticked only toasts select_first. After both are ticked, the files
        // leave their place, their rows go (4 become 2) and RESULT_OK is set.
        click(images, R.id.tvFirst);
        assertEquals(app().getString(R.string.select_first), ShadowToast.getTextOfLatestToast());
        tick(images, 0);
        tick(images, 1);
        click(images, R.id.tvFirst);
        assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
        assertFalse(first.exists() || second.exists());
        assertEquals(2, Media.rows.size());

        // Results travel up by hand, from the images to the folders and then the folders' own
        // result to the vault, which then lists the two hidden photos.
        shadowOf(folders).receiveResult(imagesIntent, Activity.RESULT_OK, null);
        shadowOf(vault).receiveResult(intent, shadowOf(folders).getResultCode(), null);
        assertEquals(2, shown(vault));
        // Unhiding the first listed photo restores exactly one of the two files, so the XOR holds
        // whichever of a.jpg or b.jpg was listed first.
        tick(vault, 0);
        click(vault, R.id.tvSecond);
        assertEquals(1, shown(vault));
        assertTrue(first.exists() ^ second.exists());
    }

    @Test
    public void videoIsHiddenFromThePicker() throws Exception {
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        File video = mediaFile("Movies", "v.mp4");
        VideoUnHideListActivity vault = start(VideoUnHideListActivity.class);
        // The button starts ACTION_PICK on the video MediaStore. Media.query ignores the URI and
        // the selection, so the single row, v.mp4, answers for id 1.
        click(vault, R.id.tvFirst);
        Intent pick = next();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(vault).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        assertEquals(1, shown(vault));
        assertFalse(video.exists());
        // hiddenFolder(app, true) holds the moved video under a name ending in v.mp4.
        assertTrue(new File(PhotoUnHideListActivity.hiddenFolder(app(), true).listFiles()[0].getPath()).getName().endsWith("v.mp4"));
    }

    @Test
    public void runtimePermissionAnswersBothWays() {
        HomeActivity home = start(HomeActivity.class);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // With only CAMERA granted, the video-hide click routes through PermissionRuntimeActivity
        // first.
        click(home, R.id.llVideoHide);
        Intent ask = nextIs(PermissionRuntimeActivity.class);
        PermissionRuntimeActivity permission = start(PermissionRuntimeActivity.class, ask);
        assertTrue(Constant.LockScreenShowPermission);
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        // Clears the pending starts so that next() below sees only what the result handling
        // starts.
        shadowOf(app()).clearNextStartedActivities();
        // Two denials and one grant still give RESULT_OK.
        permission.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        shadowOf(home).receiveResult(ask, shadowOf(permission).getResultCode(), null);
        // The same OK result opens the video vault only once READ_EXTERNAL_STORAGE is granted as
        // well.
        assertNull("camera alone opens no vault", next());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        nextIs(VideoUnHideListActivity.class);

        permission = start(PermissionRuntimeActivity.class);
        // When every answer is a denial, the result is RESULT_CANCELED and
        // Constant.LockScreenShowPermission, which starting the screen set true, goes back to
        // false.
        permission.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permission).getResultCode());
        assertFalse(Constant.LockScreenShowPermission);
    }
}
