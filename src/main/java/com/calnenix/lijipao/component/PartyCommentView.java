/*
 * Inflates a comment layout into this LinearLayout and fills it from a FestivalComment. The
 * constructors inflate the layout and cache the avatar, name and content views. setData then
 * writes the text and nickname and loads the avatar with Picasso.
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
import com.calnenix.lijipao.model.FestivalComment;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * One comment of a festival event, showing the author's avatar and nickname and the text.
 */
public class PartyCommentView extends LinearLayout {

	private ImageView ivHeader;
	private TextView tvName;
	private TextView tvContent;

	public PartyCommentView(Context context) {
		super(context);
		initView();
	}

	public PartyCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this as root attaches the layout's children to this view.
		View rootView = inflater.inflate(R.layout.view_party_comment, this);
		findView(rootView);
	}

	private void findView(View rootView) {
		ivHeader = (ImageView) rootView.findViewById(R.id.ivHeader);
		tvName = (TextView) rootView.findViewById(R.id.tvName);
		tvContent = (TextView) rootView.findViewById(R.id.tvContent);
	}

	public void setData(FestivalComment comment) {
		// A null comment leaves the views unchanged.
		if (comment != null) {
			tvContent.setText(StringUtil.null2EmptyString(comment.content));
			User user = comment.user;
			// A comment with no user gets an empty name, and toAbsoluteUrl then receives null for
			// the avatar path.
			tvName.setText(user == null ? "" : StringUtil.null2EmptyString(user.nickname));
			// The same drawable serves as both placeholder and error image.
			Picasso.with(getContext())
					.load(APIManager.toAbsoluteUrl(user == null ? null : user.head))
					.placeholder(R.drawable.img_recommend_daytime)
					.error(R.drawable.img_recommend_daytime)
					.into(ivHeader);
		}
	}
}
