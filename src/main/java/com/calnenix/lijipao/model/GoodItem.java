package com.calnenix.lijipao.model;

/**
 * Goods reference that carries a quantity. Equality is by id only.
 */
public class GoodItem extends BaseModel {

    public int quantity;

}
