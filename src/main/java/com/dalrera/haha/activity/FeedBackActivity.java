/*
 * Feedback screen: the submit button trims the typed text, reports non-empty feedback as a
 * statistics event, then shows a thank-you toast and closes the screen, while empty input only
 * shows a prompt. postFeedback only shows that toast and finishes the activity. startTime and
 * endTime hold the times the screen was last resumed and paused, and the back button closes it
 * without reporting.
 */
package com.dalrera.haha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.haha.R;
import com.dalrera.haha.entity.TencentReporManager;
import com.dalrera.haha.utils.ToastUtil;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private String TAG = "FeedBackActivity";
    private Button btnPostFeedBack;
    private EditText eTxtFeedBack;
    //提交的反馈信息
    private String feedback;
    private RelativeLayout relativeLayout;
    private Button btnBack;
    private TextView textView;

    public long startTime;
    public long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // onResume always follows onCreate and overwrites this value, so the time from onResume is
        // the one kept.
        startTime = System.currentTimeMillis();

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();

    }

    public void initView() {
        //获取意见反馈参数值
        eTxtFeedBack = (EditText) findViewById(R.id.et_feedback);
        relativeLayout = (RelativeLayout) findViewById(R.id.frame_feedback_edit);
        btnPostFeedBack = (Button) findViewById(R.id.btn_post_feedBack);
        textView = (TextView) findViewById(R.id.txt_boolbar_title);
        btnBack = (Button) findViewById(R.id.btn_toolbar_back);

        textView.setText("意见反馈");

        btnPostFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                feedback = eTxtFeedBack.getText().toString().trim();
                // Input of only spaces trims to "" and takes the prompt branch.
                if (feedback != null && !"".equals(feedback)) {
                    System.out.println("feedback" + feedback);
                    //事件上报后台
                    TencentReporManager.getInstance(FeedBackActivity.this).reportEventBtnFeedbackSubmit(feedback);
                    postFeedback(feedback);
                } else {
                    ToastUtil.showShort("请输入意见或建议后再提交");
                }

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void postFeedback(String feedback) {

        ToastUtil.showShort("提交成功,感谢您的反馈!");
        finish();
    }

}
