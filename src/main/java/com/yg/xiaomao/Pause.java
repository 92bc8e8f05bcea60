/*
 * Shows the pause overlay: a centered background with a quit button and a continue button, each
 * with two bitmaps. MyView draws it and routes touches to it while exit is true. Continue clears
 * exit, which resumes the game; quit calls fTo.ToTongJ.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class Pause extends State {

	MyButton tcButton;
	Bitmap tuich[];
	MyButton jxButton;
	Bitmap jix[];

	public Pause(MyView _view) {
		view = _view;
		// 初始化
		Load();
	}

	public void Load() {
		bgBitmap = Tools.loadImage("exit.png", true, 0, 0, false, 1f);
		// 装载退出资源
		tuich = new Bitmap[2];
		tuich[0] = Tools.loadImage("quit1.png", true, 0, 0, false, 1f);
		tuich[1] = Tools.loadImage("quit0.png", true, 0, 0, false, 1f);
		// 实例退出按钮
		tcButton = new MyButton((view.cw - tuich[0].getWidth() * 3) / 2,
				view.ch / 2, tuich[0].getWidth(), tuich[0].getHeight(), tuich);
		// 装载继续资源
		jix = new Bitmap[2];
		jix[0] = Tools.loadImage("jx_0.png", true, 0, 0, false, 1f);
		jix[1] = Tools.loadImage("jx_1.png", true, 0, 0, false, 1f);
		// 实例继续按钮
		jxButton = new MyButton((view.cw + jix[0].getWidth()) / 2, view.ch / 2,
				jix[0].getWidth(), jix[0].getHeight(), jix);
	}

	public void UnLoad() {
		bgBitmap.recycle();
		bgBitmap = null;

		// Both arrays always hold exactly two bitmaps, so a single loop releases them together.
		for (int i = 0; i < 2; i++) {
			tuich[i].recycle();
			tuich[i] = null;
			jix[i].recycle();
			jix[i] = null;
		}
		tuich = null;
		jix = null;

		tcButton.destroy();
		tcButton = null;
		jxButton.destroy();
		jxButton = null;

	}

	public void Draw() {
		MyView.canvas.drawBitmap(bgBitmap, (view.cw - bgBitmap.getWidth()) / 2,
				(view.ch - bgBitmap.getHeight()) / 2, null);
		jxButton.Paint(MyView.canvas);
		tcButton.Paint(MyView.canvas);

	}

	// 触屏算法
	public void OnTouch(int event, float x, float y) {
		if (tcButton.OnTouch(event, x, y)) {
			view.fTo.ToTongJ();
		}

		if (jxButton.OnTouch(event, x, y)) {
			view.exit = false;
		}
		// On release, both isHit flags are cleared so a press does not carry over into the next
		// touch.
		if (event == MotionEvent.ACTION_UP) {
			tcButton.isHit = false;
			jxButton.isHit = false;
		}
	}

}
