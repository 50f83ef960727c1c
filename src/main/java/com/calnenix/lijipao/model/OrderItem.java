package com.calnenix.lijipao.model;

/**
 * Order line; orderId links it back to its Order.
 */
public class OrderItem extends BaseModel {

    public double goodFee;
    public String goodName;
    public String goodImage;
    public int quantity;
    public long orderId;

}
