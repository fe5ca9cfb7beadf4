package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welsatra.applocknew.AppLockApplication;
import com.welsatra.applocknew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers each screen with the application, so clearAllActivity can close it, and holds the
 * parts that the screens on the shared list layout set up alike.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLockApplication.getApp().doForCreate(this);
    }

    @Override
    protected void onDestroy() {
        AppLockApplication.getApp().doForFinish(this);
        super.onDestroy();
    }

    public void clear() {
        finish();
    }

    /**
     * Sets the title bar's title; its back arrow acts as back.
     */
    protected void setTitleBar(CharSequence title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Shows one of the layout's bottom buttons with its text and action.
     */
    protected void button(int id, int text, View.OnClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    /**
     * Lists the launcher apps other than this one to tick, and returns them in the list's order.
     */
    protected List<ResolveInfo> showLauncherApps(ListView listView) {
        List<ResolveInfo> apps = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                apps.add(info);
                labels.add(info.loadLabel(getPackageManager()));
            }
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        return apps;
    }
}
