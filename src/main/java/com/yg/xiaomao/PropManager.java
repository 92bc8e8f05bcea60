/*
 * Keeps up to ten props in fixed slots. OnCreate fills the first empty slot, and Draw first frees
 * the slots of props with hp below 0, then moves, draws and collides the rest against the runner.
 * Load has to run before OnCreate, because the slots and the eight images are made there.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

//随机道具管理器
public class PropManager {
	MyView view;
	Common[] common;
	Bitmap[] prop;

	public PropManager(MyView v) {
		view = v;
		Load();
	}

	// 数据装载：道具图片与KaiJ的dj相同，下标即道具编号0-7
	public void Load() {
		// Ten slots cap how many props can exist at once.
		common = new Common[10];
		String[] name = { "0", "00", "01", "1", "2", "21", "22", "3" };
		prop = new Bitmap[8];
		for (int i = 0; i < 8; i++) {
			prop[i] = Tools.loadImage("shop_prop_" + name[i] + ".png", true, 0, 0, false, 1f);
		}
	}

	public void UnLoad() {
		for (int i = 0; i < common.length; i++) {
			common[i] = null;
		}
		common = null;
		for (int i = 0; i < 8; i++) {
			prop[i].recycle();
			prop[i] = null;
		}
		prop = null;
	}

	// 生成，槽位满时丢弃
	public void OnCreate(int type, float x, float y) {
		for (int i = 0; i < common.length; i++) {
			if (common[i] == null) {
				// type indexes prop directly, so it has to be 0-7.
				common[i] = new Prop(view, prop[type], x, y, type);
				break;
			}
		}
	}

	public void Draw(Player player, GameBg gBg, float v) {
		// Freeing comes before drawing, so a prop taken this frame keeps its slot until the next
		// Draw.
		OnDestroy();
		for (int i = 0; i < common.length; i++) {
			if (common[i] != null) {
				common[i].Draw(view, v);
				common[i].Collide(player, gBg);
			}
		}
	}

	public void OnDestroy() {
		for (int i = 0; i < common.length; i++) {
			if (common[i] != null && common[i].hp < 0) {
				common[i] = null;
			}
		}
	}
}
