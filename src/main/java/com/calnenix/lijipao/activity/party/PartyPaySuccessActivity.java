/*
 * Shows the party payment success screen, where "share" only shows a toast and "complete" or the
 * back key returns to MainActivity.
 */
package com.calnenix.lijipao.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.util.ToastUtil;

public class PartyPaySuccessActivity extends BaseActivity {
    private TextView tvShareFriends;
    private TextView tvComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_pay_success);

        findView();
        setUp();
        registerListener();
    }

    private void findView() {
        tvShareFriends = (TextView) findViewById(R.id.tvShareFriends);
        tvComplete = (TextView) findViewById(R.id.tvComplete);
    }

    private void setUp() {
        setTitle(getString(R.string.pay_success));

    }

    private void registerListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tvShareFriends) {
                    ToastUtil.show(PartyPaySuccessActivity.this, "分享给朋友");
                } else if (v == tvComplete) {
                    gotoMain();
                }
            }
        };

        tvShareFriends.setOnClickListener(listener);
        tvComplete.setOnClickListener(listener);
    }

    /**
     * CLEAR_TOP removes every activity above an existing MainActivity in the task, which takes
     * this screen off the stack.
     */
    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and gotoMain then still brings MainActivity to the front.
        super.onBackPressed();
        gotoMain();
    }
}
