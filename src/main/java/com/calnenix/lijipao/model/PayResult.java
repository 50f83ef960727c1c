package com.calnenix.lijipao.model;

/**
 * Payment outcome returned by the server.
 */
public class PayResult extends BaseModel {

    public double aliayMoney;
    public int paySuccess;  //1 支付成功 -1 支付失败

}
