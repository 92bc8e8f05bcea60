/*
 * Boss bullet that moves left by the scroll speed until it passes x=-100, then sets hp=-1 so Boss
 * frees it. Collide ends the game on contact unless the player's jn[1] flag absorbs the hit and is
 * used up.
 */
package com.yg.xiaomao;

import java.util.Random;

public class BossBullet extends Common{

	Animation Ani;
	public BossBullet(MyView _view, Animation _ani,
			float _x, float _y) {
		Ani=_ani;
		x=_x;
		y=_y;
		view=_view;
		}

	public void Draw(MyView view,float v) {
		
		// Movement stops while gameOver or exit is set, but a live bullet keeps animating in
		// place.
		if(hp>0){
			if(view.gameOver==false&&view.exit==false){
				Move(v);
			}
			
		Ani.nextFrame();
		Ani.paint((int)x, (int)y);
		}
	}

	@Override
	public void Move(float v) {
		if(x>-100){
			x-=v;
		}
		else{
				hp=-1;
		}
	}
	public void Collide(Player player,GameBg gBg){
		
		// Only player states 1 and 4 can be hit; state 4 also needs player.y greater than the
		// bullet's y.
		switch (Player.state) {
		case 1:
			if(x<player.x&&x>(player.x-player.pAni.getFrameWidth())){
				if(player.jn[1]){
					hp=-1;
					player.jn[1]=false;
				}
				else {
					if(view.gameOver==false){
						 MainActivity.sound.playSound((player.playerID==0?23:20)+
								 new Random().nextInt(3),0);
					}
					// Saves the speed only on the first hit, so a later bullet can't overwrite
					// pauseV with 0.
					if(!view.gameOver) gBg.pauseV=gBg.v;
					gBg.v=0;
					view.gameOver=true;
				}
			}
			break;
		case 4:
			if(x<player.x&&x>(player.x-player.UpBitmap[1].getWidth())&&player.y>y){
				if(player.jn[1]){
					hp=-1;
					player.jn[1]=false;
				}
				else{
					if(view.gameOver==false){
						 MainActivity.sound.playSound((player.playerID==0?23:20)+
								 new Random().nextInt(3),0);
					}
					if(!view.gameOver) gBg.pauseV=gBg.v;
					gBg.v=0;
					view.gameOver=true;
				}
			}
			break;
		}
		
	}

}
