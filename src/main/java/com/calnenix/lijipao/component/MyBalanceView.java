/*
 * Shows one balance record as a row with its type label and title, its formatted time and a signed
 * amount. The constructors inflate view_balance into this layout and look up the text views;
 * setData then fills them from a Record and always hides the pending-income text, which only
 * setPreIncomeVisible can show again.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.model.Record;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.StringUtil;

public class MyBalanceView extends LinearLayout{

	private TextView tvType;
	private TextView tvTime;
	private TextView tvBalance;
	private TextView tvPrepareIncome;
	/**
	 * Captured once, before any setData call changes the amount colour, so OUT and WITHDRAW rows
	 * can go back to the layout's original colour when the view is reused.
	 */
	private ColorStateList layoutBalanceColor;
	
	public MyBalanceView(Context context) {
		super(context);
		initView();
	}

	public MyBalanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mInflater.inflate(R.layout.view_balance, this);
		findView(contentView);
	}
	
	private void findView(View rootView){
		tvType = (TextView)rootView.findViewById(R.id.tvType);
		tvTime = (TextView)rootView.findViewById(R.id.tvTime);
		tvBalance = (TextView)rootView.findViewById(R.id.tvIncome);
		layoutBalanceColor = tvBalance.getTextColors();
		tvPrepareIncome = (TextView)rootView.findViewById(R.id.tvPrepareIncome);
	}
	
	/**
	 * A null record leaves every text as it was.
	 */
	public void setData(Record record){
		if (record != null){
			// Turned into display text by ProcessTimeUtil.processTime.
			long time = record.createTime ;
			// IN and REFUND (money back) are labelled as income, every other type as an expense.
			tvType.setText((record.type == Record.RecordType.IN || record.type == Record.RecordType.REFUND ? "收入 - ":"支出 - ")
					+ StringUtil.null2EmptyString(record.title));
			tvTime.setText(ProcessTimeUtil.processTime(time));
			if (record.type == Record.RecordType.IN || record.type == Record.RecordType.REFUND){
				// A money value of 50 shows as "+50" in green for IN and REFUND records.
				tvBalance.setText("+" + record.money);
				tvBalance.setTextColor(Color.GREEN);
			} else if (record.type == Record.RecordType.OUT || record.type == Record.RecordType.WITHDRAW){
				// OUT and WITHDRAW take the layout's text colour again. Any other type leaves the
				// amount text as it was.
				tvBalance.setText("-"+record.money);
				tvBalance.setTextColor(layoutBalanceColor);
			}
			
			setPreIncomeVisible(false);
		}
	}
	
	public void setPreIncomeVisible(boolean isShowPreIncome){
		tvPrepareIncome.setVisibility(isShowPreIncome?VISIBLE:GONE);
	}
	
}
