/*
 * Shows the about screen: Load builds a background and a two-image back button once, Draw centers
 * the background and paints the button, and a touch the button reports as a hit returns to the
 * menu. UnLoad frees the images and clears load so Load can run again.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class About extends State{
	
	Bitmap[] fh;
	MyButton fhButton;
	Bitmap biaozhi;
	public About(MyView _view){
		view=_view;
	}
	
	//加载数据
	public void Load(){
		
		if(load==false){
			
			//设置背景
			bgBitmap=Tools.loadImage("about_rank.png", true, 0, 0, false, 1.0f);
			
			fh=new Bitmap[2];
			//返回
			fh[0]=Tools.loadImage("shop_back1.png", true, 0, 0, false, 1.0f);
			fh[1]=Tools.loadImage("shop_back0.png", true, 0, 0, false, 1.0f);
			// Pins the button to the right edge, 10 pixels down; with cw=800 and a 60-wide image
			// it sits at x=740.
			fhButton=new MyButton(view.cw-fh[0].getWidth(),10,fh[0].getWidth(), fh[0].getHeight(), fh);
			
			//使数据无法继续加载
			load=true;
		}
	}
	//销毁数据
	public void UnLoad(){
		
		//回收背景图
		bgBitmap.recycle();
		bgBitmap=null;
		
	
		for(int i=0;i<2;i++){
			fh[i].recycle();
			fh[i]=null;
			
		}
		fh=null;
		fhButton.destroy();
		
		fhButton=null;
		
			//使数据可以继续加载
			load=false;
		}
	//绘图
	public void Draw(){
		//设置背景图绘制到中点位置
		MyView.canvas.drawBitmap(bgBitmap, (view.cw-bgBitmap.getWidth())/2,
				(view.ch-bgBitmap.getHeight())/2,null);
		
		fhButton.Paint(MyView.canvas);
	}
	//触屏事件
	public void OnTouch(int event,float _x,float _y){
		if(fhButton.OnTouch(event, _x, _y)){
			view.fTo.ToMenu();
		}
		if(event==MotionEvent.ACTION_UP){
			fhButton.isHit=false;
		}
	}

}
