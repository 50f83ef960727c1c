package com.calnenix.lijipao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.model.event.WechatPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * WeChat starts this screen with the answer to a payment. A paid answer is posted as a
 * WechatPayEvent to the pay screen that waits for it; the screen then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!((MyApplication) getApplication()).wxAPI.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			EventBus.getDefault().post(new WechatPayEvent());
		}
		finish();
	}
}
