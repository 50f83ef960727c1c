// Stand-in for Umeng feedback com.umeng.fb.FeedbackAgent: plain; there is no feedback service here.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
