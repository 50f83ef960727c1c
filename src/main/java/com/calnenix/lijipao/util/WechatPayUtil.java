/*
 * Copies the fields of a WechatPay order into a WeChat SDK PayReq and dispatches it through the
 * application's shared IWXAPI instance.
 */
package com.calnenix.lijipao.util;

import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.model.WechatPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WechatPayUtil {

    public static void payByWechat(WechatPay wechatPay, MyApplication application) {
        PayReq request = new PayReq();
        request.appId = wechatPay.appid;
        request.partnerId = wechatPay.partnerid;
        request.nonceStr = wechatPay.noncestr;
        request.prepayId = wechatPay.prepayid;
        request.sign = wechatPay.sign;
        // The package field is a fixed constant rather than a field of wechatPay.
        request.packageValue = "Sign=WXPay";
        request.timeStamp = wechatPay.timestamp;

        // wxAPI must already be created before payment; a null field makes the next line throw
        // NullPointerException.
        IWXAPI api = application.wxAPI;
        api.sendReq(request);
    }

}
