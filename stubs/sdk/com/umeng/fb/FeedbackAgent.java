// Stand-in for Umeng feedback com.umeng.fb.FeedbackAgent: plain; there is no feedback service here.
// startFeedbackActivity shows a form built in code; a text sent is kept in the log under the tag
// "FeedbackAgent" and acknowledged with a toast. An empty text sends nothing.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		final EditText text = new EditText(context);
		text.setHint("请写下您的意见");
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String feedback = text.getText().toString().trim();
						if (!TextUtils.isEmpty(feedback)) {
							Log.i("FeedbackAgent", feedback);
							Toast.makeText(context, "反馈已发送", Toast.LENGTH_SHORT).show();
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
