/*
 * A pit hazard that scrolls left with the game background and can swallow the player. run marks it
 * for collision checks: true from the start only left of the screen's middle, set once it scrolls
 * there, and cleared when the player passes its right edge. Move sets hp to -1 once it is 20 px
 * past the left edge, which TrapManager uses to remove it.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

import java.util.Random;

public class Trap extends Common{
	Bitmap trap;
	public Trap(MyView view, Bitmap im,float _x,float _y,int _id){
		super();
		trap = im;
		x =_x;
		y = _y;
		this.view = view;
		type = _id;
		w = trap.getWidth();
		h = trap.getHeight();
		if(x<view.cw/2)
			run = true;
		else
			run = false;
	}
	@Override
	public void Draw(MyView view,float v) {/**v参数是gamebg移动速度*/
		Move(v);
		MyView.canvas.drawBitmap(trap, x, y, null);
	}

	@Override
	public void Move(float v) {
		if(x>-trap.getWidth()-20){
			x-=v;
			if(x<view.cw/2)
				run = true;
		}else
			hp = -1;
	}

	@Override
	public void Collide(Player player, GameBg gBg) {
		if(view.first &&view.zhY==2 && !view.game.player.jn[0] && x>player.x && player.x>x-50){
			gBg.v = 0;
		}
		if(player.x>x+w){
			run = false;
		}
		// Over the pit in Player.state 1 or 4, the player falls unless player.obstacle is set;
		// past the threshold one of three sounds plays, and pauseV is saved only before gameOver
		// is set so later frames don't store 0.
		switch(Player.state){
			case 1:
				if(player.x-player.pAni.getFrameWidth()/4>x && player.x<x+trap.getWidth()){
					if(!player.obstacle){/**不碰到障碍才踏入陷坑*/
						player.traps = true;
					}
				}else{
					if(player.x>x+trap.getWidth())
						player.traps = false;
				}
				if(player.traps){
					if(!view.gameOver && !view.exit)
						player.y+=10;
					if(player.y>y+trap.getHeight()*3/4){
						int soundID = player.playerID == 0 ? 23:20;
						if(!view.gameOver)
							MainActivity.sound.playSound(soundID+new Random().nextInt(3), 0);//游戏结束音乐
						if(!view.gameOver) gBg.pauseV = gBg.v;
						gBg.v = 0;
						view.gameOver = true;
					}
				}
				break;
			case 4:
				if( player.x-player.UpBitmap[1].getWidth()/4>x && player.x < x+trap.getWidth()){
					if(!player.obstacle){/**不碰到障碍才踏入陷坑*/
						player.traps = true;
					}
					if(player.y>y+trap.getHeight()/2){
						int soundID = player.playerID == 0 ? 23:20;
						if(!view.gameOver)
							MainActivity.sound.playSound(soundID+new Random().nextInt(3), 0);//游戏结束音乐
						if(!view.gameOver) gBg.pauseV = gBg.v;
						gBg.v = 0;
						view.gameOver = true;
					}
				}else{
					player.traps = false;
				}
				break;
		}
	}

}
