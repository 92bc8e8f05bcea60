/*
 * Shows six help pages side by side, each 782 pixels apart, scrolled by the offset x. Horizontal
 * drags change x, and releasing the touch snaps x to a page boundary. The back button returns to
 * the menu. The load flag keeps Load from loading twice, and UnLoad clears that flag.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

public class Help extends State
{ // 帮助程序
	Bitmap[] hBitmap;
	Bitmap[] fh;
	MyButton fhButton;
	int pageNum;
	float x;
	float s = -1;

	public Help(MyView _view)
	{
		this.view = _view;
	}

	public void Load()
	{// 加载资源
		if (!load)
		{
			hBitmap = new Bitmap[6];
			hBitmap[0] = Tools.loadImage("help_0.png", true, 0, 0, false, 1.0f);
			hBitmap[1] = Tools.loadImage("help_1.png", true, 0, 0, false, 1.0f);
			hBitmap[2] = Tools.loadImage("help_2.png", true, 0, 0, false, 1.0f);
			hBitmap[3] = Tools.loadImage("help_3.png", true, 0, 0, false, 1.0f);
			hBitmap[4] = Tools.loadImage("help_4.png", true, 0, 0, false, 1.0f);
			hBitmap[5] = Tools.loadImage("help_5.png", true, 0, 0, false, 1.0f);
			fh = new Bitmap[2];
			fh[0] = Tools.loadImage("shop_back1.png", true, 0, 0, false, 1.0f);
			fh[1] = Tools.loadImage("shop_back0.png", true, 0, 0, false, 1.0f);
			fhButton = new MyButton(view.cw - fh[0].getWidth(), 10, fh[0].getWidth(), fh[0].getHeight(), fh);
			x = 0;
			pageNum = 0;
			load = true;
		}
	}

	public void UnLoad()
	{// 释放程序
		for (int i = 0; i < 6; i++)
		{
			hBitmap[i].recycle();
			hBitmap[i] = null;
		}
		hBitmap = null;
		for (int i = 0; i < 2; i++)
		{
			fh[i].recycle();
			fh[i] = null;
		}
		fh = null;
		fhButton.destroy();
		fhButton = null;
		load = false;
	}

	public void Draw()
	{ // 绘制帮助页面和页码
		// The page counter is centred on x = 480 by taking off half its text width.
		Tools.drawtext(MyView.canvas, pageNum + 1 + "/6",
				480 - Tools.getTextWidths(pageNum + 1 + "/6", MyView.paint, 30, view.typeface) / 2, 570, 30,
				Color.WHITE, 200, MyView.paint, view.typeface);
		for (int i = 0; i < 6; i++)
			MyView.canvas.drawBitmap(hBitmap[i], x + (view.cw - hBitmap[i].getWidth()) / 2 + i * 782,
					(view.ch - hBitmap[i].getHeight()) / 2, null);

		fhButton.Paint(MyView.canvas);
	}

	public void OnTouch(int event, float x, float y)
	{// 触屏事件处理
		if (fhButton.OnTouch(event, x, y))
			view.fTo.ToMenu();
		if (event == MotionEvent.ACTION_UP)
		{
			s = -1;
			if (Math.abs(this.x) % 782 != 0)
			{
				// The offset snaps to the nearer page. For example, x = -1200 gives 1200 % 782 =
				// 418, which is more than 391, so x becomes -2*782 = -1564 and the page becomes 3
				// of 6.
				this.x = -this.x % 782 > 391 ? -(pageNum + 1) * 782 : -pageNum * 782;
				pageNum = (int) (-this.x / 782);
			}
			fhButton.isHit = false;
		}
		if (event == MotionEvent.ACTION_MOVE)
		{
			// s = -1 marks the first move after a release. It only records the start point, so no
			// jump happens.
			if (s == -1)
			{
				s = x;
			} else
			{
				// A drag to the right only scrolls when the view is past page one. A drag to the
				// left stops at the sixth page, where x = -3910.
				if (x - s > 0 && this.x < 0)// 左
				{
					this.x += x - s;
					pageNum = (int) (-this.x / 782);
				}
				if (x - s < 0 && this.x > -782 * 5)// 右
				{
					this.x += x - s;
					pageNum = (int) (-this.x / 782);
				}
				s = x;
			}
		}
	}
}
