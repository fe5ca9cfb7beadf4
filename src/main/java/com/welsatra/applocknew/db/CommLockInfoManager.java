/*
 * Keeps a SQLite table keyed by package name with a locked flag. instanceCommLockInfoTable seeds
 * it from launcher activities and adds new apps unlocked. The lock and unlock methods flip the
 * flag, isLockedPackageName reads it, and getAllCommLockInfos returns every row sorted by package
 * name. SQLiteOpenHelper opens the database on the first read or write.
 */
package com.welsatra.applocknew.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welsatra.applocknew.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock table: one row per launcher app with its locked flag.
 */
public class CommLockInfoManager extends SQLiteOpenHelper {
    private static final String TABLE = "comm_lock_info";
    private final Context context;

    public CommLockInfoManager(Context context) {
        // Schema version 1; onUpgrade is empty, so raising the version would leave the table
        // unchanged.
        super(context, "applock.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (packageName TEXT PRIMARY KEY, locked INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<CommLockInfo> getAllCommLockInfos() {
        List<CommLockInfo> infos = new ArrayList<>();
        // Null columns select all of them in table order, so index 0 is packageName and index 1 is
        // locked; try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "packageName")) {
            while (cursor.moveToNext()) {
                infos.add(new CommLockInfo(cursor.getString(0), cursor.getInt(1) == 1));
            }
        }
        return infos;
    }

    /**
     * Adds the apps unlocked, leaving out this app and those already in the table.
     */
    public void instanceCommLockInfoTable(List<ResolveInfo> resolveInfos) throws PackageManager.NameNotFoundException {
        SQLiteDatabase db = getWritableDatabase();
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            // Throws NameNotFoundException for a package that is not installed, which stops the
            // loop; rows inserted before it stay, since no transaction wraps them.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            if (!packageName.equals(context.getPackageName())) {
                ContentValues values = new ContentValues();
                values.put("packageName", packageName);
                // Only packageName is written, so a new row takes locked's default of 0;
                // CONFLICT_IGNORE leaves an existing row and its lock state untouched.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    public void deleteCommLockInfoTable(List<CommLockInfo> infos) {
        for (CommLockInfo info : infos) {
            getWritableDatabase().delete(TABLE, "packageName = ?", new String[]{info.getPackageName()});
        }
    }

    public void lockCommApplication(String packageName) {
        setLocked(packageName, true);
    }

    public void unlockCommApplication(String packageName) {
        setLocked(packageName, false);
    }

    private void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put("locked", locked ? 1 : 0);
        // Updates only existing rows; an unknown package changes nothing and adds no row.
        getWritableDatabase().update(TABLE, values, "packageName = ?", new String[]{packageName});
    }

    public boolean isLockedPackageName(String packageName) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "packageName = ? AND locked = 1", new String[]{packageName}, null, null, null)) {
            // A missing package and an unlocked one both give false.
            return cursor.moveToFirst();
        }
    }
}
