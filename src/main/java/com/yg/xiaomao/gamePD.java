/*
 * Scrolls a background piece left by gv each frame, setting hp to -1 once it is fully off-screen;
 * Collide checks the player in state 1 and either ends the game or starts a fall.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;

public class gamePD extends Common {
	Bitmap bgBitmap; // 背景图片

	public gamePD(MyView _view, Bitmap _bg, float _x, float _y) {
		x = _x;
		y = _y;
		bgBitmap = _bg;
		this.view = _view;
	}

	public void Draw(MyView view, float gv) {
		Move(gv);
		view.canvas.drawBitmap(this.bgBitmap, this.x, this.y, null);
	}

	public void Move(float gv) {
		// With width 800, it moves while x > -800; after that hp becomes -1.
		if (this.x > -(this.bgBitmap.getWidth())) {
			this.x -= gv;
		} else {
			hp = -1;
		}
	}
	
	public void Collide(Player player, GameBg gBg) {
		switch (Player.state) {
		case 1:
			if (!player.traps && !player.obstacle) {
				if (player.y > 500) {
					// pauseV is saved only before gameOver is set, so zeroing v on later frames
					// cannot overwrite it.
					if (!view.gameOver) gBg.pauseV = gBg.v;
					gBg.v = 0;
					Log.v("player.y", "player.y===" + player.y);
					Log.v("ccccccccc", "aaaaaaaaaaaaaaaaaaaaaaaaaaa");
					view.gameOver = true;
				}else if (player.y < 500) {
					Player.state = 4;
					player.down = true;
				}

			}
			break;
		}
		
	}
}
