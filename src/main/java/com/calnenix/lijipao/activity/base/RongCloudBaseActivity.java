/*
 * Adds a hook for new chat-message broadcasts: from onStart to onStop it listens for
 * BROADCAST_RONG_CLOUD_MSG_RECEIVE and calls onReceiveNewMessage, which subclasses override.
 */
package com.calnenix.lijipao.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.lijipao.Constants;

public class RongCloudBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewMessageReceiver = new NewMessageReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh receiver each start, because onStop unregisters and clears the previous one;
        // this also replaces the instance made in onCreate.
        mNewMessageReceiver = new NewMessageReceiver();
        IntentFilter filter = new IntentFilter(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mNewMessageReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check and reset keep a second onStop from unregistering twice.
        if (mNewMessageReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(
                    mNewMessageReceiver);
            mNewMessageReceiver = null;
        }
    }

    private NewMessageReceiver mNewMessageReceiver;

    private class NewMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onReceiveNewMessage();
        }

    }

    /**
     * No-op by default; runs on the main thread, where local broadcasts are delivered.
     */
    protected void onReceiveNewMessage() {
    }
}
