/*
 * Inflates one order-line layout into this LinearLayout and fills it from an OrderItem. Both
 * constructors run initView, which inflates the layout with this view as parent and then caches
 * the four child views. setData must come after construction; it writes the name, price and
 * quantity and loads the image through Picasso.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.OrderItem;
import com.calnenix.lijipao.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * One line of an order, showing the good's image, name, price and quantity.
 */
public class OrderDetailView extends LinearLayout {

	private ImageView ivImage;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvCount;

	public OrderDetailView(Context context) {
		super(context);
		initView();
	}

	public OrderDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing this as the root attaches the inflated children to this layout, so the returned
		// rootView is this view itself.
		View rootView = inflater.inflate(R.layout.view_order_detail, this);
		findView(rootView);
	}

	private void findView(View rootView) {
		ivImage = (ImageView) rootView.findViewById(R.id.ivBg);
		tvName = (TextView) rootView.findViewById(R.id.tvName);
		tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
		tvCount = (TextView) rootView.findViewById(R.id.tvCount);
	}

	public void setData(OrderItem orderItem) {
		// A null item leaves the views showing whatever they showed before.
		if (orderItem != null) {
			tvName.setText(StringUtil.null2EmptyString(orderItem.goodName));
			// The yuan sign is put before goodFee as string concatenation renders it, and the
			// quantity is written the same way after an "x".
			tvPrice.setText("￥" + orderItem.goodFee);
			tvCount.setText("x" + orderItem.quantity);
			// The same drawable is shown while loading and when loading fails.
			Picasso.with(getContext())
					.load(APIManager.toAbsoluteUrl(orderItem.goodImage))
					.placeholder(R.drawable.ic_test_activity_2x)
					.error(R.drawable.ic_test_activity_2x)
					.into(ivImage);
		}
	}
}
