/*
 * Moves the runner one frame at a time according to its state. Load resets it and applies the
 * loadout's items through setDj, UpdateState advances jumps, falls, the charge and the revive
 * flight, OnTouch starts jumps, and Draw paints either the running animation or a still image. A
 * jump subtracts v from y each frame while gravity G lowers v until the peak; a fall then adds v,
 * capped at MAX_V, until the feet reach 500.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * The runner. x is its front (right) edge and y its feet. States: 1 running, 2 jumping, 3 second
 * jump, 4 falling, 5 charge, 6 revive flight.
 */
public class Player {
	MyView view;
	/**
	 * Static, so it is shared by every Player and read as Player.state by the tests; Load sets it
	 * back to 1.
	 */
	static int state = 1;
	float x, y, v;
	boolean[] jn = new boolean[4];// 0冲锋 1保护罩 2磁铁 3接力
	int playerID = 0;
	int player_ID = 0;
	boolean traps, obstacle, down, up, left, Invincible;
	float time;// 复活飞行时间
	int oneMonster, twoMonster, threeMonster;
	Bitmap pBitmap;
	AnimationData pData;
	Animation pAni;
	Bitmap[] UpBitmap;

	public static final float JUMP = 30;// 起跳速度
	public static final float G = 2.5f;// 重力
	public static final float MAX_V = 30;// 最大下落速度
	float dashEnd;// 冲锋结束时的距离
	int magnetTime;// 磁铁剩余帧数

	public Player(MyView _view) {
		view = _view;
	}

	public void Load() {
		initR(playerID);
		player_ID = playerID;
		state = 1;
		x = 300;
		y = 500;
		v = 0;
		time = 0;
		traps = obstacle = down = up = left = Invincible = false;
		oneMonster = twoMonster = threeMonster = 0;
		for (int i = 0; i < 4; i++) {
			jn[i] = false;
			// Each non-negative id in KaiJ.DjId is applied as if picked up, and negative ids are
			// skipped.
			if (view.kJ.DjId[i] >= 0) {
				setDj(view.kJ.DjId[i]);
			}
		}
	}

	public void UnLoad() {
		UnPlayerBitmap();
	}

	/**
	 * Gives the runner item id (0-7, as KaiJ.DjId and Shop.dsx number them).
	 */
	public void setDj(int id) {
		GameBg gBg = view.game.gBg;
		if (id < 3) {// 冲锋：160/320/480米
			jn[0] = true;
			state = 5;
			up = down = false;
			// The charge ends (id + 1) * 160 metres on, at 48 units a metre: id 0 ends 7680 units
			// past the current scroll.
			dashEnd = Math.abs(gBg.x) + (id + 1) * 160 * 48;
			// The speed is (id + 4) times a SPEED entry, indexed by bossNum until bossNum reaches
			// SPEED.length - 1 and by 10 after that; id 0 at level 0 gives 4 * SPEED[0].
			gBg.v = (id + 4) * GameBg.SPEED[view.game.bossNum < GameBg.SPEED.length - 1 ? view.game.bossNum : 10];
		} else if (id == 3) {// 保护罩
			jn[1] = true;
		} else if (id < 7) {// 磁铁：5/10/15秒，每个技能沙漏加0.5秒，每秒25帧
			jn[2] = true;
			// For example, id 4 with two hourglasses gives ((4 - 3) * 5 + 2 * 0.5) * 25 = 150
			// frames.
			magnetTime = (int) (((id - 3) * 5 + view.shop.djsl[8] * 0.5f) * 25);
		} else {// 战友接力
			jn[3] = true;
		}
	}

	public void UpdateState() {
		if (view.gameOver || view.exit) {
			return;
		}
		if (jn[2] && --magnetTime <= 0) {
			jn[2] = false;
		}
		// Invincibility forces the revive flight unless a charge is running.
		if (Invincible && state != 6 && state != 5) {
			state = 6;
		}
		// A push-back skips this frame's catch-up; otherwise the runner regains 4 units a frame
		// until x is 300 again.
		if (left) {// 上一帧被障碍推回
			left = false;
		} else if (x < 300) {
			x = Math.min(300, x + 4);
		}
		switch (state) {
		case 1:
			obstacle = view.game.gBg.obm.Update(this);
			break;
		case 2:
		case 3:
			y -= v;
			v -= G;
			// Peak: with JUMP 30 and G 2.5 this takes 12 frames and rises 30 + 27.5 + ... + 2.5 =
			// 195 units.
			if (v <= 0) {
				v = 0;
				state = 4;
				down = true;
			}
			break;
		case 4:
			y += v;
			v = Math.min(MAX_V, v + G);
			// While traps is set the runner keeps falling past 500 instead of landing.
			if (y >= 500 && !traps) {
				land();
			}
			break;
		case 5:
			// The charge ends by the distance scrolled, not by time; fall then drops the runner
			// from where it is.
			if (Math.abs(view.game.gBg.x) >= dashEnd) {
				jn[0] = false;
				fall();
			}
			break;
		case 6:
			if (y > 300) {
				y -= 10;
			}
			// For example, time 20 lasts about 200 frames at 0.1 a frame.
			time -= 0.1f;
			if (time <= 0) {
				time = 0;
				Invincible = false;
				fall();
			}
			break;
		}
	}

	void fall() {
		state = 4;
		v = 0;
		down = true;
	}

	void land() {
		y = 500;
		v = 0;
		state = 1;
		down = up = false;
		initAni(-1);
	}

	public void Draw() {
		// Only the running state animates, and it holds its frame while the game is over or exit
		// is set.
		if (state == 1) {
			if (!view.gameOver && !view.exit) {
				pAni.update(true);
			}
			pAni.paint((int) x, (int) y);
		} else {
			// Falling shows the down image and every other airborne state the up image, each drawn
			// with its bottom-right corner at (x, y).
			Bitmap b = UpBitmap[state == 4 ? 1 : 0];
			MyView.canvas.drawBitmap(b, x - b.getWidth(), y - b.getHeight(), null);
		}
	}

	public void OnTouch(int event, float _x, float _y) {
		if (event != MotionEvent.ACTION_DOWN) {
			return;
		}
		// The first tap jumps from the ground; one more tap while rising or falling jumps again,
		// and up blocks a third until land clears it.
		if (state == 1) {
			state = 2;
			v = JUMP;
			obstacle = false;
		} else if ((state == 2 || state == 4) && !up) {
			up = true;
			down = false;
			state = 3;
			v = JUMP;
		}
	}

	public void initR(int id) {
		// Assets are named after the character id: player<id>.png with its .sprite, plus the _up
		// and _down stills.
		pBitmap = UtilsBitmap.creatBitmap("/player" + id + ".png");
		pData = new AnimationData("/player" + id + ".sprite", pBitmap);
		pAni = new Animation(pData);
		initAni(-1);
		UpBitmap = new Bitmap[2];
		UpBitmap[0] = UtilsBitmap.creatBitmap("/player" + id + "_up.png");
		UpBitmap[1] = UtilsBitmap.creatBitmap("/player" + id + "_down.png");
	}

	public void UnPlayerBitmap() {
		// After this, initR has to run again before Draw can be used.
		pBitmap.recycle();
		pBitmap = null;
		pData = null;
		for (int i = 0; i < 2; i++) {
			UpBitmap[i].recycle();
			UpBitmap[i] = null;
		}
	}

	public void initAni(int loop) {
		pAni.setFrame(0);
		pAni.setLoopNum(loop);
	}
}
