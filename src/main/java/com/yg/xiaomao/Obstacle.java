/*
 * Represents one obstacle that scrolls left with the background speed. It becomes active (run
 * true) once its x is below half of cw, unless its type is 0. While it is active, Collide blocks
 * the player from the side, lets the player land on top, stops upward movement at its underside,
 * and is destroyed by state 5.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

import java.util.Random;

public class Obstacle extends Common {
	
	Bitmap bitmap;
	boolean obstacle;

	public Obstacle(MyView _view, Bitmap _bBitmap, float _x, float _y,int _type) {
		bitmap = _bBitmap;
		x = _x;
		y = _y;
		view = _view;
		type = _type;
		w = _bBitmap.getWidth();
		h = _bBitmap.getHeight();

		// With cw 960, an obstacle of type 1 created at x 300 is active at once, while one at x
		// 600 waits until Move brings it below 480.
		if (this.x < view.cw / 2) {
			if (type != 0) {
			this.run = true;
			}

		} else {
			this.run = false;

		}

	}

	public void Draw(MyView view, float Vx) {
		Move(Vx);
		MyView.canvas.drawBitmap(bitmap, x, y, null);
	}

	public void Move(float Vx) {
		// Once x reaches -200 or less, hp becomes -1 and the manager removes it on its next pass.
		if (x > -200) {
			x -= Vx;
			if (this.x < view.cw / 2) {
			if (type != 0) {
			this.run = true;
			}
			}
		} else {
			this.hp = -1;
		}

	}

	public void Collide(Player player, GameBg gBg) {
		// 引导第三步：在障碍物前停下，点击继续
		if (view.first && view.zhY == 3 && !view.game.player.jn[0] && x > player.x && player.x > x - 50) {
			gBg.v = 0;
		}
		if (Player.state != 5 && Player.state != 6) {
			// The front edge is widened by half the scroll speed, so a fast player is caught
			// before it overlaps.
			if (player.x + gBg.v / 2 > x && player.x < (x + w)) {
				if (y + bitmap.getHeight() < player.y
						- player.pAni.getFrameHeight()) {
					run = false;
				}
				// When the obstacle's top lies inside the player's body, the player is pushed back
				// by the scroll speed. Falling below x 0 ends the game: one of three sounds plays,
				// from 23 or from 20 depending on playerID, the speed is saved in pauseV, and then
				// it is set to zero.
				if (y < player.y
						&& y > player.y - player.pAni.getFrameHeight()) {
					player.x -= gBg.v;
					player.left = true;
					if (player.x < 0) {
						if (view.gameOver == false) {
							int soundID = (player.playerID == 0) ? 23 : 20;
							MainActivity.sound.playSound(soundID + new Random().nextInt(3), 0);
						}
						gBg.pauseV = gBg.v;
						gBg.v = 0;
						view.gameOver = true;
					}
				}
			}
		}
		switch (Player.state) {
		case 1:
			if (player.obstacle == true && player.x > (x + w)) {
				this.run = false;
			}
			break;
		case 2:
			// A rising player whose top would pass the obstacle's bottom on the next step stops
			// there. For example, with y 200, h 50 and frame height 80, player.y is set to 330.
			if (player.x > x && player.x < (x + w)
					&& y < player.y - player.pAni.getFrameHeight()
					&& player.y - player.pAni.getFrameHeight() - player.v <= y
							+ h) {

				player.v = 0;
				player.y = (y + h) + player.pAni.getFrameHeight();
			}
			break;
		case 3:
			if (player.x > x && player.x < (x + w)
					&& y < player.y - player.pAni.getFrameHeight()
					&& player.y - player.pAni.getFrameHeight() - player.v <= y
							+ h) {
				player.v = 0;
				player.y = (y + h) + player.pAni.getFrameHeight();
			}
			break;
		case 4:
			// 下落时落到障碍物上
			boolean landed = player.x > x && player.x < (x + w) && player.y < y
					&& (player.y + player.v > y || player.y + player.v * 2 >= 500);
			if (landed == true) {
				if (player.traps == true) {

					player.traps = false;
				}
				player.obstacle = true;
				player.v = 0;
				player.down = false;
				player.y = y;
				Player.state = 1;
				player.initAni(-1);
				if (player.up == true) {
					player.up = false;
				}
			}
			break;
		case 5:
			if (player.x > x && player.x < (x + w)) {
				this.hp = -1;
			}
			break;
		}
	}
}
