package io.rong.imkit;

/**
 * A user that CalnenixUserProvider can store and hand to RongIM.
 */
public interface IRongCloudUserInfo {

	int getUserId();

	String getName();

	String getAvatar();
}
