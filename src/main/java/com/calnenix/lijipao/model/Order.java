package com.calnenix.lijipao.model;

import java.util.ArrayList;

/**
 * Order with contact details and its line items in listOrderItem.
 */
public class Order extends BaseModel {

    public String title;
    public double totalFee;
    public String contactName;
    public String contactPhone;
    public String orderNum;
    public String contactAddress;
    public int orderStatus;
    public ArrayList<OrderItem> listOrderItem;

}
