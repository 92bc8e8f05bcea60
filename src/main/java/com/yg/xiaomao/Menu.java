/*
 * Runs the main menu screen. Load builds the background and six buttons once, each from a
 * two-image array, and sets load so that repeat calls do nothing. Draw paints the background, a
 * number from view.shop.ckje and every button, and OnTouch feeds each event to all six buttons and
 * acts on completed taps. UnLoad recycles what Load made, so it must come after Load, and Draw or
 * OnTouch must not run again until Load does.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

public class Menu extends State {
	MyButton aboutButton;//更多游戏
    MyButton setButton;//游戏设置
    MyButton shopButton;//购买物品
    MyButton helpButton;//帮助
    MyButton startButton;//开始游戏
    MyButton eButton;//退出游戏

    /**
     * Index 0 is drawn while the button is idle and index 1 while it is held, as MyButton.Paint
     * chooses by isHit.
     */
    Bitmap[] about;   
    Bitmap[] set;
    Bitmap[] shop;
    Bitmap[] help;
    Bitmap[] start;
    Bitmap[] exit;
    public Menu(MyView _view) {
        view = _view;
    }

    @Override
    public void Load() {
        if (!load) {
            bgBitmap = Tools.loadImage("menu.png", true, 0, 0, false, 1.0f);//主界面背景
            
            about = new Bitmap[2];
            about[0] = Tools.loadImage("about_2.png", true, 0, 0, false, 1.0f);
            about[1] = Tools.loadImage("about_1.png", true, 0, 0, false, 1.0f);
            // Bounds use the idle image's size, so both images of a pair are drawn into that one
            // rectangle.
            aboutButton = new MyButton(20, 216, about[0].getWidth(),
                    about[0].getHeight(), about);
            
            set = new Bitmap[2];
            set[0] = Tools.loadImage("set_2.png", true, 0, 0, false, 1.0f);
            set[1] = Tools.loadImage("set_1.png", true, 0, 0, false, 1.0f);
            setButton = new MyButton(25,364,set[0].getWidth(),
                    set[0].getHeight(), set);

            shop = new Bitmap[2];
            shop[0] = Tools.loadImage("shop_2.png", true, 0, 0, false, 1.0f);
            shop[1] = Tools.loadImage("shop_1.png", true, 0, 0, false, 1.0f);
            shopButton = new MyButton(0,0,shop[0].getWidth(),shop[0].getHeight(),shop);     
            
            help = new Bitmap[2];
            help[0] = Tools.loadImage("help1.png", true, 0, 0, false, 1.0f);
            help[1] = Tools.loadImage("help0.png", true, 0, 0, false, 1.0f);
            helpButton = new MyButton(27, 515, help[0].getWidth(),
                    help[0].getHeight(), help);
            
            start = new Bitmap[2];
            start[0] = Tools.loadImage("start_2.png", true, 0, 0, false,
                    1.0f);
            start[1] = Tools.loadImage("start_1.png", true, 0, 0, false,
                    1.0f);
            // Centred horizontally on the bottom edge: with cw 800 and a 200-pixel-wide image, x
            // is (800-200)/2 = 300 and y is ch minus the image height.
            startButton = new MyButton((view.cw-start[0].getWidth())/2,(view.ch-start[0].getHeight()),
            		start[0].getWidth(), start[0].getHeight(), start);
            exit = new Bitmap[2];
            exit[0] = Tools.loadImage("exit1.png", true, 0, 0, false,
                    1.0f);
            exit[1] = Tools.loadImage("exit0.png", true, 0, 0, false,
                    1.0f);
            // Flush with the bottom-right corner of the screen.
            eButton = new MyButton(view.cw-exit[0].getWidth(),(view.ch-exit[0].getHeight()),exit[0].getWidth(),exit[0].getHeight(),exit);
            load = true;
         
        }
    }
    @Override
    public void UnLoad() {
        bgBitmap.recycle();
        bgBitmap = null;
        

        // Two passes because Load gives every array exactly two images.
        for (int i = 0; i < 2; i++) {
            about[i].recycle();
            about[i] = null;
            
            set[i].recycle();
            set[i] = null;
            
            shop[i].recycle();
            shop[i] = null;
            
            help[i].recycle();
            help[i] = null;
            
            start[i].recycle();
            start[i] = null;
            
            exit[i].recycle();
            exit[i] = null;
        }
        about = null;
        set = null;
        shop = null;
        help = null;
        start = null;
        exit = null;
        
        // Buttons only drop their reference here; their bitmaps were already recycled above.
        aboutButton.destroy();
        aboutButton = null;
        
        setButton.destroy();
        setButton = null;

        shopButton.destroy();
        shopButton = null;
        
        helpButton.destroy();
        helpButton = null;
        
        startButton.destroy();
        startButton = null;
        
        eButton.destroy();
        eButton = null;
     

        load = false;
    }

    @Override
    public void Draw() {

        Tools.drawBg(view, bgBitmap);     
        Log.v("mac", "mac=====" + MainActivity.getDeviceInfo(MainActivity.context));
      
        // Painted before the buttons, so a button covering 675, 60 hides the number; the digits
        // come from the images in view.num0.
        Tools.drawNumByImage(MyView.canvas, view.num0,  675, 60,
        		view.shop.ckje, false, true);   
        
        aboutButton.Paint(MyView.canvas);
        setButton.Paint(MyView.canvas);
        shopButton.Paint(MyView.canvas);
        helpButton.Paint(MyView.canvas);
        startButton.Paint(MyView.canvas);
        eButton.Paint(MyView.canvas);

    }

    @Override
    public void OnTouch(int action, float x, float y) {
        // Each button's OnTouch is true only for a release inside it that follows a press inside
        // it, and all six checks run on every event instead of stopping at the first match.
        if (aboutButton.OnTouch(action, x, y)) {
            // 更多游戏
        	MainActivity.activity.moreGames();
        }
        if (setButton.OnTouch(action, x, y)) {
            // 设置
            view.fTo.ToSet();
        }
        if (shopButton.OnTouch(action, x, y)) {
            // 商店
            view.fTo.ToShop(0);
        }
        if (helpButton.OnTouch(action, x, y)) {
            // 帮助
            view.fTo.ToHelp();
        }
        if (startButton.OnTouch(action, x, y)) {
            // 开始游戏按钮
            view.fTo.ToKaiJ();
        }
        if (eButton.OnTouch(action, x, y)) {
            // 退出
        	 MainActivity.activity.ExitGame();
        }
        // MyButton.OnTouch clears isHit only when the release lands inside the button, so a press
        // dragged off one would stay drawn as pressed; clearing every flag on any release prevents
        // that.
        if(action == MotionEvent.ACTION_UP){
        	aboutButton.isHit = false;
	    	setButton.isHit = false;
	    	shopButton.isHit = false;
	    	helpButton.isHit = false;
	    	startButton.isHit = false;
	    	eButton.isHit = false;
        }  
    }
}
