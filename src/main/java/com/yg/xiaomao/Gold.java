/*
 * A collectible coin that scrolls left with the world, or flies toward the player once the player
 * has jn[2] and the coin comes within range. Collide chooses the hit test by Player.state; a hit
 * sets collide and hp = -1. Moving past x = -200 also sets hp = -1, and Draw skips any coin with
 * hp <= 0.
 */
package com.yg.xiaomao;

public class Gold extends Common {
	Animation animation;
	float vx,vy;
	/**
	 * Set once the coin is in magnet range; nothing in this class sets it back.
	 */
	boolean ct=false;

	public Gold(Animation _animation, float _x, float _y, int ID, MyView _view) {
		view = _view;
		animation = _animation;
		x = _x;
		y = _y;
		type = ID;
		vx=0;
		vy=0;
		// run is true while the coin is in the left half of the screen.
		if(x<view.cw/2){
			run=true;
		}else{
			run=false;
		}
	}

	@Override
	public void Draw(MyView view, float v) {
		if (hp > 0) {
			Move(v);
			animation.nextFrame();
			animation.paint((int) x, (int) y);
		}
	}

	@Override
	public void Move(float v) {
		// A coin more than 200 px past the left edge is marked as gone.
		if(x>-200){
			if(ct){
				x-=vx;
				y-=vy;
			}else{
				x -= v;
				if(x<view.cw/2){
					run=true;
				}
			}
		}else{
			hp=-1;
		}
	}
	/**
	 * Scales the unit vector of (_x, _y) to _v. Move subtracts it, so the coin moves toward
	 * the target; offset (300, 400) at _v = 30 gives vx = 18, vy = 24.
	 */
	public void getV(float _x,float _y,float _v){
		vy=(float) (_v*Math.sin(Math.atan2(_y, _x)));
		vx=(float) (_v*Math.cos(Math.atan2(_y, _x)));
	}
	public void Collide(Player player, GameBg gBg) {
		// Magnet range is player.x - 150 < x < player.x + 200.
		if(player.jn[2]&&x>player.x-150&&x<player.x+200&&!ct){
			ct=true;
		}
		if(ct){
			// The target is 50 px left of and 80 px above the player, at 3 * gBg.v. The velocity
			// is recomputed on every call, so the coin keeps turning toward the target.
			getV(x-(player.x-50), y-(player.y-80), 3*gBg.v);
		}
		// State 5 checks only horizontal overlap with the coin's frame; height is ignored.
		if (Player.state == 5) {
			if (player.x > x && player.x < x + animation.getFrameWidth()) {
				collide = true;
				hp = -1;
			}
		} else if (Player.state == 6) {
			if(ct){
				// A pulled coin counts as taken anywhere in the box from player.x - 150 to
				// player.x + 50 and player.y - 200 to player.y + 100.
				if (x < player.x+50 && x > player.x-150 && y < player.y + 100 && y > player.y-200){
					collide = true;
					hp = -1;
				}
			}else{
			if ((player.x > x && player.x < x + animation.getFrameWidth())
					&& (y < player.y && y + animation.getFrameHeight() >= player.y
							- player.pAni.getFrameHeight())) {
				collide = true;
				hp = -1;
			}
			// Also counts a coin whose right edge is up to 90 px behind player.x, provided the
			// vertical spans overlap.
			if ((player.x > x + animation.getFrameWidth())
					&& (player.x - 90 < x + animation.getFrameWidth())
					&& (y < player.y && y + animation.getFrameHeight() >= player.y
							- player.pAni.getFrameHeight())) {
				collide = true;
				hp = -1;
			}
			}
		} else {
			// Any other state uses the same two non-magnet checks as state 6.
			if ((player.x > x && player.x < x + animation.getFrameWidth())
					&& (y < player.y && y + animation.getFrameHeight() >= player.y
							- player.pAni.getFrameHeight())) {
				collide = true;
				hp = -1;
			}
			if ((player.x > x + animation.getFrameWidth())
					&& (player.x - 90 < x + animation.getFrameWidth())
					&& (y < player.y && y + animation.getFrameHeight() >= player.y
							- player.pAni.getFrameHeight())) {
				collide = true;
				hp = -1;
			}
		}

	}

}
