/*
 * Launches the system content picker for images. When a picture comes back, it decodes it at a
 * reduced size, can scale it to fit a box and crop it to a centre square, writes it as a JPEG into
 * the app's files directory, and finishes with the file's absolute path. onActivityResult drives
 * the chain savePicture then decode, reading whatever settings the ImageChooserManager singleton
 * holds at that moment. Any failure along the way ends in RESULT_CANCELED.
 */
package com.calnenix.imagechooser.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the system picker, turns the picked picture into a JPEG in the app's files as the
 * ImageChooserManager settings say, and returns its path as "path" to the activity that
 * started it.
 */
public class ImageChooserActivity extends Activity {

	private static final int REQUEST_PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picker opens only on a fresh start; after the activity is recreated (for example on
		// rotation) the picker is already open and its result arrives at the new instance.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		// A cancelled pick, or an intent without a URI, leaves path null.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			path = savePicture(data.getData(), ImageChooserManager.getInstance().getSettings());
		}
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra("path", path));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private String savePicture(Uri uri, ImageChooserManager.Settings settings) {
		try {
			Bitmap bitmap = decode(uri, settings);
			// decodeStream returns null for data it cannot read as an image.
			if (bitmap == null) {
				return null;
			}
			// Scales only down, and only when both limits are set. A 4000x3000 picture with an
			// 800x800 box gives scale min(0.2, 0.267) = 0.2 and becomes 800x600, while a picture
			// already inside the box keeps its size. Math.max(1, ...) keeps a very thin picture
			// from rounding to a zero side.
			if (settings.scaleWidth > 0 && settings.scaleHeight > 0) {
				float scale = Math.min((float) settings.scaleWidth / bitmap.getWidth(),
						(float) settings.scaleHeight / bitmap.getHeight());
				if (scale < 1) {
					bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
							Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
				}
			}
			// Cuts the largest centred square, then resizes it to exactly cropSize; an 800x600
			// picture gives a 600x600 square taken from x 200, y 0.
			if (settings.cropSize > 0) {
				int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
						side, side);
				bitmap = Bitmap.createScaledBitmap(bitmap, settings.cropSize, settings.cropSize, true);
			}
			// The millisecond timestamp gives each saved picture its own file name.
			File file = new File(getFilesDir(), "image_" + System.currentTimeMillis() + ".jpg");
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			// An unreadable URI or a failed write ends as null, which the caller turns into
			// RESULT_CANCELED.
			return null;
		}
	}

	/**
	 * Decodes at the smallest power-of-two reduction that still covers the wanted size, so large
	 * camera pictures fit in memory.
	 */
	private Bitmap decode(Uri uri, ImageChooserManager.Settings settings) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		// With a crop, the target is the crop side; otherwise it is 1280 px, or the larger scale
		// limit if that is bigger.
		int wanted = settings.cropSize > 0 ? settings.cropSize
				: Math.max(1280, Math.max(settings.scaleWidth, settings.scaleHeight));
		int sample = 1;
		// Doubles the sample while the shorter side would still reach the target after the next
		// halving. For 4000x3000 and target 1280, 3000/2 = 1500 passes and 3000/4 = 750 does not,
		// so sample is 2 and the picture decodes at 2000x1500.
		while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= wanted) {
			sample *= 2;
		}
		// Fresh options clear inJustDecodeBounds, and the stream is reopened because the first one
		// has been read and closed.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
