/*
 * Static helpers for loading, cropping, recolouring and drawing bitmaps and text on an Android
 * Canvas. loadImage reads from the app's assets through MainActivity.context. It can merge a
 * separate mask image into the alpha channel and rescale the result; the other drawers work on
 * bitmaps the caller already holds. The text helpers all measure each character separately and
 * round its width up, so drawtext's line breaks, getTextWidths and getTextHeights agree on how
 * wide a run of characters is. The two drawBg helpers draw through the shared MyView.canvas rather
 * than a passed-in canvas.
 */
package com.yg.xiaomao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class Tools {
	/**
	 * Decodes a raw resource as RGB_565, which stores no alpha, so transparency in the source is
	 * lost; the stream is closed afterwards and a failure to close is ignored.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bmp;
	}

	/**
	 * 图片读取转换
	 * mask_bmp 图片遮罩效果
	 * **/
	public static Bitmap loadImage(String name,boolean isScale,int width,int height,boolean isAlpha,float scalef) {
		Bitmap bmp = null;
		if (name == null || name.length() == 0) {
			return null;
		}
		try {
			// Any exception from here on, such as a missing asset or mask, is only logged, and the
			// method returns whatever bmp held then: null if nothing was decoded, or the decoded
			// image without its mask or scaling.
			InputStream is = MainActivity.context.getResources().getAssets().open(name);
			bmp = BitmapFactory.decodeStream(is);
			is.close();
			int _width = bmp.getWidth();
			int _height = bmp.getHeight();
			if(isAlpha){/**透明图*/
				// The mask is a sibling asset with "s_" put before the file name and a .png
				// extension, e.g. "ui/bg.jpg" becomes "ui/s_bg.png".
				String mask_name = name;
				int  name_index = mask_name.lastIndexOf("/");
				if(name_index>=0)
					mask_name = mask_name.substring(0,name_index+1)+"s_"+mask_name.substring(name_index+1,mask_name.length());
				else
					mask_name = "s_"+mask_name;
				mask_name = mask_name.replaceAll(".jpg",".png");
				InputStream _is = MainActivity.context.getResources().getAssets().open(mask_name);
				Bitmap mask_bmp = BitmapFactory.decodeStream(_is);
				int mask_width = mask_bmp.getWidth();
				int mask_height = mask_bmp.getHeight();
				int[] alpha = new int[mask_width*mask_height];
				int[] data = new int[_width*_height];
				mask_bmp.getPixels(alpha, 0, mask_width, 0, 0, mask_width, mask_height);
				bmp.getPixels(data, 0, _width, 0, 0, _width, _height);
				_is.close();
				// The loop runs over the mask's pixel count and writes the image pixel at the same
				// index, so the mask must match the image's width and height. Shifting the whole
				// mask pixel left by 24 keeps only its lowest (blue) byte, which replaces the
				// image's alpha: mask pixel 0xFF808080 gives alpha 0x80.
				for(int i =0;i<alpha.length;i++){
					int r = data[i]&0xff0000;
					int g = data[i]&0xff00;
					int b = data[i]&0xff;
					data[i] = r | g | b;
					data[i] = alpha[i]<<24 | (data[i] & 0xffffff);
				}
				bmp = Bitmap.createBitmap(data, _width, _height, Bitmap.Config.ARGB_8888);
			}
			// Factors map the image to width by height, e.g. 200x100 with width 100 and height 50
			// gives 0.5 and 0.5; a non-zero scalef replaces both with one uniform factor, so
			// callers passing 0, 0, 1 get a same-size copy.
			if (isScale) {
				float scaleWidth = ((float) width) / (_width);
				float scaleHeight = ((float) height) / (_height);
				if (scalef != 0) {// 指定放大倍数
					scaleWidth = scalef;
					scaleHeight = scalef;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				bmp = Bitmap.createBitmap(bmp, 0, 0, _width, _height,
						matrix, true);
			}
		} catch (Exception e) {
			Log.d("tag", "Load bmp: " + name + " is error~~~");
		}
		return bmp;
	}

	/**
	 * 绘制图片
	 * */
	public static void drawregion(Canvas canvas, Bitmap bitmap, int sx, int sy,
			int sw, int sh, int dx, int dy, int dw, int dh) {
		// Source and destination are given as position plus size and turned into Rects; the source
		// area is stretched onto the destination, and a null or recycled bitmap is skipped.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = sx;
		src.top = sy;
		src.right = sx + sw;
		src.bottom = sy + sh;
		dst.left = dx;
		dst.top = dy;
		dst.right = dx + dw;
		dst.bottom = dy + dh;
		canvas.drawBitmap(bitmap, src, dst, null);
	}

	/**
	 * 绘制图片数字
	 * */
	public static void drawNumByImage(Canvas canvas, Bitmap _bitmap, int x,
			int y, int _num ,Boolean X_centre,Boolean Y_centre) {
		int len = 1;// 图片数字的长度
		Boolean isFu = false;// 控制负数绘制
		// The bitmap is a strip of equal digit cells with 0 at the left, so digit d is cut from x
		// = d*sw.
		int sw = _bitmap.getWidth() / 10;
		int sh = _bitmap.getHeight();
		if(_num<0)
			isFu = true;
		// Counts decimal digits: for 2000, num starts at 200 and three divisions reach 0, giving
		// len 4; 0 still counts as one digit, and a negative number gets one extra slot for the
		// sign.
		int num = Math.abs(_num) / 10;
		while (num > 0) {// 获取数字长度
			num /= 10;
			len += 1;
		}
		if(isFu){
			len = len+1;
		}
		num = Math.abs(_num);
		if(isFu){
			if(X_centre)
				drawregion(canvas, _bitmap, sw * 10, 0, sw, sh,  x - (sw * len) / 2, Y_centre?y - sh / 2:y, sw, sh);
			else
				drawregion(canvas, _bitmap, sw * 10, 0, sw, sh,  x , Y_centre?y - sh / 2:y, sw, sh);
		}
		// Digits are drawn from the ones place leftwards: with len 3 and sw 20, not centred, the
		// ones digit lands at x+40, tens at x+20, hundreds at x. For negatives the loop runs once
		// less while positions still use len, leaving the leftmost slot to the sign.
		for (int i = 0; i < (isFu ? len - 1 : len); i++) {
			if(X_centre)
				drawregion(canvas, _bitmap, num % 10 * sw, 0, sw, sh,
					x - (sw * len) / 2 + (len - i - 1) * sw, Y_centre?y - sh / 2:y, sw, sh);
			else
				drawregion(canvas, _bitmap, num % 10 * sw, 0, sw, sh,
						x + (len - i - 1) * sw, Y_centre?y - sh / 2:y, sw, sh);
			num /= 10;
		}
	}
	/**
	 * 黑白图
	 * */
	public static Bitmap convertGreyImg(Bitmap img) { 
	    int width = img.getWidth();         //获取位图的宽 
	    int height = img.getHeight();       //获取位图的高 

	    int []pixels = new int[width * height]; //通过位图的大小创建像素点数组 

	    img.getPixels(pixels, 0, width, 0, 0, width, height);//取ARGB值（alpha值默认是0xFF，取值范围0xFF~0x00） 
	    for(int i = 0; i < height; i++)  { 
	        for(int j = 0; j < width; j++) { 
	            int grey = pixels[width * i + j]; 

	            // grey >> 24 is an arithmetic shift, so alpha 0xFF becomes -1, but shifting it
	            // back by 24 restores exactly the original top byte.
	            int alpha = grey>>24; 
	            int red = ((grey  & 0x00FF0000 ) >> 16); //取高两位 
	            int green = ((grey & 0x0000FF00) >> 8); //取中两位 
	            int blue = (grey & 0x000000FF); //取低两位 

	            // The weights sum to 1, keeping grey within 0..255; pure red gives 76 (0x4C) and
	            // ends as 0xFF4C4C4C, since ORing shifted copies fills the red, green and alpha
	            // bytes around the low byte grey already holds.
	            grey = (int)(red * 0.3 + green * 0.59 + blue * 0.11); //灰度转化公式 
	            grey |= alpha <<24 | grey << 16 | grey << 8;
	            pixels[width * i + j] = grey; 
	        } 
	    } 
	    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
	    result.setPixels(pixels, 0, width, 0, 0, width, height); 
	    return result; 
	} 
	/**
	 * 文本绘制，可自动换行
	 * @param canvas
	 * @param mStrText 文本
	 * @param x
	 * @param y
	 * @param size 字体大小
	 * @param color 画笔颜色
	 * @param mTextWidth 每行最大宽度
	 * @param mPaint
	 * @param tf
	 */
	public static void drawtext(Canvas canvas, String mStrText,int x,int y,int size,int color,int mTextWidth,Paint mPaint,Typeface tf) {
		Vector<String> mString = new Vector<String>();
		int w = 0, istart = 0, mRealLine = 0;
		mPaint.setTypeface( tf );
		mPaint.setColor(color);
		mPaint.setTextSize(size);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
	    // Line height is descent minus top, rounded up; y is the baseline of the first line and
	    // each later line sits h pixels lower.
	    int h=(int) Math.ceil(fm.descent - fm.top);
		int count = mStrText.length();
		
		for (int i = 0; i < count; i++) {
			char ch = mStrText.charAt(i);
			float[] widths = new float[1];
			String str = String.valueOf(ch);
			mPaint.getTextWidths(str, widths);
			w += (int) Math.ceil(widths[0]);
			// An overflowing character ends the line before it, and i-- with w reset makes the
			// next pass measure that same character as the start of a new line; the rest of the
			// text is added when the last character fits. An empty string draws nothing.
			if (w > mTextWidth) {
				mRealLine++;
				mString.addElement(mStrText.substring(istart, i));
				istart = i;
				i--;
				w = 0;
			} else {
				if (i == count - 1) {
					mRealLine++;
					mString.addElement(mStrText.substring(istart, count));
				}
			}
		}
		for (int i = 0; i < mRealLine; i++) {

			canvas.drawText(mString.elementAt(i), x, i * h + y, mPaint);
		}
		// The caller's Paint is returned to defaults, so its typeface, colour and size must be set
		// again before further use.
		mPaint.reset();
	}
	/**
	 * 获取文本绘制的宽度
	 * @param string
	 * @param mPaint
	 * @param size
	 * @param tf
	 * @return
	 */
	public static int getTextWidths(String string,Paint mPaint,int size,Typeface tf){
		mPaint.setTypeface( tf );
		mPaint.setTextSize(size);
		int width = 0, count = string.length();

		// Same rounded-up per-character sum as drawtext, so it matches the width drawtext measures
		// for text on one line; an empty string gives 0.
		for (int i = 0; i < count; i++) {
			char ch = string.charAt(i);
			float[] widths = new float[1];
			String str = String.valueOf(ch);
			mPaint.getTextWidths(str, widths);
			width += (int) Math.ceil(widths[0]);
		}
		mPaint.reset();
		return width;
	}
	/**
	 * 获取文本绘制的高度
	 * @param string
	 * @param mPaint
	 * @param mTextWidth
	 * @param size
	 * @param tf
	 * @return
	 */
	public static int getTextHeights(String string,Paint mPaint,int mTextWidth,int size,Typeface tf){
		int w = 0, mRealLine = 0;
		mPaint.setTypeface( tf );
		mPaint.setTextSize(size);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
	    // Lines are counted with drawtext's break rule but each is one pixel taller, e.g. three
	    // lines at a drawtext height of 20 give 63; an empty string gives 0.
	    int h=(int) (Math.ceil(fm.descent - fm.top)+1);
		int count = string.length();
		for (int i = 0; i < count; i++) {
			char ch = string.charAt(i);
			float[] widths = new float[1];
			String str = String.valueOf(ch);
			mPaint.getTextWidths(str, widths);
			w += (int) Math.ceil(widths[0]);
			if (w > mTextWidth) {
				mRealLine++;
				i--;
				w = 0;
			} else {
				if (i == count - 1) {
					mRealLine++;
				}
			}
		}
		mPaint.reset();
		return mRealLine * h;
	}
	/**
	 * 绘制数字 （int）
	 * @param num
	 * @param x
	 * @param y
	 */
	public static void drawtext_num(int num,int x,int y,Canvas canvas,int size,int color){
		// The baseline sits 6 pixels below y, and a fresh Paint is made on each call.
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(size);
		canvas.drawText(num+"", x, y+6, paint);
	}
	/**
	 * 绘制数字（float）
	 * @param num
	 * @param x
	 * @param y
	 */
	public static void drawtext_num(float num,int x,int y,Canvas canvas,int color,int size){
		// Colour comes before size here, the reverse of the int overload.
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(size);
		canvas.drawText(num+"", x, y+6, paint);
	}
	
	/**
	 * 根据提供的时间休眠线程
	 * */
	public static void Sleep(long i) {
		// On interruption the stack trace is printed and the method returns early.
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 绘制背景图(全屏)
	 * @param view
	 * @param bg
	 */
	public static void drawBg(MyView view,Bitmap bg){
		// The whole bitmap is stretched over the view's cw by ch area; view supplies only the
		// size.
		Rect src = new Rect(0, 0, bg.getWidth(), bg.getHeight());
		Rect dst = new Rect(0,0,view.cw ,view.ch);
		MyView.canvas.drawBitmap(bg, src, dst, null);
	}
	/**
	 * 绘制背景图(单位像素)
	 * @param view
	 * @param bg
	 * @param x 绘制位置x
	 * @param y 绘制位置y
	 */
	public static void drawBg(MyView view,Bitmap bg,float x,float y){
		// Drawn at the bitmap's own size with its top-left corner at x, y.
		Rect src = new Rect(0, 0, bg.getWidth(), bg.getHeight());
		RectF dst = new RectF(x,y,bg.getWidth()+x ,bg.getHeight()+y);
		MyView.canvas.drawBitmap(bg, src, dst, null);
	}
	/**
	 * 获取剪切图片
	 * @param bitmap
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap getBitmap(Bitmap bitmap,int x,int y,int w,int h){
		// Bitmap.createBitmap throws IllegalArgumentException if the region reaches outside the
		// source.
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

}
