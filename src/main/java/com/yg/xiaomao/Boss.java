/*
 * Runs the boss stage: Load builds five bullet animations, the boss animation and a 20-slot bullet
 * pool. Each Draw prunes dead bullets, checks and paints the rest, moves the boss and paints it at
 * height 500. The boss slides in while left is set and out while right is set; reaching x=1600 on
 * the way out ends the stage and awards 100 points.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;

public class Boss {
	MyView view;
	Common[] common;
	//---------------------------BossAnimation-------------------------
	Bitmap bossBitmap;//图片
	AnimationData bossData;//图片加载
	Animation bossAnimation;//线程播放
	//------------------------------------------------------
	float x;
	boolean left;
	boolean right;
	
	//---------------------------bullet-------------------------
	//图片
	Bitmap[] bullet;
	//图片加载
	AnimationData[] bulletData;
	//线程播放
	Animation[] bulletAni;
	//------------------------------------------------------
	public Boss(MyView _view) {
		view=_view;
	}
	public void Load(){
		//对象数组
		common=new Common[20];
		//---------------------------bullet-------------------------
		//图片
		bullet=new Bitmap[5];
		bullet[0]=Tools.loadImage("boos_bullet0.png", true, 0, 0, false, 1.0f);
		bullet[1]=Tools.loadImage("boos_bullet1.png", true, 0, 0, false, 1.0f);
		bullet[2]=Tools.loadImage("boos_bullet2.png", true, 0, 0, false, 1.0f);
		bullet[3]=Tools.loadImage("boos_bullet3.png", true, 0, 0, false, 1.0f);
		bullet[4]=Tools.loadImage("boos_bullet4.png", true, 0, 0, false, 1.0f);
		//图片加载
		bulletData=new AnimationData[5];
		bulletData[0]=new AnimationData("/boos_bullet0.sprite",bullet[0]);
		bulletData[1]=new AnimationData("/boos_bullet1.sprite",bullet[1]);
		bulletData[2]=new AnimationData("/boos_bullet2.sprite",bullet[2]);
		bulletData[3]=new AnimationData("/boos_bullet3.sprite",bullet[3]);
		bulletData[4]=new AnimationData("/boos_bullet4.sprite",bullet[4]);
		//线程播放
		bulletAni=new Animation[5];
		bulletAni[0]=new Animation(bulletData[0]);
		bulletAni[1]=new Animation(bulletData[1]);
		bulletAni[2]=new Animation(bulletData[2]);
		bulletAni[3]=new Animation(bulletData[3]);
		bulletAni[4]=new Animation(bulletData[4]);
		//------------------------------------------------------
		
		bossBitmap=Tools.readBitMap(MainActivity.context,R.drawable.boss);
		bossData=new AnimationData("/boss.sprite",bossBitmap);
        Log.v("Boss", "bossData");
		bossAnimation=new Animation(bossData);
		bossAnimation.setFrame(bossAnimation.getSequenceLength()-1);
		
		// 1600 is the off-screen rest position. While left is set the boss slides left to cw-30,
		// e.g. cw=800, v=10: 83 frames reach 770, then the next frame clamps and clears left.
		x=1600;
		left=true;
		right=false;
	}
	/**
	 * Assumes Load ran, since the bitmaps are recycled without null checks; afterwards common is
	 * null, so Load must run again before the next Draw.
	 */
	public void UnLoad(){
		
		//---------------------------BossAnimation-------------------------
		bossBitmap.recycle();
		bossBitmap=null;
		bossData=null;
		bossAnimation=null;
		//------------------------------------------------------
		//---------------------------bullet-------------------------
		//图片
		for(int i=0;i<5;i++){
			bullet[i].recycle();
			bullet[i]=null;
			//图片加载
			bulletData[i]=null;
			//线程播放
			bulletAni[i]=null;
		}
		bullet=null;
		//图片加载
		bulletData=null;
		//线程播放
		bulletAni=null;

		//------------------------------------------------------
		for(int i=0;i<common.length;i++){
			common[i]=null;
		}
		common=null;
	}
	/**
	 * Bullets are checked against the player only while player.Invincible is false, but they are
	 * drawn either way.
	 */
	public void Draw(Player player,GameBg gBg,float v){
		OnDestroy();
		for(int i=0;i<common.length;i++){
			if(common[i]!=null){
				if(player.Invincible==false){
				common[i].Collide(player,gBg);
				}
				common[i].Draw(view,v);
			}
		}
		Update(v);
		bossAnimation.nextFrame();
		bossAnimation.paint((int)x, 500);
	}
	public void Update(float v){
		
		if(left){
			if(x>view.cw-30){
				x-=v;
			}
			else{
				x=view.cw-30;
				left=false;
			}
		}
		if(right){
			if(x<1600){
				x+=v;
			}
			else{
				x=1600;
				right=false;
				// Ends the boss stage; this class only ever sets right to false, so the slide out
				// has to be started by other code.
				view.game.bossShow=false;
				view.game.bossNum++;
				view.game.perscoreAdd(100);//boss胜利给予100分
			}
		}
	}
	
	
	/**
	 * Uses the first empty slot, and the bullet is dropped when all 20 are full. type indexes
	 * bulletAni, so it must be 0 to 4, and bullets of one type share one Animation and its frame.
	 */
	public void OnCreate(int type,float x,float y){
		for(int i=0;i<common.length;i++){
			if(common[i]==null){
				common[i]=new BossBullet(view,bulletAni[type],x,y);
				break;
			}
		}
	}
	/**
	 * Frees slots whose bullet has negative hp, which BossBullet sets when it leaves the screen or
	 * is blocked; hp of exactly 0 stays.
	 */
	public void OnDestroy(){
		for(int i=0;i<common.length;i++){
			if(common[i]!=null){
				if(common[i].hp<0)
					common[i]=null;
			}
		}
	}
	
	/**
	 * True only when every slot is null, so no boss bullet is left.
	 */
	public boolean onShow(){
		for(int i=0;i<common.length;i++){
			if(common[i]!=null){
			return false;	
			}
		}
		return true;
	}
	
}
