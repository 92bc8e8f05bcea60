/*
 * Switches scenes: each To method loads its scene and then sets sGamestart. UnLoad frees each
 * loaded scene that doesn't match sGamestart, so calling it after a switch releases the scene left
 * behind. The menu is kept while the shop is showing.
 */
package com.yg.xiaomao;

import android.util.Log;

public class FreamTO {
	MyView view;
	public FreamTO(MyView _view){
		view=_view;
	}

	//场景销毁
	public void UnLoad(){
		if(view.menu.load&&view.sGamestart!=GameStart.MENU
				&&view.sGamestart!=GameStart.SHOP){
			view.menu.UnLoad();
			Log.v("freamTo", "view.menu.UnLoad()");
		}
		if(view.shop.load&&view.sGamestart!=GameStart.SHOP){
			view.shop.UnLoad();
		}
		if(view.kJ.load&&view.sGamestart!=GameStart.KAIJ){
			// Pauses the shared background player, if it is still playing, before kJ unloads.
			if(MainActivity.sound.bgPlayer.isPlaying()){
				MainActivity.sound.pauseBGSound(MainActivity.sound.bgPlayer);
			}
			view.kJ.UnLoad();
		}
		if(view.game.load&&view.sGamestart!=GameStart.GAME){
			// Map types below 10 pass 6 to pauseBG and the others pass 3, each with the game's
			// soundId.
			if(view.game.gBg.maps.type<10){
				MainActivity.sound.pauseBG(6, view.game.gBg.soundId);
			}else{
				MainActivity.sound.pauseBG(3, view.game.gBg.soundId);
			}
			view.game.UnLoad();
			// Clears gameOver and exit so the next game doesn't start already ended.
			if(view.gameOver){
				view.gameOver=false;
			}
			if(view.exit){
				view.exit=false;
			}
			Log.v("freamTo", "view.game.UnLoad()");
		}
		if(view.set.load&&view.sGamestart!=GameStart.SET){
			view.set.UnLoad();
		}
		if(view.about.load&&view.sGamestart!=GameStart.ABOUT){
			view.about.UnLoad();
		}
		if(view.tJ.load&&view.sGamestart!=GameStart.TONGJ){
			view.tJ.UnLoad();
		}
		if(view.help.load&&view.sGamestart!=GameStart.HELP){
			view.help.UnLoad();
		}
		
	}
	
	//场景加载
	public void ToMenu(){
		view.menu.Load();
		view.sGamestart=GameStart.MENU;
	}
	
	public void ToKaiJ(){
		view.kJ.Load();
		view.sGamestart=GameStart.KAIJ;
	}
	
	public void ToShop(int ID){
		view.shop.Load();
		// BID is set after Load, so shop's Load can't rely on the new value.
		view.shop.BID=ID;
		view.sGamestart=GameStart.SHOP;
	}

	public void ToGame() {
		
		view.game.Load();
		view.sGamestart=GameStart.GAME;
	}
	public void ToSet(){
		view.set.Load();
		view.sGamestart=GameStart.SET;
	}
	public void ToAbout(){
		view.about.Load();
		view.sGamestart=GameStart.ABOUT;
	}
	public void ToTongJ(){
		view.tJ.Load();
		view.sGamestart=GameStart.TONGJ;
	}
	public void ToHelp(){
		view.help.Load();
		view.sGamestart=GameStart.HELP;
	}
}
