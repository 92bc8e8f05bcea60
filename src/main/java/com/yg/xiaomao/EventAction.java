/*
 * Scales a raw touch into game coordinates and passes its action and position to whichever scene's
 * OnTouch the caller picks. initEvent must run before any Get method, since the constructor leaves
 * event and view null.
 */
package com.yg.xiaomao;

import android.view.MotionEvent;

public class EventAction {

	
	MotionEvent event;
	MyView view;
	float x, y;

	public EventAction(MyView view, MotionEvent event) {

		x=0;
		y=0;
		
	}
	//初始化触屏事件
	public void initEvent(MyView view, MotionEvent event) {

		this.event = event;
		this.view = view;
		
		
		// Maps screen pixels into the cw by ch game space; a touch at x=540 with dw=1080 and
		// cw=800 gives x=400.
		x =event.getX() *view.cw/view.dw;
		y = event.getY() * view.ch / view.dh;
		
	}
	
	//获取游戏场景触屏
	public void GetGameEvent(){
		view.game.OnTouch(event.getAction(), x, y);
	}
	//获取菜单场景触屏
	public void GetMenuEvent(){
		view.menu.OnTouch(event.getAction(), x, y);
	}
	//获取商城场景触屏
	public void GetShopEvent(){
		view.shop.OnTouch(event.getAction(), x, y);
	}
	//获取设置场景触屏

	public void GetSetEvent() {
		view.set.OnTouch(event.getAction(), x, y);
	}
	//获取游戏结束界面触屏

	public void GetgameOverEvent() {
		view.gOver.OnTouch(event.getAction(), x, y);
	}
	//获取开局属性选择触屏

	public void GetKaiJEvent() {
		view.kJ.OnTouch(event.getAction(), x, y);
	}
	//获取统计场景触屏

	public void GetTJEvent() {
		view.tJ.OnTouch(event.getAction(), x, y);
	}
	//获取关于场景触屏
	public void GetAboutEvent(){
		view.about.OnTouch(event.getAction(), x, y);
	}
	//获取帮助界面触屏
	public void GetHelpEvent(){
		view.help.OnTouch(event.getAction(), x, y);
	}
	//获取游戏暂停触屏
	public void GetPauseEvent(){
		view.pause.OnTouch(event.getAction(), x, y);
	}
}
