/*
 * Shows a festival task's title, a background image loaded from the server and a status badge. The
 * constructors inflate view_party_detail and look up the three views; setData fills them from a
 * FestivalTask.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.FestivalTask;
import com.calnenix.lijipao.util.StringUtil;
import com.squareup.picasso.Picasso;

public class PartyDetailView extends RelativeLayout {

	private ImageView ivBg;
	private TextView tvTitle;
	private ImageView ivTypeBg;
	
	public PartyDetailView(Context context) {
		super(context);
		initView();
	}
	
	public PartyDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.view_party_detail, this);
		findView(rootView);
	}
	
	private void findView(View view){
		ivBg = (ImageView)view.findViewById(R.id.ivBg);
		tvTitle = (TextView)view.findViewById(R.id.tvTitle);
		ivTypeBg = (ImageView)view.findViewById(R.id.ivTypeBg);
	}
	
	public void setData(FestivalTask festivalTask){
		if (festivalTask != null){
			tvTitle.setText(StringUtil.null2EmptyString(festivalTask.title));

			// The task's image path is made absolute through APIManager, and the same drawable is
			// shown while loading and if loading fails.
			Picasso.with(getContext())
					.load(APIManager.toAbsoluteUrl(festivalTask.image))
					.placeholder(R.drawable.ic_test_activity_2x)
					.error(R.drawable.ic_test_activity_2x)
					.into(ivBg);
			
			// Status 0, 1 and 2 each pick a badge; any other value leaves the previous badge in
			// place.
			if (festivalTask.taskStatus == 0){
				ivTypeBg.setImageResource(R.drawable.ic_prepare_2x);
			} else if (festivalTask.taskStatus == 1){
				ivTypeBg.setImageResource(R.drawable.ic_ing_2x);
			} else if (festivalTask.taskStatus == 2){
				ivTypeBg.setImageResource(R.drawable.ic_end_2x);
			}
		}
	}
}
