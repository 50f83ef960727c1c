package com.calnenix.lijipao.model;

/**
 * WeChat Pay request fields, all kept as strings, timestamp included.
 */
public class WechatPay extends BaseModel {

    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;

}
