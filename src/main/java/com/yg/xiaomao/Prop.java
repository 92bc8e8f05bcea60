/*
 * A pickup that moves left by the given speed each time it draws, marks itself dead with hp -1
 * once fully off-screen or picked up, and hands its type to Player.setDj when it touches the
 * runner's box.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

/**
 * A random prop: scrolls with the ground and gives its item (type 0-7) to the runner it meets.
 */
public class Prop extends Common {
	Bitmap bitmap;

	public Prop(MyView _view, Bitmap _bitmap, float _x, float _y, int _type) {
		view = _view;
		bitmap = _bitmap;
		x = _x;
		y = _y;
		type = _type;
		w = bitmap.getWidth();
		h = bitmap.getHeight();
	}

	public void Draw(MyView view, float v) {
		if (hp > 0) {
			Move(v);
			MyView.canvas.drawBitmap(bitmap, x, y, null);
		}
	}

	public void Move(float v) {
		// Stays alive until its right edge passes 0, that is, while x > -w.
		if (x > -w) {
			x -= v;
		} else {
			hp = -1;
		}
	}

	// 与人物的矩形相交即拾取
	public void Collide(Player player, GameBg gBg) {
		// The runner's box spans player.x - frameWidth to player.x and player.y - frameHeight to
		// player.y, because x is its front edge and y its feet.
		if (hp > 0 && x < player.x && x + w > player.x - player.pAni.getFrameWidth()
				&& y < player.y && y + h > player.y - player.pAni.getFrameHeight()) {
			hp = -1;
			player.setDj(type);
		}
	}
}
