/*
 * Lists the lines of the file that NotificationService.keptFile names and reloads them on every
 * resume, so the list is fresh after coming back from the app choice; the first button deletes
 * that file and reloads.
 */
package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.services.NotificationService;

import org.apache.commons.io.FileUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The notifications hidden so far, with a way to clear them and to the choice of apps.
 */
public class ManageNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleBar(getString(R.string.notification_lock));
        ((TextView) findViewById(R.id.tvEmptyMessage)).setText(R.string.empty_notification);
        button(R.id.tvFirst, R.string.clear_all, v -> {
            // deleteQuietly ignores a missing or undeletable file, and load then shows whatever is
            // left.
            FileUtils.deleteQuietly(NotificationService.keptFile(this));
            load();
        });
        button(R.id.tvSecond, R.string.choose_apps, v -> startActivity(new Intent(this, ManageListAppNotificationActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        List<String> lines;
        try {
            // A missing or unreadable file, as after clearing, yields an empty list and so the
            // empty message.
            lines = FileUtils.readLines(NotificationService.keptFile(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            lines = new ArrayList<>();
        }
        ((ListView) findViewById(R.id.lvList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        // Shown only when there are no lines; the list itself just stays empty.
        findViewById(R.id.llEmpty).setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
