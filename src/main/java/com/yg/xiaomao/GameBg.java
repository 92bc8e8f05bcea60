/*
 * Scrolls the game world and feeds it objects. Draw moves four background layers at different
 * fractions of v. DrawPD lowers the world offset x by v and lets each object manager draw and move
 * its objects. spawn walks five position tables from Maps, each with its own index and lap
 * counter. It hands an entry to its manager once the entry's position, plus x and lap * Distance,
 * is at most 1600. Finishing a lap of the obstacle table picks the next map and background track:
 * every third lap is a boss map. Load must run before Draw, DrawPD or spawn, because it creates
 * the managers and bitmaps.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Random;

public class GameBg extends State {
	Bitmap bg0, bg1, bg2,bg3;
	/**
	 * Length of one map pattern. Each table repeats every 8000 units, and the *Lap counters count
	 * completed laps.
	 */
	public static final int Distance = 8000;
	float bg0_x0, bg0_x1;
	float bg1_x0;
	float bg2_x0, bg2_x1;
	float bg3_x0, bg3_x1;
	Random random;

	/**
	 * Scroll speed per frame, indexed by bossNum; the 11 entries cover indexes 0 to 10.
	 */
	public static final float SPEED[] = { 10.0f, 10.3f, 11.0f, 11.2f, 11.6f,
			12.0f, 12.5f, 12.7f,13.2f,13.5f,14.0f };
	Maps maps;
	/**
	 * v is the scroll step per frame. x is the world offset: it starts at 0 and only decreases.
	 */
	float v, x;
	/**
	 * Holds the scroll speed while the game is paused.
	 */
	float pauseV;
	/**
	 * -1 means no background track has been started yet, so Load skips stopping one.
	 */
	int soundId=-1;
	public GameBg(MyView _view) {
		view = _view;
		maps = new Maps();
		initArray();
	}

	public void Load() {
		random=new Random();
		mos = new MonsterManager(view);
		glm = new GoldManager(view);
		tpm = new TrapManager(view);
		pdm = new PdManager(view);
		obm=new Obmanager(view);
		pm=new PropManager(view);
		bg0 = Tools.readBitMap(MainActivity.context, R.drawable.gamebg0);
		bg1 = Tools.readBitMap(MainActivity.context, R.drawable.gamebg1);
		bg2 = Tools.readBitMap(MainActivity.context, R.drawable.gamebg2);
		bg3= Tools.readBitMap(MainActivity.context, R.drawable.gamebg3);
		// If the last session ended on another map, its track is stopped (argument 6 for normal
		// maps, 3 for boss maps). One of six normal tracks starts and the map goes back to type 0.
		// Otherwise one of the first five tracks starts.
		if(maps.type!=0){
			if(maps.type<10){
				MainActivity.sound.pauseBG(6,soundId);
			}else{
				MainActivity.sound.pauseBG(3,soundId);
			}
			soundId=random.nextInt(6);
			MainActivity.sound.PlayBGSound(MainActivity.sound.putongPlayer[soundId]);
			maps.type=0;
			maps.update();
			initArray();
		}else{
			if(soundId!=-1){
				MainActivity.sound.pauseBG(6,soundId);
			}
			soundId=random.nextInt(5);
			MainActivity.sound.PlayBGSound(MainActivity.sound.putongPlayer[soundId]);
		}
		// reset comes last because it reads bitmap widths and calls spawn, which needs the
		// managers.
		reset();
	}

	public void reset() {
		bg0_x0 = 0;
		bg0_x1 = bg0_x0 + bg0.getWidth();

		bg1_x0 = view.cw / 2;

		bg2_x0 = 0;
		bg2_x1 = bg2_x0 + bg2.getWidth();
		bg3_x0=0;
		bg3_x1=bg3_x0+bg3.getWidth();

		// Reads bossNum through view.game, so Game must zero its counters before calling gBg.Load.
		v = SPEED[view.game.bossNum];

		x = 0;
		goldLap = 0;
		monsLap = 0;
		trapLap = 0;
		pdLap = 0;
		obLap = 0;
		nextProp=1;
		goldId = 0;
		trapId = 0;
		monsId = 0;
		obId = 0;
		pdId = 0;
		spawn();
	}
	/**
	 * Points the spawn tables at the current map's data; it is called after each maps.update.
	 */
	public void initArray(){
		obstacle = maps.o;
		pd=maps.p;
		trap = maps.t;
		mons = maps.m;
		gold = maps.g;
	}
	public void UnLoad() {
		random=null;
		mos.UnLoad();
		glm.UnLoad();
		tpm.UnLoad();
		pdm.UnLoad();
		obm.UnLoad();
		pm.UnLoad();
		bg0.recycle();
		bg0 = null;
		bg1.recycle();
		bg1 = null;
		bg2.recycle();
		bg2 = null;
		bg3.recycle();
		bg3=null;
		goldLap = 0;
		monsLap = 0;
		trapLap = 0;
		pdLap = 0;
		obLap = 0;
		nextProp=1;
		goldId = 0;
		trapId = 0;
		monsId = 0;
		pdId = 0;
		obId = 0;
	}

	@Override
	public void Draw() {
		// Layers only move while the game is neither over nor paused; they are still drawn.
		if(!view.gameOver&&!view.exit){
		UpdateX();
		}
		MyView.canvas.drawBitmap(bg0, bg0_x0, 0, null);
		MyView.canvas.drawBitmap(bg0, bg0_x1, 0, null);

		MyView.canvas.drawBitmap(bg1, bg1_x0, 0, null);
		
		MyView.canvas.drawBitmap(bg2, bg2_x0, 0, null);
		MyView.canvas.drawBitmap(bg2, bg2_x1, 0, null);
		
		MyView.canvas.drawBitmap(bg3, bg3_x0, 0, null);
		MyView.canvas.drawBitmap(bg3, bg3_x1, 0, null);
	}

	int[][] obstacle,pd, trap, mons, gold;
	MonsterManager mos;
	PdManager pdm;
	Obmanager obm;
	PropManager pm;
	GoldManager glm;
	TrapManager tpm;
	int goldLap = 0, monsLap = 0, trapLap = 0,pdLap=0,obLap=0,nextProp=1;
	int goldId = 0, trapId = 0, monsId = 0,pdId=0,obId=0;

	/**
	 * spawn runs before x moves, then each manager draws and moves its objects with v.
	 */
	public void DrawPD() {
		spawn();
		if(!view.gameOver&&!view.exit){
			x -= v;
		}
		pdm.Draw(view.game.player, this,v);
		tpm.Draw(view.game.player, this,v);
		obm.Draw(view.game.player, this,v);
		mos.Draw(view.game.player, this,v);
		glm.Draw(view.game.player, this,v);
		pm.Draw(view.game.player, this, v);

	}
	/**
	 * Picks a prop type from 0 to 99: type 0 has 20%, 1 has 10%, 2 has 4%, 3 has 1%, 4 has 40%, 5
	 * has 15%, 6 has 8% and 7 has 2%. For example, a = 50 gives type 4.
	 */
	public int getType(){
		int  a=random.nextInt(100);
		int type;
		if(a<20){
			type=0;
		}else if(a>=20&&a<30){
			type=1;
		}else if(a>=30&&a<34){
			type=2;
		}else if(a>=34&&a<35){
			type=3;
		}else if(a>=35&&a<75){
			type=4;
		}else if(a>=75&&a<90){
			type=5;
		}else if(a>=90&&a<98){
			type=6;
		}else{
			type=7;
		}
		return type;
	}
	public void spawn() {
		// With djsl[9] = 4 the step is 48000 / 4 = 12000 (integer division), so the first prop
		// spawns once |x - 2400| >= 12000, the next at 24000, and so on. Each prop spawns at
		// (2400, 200).
		if(view.shop.djsl[9]>0&&Math.abs(x-2400)>=nextProp*(48000/view.shop.djsl[9])){
			nextProp++;
			pm.OnCreate(getType(), 2400, 200);
		}
		// Each table spawns at most one entry per call. Reaching the end of a table only resets
		// its index and adds a lap, with no spawn that call. The pd table takes its position from
		// column 0; the other tables use column 1.
		if (pd != null) {
			if (pdId < pd.length) {
				if (pd[pdId][0] + x + pdLap * Distance <= 1600) {
					pdm.OnCreate(pd[pdId][0] + x + pdLap * Distance, pd[pdId][1]);
					pdId++;
				}
			} else {
				pdId = 0;
				pdLap++;
			}
		}
		if (gold != null) {
			if (goldId < gold.length) {
				if (gold[goldId][1] + x + goldLap * Distance <= 1600) {
					glm.OnCreate(gold[goldId][0], gold[goldId][1] + x + goldLap
							* Distance, gold[goldId][2]);
					goldId++;
				}
			} else {
				goldId = 0;
				goldLap++;
			}
		}
		if (obstacle != null) {
			if (obId < obstacle.length) {
				if (obstacle[obId][1] + x + obLap * Distance <= 1600) {
					obm.OnCreate(obstacle[obId][0], obstacle[obId][1] + x + obLap
							* Distance, obstacle[obId][2]);
					obId++;
				}
			} else {
				// The obstacle table drives map changes. The other lap counters are raised to obLap
				// so no table keeps spawning from an older lap.
				obId = 0;
				obLap++;
				if(goldLap<obLap){
					goldLap=obLap;
				}
				if(monsLap<obLap){
					monsLap=obLap;
				}
				if(trapLap<obLap){
					trapLap=obLap;
				}
				if(pdLap<obLap){
					pdLap=obLap;
				}
				// Obstacle laps 1 and 2 pick a normal map (type 0 to 9) and a random normal track.
				// Lap 3 and every third lap after it pick a boss map (type 10 to 13) and one of
				// three boss tracks.
				if(obLap%3!=0){
					if(maps.type<10){
						MainActivity.sound.pauseBG(6,soundId);
					}else{
						MainActivity.sound.pauseBG(3,soundId);
					}
					Log.v("11111111111111111", "1111111111111111111111111");
					soundId=random.nextInt(6);
					MainActivity.sound.PlayBGSound(MainActivity.sound.putongPlayer[soundId]);
					Log.v("22222222222222222222", "22222222222222222222222222222");
					maps.setType(random.nextInt(10));
					maps.update();
					initArray();
				}else{
					MainActivity.sound.pauseBG(6,soundId);
					soundId=random.nextInt(3);
					MainActivity.sound.PlayBGSound(MainActivity.sound.bossPlayer[soundId]);

					maps.setType(random.nextInt(4)+10);
					maps.update();
					initArray();
				}
			}
		}
		if (mons != null) {
			if (monsId < mons.length) {
				if (mons[monsId][1] + x + monsLap * Distance <= 1600) {
					mos.OnCreate(mons[monsId][0], mons[monsId][1] + x + monsLap
							* Distance, mons[monsId][2]);
					monsId++;
				}
			} else {
				// Monsters keep their own lap, but the obstacle branch raises monsLap to at least
				// obLap.
				monsId = 0;
				monsLap++;
				Log.v("gameBG", "gameBg.monsId====="+monsId);
			}
		}

		if (trap != null) {
			if (trapId < trap.length) {
				if (trap[trapId][1] + x + trapLap * Distance <= 1600) {
					tpm.OnCreate(trap[trapId][0], trap[trapId][1] + x + trapLap
							* Distance, trap[trapId][2]);
					trapId++;
				}
			} else {
				trapId = 0;
				trapLap++;
			}
		}


		
	}

	/**
	 * Parallax speeds: bg0 moves by v / 1000, bg1 by v / 800, bg2 by v / 10 and bg3 by v / 5, so
	 * at v = 10, bg3 moves 2 px per frame. A copy that has fully left the screen is put after its
	 * partner, overlapping by 0.1, 2 or 4 px. The single bg1 comes back in at the right edge,
	 * view.cw.
	 */
	public void UpdateX() {
		//背景0
		if (bg0_x0 > -bg0.getWidth()) {
			bg0_x0 = bg0_x0 - v / 1000;
		} else {
			bg0_x0 = bg0_x1 + bg0.getWidth() - 0.1f;
		}
		if (bg0_x1 > -bg0.getWidth()) {
			bg0_x1 = bg0_x1 - v / 1000;
		} else {
			bg0_x1 = bg0_x0 + bg0.getWidth() - 0.1f;
		}
		//背景1
		if (bg1_x0 > -bg1.getWidth()) {
			bg1_x0 = bg1_x0 - v / 800;
		} else {
			bg1_x0 = view.cw;
		}
		//背景2
		if (bg2_x0 > -bg2.getWidth()) {
			bg2_x0 = bg2_x0 - v / 10;
		} else {
			bg2_x0 = bg2_x1 + bg2.getWidth() - 2;
		}
		if (bg2_x1 > -bg2.getWidth()) {
			bg2_x1 = bg2_x1 - v / 10;
		} else {
			bg2_x1 = bg2_x0 + bg2.getWidth()-2;
		}
		//背景3
		if (bg3_x0 > -bg3.getWidth()) {
			bg3_x0 = bg3_x0 - v / 5;
		} else {
			bg3_x0 = bg3_x1 + bg3.getWidth() - 4;
		}
		if (bg3_x1 > -bg3.getWidth()) {
			bg3_x1 = bg3_x1 - v / 5;
		} else {
			bg3_x1 = bg3_x0 + bg3.getWidth()-4;
		}
	}

}
