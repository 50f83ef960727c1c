package com.calnenix.imagechooser.manager;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the person pick a picture from the device. The calling activity gets, for request code
 * 100, RESULT_OK and the String extra "path": the absolute path of a JPEG in the app's files,
 * scaled and cropped as the settings say.
 */
public class ImageChooserManager {

	private static final int REQUEST_CODE = 100;

	private static ImageChooserManager instance;

	private Settings settings = new Settings();

	public static ImageChooserManager getInstance() {
		if (instance == null) {
			instance = new ImageChooserManager();
		}
		return instance;
	}

	/**
	 * Fresh settings for the next pick; values a screen set before are dropped, so each screen
	 * sets all it needs.
	 */
	public Settings settings() {
		settings = new Settings();
		return settings;
	}

	Settings getSettings() {
		return settings;
	}

	public void startChooseImage(Activity activity) {
		activity.startActivityForResult(new Intent(activity, ImageChooserActivity.class), REQUEST_CODE);
	}

	public static class Settings {
		/** Kept as the callers give them; the picker offers the device's pictures in every mode. */
		int chooseMode;
		int shape;
		/** The picture is scaled down to fit scaleWidth x scaleHeight when both are set. */
		int scaleWidth;
		int scaleHeight;
		/** When set, the picture is cropped to its centre square of this side. */
		int cropSize;

		public Settings setChooseMode(int chooseMode) {
			this.chooseMode = chooseMode;
			return this;
		}

		public Settings setShape(int shape) {
			this.shape = shape;
			return this;
		}

		public Settings setScaleWidth(int scaleWidth) {
			this.scaleWidth = scaleWidth;
			return this;
		}

		public Settings setScaleHeight(int scaleHeight) {
			this.scaleHeight = scaleHeight;
			return this;
		}

		public Settings setCropSize(int cropSize) {
			this.cropSize = cropSize;
			return this;
		}
	}
}
