/*
 * A complaint screen with a title, a cancel icon on the left and a check icon on the right.
 * Tapping the check opens PickupCodeActivity on top of this screen without finishing it. findView
 * binds nothing, so the order of setUp and findView does not matter here.
 */
package com.calnenix.lijipao.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;

/**
 * 投诉
 */
public class ComplaintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        setUp();
        findView();
    }

    private void setUp() {
        setTitle(getString(R.string.complaint));
        setLeftIcon(R.drawable.sl_header_cancel);

        setRightIcon(R.drawable.sl_header_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到领货码页面
                Intent intent = new Intent(ComplaintActivity.this, PickupCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void findView() {

    }
}
