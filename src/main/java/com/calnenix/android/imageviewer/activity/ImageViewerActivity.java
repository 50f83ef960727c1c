/*
 * Shows the image paths or URLs from the launching intent as swipeable full-screen pages on black,
 * starting at the given index. onCreate reads the extras and builds a ViewPager whose inline
 * adapter creates one ImageView per page when the pager asks for it and removes it when the pager
 * drops it. Picasso loads each image, and a tap on any page finishes the activity.
 */
package com.calnenix.android.imageviewer.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pages of the images in the extra "ImageViewerActivity_urls" (web URLs or plain
 * file paths), opened at "ImageViewerActivity_index". Tapping an image closes the viewer.
 */
public class ImageViewerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> extraUrls = getIntent().getStringArrayListExtra("ImageViewerActivity_urls");
		// A missing extra becomes an empty list, so getCount returns 0 instead of failing on null.
		final ArrayList<String> urls = extraUrls != null ? extraUrls : new ArrayList<String>();
		ViewPager viewPager = new ViewPager(this);
		viewPager.setBackgroundColor(Color.BLACK);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so a page matches
				// only its own view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImageViewerActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String url = urls.get(position);
				Picasso picasso = Picasso.with(ImageViewerActivity.this);
				// Any string starting with "http" (so "https" too) is loaded as a URL; every other
				// string is taken as a file path.
				if (url.startsWith("http")) {
					picasso.load(url).into(imageView);
				} else {
					picasso.load(new File(url)).into(imageView);
				}
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// This runs after setAdapter because ViewPager ignores the position while it has no
		// adapter or no pages, so with an empty list the index is dropped.
		viewPager.setCurrentItem(getIntent().getIntExtra("ImageViewerActivity_index", 0));
		setContentView(viewPager);
	}
}
