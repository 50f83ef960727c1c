package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnenix.lijipao.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * One photo of a task's photo row, with a delete mark in its corner. Tapping the photo and
 * tapping the mark go to their own listeners; either may be unset.
 */
public class GalleryView extends FrameLayout {

	private ImageView ivImage;
	private View vDelete;
	private onItemImageClickListener mImageClickListener;
	private onItemDeleteListener mDeleteListener;

	public GalleryView(Context context) {
		super(context);
		initView();
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_gallery_images, this);
		ivImage = (ImageView) rootView.findViewWithTag("image");
		vDelete = rootView.findViewWithTag("delete");
		ivImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mImageClickListener != null) {
					mImageClickListener.itemImageClickListener();
				}
			}
		});
		vDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeleteListener != null) {
					mDeleteListener.itemDeleteListener();
				}
			}
		});
	}

	/**
	 * Shows a web image (http...) or a plain file path.
	 */
	public void setData(String pathOrUrl) {
		Picasso picasso = Picasso.with(getContext());
		RequestCreator request = pathOrUrl.startsWith("http") ? picasso.load(pathOrUrl)
				: picasso.load(new File(pathOrUrl));
		request.placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(ivImage);
	}

	public void setImageSrc(int resId) {
		// A recycled row may still be loading a photo that would cover this image.
		Picasso.with(getContext()).cancelRequest(ivImage);
		ivImage.setImageResource(resId);
	}

	public void isShowDelete(boolean isShow) {
		vDelete.setVisibility(isShow ? VISIBLE : GONE);
	}

	public void setOnItemImageClickListener(onItemImageClickListener listener) {
		mImageClickListener = listener;
	}

	public void setOnItemDeleteListener(onItemDeleteListener listener) {
		mDeleteListener = listener;
	}

	public interface onItemImageClickListener {
		void itemImageClickListener();
	}

	public interface onItemDeleteListener {
		void itemDeleteListener();
	}
}
