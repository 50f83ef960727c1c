/*
 * A chat screen on the RongCloud IM kit takes the chat partner and task ids from the query of the
 * launching intent's URI. If that URI carries push=true, it instead brings up MainActivity and
 * closes itself. setupData stores the ids in fields, records the partner as the current target
 * through CalnenixRongIM and sets the title from the user provider. The send listener reads
 * mTaskId at send time, so a later onNewIntent changes which task id outgoing messages carry.
 * While resumed, an order push broadcast with taskStatus 0 shows a dialog whose only button closes
 * the chat.
 */
package com.calnenix.lijipao.activity.chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.model.JsonOrderPush;
import com.calnenix.lijipao.util.Log;

import io.rong.imkit.CalnenixRongIM;
import io.rong.imkit.CalnenixUserProvider;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongSecActivity;
import io.rong.imlib.RongIMClient;

public class RongCloudChatActivity extends RongSecActivity {

	private static final String TAG = "RongCloudChatActivity";
	
	/** 当前聊天的对象ID */
	private int mTargetUserId = -1;
	/** 当前任务ID */
	private int mTaskId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 看看是否包含推送的字符
		if (this.isContainsPushParameter(getIntent())) {
			// A push-launched intent opens no chat: CLEAR_TOP brings back an existing MainActivity
			// and drops the activities above it, and finish() closes this screen, so on this path
			// no ids are parsed and no listeners are registered.
			Intent intent = new Intent(this, MainActivity.class);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent);
			finish();
		} else {
			// The message receiver registered below uses the application context, and onDestroy
			// unregisters it through that same context.
			setupData(getIntent());
			registerListeners();
			IntentFilter filter = new IntentFilter(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE);
			// 注册接收消息广播
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mNewMessageReceiver, filter);
		}
	}
	
	/**
	 * Runs when this activity is reused for a new intent; a non-push intent replaces the ids
	 * through setupData without registering the send listener again, since the existing listener
	 * already reads the updated mTaskId.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 看看是否包含推送的字符
		if (this.isContainsPushParameter(intent)) {
			Intent mainActivityIntent = new Intent(this, MainActivity.class);
			mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainActivityIntent);
			finish();
		} else {
			setupData(intent);
		}
	}
	
	/** 是否包含推送的消息 */
	private boolean isContainsPushParameter(Intent intent) {
		// Only a push query parameter whose trimmed value equals "true" exactly counts; a missing
		// URI, a missing or empty parameter, any other value such as "TRUE" or "1", or an
		// exception while reading the query all give false.
		boolean isPush = false;
		Uri uri = intent.getData();
		if (uri == null) {
			return isPush;
		}
		
		// 取得参数
		try {
			String param = uri.getQueryParameter("push");
			if (!TextUtils.isEmpty(param)) {
				isPush = "true".equals(param.trim());
			}
		} catch (Exception e) {
			
		}
		
		return isPush;
	}

	private void fixedIntent(Intent intent) {
	}
	
	/**
	 * Returns early without touching the ids or the current target when there is no intent or URI,
	 * so a data-less onNewIntent keeps the previous chat's state.
	 */
	private void setupData(Intent intent) {
		// 获取聊天对象ID
		if (intent == null || intent.getData() == null) {
			return;
		}
		
		String scheme = intent.getData().getScheme();
		Log.e(TAG, scheme+"");
		Uri uri = intent.getData();
		if (uri != null) {
			uri.getQueryParameter("push");
		}
		
		// Ids the new intent lacks are not carried over from the previous chat.
		mTargetUserId = -1;
		mTaskId = -1;
		try {
			// Both ids are parsed in one try block, so a missing or non-numeric targetId leaves
			// both at -1, while a bad taskId keeps the parsed target. Example:
			// targetId=12&taskId=abc gives target 12 and task -1.
			mTargetUserId = Integer.parseInt(uri.getQueryParameter("targetId"));
			mTaskId = Integer.parseInt(uri.getQueryParameter("taskId"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// 保存当前聊天的对象ID
		CalnenixRongIM.setCurrentTargetUserId(getApplicationContext(), mTargetUserId);
		// The current target is saved even when it is -1. The title is looked up only for a
		// positive id and changed only when the provider returns user info; otherwise the bar
		// keeps its existing title.
		if (mTargetUserId > 0 && CalnenixUserProvider.getInstance() != null) {
			RongIMClient.UserInfo userInfo = CalnenixUserProvider.getInstance().getUserInfo(String.valueOf(mTargetUserId));
			if (userInfo != null) {
				getBar().getTitleTextView().setText(userInfo.getName());
			}
		}
	}
	
	private void registerListeners() {
		RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {

			@Override
			public RongIMClient.Message onSent(RongIMClient.Message message) {
				// The task id goes into the message's extra as a string, so task 57 becomes "57".
				// With task -1 or 0, the extra is left unchanged.
				if (mTaskId > 0) {
					// 发消息前，将任务ID保存起来
					message.setExtra(mTaskId+"");
				}
				return message;
			}
			
		});
	}
	
	/**
	 * Reads the order push stored under KEY_PUSH_DATA; when that extra is missing the value is
	 * null, which onProcessPush ignores.
	 */
	private final BroadcastReceiver receiverShowPushDialog = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			JsonOrderPush orderPush = (JsonOrderPush) intent.getSerializableExtra("KEY_PUSH_DATA");
			onProcessPush(orderPush);
		}
	};
	
	private void onProcessPush(JsonOrderPush push) {
		if (push != null) {
			// Only a push with taskStatus 0 raises the dialog; any other status is ignored here.
			if (push.taskStatus == 0) {
				showDialogs(push);
			}
		}
	}
	
	private void showDialogs(JsonOrderPush push) {
		// The dialog can't be cancelled with back or an outside touch, so pressing its button,
		// which finishes the chat, is the only way to dismiss it.
		new AlertDialog.Builder(this)
			.setMessage(push.message)
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so push dialogs are raised only
		// while this screen is in the foreground; broadcasts sent while it is paused are not
		// delivered to it.
		IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_SHOW_PUSH_DIALOG);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiverShowPushDialog, intentFilter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverShowPushDialog);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the saved current target to -1, so no user counts as the open chat after this
		// screen is gone.
		CalnenixRongIM.setCurrentTargetUserId(getApplicationContext(), -1);
		// The IM singleton keeps no listener that holds this screen and its task id.
		RongIM.getInstance().setSendMessageListener(null);
		// 去掉消息接收的广播
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mNewMessageReceiver);
	}
	
	private BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	
}
