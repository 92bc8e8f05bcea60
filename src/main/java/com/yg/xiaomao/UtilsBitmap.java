/*
 * Loads a bitmap from a slash-prefixed path through Tools.loadImage, always with the same fixed
 * arguments.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

public class UtilsBitmap {
	/**
	 * 读取assets中的图片，路径前的"/"被去掉，例如"/mos0.png"即asset "mos0.png"。
	 */
	public static Bitmap creatBitmap(String path) {
		return Tools.loadImage(path.substring(1), true, 0, 0, false, 1.0f);
	}
}
