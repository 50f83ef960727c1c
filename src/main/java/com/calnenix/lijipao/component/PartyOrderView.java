/*
 * Shows an order's number, title, total fee and contact details. The constructors inflate
 * view_party_order and look up the four text views; setData copies the values from an Order, and a
 * null order changes nothing.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.model.Order;
import com.calnenix.lijipao.util.StringUtil;

public class PartyOrderView extends LinearLayout {

	private TextView tvNumber;
	private TextView tvPrice;
	private TextView tvTheme;
	private TextView tvAddress;
	
	public PartyOrderView(Context context) {
		super(context);
		initView();
	}

	public PartyOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.view_party_order, this);
		findView(rootView);
	}

	private void findView(View rootView) {
		tvNumber = (TextView)rootView.findViewById(R.id.tvNumber);
		tvPrice = (TextView)rootView.findViewById(R.id.tvPrice);
		tvTheme = (TextView)rootView.findViewById(R.id.tvTheme);
		tvAddress = (TextView)rootView.findViewById(R.id.tvAddress);
	}

	public void setData(Order order) {
		if (order != null){
			// Appending "" turns the number into text, so a null value would appear as "null".
			tvNumber.setText(order.orderNum + "");
			tvTheme.setText(StringUtil.null2EmptyString(order.title));
			tvPrice.setText(order.totalFee + "");
			// Name, phone and address go on one line separated by tabs, each passed through
			// StringUtil.null2EmptyString first.
			StringBuilder sb = new StringBuilder();
			sb.append(StringUtil.null2EmptyString(order.contactName));
			sb.append("\t");
			sb.append(StringUtil.null2EmptyString(order.contactPhone));
			sb.append("\t");
			sb.append(StringUtil.null2EmptyString(order.contactAddress));
			tvAddress.setText(sb.toString());
		}
	}
}
