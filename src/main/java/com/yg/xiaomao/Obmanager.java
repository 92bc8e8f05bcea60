/*
 * Manages a pool of up to 20 obstacles, which share three bitmaps chosen by type. OnCreate fills
 * the first empty slot. Draw first clears slots whose hp is below zero, then moves and draws each
 * remaining obstacle and runs collision only for those whose run flag is set. Update reports
 * whether the player is standing on an active obstacle.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

//杂障管理器
public class Obmanager {

	MyView view;

	public Obmanager(MyView v) {
		view = v;
		// 数据装载
		Load();
	}
	
	// 存放杂耍的数组
	Common[] common;
	// 杂耍图片
	Bitmap[] obstacle;

	// 数据装载
	public void Load() {
		// 杂耍数组
		common = new Common[20];
		// 杂耍图片
		obstacle = new Bitmap[3];
		// The array index is the obstacle type passed to OnCreate, so valid types are 0 to 2.
		obstacle[0] = Tools.loadImage("obstacle_0.png", true, 0, 0, false, 1f);
		obstacle[1] = Tools.loadImage("obstacle_1.png", true, 0, 0, false, 1f);
		obstacle[2] = Tools.loadImage("obstacle_2.png", true, 0, 0, false, 1f);

	}

	// 卸载
	public void UnLoad() {
		for (int i = 0; i < common.length; i++) {
			common[i] = null;
		}
		common = null;

		for (int i = 0; i < 3; i++) {
			obstacle[i].recycle();
			obstacle[i] = null;
		}
		obstacle = null;
	}

	// 生成
	public void OnCreate(int type, float x, float y) {

		// When all 20 slots are occupied, the request is dropped without any error.
		for (int i = 0; i < common.length; i++) {
			if (common[i] == null) {
				common[i] = new Obstacle(view, obstacle[type], x, y, type);
				
				break;
			}

		}

	}

	// 绘制
	public void Draw(Player player, GameBg gBg, float v) {
	
		// Purging before drawing means an obstacle that scrolls off in this frame is still drawn
		// and collided once, and is removed on the next frame.
		OnDestroy();
		for (int i = 0; i < common.length; i++) {
			if (common[i] != null) {
				common[i].Draw(view, v);
				if (common[i].run == true) {
					common[i].Collide(player, gBg);
				}
			}
		}
	}

	// 销毁
	public void OnDestroy() {
		for (int i = 0; i < common.length; i++) {
			if (common[i] != null && common[i].hp < 0) {
				common[i] = null;
			}
		}
	}

	public boolean Update(Player player) {
		
		for (int i = 0; i < common.length; i++) {
			if (common[i] != null && common[i].hp > 0 && common[i].run == true) {
				// The y test uses exact equality. It holds after a landing, because
				// Obstacle.Collide sets player.y to the obstacle's y. The x test is strict, so
				// standing exactly on an edge does not count.
				if (player.x > common[i].x
						&& player.x < (common[i].x + common[i].w)
						&& player.y == common[i].y) {
					return true;
				}
			}
		}
		return false;
	}

}
