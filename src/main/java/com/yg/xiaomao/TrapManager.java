/*
 * Owns eight trap bitmaps and a fixed pool of 50 Trap slots. OnCreate fills the first empty slot
 * and drops the trap silently when none is free; type indexes the bitmap array, so it must be 0 to
 * 7. Each Draw first clears slots whose hp fell below 0, then moves and draws every trap, checking
 * collisions only for traps with run set while the player is not Invincible.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

public class TrapManager {
	MyView view;
	Bitmap trap[];
	Common common[];
	public TrapManager(MyView view){
		this.view = view;
		Load();
	}
	public void Load(){
		common = new Common[50];
		trap = new Bitmap[8];
		trap[0] = Tools.loadImage("trap0.png", true, 0, 0, false, 1);
		trap[1] = Tools.loadImage("trap1.png", true, 0, 0, false, 1);
		trap[2] = Tools.loadImage("trap2.png", true, 0, 0, false, 1);
		trap[3] = Tools.loadImage("trap3.png", true, 0, 0, false, 1);
		trap[4] = Tools.loadImage("trap4.png", true, 0, 0, false, 1);
		trap[5] = Tools.loadImage("trap5.png", true, 0, 0, false, 1);
		trap[6] = Tools.loadImage("trap6.png", true, 0, 0, false, 1);
		trap[7] = Tools.loadImage("trap7.png", true, 0, 0, false, 1);
	}
	public void UnLoad(){
		for(int i=0;i<common.length;i++){
			if(common[i]!=null)
				common[i] = null;
		}
		for(int i=0;i<trap.length;i++){
			trap[i].recycle();
			trap[i] = null;
		}
		trap = null;
	}
	public void OnCreate(int type,float x,float y){
		for(int i=0;i<common.length;i++){
			if(common[i]==null){
				common[i] = new Trap(view, trap[type], x, y, type);
				break;
			}
		}
	}
	public void Draw(Player player,GameBg gBg,float v){/**v参数是gbg移动速度*/
		OnDestroy();
		for(int i=0;i<common.length;i++){
			if(common[i]!=null){
				common[i].Draw(view,v);
				if(common[i].run && !player.Invincible)/**碰到动态障碍物*/
					common[i].Collide(player,gBg); 
			}
		}
	}
	public void OnDestroy(){
		for(int i=0;i<this.common.length;i++){
			if(this.common[i]!=null && this.common[i].hp<0){
				this.common[i] = null;
			}
		}
	}
}
