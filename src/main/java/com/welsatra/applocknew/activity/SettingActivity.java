/*
 * Lists the setting items from a string array resource and maps the tapped row's index to a
 * screen, so the array's order must match these branches: 0 changes the code, 1 the theme, the
 * rest the security question.
 */
package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;

/**
 * Change password, theme and lock type, or security question.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleBar(getString(R.string.setting));
        ListView lvList = findViewById(R.id.lvList);
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.setting_items)));
        lvList.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                // Passes the current lock type, so a new code of the same kind is taken.
                startActivity(new Intent(this, ChangePasswordTypeActivity.class).putExtra("new", SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE)));
            } else if (position == 1) {
                startActivity(new Intent(this, ThemeActivity.class).putExtra("key", "new"));
            } else {
                startActivity(new Intent(this, SecurityQuestionActivity.class).putExtra(Constant.SEQURITY_CHECK_FROM, "SettingActivity"));
            }
        });
    }
}
