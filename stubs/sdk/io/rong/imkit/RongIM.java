// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM: a small in-process IM client. A token names
// its user ("imtoken:" + userId, as the API stand-in hands it out at login). Messages are kept in
// this process across connects: each is delivered to its target when that user is connected, now or
// later, and counts as unread for (type, sender) until RongSecActivity shows that conversation.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RongIM {

	private static final String TOKEN_PREFIX = "imtoken:";

	private static final RongIM instance = new RongIM();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** Every message sent, as sent (targetId = receiver). */
	private final List<RongIMClient.Message> mHistory = new ArrayList<RongIMClient.Message>();
	/** Sent messages their target has not received yet. */
	private final List<RongIMClient.Message> mPending = new ArrayList<RongIMClient.Message>();
	/** user id -> (type:sender -> unread count) */
	private final Map<String, Map<String, Integer>> mUnread = new HashMap<String, Map<String, Integer>>();

	private String mUserId;
	private GetUserInfoProvider mUserInfoProvider;
	private OnSendMessageListener mSendListener;
	private OnReceiveMessageListener mReceiveListener;
	/** The chat screen in front, if any. */
	RongSecActivity mShown;

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	public interface OnSendMessageListener {
		/** The returned message is the one sent; null sends nothing. */
		RongIMClient.Message onSent(RongIMClient.Message message);
	}

	public interface OnReceiveMessageListener {
		void onReceived(RongIMClient.Message message, int left);
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
		instance.mUserInfoProvider = provider;
	}

	/** Answers once on the main looper; then hands the user the messages kept for them. */
	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		instance.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()) {
					instance.mUserId = token.substring(TOKEN_PREFIX.length());
					callback.onSuccess(instance.mUserId);
					instance.deliverPending();
				} else {
					instance.mUserId = null;
					callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
				}
			}
		});
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		mSendListener = listener;
	}

	public void setReceiveMessageListener(OnReceiveMessageListener listener) {
		mReceiveListener = listener;
	}

	public int getUnreadCount(RongIMClient.ConversationType type, String targetId) {
		Integer count = unreadOf(mUserId).get(type.getName() + ":" + targetId);
		return count == null ? 0 : count;
	}

	public int getTotalUnreadCount() {
		int total = 0;
		for (Integer count : unreadOf(mUserId).values()) {
			total += count;
		}
		return total;
	}

	String getCurrentUserId() {
		return mUserId;
	}

	GetUserInfoProvider getUserInfoProvider() {
		return mUserInfoProvider;
	}

	/** Sends a text from the connected user; false when no user is connected. */
	boolean sendMessage(RongIMClient.ConversationType type, String targetId, String text) {
		if (mUserId == null) {
			return false;
		}
		RongIMClient.Message message = new RongIMClient.Message(type, targetId, mUserId, new RongIMClient.MessageContent(text));
		if (mSendListener != null) {
			message = mSendListener.onSent(message);
		}
		if (message != null) {
			mHistory.add(message);
			mPending.add(message);
			if (mUserId.equals(message.getTargetId())) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						deliverPending();
					}
				});
			}
		}
		return true;
	}

	/** The messages between the connected user and targetId, oldest first. */
	List<RongIMClient.Message> getHistory(RongIMClient.ConversationType type, String targetId) {
		List<RongIMClient.Message> list = new ArrayList<RongIMClient.Message>();
		for (RongIMClient.Message m : mHistory) {
			if (m.getConversationType() == type && mUserId != null
					&& ((mUserId.equals(m.getSenderUserId()) && targetId.equals(m.getTargetId()))
					|| (targetId.equals(m.getSenderUserId()) && mUserId.equals(m.getTargetId())))) {
				list.add(m);
			}
		}
		return list;
	}

	void clearUnread(RongIMClient.ConversationType type, String targetId) {
		unreadOf(mUserId).remove(type.getName() + ":" + targetId);
	}

	private Map<String, Integer> unreadOf(String userId) {
		Map<String, Integer> map = mUnread.get(userId);
		if (map == null) {
			map = new HashMap<String, Integer>();
			if (userId != null) {
				mUnread.put(userId, map);
			}
		}
		return map;
	}

	private void deliverPending() {
		List<RongIMClient.Message> received = new ArrayList<RongIMClient.Message>();
		for (Iterator<RongIMClient.Message> it = mPending.iterator(); it.hasNext(); ) {
			RongIMClient.Message m = it.next();
			if (mUserId != null && mUserId.equals(m.getTargetId())) {
				it.remove();
				received.add(m);
			}
		}
		for (int i = 0; i < received.size(); i++) {
			RongIMClient.Message sent = received.get(i);
			String sender = sent.getSenderUserId();
			RongIMClient.Message message = new RongIMClient.Message(sent.getConversationType(), sender, sender, sent.getContent());
			message.setExtra(sent.getExtra());
			if (mShown != null && mShown.isShowing(message.getConversationType(), sender)) {
				mShown.refresh();
			} else {
				String key = message.getConversationType().getName() + ":" + sender;
				Map<String, Integer> unread = unreadOf(mUserId);
				Integer count = unread.get(key);
				unread.put(key, count == null ? 1 : count + 1);
			}
			if (mReceiveListener != null) {
				mReceiveListener.onReceived(message, received.size() - 1 - i);
			}
		}
	}
}
