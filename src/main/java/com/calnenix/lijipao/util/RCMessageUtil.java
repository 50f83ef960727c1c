/*
 * Helpers for RongCloud private chats. One opens a chat with a task's target user and sends the
 * task id as extra data; the other pulses an icon while the private conversation with a user has
 * unread messages.
 */
package com.calnenix.lijipao.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;

import io.rong.imkit.CalnenixRongIM;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 融云会话工具类
 * 
 */

public class RCMessageUtil {

	public static void sendMessage(Context context, Task task) {
		User targetUser = task.getTargetUser(context);
		
		// No chat is opened when the task has no target user.
		if (targetUser != null) {
			Map<String, String> extraData = new HashMap<String, String>();
			extraData.put("taskId", task.id + "");
			
			// The user id is passed as decimal text.
			CalnenixRongIM.startPrivateChat(context, targetUser.id + "", targetUser.nickname, extraData);
		}
	}

	/**
	 * 有未读消息时让图标闪烁，否则停止动画
	 */
	public static void flickIconIfNewMessage(final View iconView, final long targetUserId) {
		// If the view is null, the id is not positive or RongIM is not ready, nothing changes and
		// any running animation keeps going.
		if (iconView != null && targetUserId > 0 && RongIM.getInstance() != null) {
			int unreadCount = RongIM.getInstance().getUnreadCount(RongIMClient.ConversationType.PRIVATE, String.valueOf(targetUserId));
			if (unreadCount > 0) {
				startAlphaAnimation(iconView);
			} else {
				finishAnimation(iconView);
			}
		}
	}

	private static void startAlphaAnimation(View v) {
		if (v != null) {
			// Only a visible view is animated.
			if (v.getVisibility() == View.VISIBLE) {
				// Fades from opaque to transparent over 600 ms and then back, repeating forever,
				// so one full pulse takes 1200 ms.
				Animation alphaAnimation = new AlphaAnimation(1f, 0f);
				alphaAnimation.setDuration(600L);
				alphaAnimation.setRepeatMode(Animation.REVERSE);
				alphaAnimation.setRepeatCount(Animation.INFINITE);
				v.startAnimation(alphaAnimation);
			}
		}
	}

	private static void finishAnimation(View v) {
		if (v != null) {
			// Both calls are made: the animation is detached from the view and any running one is
			// stopped.
			v.setAnimation(null);
			v.clearAnimation();
		}
	}

}
