package com.calnenix.lijipao.model;

/**
 * Goods entry with a name, an image and a fee.
 */
public class FestivalGood extends BaseModel {
    public String goodName;
    public String goodImage;
    public double goodFee;
}
