// Stand-in for WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (billing and share). A share
// request is accepted and goes nowhere. A PayReq answers unpaid (cancelled, errCode -2) the way
// WeChat answers: it starts the app's <package>.wxapi.WXPayEntryActivity with the answer in the
// Intent, and handleIntent hands that answer to the handler's onResp. Only a test may set
// payErrCode to 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	public static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

	private static final String EXTRA_ERR_CODE = "_wxapi_payresp_errcode";
	private static final String EXTRA_TRANSACTION = "_wxapi_payresp_transaction";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		final Context appContext = context.getApplicationContext();
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (req instanceof PayReq) {
					Intent intent = new Intent();
					intent.setClassName(appContext.getPackageName(), appContext.getPackageName() + ".wxapi.WXPayEntryActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(EXTRA_ERR_CODE, payErrCode);
					intent.putExtra(EXTRA_TRANSACTION, req.transaction);
					appContext.startActivity(intent);
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
