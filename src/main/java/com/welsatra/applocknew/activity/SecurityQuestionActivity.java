/*
 * Lets the user pick one question from a fixed list and type an answer, then saves both through
 * SharedPrefrencesData. The caller names itself in the Constant.SEQURITY_CHECK_FROM extra, and
 * that value decides what happens on submit. Coming from SetPasswordConfirmActivity finishes
 * first-time setup and opens the app list. Any other non-empty value just saves and closes, and a
 * missing value shows an error and closes.
 */
package com.welsatra.applocknew.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.common.myUttils;
import com.welsatra.applocknew.utils.SpUtil;

import java.util.ArrayList;

public class SecurityQuestionActivity extends BaseActivity implements View.OnClickListener
{
    private Activity activity;
    private ArrayList<String> SequrityQuestionlist = new ArrayList<>();
    private TextView tvTitle,tvSequrityQuestion,tvSubmit;
    private ImageView ivBack,ivSelectDown;
    private EditText edtAnswer;
    /**
     * The empty default keeps the submit check working when no intent extra is read.
     */
    private String CheckFrom = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        activity = SecurityQuestionActivity.this;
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
        tvTitle.setText(getString(R.string.sequrity_question));
    }
    /**
     * Initialize Component with variable
     */
    private void InitComponant()
    {
        tvSequrityQuestion = findViewById(R.id.tvSequrityQuestion);
        edtAnswer = findViewById(R.id.edtAnswer);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivSelectDown = findViewById(R.id.ivSelectDown);
        SequrityQuestionlist.addAll(Constant.SequrityQuestionList());
        tvSubmit.setOnClickListener(this);
        tvSequrityQuestion.setOnClickListener(this);
        ivSelectDown.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent!=null)
        {
            // getStringExtra returns null when the extra is absent; TextUtils.isEmpty on submit
            // covers both null and an empty string.
            CheckFrom = intent.getStringExtra(Constant.SEQURITY_CHECK_FROM);
        }
        String SequrityId = SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION);

        // A saved question is shown as the current choice. Otherwise the first entry of
        // Constant.SequrityQuestionList is shown, which requires that list to be non-empty.
        if (TextUtils.isEmpty(SequrityId))
        {
            tvSequrityQuestion.setText(SequrityQuestionlist.get(0));
        }
        else
        {
            tvSequrityQuestion.setText(SequrityId);
        }
    }
    /**
     * Click Listener called here in this class implement interface
     * @param v is the instance of the clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tvSequrityQuestion:
                // Converted to an array because AlertDialog.Builder.setItems takes a
                // CharSequence[]. Picking an item only updates the text; nothing is saved until
                // submit.
                final CharSequence[] questionitem = SequrityQuestionlist.toArray(new CharSequence[SequrityQuestionlist.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(questionitem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvSequrityQuestion.setText(questionitem[which]);
                        dialog.dismiss();
                    }
                });
                builder.show();
            break;
            case R.id.ivSelectDown:
                // Forwards to the question text, so the arrow and the text open the same dialog.
                tvSequrityQuestion.performClick();
            break;
            case R.id.tvSubmit:

                // Both values are trimmed, so an answer made only of spaces counts as empty, and
                // the saved answer has no surrounding spaces.
                String sequrity = tvSequrityQuestion.getText().toString().trim();
                String sequrity_ans = edtAnswer.getText().toString().trim();

                if (TextUtils.isEmpty(sequrity))
                {
                    Constant.ShowCustomToast(activity,getString(R.string.select_your_security_question));
                }
                else if (sequrity.equalsIgnoreCase(getString(R.string.select_your_security_question)))
                {
                    // The question text may still hold the prompt string itself, compared
                    // case-insensitively; this is treated the same as no selection.
                    Constant.ShowCustomToast(activity,getString(R.string.select_your_security_question));
                }
                else if (TextUtils.isEmpty(sequrity_ans))
                {
                    Constant.ShowCustomToast(activity,getString(R.string.please_enter_sequrity));
                }
                else
                {
                    if (TextUtils.isEmpty(CheckFrom))
                    {
                        Constant.ShowCustomToast(activity,getString(R.string.went_wrong));
                        finish();
                    }
                    else
                    if (CheckFrom.equalsIgnoreCase("SetPasswordConfirmActivity"))
                    {
                        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, sequrity);
                        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, sequrity_ans);
                        // Besides the question and answer, this marks password setup as done and
                        // turns the lock state on, which happens only on this first-setup path.
                        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
                        SpUtil.getInstance().putBoolean("app_lock_state",true);
                        myUttils.hideKeyBoard(tvSubmit,activity);
                        startActivity(new Intent(activity, TopApplicationListActivity.class));
                        // finishAffinity closes this activity and every activity below it in the
                        // task, so pressing back in the app list cannot return to the setup
                        // screens.
                        ActivityCompat.finishAffinity(this);
                    }
                    else
                    {
                        // When the question is changed from anywhere else, the stored pair is
                        // overwritten and the previous screen is shown again.
                        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, sequrity);
                        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, sequrity_ans);
                        myUttils.hideKeyBoard(tvSubmit,activity);
                        finish();
                    }
                }
            break;
        }
    }
}
