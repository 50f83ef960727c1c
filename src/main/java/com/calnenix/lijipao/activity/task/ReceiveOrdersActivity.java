/*
 * Shows one task's details in an embedded fragment. The task comes either as a serialized
 * "KEY_DATA" extra or, when that is absent, is fetched from the server by id together with the
 * device's current location. A local broadcast receiver closes the screen, and it stays registered
 * from onCreate until onDestroy. A header ring button shows a red point when the chat client
 * reports unread messages, and tapping it opens MyTaskActivity or the login flow depending on
 * login state.
 */
package com.calnenix.lijipao.activity.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.fragment.task.ReceiveOrdersFragment;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.LocationManager;

import io.rong.imkit.RongIM;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReceiveOrdersActivity extends BaseActivity {
    private Task task;
    private ReceiveOrdersFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_receive_orders);

        // The receiver is registered on every create and removed in onDestroy, so each instance
        // listens only while it is alive.
        IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_DELETE_WAITE);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.deleteReceiver, intentFilter);

        // findView must run before setUp, because setUp hands data straight to the fragment and
        // would dereference a null field otherwise.
        findView();
        setUp();

        initRCRing();
    }

    private void findView() {
        fragment = (ReceiveOrdersFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private void setUp() {
        this.setTitle("跑腿详情");
        this.isShowLeftBtn(false);

        Intent data = getIntent();
        task = (Task) data.getSerializableExtra("KEY_DATA");

        if (task != null) {
            fragment.setData(task);
        } else {
            // A missing id defaults to 0, and loadData still sends a request with that id.
            long taskId = data.getLongExtra("EXTRA_KEY_LONG", 0);
            // This placeholder holds only the id, so loadData can read task.id, and it is what the
            // fragment gets if the server returns no data.
            task = new Task();
            task.id = taskId;
            loadData();
        }

    }

    private void initRCRing() {
        isShowRCRing(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRing();
            }
        });
        checkRedPoint();
    }


    /**
     * The unread count is read once, when the screen is created, so the red point does not track
     * messages that arrive later.
     */
    private void checkRedPoint() {
        boolean isLogin = UserDao.getInstance(this).isLogin();
        if (isLogin) {
            RongIM rong = RongIM.getInstance();

            // When getInstance returns null, the red point is left in its default state.
            if (rong != null) {
                int count = rong.getTotalUnreadCount();
                isShowRedPoint(count > 0);
            }

        }
    }

    private void onClickRing() {
        boolean isLogin = UserDao.getInstance(this).isLogin();
        if (!isLogin) {
            gotoLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MyTaskActivity.class);
            startActivity(intent);
            // Finishing here takes this screen off the back stack, so returning from
            // MyTaskActivity does not come back to it.
            finish();
        }
    }

    private void loadData() {
        long taskId = task.id;
        double lat = LocationManager.getInstance().getLocationLatitude();
        double lng = LocationManager.getInstance().getLocationLongitude();

        this.showProgressDialog();

        APIManager.buildAPI(this).taskDetail(taskId, lat, lng, new retrofit.Callback<RequestResult<Task>>() {
            @Override
            public void success(RequestResult<Task> taskRequestResult, Response response) {
                // The response can arrive after the activity is destroyed, and touching the dialog
                // or fragment then would act on a dead screen.
                if (hasDestroy) {
                    return;
                }

                hideProgressDialog();

                if (!hasError(taskRequestResult)) {
                    // A successful reply with null data keeps the id-only placeholder, which is
                    // still passed to the fragment.
                    if (taskRequestResult.data != null) {
                        task = taskRequestResult.data;
                    }

                    fragment.setData(task);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (hasDestroy) {
                    return;
                }

                hideProgressDialog();
                showError(error);
            }
        });
    }


    /**
     * Any broadcast with this action finishes the screen, whatever extras the intent carries.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReceiveOrdersActivity.this.finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.deleteReceiver);
    }
}
