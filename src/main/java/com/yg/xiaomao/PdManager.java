/*
 * Uses the same fixed-pool pattern as Obmanager, with 10 gamePD objects that all share the
 * gamebg5.png bitmap. Unlike the obstacles, every occupied slot is collided on every Draw,
 * whatever its run flag is. Slots with hp below zero are cleared before drawing, and the freed
 * index is logged.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;

public class PdManager {
	MyView view;

	public PdManager(MyView v) {
		view = v;
		// 数据装载
		Load();
	}

	// 管理器数组
	Common[] common;
	// 图片
	Bitmap PD;

	// 数据装载
	public void Load() {
		// 数组
		common = new Common[10];
		// 图片
		PD = Tools.loadImage("gamebg5.png", true, 0, 0, false, 1f);

	}

	// 卸载
	public void UnLoad() {
		for (int i = 0; i < common.length; i++) {
			common[i] = null;
		}
		common = null;

		PD.recycle();
		PD = null;
	}

	// 生成
	public void OnCreate(float x, float y) {
		// When all ten slots are full, the new object is dropped.
		for (int i = 0; i < common.length; i++) {
			if (common[i] == null) {
				common[i] = new gamePD(view, PD, x, y);
				break;
			}
		}

	}

	// 绘制和碰撞
	public void Draw(Player player, GameBg gBg, float v) {
		OnDestroy();
		for (int i = 0; i < common.length; i++) {
			if (common[i] != null) {
				common[i].Draw(view, v);
				common[i].Collide(player, gBg);
			}
		}
	}

	// 销毁
	public void OnDestroy() {
		for (int i = 0; i < common.length; i++) {
			if (common[i] != null && common[i].hp < 0) {
				common[i] = null;
				Log.v("1111111111111111", "common===============" + i);
			}
		}
	}
}
