/*
 * Implements an image button with a rectangular hit box x, y, w, h and an array of state images.
 * OnTouch sets isHit on a press inside the box and reports a tap on a release inside it, and each
 * Paint variant reads isHit to pick an image. Paint and the two-argument Paint1 use index 0 when
 * idle and 1 when pressed. The three-argument Paint1 alternates 0 and 1 through Update or Update1
 * and shows index 2 when pressed, so it needs three images.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

public class MyButton {
    Bitmap [] src;
    Bitmap src1;
    Boolean isHit=false;
    int x=0;
    int y=0 ;
    int w=0 ;
    int h=0;
    int fi = 0;
    int time = 0;
    public MyButton(int _x,int _y,int _w,int _h, Bitmap[] _src) {
        isHit=false;
        x = _x;
        y = _y;
        w = _w;
        h = _h;
        src = _src;

    }
    /**
     * Leaves the box at zero size at the origin, so only a touch at exactly 0, 0 would register.
     */
    public MyButton(Bitmap[] _src){
        src = _src;

    }
    public void destroy() {
        src = null;
       
    }
    public void destroy1(){
    	 src = null;
    	 fi = 0;
         time = 0;
    	
    }

    public void Paint(Canvas canvas) {
        if(isHit==false){
        	Tools.drawregion(canvas, src[0], 0, 0, src[0].getWidth(), src[0].getHeight(), x, y,w,h);
            
        }      
        else if(isHit==true){

            Tools.drawregion(canvas, src[1], 0, 0, src[1].getWidth(), src[1].getHeight(), x, y,w,h);

        }
    }
    
    public void Paint1(Canvas canvas,boolean inFlag,int flag){
        if(isHit==false){
        	 if(inFlag){
 	        	switch (flag) {
 				case 0:
 					Update();
 					break;
 				case 1:
 					Update1();
 					break;
 				default:
 					break;
 				}
        	 }else{
        		fi = 0;
        	}

             // The source size comes from src[0] even when fi is 1, so both frames are expected to
             // share its dimensions.
             Tools.drawregion(canvas, src[fi], 0, 0, src[0].getWidth(), src[0].getHeight(), x, y,w,h);
        }      
        else if(isHit==true){
            Tools.drawregion(canvas, src[2], 0, 0, src[2].getWidth(), src[2].getHeight(), x, y,w,h);
        }
    }
    
    
    public void Paint1(Canvas canvas,boolean inFlag){
        if(isHit==false){
        	 if(inFlag){
        		 Tools.drawregion(canvas, src[0], 0, 0, src[0].getWidth(), src[0].getHeight(), x, y,w,h);
        	 }else{//商店物品没有被解锁时的状态 
        		 // The locked state draws a grey conversion of the idle image, produced again on
        		 // every call.
        		 Tools.drawregion(canvas, Tools.convertGreyImg(src[0]), 0, 0, src[0].getWidth(), src[0].getHeight(), x, y,w,h);
        	}
        }      
        else if(isHit==true){

            Tools.drawregion(canvas, src[1], 0, 0, src[1].getWidth(), src[1].getHeight(), x, y,w,h);

        }
    }
    public void Update() {// 两帧交替的特效动画，每6帧切换
    	 // time counts calls and the test is time > 6, so fi flips on every seventh call: starting
    	 // from fi 0 and time 0, the seventh call takes time to 7, resets it and sets fi to 1.
    	 if(fi < 1){
            time++;
            if(time > 6){
         	   time = 0;
         	   fi++;
            }       
        }else {
         	time++;
         	if(time > 6){
	           	time = 0;
	           	fi = 0;
         	}
        
        }
    }
    
    public void Update1() {// 两帧交替的特效动画，每10帧切换
   	 if(fi < 1){
           time++;
           if(time > 10){
        	   time = 0;
        	   fi++;
           }       
       }else {
        	time++;
        	if(time > 10){
        	   time = 0;
        	   fi = 0;
        	}
       
       }
   }
    
    
    public void Paint(Canvas canvas,float Scale,int _x,int _y) {
        Matrix  matrix= new Matrix();
        matrix.reset();
        matrix.postScale(1*Scale,  1*Scale, src[0].getWidth() / 2, src[0].getHeight() / 2);
        matrix.postTranslate(_x,_y);
        if(isHit==false){

            canvas.drawBitmap(src[0], matrix, null);
        }
        else if(isHit==true){

            canvas.drawBitmap(src[1], matrix, null);
        }
    }

    public Boolean OnTouch(int _eventType,float _x,float _y) {
        if(_eventType== MotionEvent.ACTION_DOWN){//按钮按下
            // Edges are inclusive: with x 20 and w 100, touches at 20 and 120 both count.
            if((_x)>=x&&_x<=x+w&&_y>=y&&_y<=y+h){
            
                isHit=true;
                
            }
        }else if(_eventType== MotionEvent.ACTION_UP){//按钮松开
            // A release outside the box leaves isHit true and returns false, so callers must clear
            // it themselves; moves and other actions are ignored.
            if((_x)>=x&&_x<=x+w&&_y>=y&&_y<=y+h){
                if(isHit==true){
                    isHit=false;
                    return true;
                }
            }
        }
        return false;
    }


}
