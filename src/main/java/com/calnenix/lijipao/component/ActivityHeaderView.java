/*
 * Wraps the shared title-bar layout in a RelativeLayout. Construction inflates the layout into
 * this view and caches its child views in fields. The public methods then set texts, images, click
 * listeners and visibility on those children, and callers may also reach the public child fields
 * directly. Any setter can run right after construction, since both constructors inflate the
 * layout and look up the children before returning.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;

public class ActivityHeaderView extends RelativeLayout {
	public RelativeLayout mHeaderLayout;// 布局
	public LinearLayout mLyerLeft;// 左侧区域（区分背景颜色）
	public ImageView mBtnLeft;// 左侧按钮
	public ImageView mBtnRight;// 右侧按钮
	public ImageView mBgIv;// 默认背景
	public TextView mTVLeftLabel;
	public TextView mTxtRight;// 右侧文本
	public TextView mTxtTitle;// 视图标题
	public TextView mTitleArea;

	private ImageView mIvDown;//点击弹出框中
	private LinearLayout llTitleCenter;
	//配置红点
	public View vRedPoint;
	//配置融云功能
	public RelativeLayout rlRongCloud;

	public ActivityHeaderView(Context context) {
		super(context);
		initView();
	}

	public ActivityHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Passing this as root attaches the inflated layout to this view and returns this view itself,
	 * so findView finds the same children whether it calls view.findViewById or findViewById.
	 */
	private void initView() {
		View view = ((LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_header,
				this);
		findView(view);
	}
	
	private void findView(View view) {
		//融云功能
		rlRongCloud = (RelativeLayout) view.findViewById(R.id.rlRongCloud);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.view_header_layoutMain);
		mLyerLeft = (LinearLayout) findViewById(R.id.view_header_mLyerLeft);
		mBtnLeft = (ImageView) findViewById(R.id.view_header_mBtnLeft);
		mBtnRight = (ImageView) findViewById(R.id.view_header_mBtnRight);
		mBgIv = (ImageView) findViewById(R.id.view_header_bgIV);
		mTVLeftLabel = (TextView) findViewById(R.id.view_header_mTVLeftLabel);
		mTxtRight = (TextView) findViewById(R.id.view_header_mTxtRight);
		mTxtTitle = (TextView) findViewById(R.id.view_header_mTxtTitle);
		mTitleArea = (TextView) findViewById(R.id.view_header_mArea);
		mIvDown = (ImageView)findViewById(R.id.ivDown);
		llTitleCenter = (LinearLayout)findViewById(R.id.llTitleCenter);
		vRedPoint = view.findViewById(R.id.viewRedPoint);
	}
	

	/**
	 * Concatenating with an empty string turns the title's CharSequence into a String before
	 * trimming, so leading and trailing spaces are dropped from the result.
	 */
	public String getTxtTitleTxt() {
		return ("" + mTxtTitle.getText()).trim();
	}

	/**
	 * 设置标题栏资源
	 * 
	 * @param mResId
	 */
	public void setHeaderLayout(int mResId) {
		mHeaderLayout.setBackgroundResource(mResId);
	}

	public void isHeaderLayoutVisible(boolean b) {
		if (b) {
			mHeaderLayout.setVisibility(View.VISIBLE);
		} else {
			mHeaderLayout.setVisibility(View.GONE);
		}
	}

	public void isLeftLayoutVisible(boolean b) {
		if (b) {
			mLyerLeft.setVisibility(View.VISIBLE);
		} else {
			mLyerLeft.setVisibility(View.GONE);
		}
	}

	// 标题中的区域物品名称
	public void setTitleArea(String str) {
		// Making the area visible first means a hidden area reappears whenever new text is set;
		// setTxtTitle below works the same way for the title.
		showTitleArea();
		mTitleArea.setText(str);
	}

	public void showTitleArea() {
		mTitleArea.setVisibility(View.VISIBLE);
	}

	public void hideTitleArea() {
		mTitleArea.setVisibility(View.GONE);
	}

	public void setTxtTitle(String title) {
		showTxtTitle();
		mTxtTitle.setText(title);
	}

	public void showTxtTitle() {
		mTxtTitle.setVisibility(View.VISIBLE);
	}

	public void isRightBtnVisible(boolean b) {
		if (b) {
			mBtnRight.setVisibility(View.VISIBLE);
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}

	public void isRightTxtVisible(boolean b) {
		if (b) {
			mTxtRight.setVisibility(View.VISIBLE);
		} else {
			mTxtRight.setVisibility(View.GONE);
		}
	}

	public void setDownImageResource(int resId){
		// Besides setting the image, this reveals the arrow, which may have been hidden before.
		mIvDown.setVisibility(VISIBLE);
		mIvDown.setImageResource(resId);
	}
	
	public void setRightTxt(String m) {
		mTxtRight.setText(m);
	}

	//设置背景
	public void setRightBackground(int resId,int textColor) {
		mTxtRight.setTextColor(textColor);
		// Padding is in pixels and replaces any earlier padding on all four sides, leaving only a
		// 10 px top inset.
		mTxtRight.setPadding(0, 10, 0, 0);
		mTxtRight.setBackgroundResource(resId);
	}

	public void setRightTxtListener(View.OnClickListener clickListener) {
		// A null listener is ignored rather than clearing an existing one; the other listener
		// setters follow the same rule, except setOnTitleCenterClickListener.
		if (clickListener != null)
			mTxtRight.setOnClickListener(clickListener);
	}

	public void setBtnLeftBackground(int resId) {
		mBtnLeft.setBackgroundResource(resId);
		// Setting a left icon also forces the whole left area visible, undoing an earlier
		// isLeftLayoutVisible(false) or showBackground.
		isLeftLayoutVisible(true);
	}

	public void setBtnLeftListener(View.OnClickListener clickListener) {
		if (clickListener != null)
			mBtnLeft.setOnClickListener(clickListener);
	}

	public void setTVLeftLabelTxt(String m) {
		mTVLeftLabel.setText(m);
	}

	public void setTVLeftLabelListener(View.OnClickListener clickListener) {
		// The listener is attached to the left area container, not to the label TextView itself.
		if (clickListener != null)
			mLyerLeft.setOnClickListener(clickListener);
	}

	public void setBtnRightBackground(int resId) {
		// Sets the ImageView's source image, unlike setBtnLeftBackground, which sets the
		// background.
		mBtnRight.setImageResource(resId);
	}

	public void setBtnRightListener(View.OnClickListener clickListener) {
		if (clickListener != null)
			mBtnRight.setOnClickListener(clickListener);
	}

	public void showBackground() {
		// Hides the left area, the title and the area text so that mainly the bar's background
		// shows; the right button and right text keep their state.
		mLyerLeft.setVisibility(View.GONE);
		mTxtTitle.setVisibility(View.GONE);
		mTitleArea.setVisibility(View.GONE);
	}
	
	public void setOnTitleCenterClickListener(OnClickListener listener){
		// Unlike the other listener setters, this one passes null through to the view.
		llTitleCenter.setOnClickListener(listener);
	}
}
