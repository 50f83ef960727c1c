/*
 * Shows the task credit chart for one task, reusing UserCreditActivity's WebView screen with its
 * own task id and title.
 */
package com.calnenix.lijipao.activity.mine;

import android.os.Bundle;

import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;

public class PushCommentCreditActivity extends UserCreditActivity{


	private long taskId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page loads in onStart, which runs after onCreate, so getUrl below sees this id.
		taskId =getIntent().getLongExtra("KEY_LONG_ID",0L);
		setTitle("用户评价");
	}
	
	@Override
	protected String getUrl() {
		User user  = UserDao.getInstance(this).get();
		return APIManager.toAbsoluteUrl("/UserApi/taskCreditChart?user_id="+(user!=null ? user.id : 0L)+"&task_id="+taskId);
	}
}
