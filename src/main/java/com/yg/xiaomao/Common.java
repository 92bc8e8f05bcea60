/*
 * Base for scene objects such as BossBullet; Draw and Move take the scroll speed v, and negative
 * hp marks an object for removal.
 */
package com.yg.xiaomao;

public abstract class Common {
	MyView view;
	//x,y显示坐标
	float x,y;
	int time=0;
	int type=-1;
	int hp=1;
	boolean collide=false;
	boolean run=false;
	//w由于检测碰撞
	float w,h;
	public abstract void Draw(MyView view,float v);
	public abstract void Move(float v);
	public abstract void Collide(Player player,GameBg gBg);
}
