/*
 * Refreshes an attached list adapter each time its broadcast arrives, whatever the intent holds.
 * release() drops the adapter, so later broadcasts do nothing and the adapter is no longer
 * referenced.
 */
package com.calnenix.lijipao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class NewMessageReceiver extends BroadcastReceiver {

    private BaseAdapter mAdapter;

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving before setAdapter or after release are ignored.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    public void release() {
        mAdapter = null;
    }
}
