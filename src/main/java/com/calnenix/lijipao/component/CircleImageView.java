/*
 * Clips the ImageView's drawing to a circle centred in the view, with a radius of half the shorter
 * side, so rectangular pictures appear round.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits its bounds, as used for avatars.
 */
public class CircleImageView extends ImageView {

	private final Path mClipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		mClipPath.reset();
		// The radius is the smaller half-side: a 120x80 view gets centre (60, 40) and radius 40.
		mClipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
		// save and restore wrap the clip so it applies only to this view's own drawing.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
