/*
 * The two public methods differ only in the scene value they pass to share, which builds the
 * web-page message and the request.
 */
package com.calnenix.lijipao.util;

import android.graphics.Bitmap;

import com.calnenix.lijipao.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Shares a web page to WeChat through the application's wxAPI. thumb may be null.
 */
public class WeChatUtil {

	/** 微信朋友圈 */
	public static void shareToCircle(String title, String description, Bitmap thumb, String webpageUrl, MyApplication application) {
		share(title, description, thumb, webpageUrl, application, SendMessageToWX.Req.WXSceneTimeline);
	}

	/** 微信好友 */
	public static void shareToFriend(String title, String description, Bitmap thumb, String webpageUrl, MyApplication application) {
		share(title, description, thumb, webpageUrl, application, SendMessageToWX.Req.WXSceneSession);
	}

	private static void share(String title, String description, Bitmap thumb, String webpageUrl, MyApplication application, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = title;
		message.description = description;
		if (thumb != null) {
			message.setThumbImage(thumb);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is "webpage" plus the current time in milliseconds, which gives each
		// request a label that the response can carry back.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		// sendReq hands the request to the WeChat app. wxAPI must already be set up on the
		// application, since it is read here without a check.
		application.wxAPI.sendReq(req);
	}
}
