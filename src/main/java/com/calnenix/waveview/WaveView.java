package com.calnenix.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A rolling water level: two sine waves, the below one behind and paler, filled from the bottom
 * up to the progress (0 to 100 per cent of the height).
 */
public class WaveView extends LinearLayout {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private int mAboveWaveColor = 0xFF42A5F5;
	private int mBlowWaveColor = 0xFF42A5F5;
	private int mProgress;
	private float mPhase;
	private boolean mWaving = true;

	public WaveView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setAboveWaveColor(int color) {
		mAboveWaveColor = color;
		invalidate();
	}

	public void setBlowWaveColor(int color) {
		mBlowWaveColor = color;
		invalidate();
	}

	/** Values outside 0..100 are clamped; NaN cast to int arrives as 0. */
	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	/** Whether the waves keep rolling; stopped waves stay where they are. */
	protected void setWaving(boolean waving) {
		mWaving = waving;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		float level = height * (100 - mProgress) / 100f;
		float amplitude = Math.min(height / 20f, 6 * getResources().getDisplayMetrics().density);
		drawWave(canvas, mBlowWaveColor, 0x66, level, amplitude, mPhase + (float) Math.PI / 2);
		drawWave(canvas, mAboveWaveColor, 0xCC, level, amplitude, mPhase);
		if (mWaving) {
			mPhase += 0.15f;
			postInvalidateDelayed(50);
		}
	}

	private void drawWave(Canvas canvas, int color, int alpha, float level, float amplitude, float phase) {
		int width = getWidth();
		mPath.reset();
		mPath.moveTo(0, getHeight());
		for (int x = 0; x <= width; x += 4) {
			mPath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width + phase));
		}
		mPath.lineTo(width, getHeight());
		mPath.close();
		mPaint.setColor(color);
		mPaint.setAlpha(alpha);
		canvas.drawPath(mPath, mPaint);
	}
}
