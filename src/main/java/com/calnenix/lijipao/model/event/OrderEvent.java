/*
 * Pairs a good's fee with its item in a plain value object with public fields.
 */
package com.calnenix.lijipao.model.event;

import com.calnenix.lijipao.model.GoodItem;

public class OrderEvent {

	public double goodFee;
	public GoodItem goodItem;
	
	public OrderEvent(double goodFee, GoodItem goodItem) {
		this.goodFee = goodFee;
		this.goodItem = goodItem;
	}
}
