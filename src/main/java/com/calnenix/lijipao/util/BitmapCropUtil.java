package com.calnenix.lijipao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapCropUtil {

	/**
	 * 截取一张位图, 从上至下cropHeight高度
	 * @param context
	 * @param imgRes
	 * @param cropHeight
	 * @return
	 */
	public static Bitmap cropTop(Context context, int imgRes, int cropHeight) {
		return cropBitmap(context, imgRes, 0, cropHeight);
	}
	
	
	/**
	 * 截取一张位图, 从上至下后去除前startY高度
	 * @param context
	 * @param imgRes
	 * @param startY
	 * @return
	 */
	public static Bitmap cropBottom(Context context, int imgRes, int startY) {
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), imgRes);
		int cropHeight = source.getHeight() - startY;
		Bitmap target = Bitmap.createBitmap(source, 0, startY, source.getWidth(), cropHeight);
		source.recycle();
		return target;
	}
	
	
	/**
	 * 将本地图片裁剪
	 * @param context
	 * @param imgRes : 源本地图片
	 * @param startY : 开始切割的高度
	 * @param cropHeight : 截取的高度
	 * @return
	 */
	public static Bitmap cropBitmap(Context context, int imgRes, int startY,
			int cropHeight) {
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), imgRes);
		Bitmap target = Bitmap.createBitmap(source, 0, startY, source.getWidth(), cropHeight);
		source.recycle();
		return target;
	}
	
	
	
}
