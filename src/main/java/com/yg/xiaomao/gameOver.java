/*
 * Game-over screen with two modes chosen by player.jn[3]. Normally it shows the revive price and
 * quit, again and revive buttons: quit calls view.fTo.ToTongJ(), again banks the run's earnings
 * and reloads the game, revive spends coins through FH. With jn[3] set it shows a panel whose red
 * countdown bar leads to ToTongJ when it runs out, while tapping the panel gives a random chance
 * to revive. FHcs counts paid revives and sets both the shown and charged price.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.Random;

public class gameOver extends State {
	Random random;
	Bitmap jlBitmap;
	Bitmap[] quitBitmap;
	MyButton quit;
	Bitmap[] againBitmap;
	MyButton again;
	Bitmap[] reviveBitmap;
	MyButton revive;
	float time ;
	public gameOver(MyView _view){
		view = _view;
		Load();
	}	
	@Override
	public void Load() {
		random = new Random();
		bgBitmap = Tools.loadImage("game_over.png", true, 0, 0, false, 1);
		jlBitmap = Tools.loadImage("jn_jl.png", true, 0, 0, false, 1);
		quitBitmap = new Bitmap[2];
		quitBitmap[0] = Tools.loadImage("quit1.png", true, 0, 0, false, 1);
		quitBitmap[1] = Tools.loadImage("quit0.png", true, 0, 0, false, 1);
		quit = new MyButton(view.cw/2-quitBitmap[0].getWidth()*2,view.ch/2,quitBitmap[0].getWidth(),quitBitmap[0].getHeight(),quitBitmap);
		againBitmap = new Bitmap[2];
		againBitmap[0] = Tools.loadImage("again1.png", true, 0, 0, false, 1);
		againBitmap[1] = Tools.loadImage("again0.png", true, 0, 0, false, 1);
		again = new MyButton(view.cw/2+againBitmap[0].getWidth(),view.ch/2,againBitmap[0].getWidth(),againBitmap[0].getHeight(),againBitmap);
		reviveBitmap = new Bitmap[2];
		reviveBitmap[0] = Tools.loadImage("revive1.png", true, 0, 0, false, 1);
		reviveBitmap[1] = Tools.loadImage("revive0.png", true, 0, 0, false, 1);
		revive = new MyButton((view.cw-reviveBitmap[0].getWidth())/2,view.ch/2,reviveBitmap[0].getWidth(),reviveBitmap[0].getHeight(),reviveBitmap);
		// The first countdown starts at 15; later resets use 10.
		time = 15;
		FHcs = 0;
	}

	@Override
	public void UnLoad() {
		random = null;
		bgBitmap.recycle();
		bgBitmap = null;
		jlBitmap.recycle();
		jlBitmap = null;
		for(int i = 0 ;i <2;i++){
			quitBitmap[i].recycle();
			quitBitmap[i] = null;
			againBitmap[i].recycle();
			againBitmap[i] = null;
			reviveBitmap[i].recycle();
			reviveBitmap[i] = null;
		}
		quitBitmap = null;
		againBitmap = null;
		reviveBitmap = null;
		quit.destroy();
		quit = null;
		again.destroy();
		again = null;
		revive.destroy();
		revive = null;
	}
	/**
	 * Load resets this to 0; counts 0, 1, 2 and 3 to 5 price the next revive at 500, 1000, 2000
	 * and 4000, and 6 or more allows none.
	 */
	int FHcs=0;//复活次数
	@Override
	public void Draw() {
		if(!view.game.player.jn[3]){
			MyView.canvas.drawBitmap(bgBitmap, (view.cw-bgBitmap.getWidth())/2, (view.ch-bgBitmap.getHeight())/2, null);
			switch(FHcs){
			case 0:	DrawJQ(500);break;
			case 1:	DrawJQ(1000);break;
			case 2:	DrawJQ(2000);break;
			case 3:
			case 4:
			case 5:	DrawJQ(4000);break;
			}
			again.Paint(MyView.canvas);
			quit.Paint(MyView.canvas);
			revive.Paint(MyView.canvas);
		}else{
			MyView.canvas.drawBitmap(jlBitmap, (view.cw-jlBitmap.getWidth())/2, (view.ch-jlBitmap.getHeight())/2, null);
			//绘制计时器
			if(time>0){
				time-=0.1f;
				MyView.paint.setColor(Color.RED);
				MyView.canvas.drawRect((view.cw-jlBitmap.getWidth())/2, (view.ch+jlBitmap.getHeight())/2,(view.cw-jlBitmap.getWidth())/2+time*10,(view.ch+jlBitmap.getHeight())/2+10, MyView.paint);
				MyView.paint.reset();
			}else{
				time = 10;
				view.game.player.jn[3] = false;
				view.fTo.ToTongJ();
			}

		}
	}

	@Override
	public void OnTouch(int event, float _x, float _y) {
		if(!view.game.player.jn[3]){
			if(quit.OnTouch(event, _x, _y)){
				view.fTo.ToTongJ();
			}
			if(again.OnTouch(event, _x, _y)){
				// Earnings are floor((perscore/2 + distance*2) * (1 + 0.5*playerID)), e.g.
				// perscore 100, distance 50, playerID 1 give (50 + 100) * 1.5 = 225.
				view.shop.ckje+=(int)(Math.floor(((view.game.perscore/2+view.game.distance*2)*(1+0.5*view.game.player.playerID))));
				Toast.makeText(MainActivity.context, "当前收益已放入您的钱包", Toast.LENGTH_SHORT).show();
				view.game.UnLoad();
				// Restoring playerID between UnLoad and Load makes the reloaded run use
				// player_ID's character, undoing any swap from the panel.
				view.game.player.playerID = view.game.player.player_ID;//复位人物
				view.game.Load();
				view.gameOver = false;
			}
			if(revive.OnTouch(event, _x, _y)){//复活
				switch(FHcs){
				case 0: FH(500);break;//复活次数小于一次需要500金币
				case 1: FH(1000);break;//复活次数为一次需要1000金币
				case 2: FH(2000);break;//复活次数为两次需要2000金币
				case 3:
				case 4:
				case 5:FH(4000);break;
				default:
					Toast.makeText(MainActivity.context, "复活次数已达上限，无法复活", Toast.LENGTH_SHORT).show();
					break;
				}
				
			}
		}else{
			//判定触摸区域
			if(_x>(view.cw-jlBitmap.getWidth())/2  && _x<(view.cw+jlBitmap.getWidth())/2 &&
					_y>(view.ch-jlBitmap.getHeight())/2 && _y<(view.ch+jlBitmap.getHeight())/2){
				view.game.player.jn[3] = false;
				time = 10;
				// rand is 0 to 99: below 30 swaps character and revives, 30 to 74 revives
				// unchanged, 75 and up fails.
				int rand = random.nextInt(100);
				if(rand<30+45){
					if(rand<30){//交换人物
						view.game.player.UnPlayerBitmap();
						view.game.player.playerID = view.game.player.playerID ==0?1:0;
						view.game.player.initR(view.game.player.playerID);
					}
					// The index follows bossNum but is fixed at 10 once bossNum reaches
					// SPEED.length - 1.
					view.game.gBg.v = GameBg.SPEED[view.game.bossNum<GameBg.SPEED.length-1? view.game.bossNum:10];
					// TrapManager skips trap collisions while Invincible is set.
					view.game.player.Invincible = true;//防止复活的人物再次成为障碍物
					if(view.game.player.traps){//跌落到陷井中，回到平面
						view.game.player.traps = false;
					}
					//复活获得的飞行时间
					view.game.player.time = 20;
					if(view.game.player.y!=500){
						view.game.player.y = 500;
					}
					Log.v("player.y", "player.y==="+view.game.player.y);
					if(view.game.player.x<0){//复活飞行到一定位置停止
						view.game.player.x = 300;
						view.game.player.y = 50;
					}
					view.gameOver = false;
				}else{
					Toast.makeText(MainActivity.context, "战友接力复活失败", Toast.LENGTH_SHORT).show();
					view.game.player.jn[3] = false;
					time = 10;
				}
			}
		}
		// Button highlights are cleared on every release, in either mode.
		if(event==MotionEvent.ACTION_UP){
			quit.isHit = false;
			again.isHit = false;
			revive.isHit = false;
		}
	}

	public void FH(int JQ){
		// Coins are deducted and saved at once, scrolling resumes at the bossNum-based speed and
		// FHcs rises so the next price goes up; if coins are short, only a toast is shown.
		if(view.shop.ckje-JQ>=0){
			view.shop.ckje-=JQ;//消耗金币复活
			MainActivity.activity.save();
			view.game.gBg.v = GameBg.SPEED[view.game.bossNum<GameBg.SPEED.length-1? view.game.bossNum:10];
			view.game.player.Invincible = true;
			if(view.game.player.traps){//跌落到陷井中，回到平面
				view.game.player.traps = false;
			}
			//复活获得的飞行时间
			view.game.player.time = 20;
			if(view.game.player.x<0){//复活飞行到一定位置停止
				view.game.player.x = 300;
				view.game.player.y = 50;
			}else if(view.game.player.y!=500 && ! view.game.player.obstacle){
				view.game.player.y = 500;
			}
			view.gameOver = false;
			FHcs++;
		}else{
			Toast.makeText(MainActivity.context, "积分不足，无法复活", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void DrawJQ(int JQ){
		// The price is drawn left-aligned at offset 343, 220 inside the centred background,
		// vertically centred on that point.
		Tools.drawNumByImage(MyView.canvas, view.num0, (view.cw-bgBitmap.getWidth())/2+343, (view.ch-bgBitmap.getHeight())/2+220, JQ, false, true);
	}
}
