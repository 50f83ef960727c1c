/*
 * Measures an image file's size in KB and rewrites a bitmap into that file as JPEG at falling
 * quality until the file is no larger than 200 KB.
 */
package com.calnenix.lijipao.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	public static float getBitmapsize(String photoPath) { // 得到图片文件的大小（KB）
		File dF = new File(photoPath);
		// Starting at 1 means a file that cannot be opened reports 1/1024 KB, which passes as
		// small.
		int fileLen = 1;
		try {
			@SuppressWarnings("resource")
			FileInputStream fis = new FileInputStream(dF);
			// available() is used as the file's length.
			fileLen = fis.available();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, 204800 bytes gives 200.0 KB.
		return (fileLen / 1024f);
	}

	public static void compressImage(Bitmap bitmap, String mImageFilePath) {
		int options = 100;
		// Quality 0 is the lowest that compress takes; a bitmap still above 200 KB there stays so.
		while (getBitmapsize(mImageFilePath) > 200 && options > 0) {
			// Quality runs 90, 80 and so on down to 0, so there are at most ten writes. A file
			// already at 200 KB or less is never rewritten.
			options -= 10;// 每次都减少10

			try {
				FileOutputStream fos = new FileOutputStream(new File(mImageFilePath));
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, fos);// 将截取的bitmap压缩成Jpeg，输出到fos上
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
