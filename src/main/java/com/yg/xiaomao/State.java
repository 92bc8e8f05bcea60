/*
 * Base screen: shared background, view and load flag, with empty lifecycle hooks for subclasses.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

public class State
{
	Bitmap bgBitmap;
	MyView view;

	boolean load = false;

	public void Load(){};

	public void UnLoad(){};

	public void Draw(){};

	public void OnTouch(int event, float _x, float _y){}
}
