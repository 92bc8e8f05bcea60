/*
 * Reads a sheet's frame count and anchor from its .sprite asset, then derives the frame size by
 * splitting the sheet's width evenly over the frames.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * A sprite sheet with its .sprite file: frames laid side by side with equal width. The .sprite
 * file is plain "key=value" text: frames (the frame count), anchorX and anchorY (the point of a
 * frame that Animation.paint puts at the given position; 0,0 is the top-left).
 */
public class AnimationData {
	Bitmap sheet;
	int frames = 1;
	int anchorX, anchorY;
	int frameWidth, frameHeight;

	public AnimationData(String spritePath, Bitmap _sheet) {
		sheet = _sheet;
		Properties p = new Properties();
		try {
			// The first character of spritePath is dropped to form the asset name; a missing or
			// unreadable file is only logged, so the defaults below apply.
			InputStream is = MainActivity.context.getAssets().open(spritePath.substring(1));
			p.load(is);
			is.close();
		} catch (Exception e) {
			Log.d("AnimationData", "Load sprite: " + spritePath + " is error~~~");
		}
		frames = Integer.parseInt(p.getProperty("frames", "1"));
		anchorX = Integer.parseInt(p.getProperty("anchorX", "0"));
		anchorY = Integer.parseInt(p.getProperty("anchorY", "0"));
		// Integer division: a 250-wide sheet with 4 frames gives 62-wide frames, and a frame count
		// of 0 throws ArithmeticException here.
		frameWidth = sheet.getWidth() / frames;
		frameHeight = sheet.getHeight();
	}
}
