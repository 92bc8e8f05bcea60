/*
 * Runs one play session by combining the scrolling world (gBg), the player and the boss. Load
 * zeroes the session counters, calls each part's Load and loads the HUD bitmaps. It is guarded by
 * the load flag, which only UnLoad clears. Draw is called once per frame. It turns the boss on or
 * off from the map type, draws the world, the player and the HUD, and times boss spawns. It then
 * puts the scroll speed back to the value for bossNum. OnTouch steps the first-run tutorial,
 * passes touches to the player and toggles pause by parking gBg.v in gBg.pauseV. UnLoad recycles
 * the bitmaps without null checks, so it expects Load to have run.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.Toast;

public class Game extends State {
	GameBg gBg;
	Player player;
	Boss boss;
	boolean bossShow=false;
	/**
	 * Grows by 0.1 on each Draw while a boss map is running and not paused or over; it is set back
	 * to 0 each time a boss spawns.
	 */
	float bSTime;

	int distance = 0;// 记录跑动的距离
	int perscore = 0;
	int bossNum = 0;
	int monsterNum = 0;
	Bitmap tiaoBitmap;// 跳板图片
	Bitmap numbg, Result;
	Bitmap[] Pause, dieMos;
	Bitmap[] zhiY;
	MyButton pauseButton;

	/**
	 * Turns the scroll offset into distance at 48 units per step, so |gBg.x| = 4800 shows 100. The
	 * int cast truncates.
	 */
	public void distance(float _x) {
		this.distance = (int) (_x / 48.0f);
	}

	public void perscoreAdd(int a) {
		perscore += a;
	}

	public void monsterNumAdd(int a) {
		monsterNum += a;
	}

	public Game(MyView _view) {
		view = _view;
		gBg = new GameBg(_view);
		player = new Player(_view);
		boss = new Boss(view);
	}

	public void Load() {
		if (!load) {
			// Clears the previous session's game-over state and FHcs before this session's
			// counters are reset.
			if (view.gameOver) {
				view.gameOver = false;
			}
			if (view.gOver.FHcs != 0) {
				view.gOver.FHcs = 0;
			}
			bossNum = 0;
			monsterNum = 0;

			distance = 0;
			perscore = 0;
			bossShow=false;
			gBg.Load();
			player.Load();
			boss.Load();
			// Must follow gBg.Load, whose reset sets v to SPEED[bossNum]. With jn[0] that speed is
			// multiplied by DjId[0] + 4, so DjId[0] = 1 gives 10 * 5 = 50.
			if (player.jn[0]) {
				gBg.v = (view.kJ.DjId[0] + 4) * gBg.SPEED[bossNum];
			}
			tiaoBitmap = Tools.loadImage("tiao_button.png", true, 0, 0, false, 1.0f);
			numbg = Tools.loadImage("game_bossnum.png", true, 0, 0, false, 1.0f);
			Result = Tools.loadImage("game_result.png", true, 0, 0, false, 1.0f);

			Pause = new Bitmap[2];
			Pause[0] = Tools.loadImage("game_pause1.png", true, 0, 0, false, 1.0f);
			Pause[1] = Tools.loadImage("game_pause0.png", true, 0, 0, false, 1.0f);
			// Puts the pause button 10 px from the right edge and 5 px from the top, using
			// unpressed and pressed images.
			pauseButton = new MyButton(view.cw - Pause[0].getWidth() - 10, 5,
					Pause[0].getWidth(), Pause[0].getHeight(), Pause);

			dieMos = new Bitmap[3];
			dieMos[0] = Tools.loadImage("game_mos0.png", true, 0, 0, false, 1.0f);
			dieMos[1] = Tools.loadImage("game_mos1.png", true, 0, 0, false, 1.0f);
			dieMos[2] = Tools.loadImage("game_mos2.png", true, 0, 0, false, 1.0f);
			// Tutorial arrows are loaded only on a first run, which is why UnLoad checks zhiY for
			// null.
			if(view.first){
				zhiY = new Bitmap[3];
				zhiY[0] = Tools.loadImage("zhiy_0.png", true, 0, 0, false, 1.0f);
				zhiY[1] = Tools.loadImage("zhiy_1.png", true, 0, 0, false, 1.0f);
				zhiY[2] = Tools.loadImage("zhiy_2.png", true, 0, 0, false, 1.0f);
			}
			load = true;
		}
	}

	public void UnLoad() {
		gBg.UnLoad();
		player.UnLoad();
		boss.UnLoad();
		numbg.recycle();
		numbg = null;
		tiaoBitmap.recycle();
		tiaoBitmap = null;
		Result.recycle();
		Result = null;
		// Frees entries 0 and 1 of both arrays; dieMos has a third entry, which is freed after the
		// loop.
		for (int i = 0; i < 2; i++) {
			Pause[i].recycle();
			Pause[i] = null;
			dieMos[i].recycle();
			dieMos[i] = null;
		}
		dieMos[2].recycle();
		dieMos[2] = null;
		Pause = null;
		dieMos = null;
		pauseButton.destroy();
		pauseButton = null;
		if(zhiY!=null){
			for(int i=0;i<3;i++){
				zhiY[i].recycle();
				zhiY[i]=null;
			}
			zhiY=null;
		}
		load = false;
	}

	// 游戏雨里的贴图
	public void Draw() {
		// The boss turns on once a boss map (type 10 or more) has spawned more than two platform
		// entries. When the map type drops below 10 again, boss.right is set once boss.onShow()
		// returns true.
		if(!bossShow){
			if(gBg.maps.type>9&&gBg.pdId>2){
				bossShow=true;
				boss.left=true;
			}
		}else{
			if(gBg.maps.type<10){
				if(boss.onShow()){
					boss.right=true;
				}
			}
		}
		// Order sets the layers: background, then the spawned platforms and items, then the
		// player, then the HUD on top.
		player.UpdateState();
		gBg.Draw();
		gBg.DrawPD();
		player.Draw();

		MyView.canvas.drawBitmap(tiaoBitmap, view.cw - tiaoBitmap.getWidth()
				- 20, view.ch - tiaoBitmap.getHeight(), null);
		MyView.canvas.drawBitmap(Result, 5, 5, null);
		MyView.canvas.drawBitmap(numbg, 5, 80, null);
		MyView.canvas.drawBitmap(numbg, 100, 80, null);
		// Distance is recomputed from the world offset every frame, before the numbers are drawn.
		view.game.distance(Math.abs(gBg.x));
		Tools.drawNumByImage(MyView.canvas, view.num1, 102, 45, distance, false,
				true);
		Tools.drawNumByImage(MyView.canvas, view.num1, 382, 45, perscore,
				false, true);
		Tools.drawNumByImage(MyView.canvas, view.num2, 50, 108, bossNum, true,
				true);
		Tools.drawNumByImage(MyView.canvas, view.num2, 145, 108, monsterNum,
				true, true);
		if(view.first){//开始引导
			// Tutorial arrows show only while scrolling is stopped (v == 0), 240 px above the
			// player. Steps 1 and 2 use zhiY[1]; step 3 uses zhiY[2].
			if(gBg.v==0&&(view.zhY==1||view.zhY==2))
				MyView.canvas.drawBitmap(zhiY[1], player.x, player.y-240, null);
			if(gBg.v==0&&view.zhY==3)
				MyView.canvas.drawBitmap(zhiY[2], player.x, player.y-240, null);
		}
		//BOSS
		if(bossShow){
			if(gBg.maps.type>9){
				if(!view.gameOver&&!view.exit){
					bSTime+=0.1f;
					// The spawn interval is max(2.4 - 0.1 * bossNum, 0.5). At bossNum 0 it takes
					// about 24 frames; from bossNum 19 on the floor of 0.5 applies. Because bSTime
					// is reset inside, the loop runs at most once per frame.
					while(bSTime>=((2.4-bossNum*0.1)>0.5?(2.4-bossNum*0.1):0.5)){
						boss.OnCreate(bossNum%5, view.cw, 400);
					// The boss kind is bossNum % 5. Kinds 0 to 2 play sounds 26 to 28, and kinds 3
					// and 4 both play sound 29.
					MainActivity.sound.playSound(bossNum%5<3?bossNum%5+26:29, 0);
					bSTime=0;
				}
				}
			}
			
			boss.Draw(player,gBg,bossNum*2+14);
		}
		//boss end
		pauseButton.Paint(MyView.canvas);
		// Draws one icon per counted monster of each kind, left to right from x = 600.
		if (player.oneMonster > 0) {
			for (int i = 0; i < player.oneMonster; i++) {
				MyView.canvas.drawBitmap(dieMos[0],
						600 + dieMos[0].getWidth() * i, 5, null);
			}
		}
		if (player.twoMonster > 0) {
			for (int i = 0; i < player.twoMonster; i++) {
				MyView.canvas.drawBitmap(dieMos[1],
						600 + dieMos[1].getWidth() * i, 5, null);
			}
		}
		if (player.threeMonster > 0) {
			for (int i = 0; i < player.threeMonster; i++) {
				MyView.canvas.drawBitmap(dieMos[2],
						600 + dieMos[2].getWidth() * i, 5, null);
			}
		}
		if(!view.gameOver&&!view.exit&&!view.first){
		// In player states 5 and 6, a stopped scroll is brought back from pauseV. Otherwise v is
		// forced to SPEED[bossNum], with the index capped at 10 (SPEED.length - 1), so bossNum 12
		// gives 14.0. The forcing also overrides the jn[0] boosted speed set in Load.
		if(Player.state==5||Player.state==6){
			if(gBg.v==0){
				gBg.v=gBg.pauseV;
			}
		}else{
			if(gBg.v!=gBg.SPEED[bossNum<gBg.SPEED.length-1?bossNum:10]){
			gBg.v = gBg.SPEED[bossNum<gBg.SPEED.length-1?bossNum:10];
			}
		}
		}
	}

	@Override
	public void OnTouch(int motionEvent, float _x, float _y) {
		// Tutorial steps only advance while scrolling is stopped. Each step restarts scrolling,
		// which makes v nonzero and blocks the next step within the same touch. Finishing step 3
		// adds 10000 to shop.ckje, saves and shows a toast.
		if(view.first){
			if(view.zhY==0){
				view.zhY=1;
			}
			if(view.zhY==1&&gBg.v==0){
				gBg.v = gBg.SPEED[bossNum<gBg.SPEED.length-1?bossNum:10];
				view.zhY=2;
			}
			if(view.zhY==2&&gBg.v==0){
				gBg.v = gBg.SPEED[bossNum<gBg.SPEED.length-1?bossNum:10];
				view.zhY=3;
			}
			if(view.zhY==3&&gBg.v==0){
				gBg.v = gBg.SPEED[bossNum<gBg.SPEED.length-1?bossNum:10];
				view.zhY=4;
				view.first=false;
				view.shop.ckje+=10000;
				MainActivity.activity.save();
				Toast.makeText(MainActivity.context, "引导完成获得10000积分，有疑问请参考帮助信息", Toast.LENGTH_SHORT).show();
			}
		}
		if (!view.gameOver) {
			// Touches in the top 100 px, the HUD strip, are not passed to the player.
			if (_y > 100) {
				player.OnTouch(motionEvent, _x, _y);
			}
			if (pauseButton.OnTouch(motionEvent, _x, _y)) {
				// Pausing saves the current speed in pauseV and stops the scroll; resuming
				// restores it.
				view.exit = !view.exit;
				if (view.exit) {
					gBg.pauseV = gBg.v;
					gBg.v = 0;
				} else {
					gBg.v = gBg.pauseV;
				}
			}
		}
		// Clears pauseButton.isHit on every release, even after game over.
		if (motionEvent == MotionEvent.ACTION_UP) {
			pauseButton.isHit = false;
		}
	}
}
