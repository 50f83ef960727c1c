// Stand-in for RongCloud's io.rong.imlib.RongIMClient (IM client library): only the nested types
// the app uses. The working client lives in the stand-in io.rong.imkit.RongIM.
package io.rong.imlib;

import android.os.Parcel;
import android.os.Parcelable;

public class RongIMClient {

	public interface ConnectCallback {

		enum ErrorCode {
			TOKEN_INCORRECT
		}

		void onSuccess(String userId);

		void onError(ErrorCode errorCode);
	}

	public enum ConversationType {
		PRIVATE("private");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/** A text message body. Parcelable only, so it can go into an Intent extra. */
	public static class MessageContent implements Parcelable {

		private final String content;

		public MessageContent(String content) {
			this.content = content;
		}

		public String getContent() {
			return content;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(content);
		}

		public static final Parcelable.Creator<MessageContent> CREATOR = new Parcelable.Creator<MessageContent>() {
			@Override
			public MessageContent createFromParcel(Parcel source) {
				return new MessageContent(source.readString());
			}

			@Override
			public MessageContent[] newArray(int size) {
				return new MessageContent[size];
			}
		};
	}

	/** targetId is the other side of the conversation: the receiver when sent, the sender when received. */
	public static class Message {

		private final ConversationType conversationType;
		private final String targetId;
		private final String senderUserId;
		private final MessageContent content;
		private String extra;

		public Message(ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
			this.conversationType = conversationType;
			this.targetId = targetId;
			this.senderUserId = senderUserId;
			this.content = content;
		}

		public ConversationType getConversationType() {
			return conversationType;
		}

		public String getTargetId() {
			return targetId;
		}

		public String getSenderUserId() {
			return senderUserId;
		}

		public MessageContent getContent() {
			return content;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}
	}

	public static class UserInfo {

		private final String userId;
		private final String name;
		/** Kept as given; the stand-in chat screen shows names only. */
		private final String portraitUri;

		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
			this.portraitUri = portraitUri;
		}

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}
	}
}
