/*
 * Hosts WaitOrdersFragment, which gets the task from the "KEY_DATA" extra, and hides the left
 * header button. An order push received while the screen is in front opens ReceiveOrdersActivity
 * right away with the push id and closes this screen. A push received in the background only
 * stores its id, and the next onResume makes the same jump.
 */
package com.calnenix.lijipao.activity.task;

import android.content.Intent;
import android.os.Bundle;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.fragment.task.WaitOrdersFragment;
import com.calnenix.lijipao.model.JsonOrderPush;
import com.calnenix.lijipao.model.Task;

public class WaitOrdersActivity extends BaseActivity {

    private WaitOrdersFragment fragment;
    private Task task;
    /**
     * Id of an order pushed while in the background; 0 means nothing is pending.
     */
    private long taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_orders);
        findView();
        isShowLeftBtn(false);
        task = (Task)getIntent().getSerializableExtra("KEY_DATA");
        fragment.setData(task);


    }

    private void findView() {
        // The fragment comes from the layout, so this must run after setContentView and before
        // setData.
        fragment = (WaitOrdersFragment)getSupportFragmentManager().findFragmentById(R.id.fragmentWaitOrders);
    }




    @Override
    protected void onProcessPush(JsonOrderPush orderPush) {
        if (orderPush != null) { // 处理推送
            Intent intent = new Intent(this, ReceiveOrdersActivity.class);
            // Sends the pushed id, which names the order the push is about.
            intent.putExtra("EXTRA_KEY_LONG", orderPush.id);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onProcessBackGroud(JsonOrderPush orderPush) {
        if (orderPush != null) {
            // Only recorded here; onResume acts on it.
            taskId = orderPush.id;
        }
    }

    private void gotoReceiveer() {
        // 来到接单界面
        Intent intentOrders = new Intent(this, ReceiveOrdersActivity.class);
        intentOrders.putExtra("EXTRA_KEY_LONG", taskId);
        startActivity(intentOrders);
        finish();
        // Reset so that a later onResume does not start the receive screen a second time.
        taskId = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (taskId != 0) {
            gotoReceiveer();
        }
    }
}
