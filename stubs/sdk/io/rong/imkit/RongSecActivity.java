// Stand-in for RongCloud IMKit's chat screen io.rong.imkit.RongSecActivity: a plain screen built in
// code for the conversation of a rong://<package>/conversation/<type>?targetId=..&title=.. link: a
// bar showing the title, the conversation's messages, an input and a send button. While shown, the
// conversation counts as read.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;

public class RongSecActivity extends Activity {

	private Bar mBar;
	private ArrayAdapter<String> mAdapter;
	private EditText mInput;
	private RongIMClient.ConversationType mType;
	private String mTargetId;

	public static class Bar extends LinearLayout {

		private final TextView mTitle;

		Bar(Context context) {
			super(context);
			setBackgroundColor(Color.rgb(0x33, 0x99, 0xee));
			mTitle = new TextView(context);
			mTitle.setTextColor(Color.WHITE);
			mTitle.setTextSize(18);
			mTitle.setGravity(Gravity.CENTER);
			mTitle.setPadding(16, 24, 16, 24);
			addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		public TextView getTitleTextView() {
			return mTitle;
		}
	}

	public Bar getBar() {
		return mBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mBar = new Bar(this);
		root.addView(mBar);

		ListView listView = new ListView(this);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout inputRow = new LinearLayout(this);
		mInput = new EditText(this);
		inputRow.addView(mInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		inputRow.addView(send);
		root.addView(inputRow);
		setContentView(root);

		readConversation(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readConversation(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RongIM.getInstance().mShown = this;
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (RongIM.getInstance().mShown == this) {
			RongIM.getInstance().mShown = null;
		}
	}

	private void readConversation(Intent intent) {
		Uri uri = intent == null ? null : intent.getData();
		if (uri == null) {
			return;
		}
		mType = null;
		for (RongIMClient.ConversationType type : RongIMClient.ConversationType.values()) {
			if (type.getName().equalsIgnoreCase(uri.getLastPathSegment())) {
				mType = type;
			}
		}
		mTargetId = uri.getQueryParameter("targetId");
		String title = uri.getQueryParameter("title");
		mBar.getTitleTextView().setText(title == null ? "" : title);
		refresh();
	}

	boolean isShowing(RongIMClient.ConversationType type, String targetId) {
		return type == mType && targetId != null && targetId.equals(mTargetId);
	}

	/** Shows the conversation again and marks it read. */
	void refresh() {
		mAdapter.clear();
		if (mType == null || mTargetId == null) {
			return;
		}
		RongIM im = RongIM.getInstance();
		im.clearUnread(mType, mTargetId);
		for (RongIMClient.Message message : im.getHistory(mType, mTargetId)) {
			mAdapter.add(nameOf(message.getSenderUserId()) + "：" + message.getContent().getContent());
		}
	}

	private String nameOf(String userId) {
		RongIM im = RongIM.getInstance();
		if (userId.equals(im.getCurrentUserId())) {
			return "我";
		}
		RongIMClient.UserInfo info = im.getUserInfoProvider() == null ? null : im.getUserInfoProvider().getUserInfo(userId);
		return info != null && info.getName() != null ? info.getName() : userId;
	}

	private void send() {
		String text = mInput.getText().toString().trim();
		if (text.length() == 0 || mType == null || mTargetId == null) {
			return;
		}
		if (RongIM.getInstance().sendMessage(mType, mTargetId, text)) {
			mInput.setText("");
			refresh();
		} else {
			Toast.makeText(this, "未连接，发送失败", Toast.LENGTH_SHORT).show();
		}
	}
}
