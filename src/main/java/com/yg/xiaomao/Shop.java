/*
 * Runs an in-game shop screen with three tabs: point packs, props and persons. Exactly one of the
 * flags gShop, dShop and rShop is set at a time. Load creates every bitmap and button once. Draw
 * renders the background, the balance in ckje, a clipped grid of item cells and a text panel for
 * the selected item sxId. OnTouch switches tabs, picks a cell through getID, handles buying and
 * the back button, and scrolls the point and prop grids through the offset y; UnLoad recycles
 * everything Load made.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

/**
 * A State whose Load must run before Draw or OnTouch, since both read the bitmaps and buttons Load
 * creates.
 */
public class Shop extends State {
	
	/**
	 * Panel drawn at (0, 120) behind the item grid.
	 */
	Bitmap spk;
	/**
	 * Panel drawn right-aligned at y 130 behind the description text.
	 */
	Bitmap sxk;
	
	/**
	 * Icon drawn just left of the balance number near the top center.
	 */
	Bitmap money;
	
	/**
	 * Cell backgrounds: index 0 for unselected cells, index 1 for the cell at sxId; the size of
	 * index 0 also sets the grid pitch used by show and getID.
	 */
	Bitmap[] spb;
	
	/**
	 * Image pair for the point-pack tab button; index 0 also supplies its size and the x offsets
	 * of the buttons after it.
	 */
	Bitmap[] jq;
	/**
	 * Image pair for the prop tab button.
	 */
	Bitmap[] dj;
	/**
	 * Image pair for the person tab button.
	 */
	Bitmap[] rw;
	/**
	 * Image pair for the back button, placed against the right edge.
	 */
	Bitmap[] fh;
	
	/**
	 * Image pair for the buy button, placed against the bottom edge.
	 */
	Bitmap[] gm;
	
	
	/**
	 * Created in Load from the image pairs above and destroyed in UnLoad.
	 */
	MyButton jqButton;
	MyButton djButton;
	MyButton rwButton;
	MyButton fhButton;
	MyButton gmButton;
	
	/**
	 * Item icons per tab; their lengths (8, 3 and 10) are the cell counts passed to getID and
	 * match the row counts of gsx, rsx and dsx.
	 */
	Bitmap[] gold;
	Bitmap[] person;
	Bitmap[] prop;
	
	/**
	 * Load starts on the point tab, and each tab button sets its own flag and clears the other
	 * two.
	 */
	boolean gShop;
	boolean rShop;
	boolean dShop;
	
	/**
	 * Clip rectangle from (20,180) to (610,555) that hides grid cells scrolled outside the list
	 * panel.
	 */
	Path path;
	
	/**
	 * Vertical grid scroll offset in pixels; the drag code keeps it between -368 and 0, two steps
	 * of 184.
	 */
	float y;
	
	/**
	 * Selected item in the active tab; it indexes the text rows, kq and djsl, and resets to 0 on
	 * each tab switch.
	 */
	int sxId;
	
	public static final int PROPERTY = 0x00000014;
	public static final int NAME = 0x00000024;
	
	/**
	 * Prop prices in points, indexed like dsx and djsl; for example JG[4] is 1000, deducted when
	 * the fifth prop is bought.
	 */
	public static final int[] JG = new int[]{2000,4000,6000,2000,1000,1500,2000,2000,5000,5000};
	
	
	
	/**
	 * Point balance drawn at the top and reduced by each successful person or prop purchase.
	 */
	int ckje;
	/**
	 * Chooses the back button's target: 0 calls ToMenu, 1 calls ToKaiJ, and any other value,
	 * including the initial -1, does nothing.
	 */
	int BID = -1;
	
	/**
	 * Per-person open flag indexed by sxId; only entry 0 starts open, and only entry 1 can be
	 * opened by a purchase.
	 */
	boolean[] kq = new boolean[]{true,false,false};
	
	/**
	 * Owned count per prop, raised by each successful buy and shown under the prop text; entries 8
	 * and 9 stop at 10.
	 */
	int[] djsl = new int[10];
	
	/**
	 * Y of the previous move point of the current drag, or -1 when no drag is active. ACTION_UP
	 * resets it.
	 */
	float start = -1;
	
	/**
	 * Text rows per tab, one row per item: element 0 is the title, later elements are lines drawn
	 * by drawSX, and dsx rows add a seventh label placed before the owned count.
	 */
	String[][] gsx;
	String[][] rsx;
	String[][] dsx;
	

	
	/**
	 * Only stores the view and builds the text tables; bitmaps are created later by Load.
	 */
	public Shop(MyView _view){
		view = _view;
		
		gsx = new String[][]{{"0.1元20积分","属性：积分加成-被动","说明：购买之后增加积分20","限制：无","使用方法：购买之后自动使用。","价格：0.1元"},
				{"2元2200积分","属性：积分加成-被动","说明：购买之后增加积分2200","限制：无","使用方法：购买之后自动使用。","价格：2元"},
				{"4元4800积分","属性：积分加成-被动","说明：购买之后增加积分4800","限制：无","使用方法：购买之后自动使用。","价格：4元"},
				{"6元11200积分","属性：积分加成-被动","说明：购买之后增加积分11200","限制：无","使用方法：购买之后自动使用。","价格：6元"},
				{"8元15000积分","属性：积分加成-被动","说明：购买之后增加积分15000","限制：无","使用方法：购买之后自动使用。","价格：8元"},
				{"10元19200积分","属性：积分加成-被动","说明：购买之后增加积分19200","限制：无","使用方法：购买之后自动使用。","价格：10元"},
				{"12元28800积分","属性：积分加成-被动","说明：购买之后增加积分28800","限制：无","使用方法：购买之后自动使用。","价格：12元"},
				{"15元40000积分","属性：积分加成-被动","说明：购买之后增加积分40000","限制：无","使用方法：购买之后自动使用。","价格：15元"}};

		rsx = new String[][]{{"奥拉","来自森林深处的弓箭手","在大森林被深渊魔王带领的魔族侵占之后，为了给父亲阿拉贡复仇，只身一人踏上征途，时刻准备杀死魔王","可以召唤","",""},
				{"乌尔","奥拉的男朋友，健硕的森林男人，魔族小怪都惧怕他强有力的铁爪","最终结算时候积分收益*1.5倍","价格：100000","",""},
				{"敬请期待","","","","",""}};

		
		dsx = new String[][]{{"冲锋-1","属性：开局-主动","说明：开局急速飞行160米","限制：每局只能装备一次，不能和其他冲锋道具一起装备。","使用方法：开局装备，游戏开始自动使用","价格：2000积分","已经拥有："},
				{"冲锋-2","属性：开局-主动","说明：开局急速飞行320米","限制：每局只能装备一次，不能和其他冲锋道具一起装备。","使用方法：开局装备，游戏开始自动使用","价格：4000积分","已经拥有："},
				{"冲锋-3","属性：开局-主动","说明：开局急速飞行480米","限制：每局只能装备一次，不能和其他冲锋道具一起装备。","使用方法：开局装备，游戏开始自动使用","价格：6000积分","已经拥有："},
				{"保护罩","属性：开局-主动","说明：保护主角，吸收一次伤害","限制：开局装备，游戏开始自动使用","使用方法：每局只能装备一次","价格：2000积分","已经拥有："},
				{"魔幻磁铁-1","属性：开局-主动","说明：5秒钟吸收身边所有的钱币和道具","限制：开局装备，游戏开始自动使用","使用方法：每局只能装备一次，不能和其他磁铁道具一起装备","价格：1000积分","已经拥有："},
				{"魔幻磁铁-2","属性：开局-主动","说明：10秒钟吸收身边所有的钱币和道具","限制：开局装备，游戏开始自动使用","使用方法：每局只能装备一次，不能和其他磁铁道具一起装备","价格：1500积分","已经拥有："},
				{"魔幻磁铁-3","属性：开局-主动","说明：15秒钟吸收身边所有的钱币和道具","限制：开局装备，游戏开始自动使用","使用方法：每局只能装备一次，不能和其他磁铁道具一起装备","价格：2000积分","已经拥有："},
				{"战友接力","属性：死亡-主动","说明：主角死亡之后，75%概率复活，继续接力向前奔跑，复活后30%概率换成其他人物","限制：开局装备，死亡后点击按钮使用","使用方法：每局只能装备一次，不能和其他死亡道具一起装备","价格：2000积分","已经拥有："},
				{"技能沙漏","属性：属性加成-被动","说明：魔化等时间永久增加0.5秒","限制：购买后自动使用","使用方法：被动道具，最多使用10次","价格：5000积分","已经拥有："},
				{"幸运沙漏","属性：属性加成-被动","说明：游戏中随机道具出现的概率每1000米增加1个","限制：购买后自动使用","使用方法：被动道具，最多使用10次","价格：5000积分","已经拥有："}};

	}
	
	@Override
	public void Load() {
		// The load flag keeps repeated calls from creating bitmaps twice; UnLoad clears it so the
		// next Load rebuilds everything.
		if(!load){
			bgBitmap=Tools.loadImage("shop_bg.png", true, 0, 0, false, 1);
			
			spk = Tools.loadImage("shop_show.png", true, 0, 0, false, 1);
			
			sxk = Tools.loadImage("shop_info.png", true, 0, 0, false, 1);
			
			money = Tools.loadImage("shop_wealth.png", true, 0, 0, false, 1);
			
			spb = new Bitmap[2];
			
			spb[0] = Tools.loadImage("shop_spbg0.png", true, 0, 0, false, 1);
			spb[1] = Tools.loadImage("shop_spbg1.png", true, 0, 0, false, 1);
			
			
			
			jq = new Bitmap[2];
			jq[0] = Tools.loadImage("shop_money1.png", true, 0, 0, false, 1);
			jq[1] = Tools.loadImage("shop_money0.png", true, 0, 0, false, 1);
			// Tab buttons run left to right from x 10 with 10-pixel gaps, each offset by the
			// widths of the buttons before it.
			jqButton = new MyButton(10, 10, jq[0].getWidth(), jq[0].getHeight(), jq);
			
			dj = new Bitmap[2];
			dj[0] = Tools.loadImage("shop_prop1.png", true, 0, 0, false, 1);
			dj[1] = Tools.loadImage("shop_prop0.png", true, 0, 0, false, 1);
			djButton = new MyButton(10+jq[0].getWidth()+10, 10, dj[0].getWidth(), dj[0].getHeight(), dj);
			
			rw = new Bitmap[2];
			rw[0] = Tools.loadImage("shop_person1.png", true, 0, 0, false, 1);
			rw[1] = Tools.loadImage("shop_person0.png", true, 0, 0, false, 1);
			rwButton = new MyButton(10+jq[0].getWidth()+20+dj[0].getWidth(), 10, rw[0].getWidth(), rw[0].getHeight(), rw);
			
			fh = new Bitmap[2];
			fh[0] = Tools.loadImage("shop_back1.png", true, 0, 0, false, 1);
			fh[1] = Tools.loadImage("shop_back0.png", true, 0, 0, false, 1);
			fhButton = new MyButton(view.cw-fh[0].getWidth(), 10, fh[0].getWidth(), fh[0].getHeight(), fh);
			
			gm = new Bitmap[2];
			gm[0] = Tools.loadImage("shop_buy1.png", true, 0, 0, false, 1);
			gm[1] = Tools.loadImage("shop_buy0.png", true, 0, 0, false, 1);
			// Example: with a 200-pixel buy image and cw of 960, x is 960 - 300 + 15 = 675, and
			// the button sits flush with the bottom edge ch.
			gmButton = new MyButton(view.cw-gm[0].getWidth()*3/2+15, view.ch-gm[0].getHeight(),
					gm[0].getWidth(),gm[0].getHeight(),gm);
			
			
			
			gold = new Bitmap[8];
			gold[0] = Tools.loadImage("shop_gold_0.png", true, 0, 0, false, 1);
			gold[1] = Tools.loadImage("shop_gold_1.png", true, 0, 0, false, 1);
			gold[2] = Tools.loadImage("shop_gold_2.png", true, 0, 0, false, 1);
			gold[3] = Tools.loadImage("shop_gold_3.png", true, 0, 0, false, 1);
			gold[4] = Tools.loadImage("shop_gold_4.png", true, 0, 0, false, 1);
			gold[5] = Tools.loadImage("shop_gold_5.png", true, 0, 0, false, 1);
			gold[6] = Tools.loadImage("shop_gold_6.png", true, 0, 0, false, 1);
			gold[7] = Tools.loadImage("shop_gold_7.png", true, 0, 0, false, 1);
			
			person = new Bitmap[3];
			person[0] = Tools.loadImage("shop_person_0.png", true, 0, 0, false, 1);
			person[1] = Tools.loadImage("shop_person_1.png", true, 0, 0, false, 1);
			person[2] = Tools.loadImage("shop_person_2.png", true, 0, 0, false, 1);
			
			prop = new Bitmap[10];
			prop[0] = Tools.loadImage("shop_prop_0.png", true, 0, 0, false, 1);
			prop[1] = Tools.loadImage("shop_prop_00.png", true, 0, 0, false, 1);
			prop[2] = Tools.loadImage("shop_prop_01.png", true, 0, 0, false, 1);
			prop[3] = Tools.loadImage("shop_prop_1.png", true, 0, 0, false, 1);
			prop[4] = Tools.loadImage("shop_prop_2.png", true, 0, 0, false, 1);
			prop[5] = Tools.loadImage("shop_prop_21.png", true, 0, 0, false, 1);
			prop[6] = Tools.loadImage("shop_prop_22.png", true, 0, 0, false, 1);
			prop[7] = Tools.loadImage("shop_prop_3.png", true, 0, 0, false, 1);
			prop[8] = Tools.loadImage("shop_prop_4.png", true, 0, 0, false, 1);
			prop[9] = Tools.loadImage("shop_prop_5.png", true, 0, 0, false, 1);
			
			gShop = true;
			rShop = false;
			dShop = false;
			path = new Path();
			// Covers the area the drag code tests (x 20 to 610, y from 180), so only cells inside
			// the list panel appear.
			path.addRect(new RectF(20, 180, 20+590, 180+375), Path.Direction.CCW);
			
			// A freshly loaded shop opens on the first item, unscrolled.
			y = 0;
			sxId = 0;
			
			load=true;
		}
	}

	@Override
	public void UnLoad() {
		bgBitmap.recycle();
		bgBitmap=null;
		
		spk.recycle();
		spk = null;
		
		
		sxk.recycle();
		sxk = null;
		
		money.recycle();
		money = null;
		
		
		// All six image pairs hold two entries, so one loop frees them together.
		for(int i=0;i<2;i++){
			jq[i].recycle();
			jq[i] = null;
			
			dj[i].recycle();
			dj[i] = null;
			
			rw[i].recycle();
			rw[i] = null;
			
			fh[i].recycle();
			fh[i] = null;
			
			gm[i].recycle();
			gm[i] = null;
			
			spb[i].recycle();
			spb[i] = null;
		}
		jq = null;
		dj = null;
		rw = null;
		fh = null;
		gm = null;
		spb = null;
		
		for(int i=0;i<gold.length;i++){
			gold[i].recycle();
			gold[i] = null;
		}
		
		for(int i=0;i<person.length;i++){
			person[i].recycle();
			person[i] = null;
		}

		for(int i=0;i<prop.length;i++){
			prop[i].recycle();
			prop[i] = null;
		}
		
		gold = null;
		person = null;
		prop = null;
		
		jqButton.destroy();
		jqButton = null;
		djButton.destroy();
		djButton = null;
		rwButton.destroy();
		rwButton = null;
		fhButton.destroy();
		fhButton = null;
		
		gmButton.destroy();
		gmButton = null;
		
		path.reset();
		path = null;
		
		load=false;
	}

	@Override
	public void Draw() {
		Tools.drawBg(view, bgBitmap);
		
		MyView.canvas.drawBitmap(spk, 0, 120, null);
		MyView.canvas.drawBitmap(sxk, view.cw-sxk.getWidth(), 130, null);
		
		MyView.canvas.drawBitmap(money, view.cw/2+80, 20, null);
		// The balance is drawn with the digit images in view.num0, 25 pixels right of the icon's
		// left edge.
		Tools.drawNumByImage(MyView.canvas, view.num0, view.cw/2+80+25, 70, ckje, false, true);
		
		show();
		drawSX();
		
		
		
		jqButton.Paint(MyView.canvas);
		djButton.Paint(MyView.canvas);
		rwButton.Paint(MyView.canvas);
		fhButton.Paint(MyView.canvas);
		
		gmButton.Paint(MyView.canvas);
	}
	
	/**
	 * Lays out cells three per row: cell i sits in column i%3 and row i/3, at x 30 + column*width
	 * and y 184 + row*(height+2) + y; for i=4 that is column 1, row 1. Each icon is centered in
	 * its cell by adding half the size difference.
	 */
	public void show(){
		// save and restore bracket the clip so it does not cut the text and buttons drawn
		// afterwards.
		MyView.canvas.save();
		MyView.canvas.clipPath(path);
		
		if(gShop){
			for(int i=0;i<gold.length;i++){
				if(sxId!=i){
					MyView.canvas.drawBitmap(spb[0], 30+(i%3)*spb[0].getWidth(), 184+(i/3)*(spb[0].getHeight()+2)+y, null);
				}else{
					MyView.canvas.drawBitmap(spb[1], 30+(i%3)*spb[1].getWidth(), 184+(i/3)*(spb[1].getHeight()+2)+y, null);
				}
				
				MyView.canvas.drawBitmap(gold[i], 30+(i%3)*spb[0].getWidth()+(spb[0].getWidth()-gold[i].getWidth())/2,
						184+(i/3)*(spb[0].getHeight()+2)+(spb[0].getHeight()-gold[i].getHeight())/2+y, null);
			}
		}
		
		// y is reset to 0 when this tab opens and the drag code never moves it here, so leaving it
		// out of the backgrounds keeps them aligned with the icons.
		if(rShop){
			for(int i=0;i<person.length;i++){
				if(sxId!=i){
					MyView.canvas.drawBitmap(spb[0], 30+(i%3)*spb[0].getWidth(), 184+(i/3)*(spb[0].getHeight()+2), null);
				}else{
					MyView.canvas.drawBitmap(spb[1], 30+(i%3)*spb[1].getWidth(), 184+(i/3)*(spb[1].getHeight()+2), null);
				}
				
				MyView.canvas.drawBitmap(person[i], 30+(i%3)*spb[0].getWidth()+(spb[0].getWidth()-person[i].getWidth())/2,
						184+(i/3)*(spb[0].getHeight()+2)+(spb[0].getHeight()-person[i].getHeight())/2+y, null);
			}
		}
		
		if(dShop){
			for(int i=0;i<prop.length;i++){
				if(sxId!=i){
					MyView.canvas.drawBitmap(spb[0], 30+(i%3)*spb[0].getWidth(), 184+(i/3)*(spb[0].getHeight()+2)+y, null);
				}else{
					MyView.canvas.drawBitmap(spb[1], 30+(i%3)*spb[1].getWidth(), 184+(i/3)*(spb[1].getHeight()+2)+y, null);
				}
				
				MyView.canvas.drawBitmap(prop[i], 30+(i%3)*spb[0].getWidth()+(spb[0].getWidth()-prop[i].getWidth())/2,
						184+(i/3)*(spb[0].getHeight()+2)+(spb[0].getHeight()-prop[i].getHeight())/2+y, null);
			}
		}
		
		
		MyView.canvas.restore();
	}
	
	
	
	
	
	/**
	 * Draws the selected item's title centered on x 770 at size 36, then lines at size 20 wrapped
	 * to width 310, each below the previous by its measured height.
	 */
	public void drawSX(){
		int[] heights;
		
		if(gShop){
			
			heights = new int[5];
			
			// heights[k] is the wrapped height of element k+1, so element n is drawn at 270 plus
			// the heights of elements 1 to n-1; element 3 lands at 270+heights[0]+heights[1].
			for(int i=1;i<=heights.length;i++){
				heights[i-1] = Tools.getTextHeights(gsx[sxId][i], MyView.paint, 310, 20, view.typeface);
			}
			
			
			// The point-tab title is shifted 13 pixels right of the center used by the other tabs.
			Tools.drawtext(MyView.canvas, gsx[sxId][0], 770-Tools.getTextWidths(gsx[sxId][0], MyView.paint, 36, view.typeface)/2+13, 218, 36, Color.CYAN, 310, MyView.paint, view.typeface);
			Tools.drawtext(MyView.canvas, gsx[sxId][1], 770-140, 270, 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, gsx[sxId][2], 770-140, 270+heights[0], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, gsx[sxId][3], 770-140, 270+heights[0]+heights[1], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, gsx[sxId][4], 770-140, 270+heights[0]+heights[1]+heights[2], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, gsx[sxId][5], 770-140, 270+heights[0]+heights[1]+heights[2]+heights[3], 20, Color.BLACK, 310, MyView.paint, view.typeface);
		}
		
		if(rShop){
			
			heights = new int[5];
			for(int i=1;i<=heights.length;i++){
				heights[i-1] = Tools.getTextHeights(rsx[sxId][i], MyView.paint, 310, 20, view.typeface);
			}
			
			Tools.drawtext(MyView.canvas, rsx[sxId][0], 770-Tools.getTextWidths(rsx[sxId][0], MyView.paint, 36, view.typeface)/2, 218, 36, Color.CYAN, 310, MyView.paint, view.typeface);
			Tools.drawtext(MyView.canvas, rsx[sxId][1], 770-140, 270, 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, rsx[sxId][2], 770-140, 270+heights[0], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			// An open person shows a fixed line in place of element 3; a closed one shows its
			// element 3 price line followed by a fixed notice.
			if(kq[sxId]){
				Tools.drawtext(MyView.canvas, "选中我将与你共同作战", 770-140, 270+heights[0]+heights[1], 20, Color.BLACK, 310, MyView.paint, view.typeface);
				
			}else{
				Tools.drawtext(MyView.canvas, rsx[sxId][3], 770-140, 270+heights[0]+heights[1], 20, Color.BLACK, 310, MyView.paint, view.typeface);
				Tools.drawtext(MyView.canvas, "处于封印状态，无法召唤", 770-140, 270+heights[0]+heights[1]+heights[2], 20, Color.BLACK, 310, MyView.paint, view.typeface);
				
			}
			
		}
		
		if(dShop){
			heights = new int[5];
			for(int i=1;i<=heights.length;i++){
				heights[i-1] = Tools.getTextHeights(dsx[sxId][i], MyView.paint, 310, 20, view.typeface);
			}
			
			Tools.drawtext(MyView.canvas, dsx[sxId][0], 770-Tools.getTextWidths(dsx[sxId][0], MyView.paint, 36, view.typeface)/2, 218, 36, Color.CYAN, 310, MyView.paint, view.typeface);
			Tools.drawtext(MyView.canvas, dsx[sxId][1], 770-140, 270, 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, dsx[sxId][2], 770-140, 270+heights[0], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, dsx[sxId][3], 770-140, 270+heights[0]+heights[1], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, dsx[sxId][4], 770-140, 270+heights[0]+heights[1]+heights[2], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			Tools.drawtext(MyView.canvas, dsx[sxId][5], 770-140, 270+heights[0]+heights[1]+heights[2]+heights[3], 20, Color.BLACK, 310, MyView.paint, view.typeface);
			
			// owned count of the selected prop
			Tools.drawtext(MyView.canvas, dsx[sxId][6]+djsl[sxId],
					770-140, 275+heights[0]+heights[1]+heights[2]+heights[3]+heights[4], 30, Color.rgb(240, 157, 28), 310, MyView.paint, view.typeface);
			
			
		}
		
	}
	
	/**
	 * Returns the first of length cells whose rectangle strictly contains (_x,_y), shifted by the
	 * scroll offset _p, and plays sound 10 on a hit; otherwise returns id, so a touch outside the
	 * grid keeps the selection. With 180-pixel cells, column 1 spans x 210 to 390, and a touch
	 * exactly on 210 hits no cell.
	 */
	public int getID(float _x,float _y,int length,float _p,int id){
		for(int i=0;i<length;i++){
			if(_x>(30+(i%3)*spb[0].getWidth())&&_x<(30+((i%3)+1)*spb[0].getWidth())
					&&_y>(184+(i/3)*(spb[0].getHeight()+2)+_p)&&_y<(184+(i/3)*(spb[0].getHeight()+2)+spb[0].getHeight()+_p)){
				MainActivity.sound.playSound(10, 0);
				return i;
			}
		}
		return id;
	}
	
	/**
	 * Shows result briefly through the activity context; used for every refused purchase.
	 */
	public void setToast(String result){
		Toast.makeText(MainActivity.context, result, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void OnTouch(int event, float _x, float _y) {
		if(jqButton.OnTouch(event, _x, _y)){
			MainActivity.sound.playSound(11, 0);
			// Selection and scroll reset only when this tab was not already active, so pressing
			// the current tab keeps its state; the other tab buttons follow the same rule.
			if(!gShop){
				gShop = true;
				sxId = 0;
				if(y!=0){
					y = 0;
				}
			}
			if(rShop){
				rShop = false;
			}
			if(dShop){
				dShop = false;
			}
		}
		if(djButton.OnTouch(event, _x, _y)){
			MainActivity.sound.playSound(11, 0);
			if(gShop){
				gShop = false;
			}
			if(rShop){
				rShop = false;
			}
			if(!dShop){
				dShop = true;
				sxId = 0;
				if(y!=0){
					y = 0;
				}
			}
		}
		if(rwButton.OnTouch(event, _x, _y)){
			MainActivity.sound.playSound(11, 0);
			if(gShop){
				gShop = false;
			}
			if(!rShop){
				rShop = true;
				sxId = 0;
				if(y!=0){
					y = 0;
				}
			}
			if(dShop){
				dShop = false;
			}
		}
		if(fhButton.OnTouch(event, _x, _y)){
			MainActivity.sound.playSound(12, 0);
			if(BID==0){
				view.fTo.ToMenu();
			}else if(BID==1){
				view.fTo.ToKaiJ();
			}
			
		}
		
		if(gmButton.OnTouch(event, _x, _y)){
			if(gShop){
				// The point tab passes the selected pack index to _sendSms and leaves ckje
				// unchanged here.
				MainActivity.activity._sendSms(sxId);
			}
			if(rShop){
				// Only person 1 has a case, so buying closed person 2 reaches just the save below.
				if(!kq[sxId]){
					switch(sxId){
					

					case 1:
						// The >= 0 test lets the balance reach exactly 0: 100000 points buys the
						// person and leaves 0.
						if(ckje-100000>=0){
							ckje = ckje - 100000;
							kq[1] = true;
						}else{
							setToast("积分不足，请先购买积分");
						}
						break;
				
					default:
						break;
					}
				}else{
					setToast("角色已开启");
				}
				// Runs after every buy press on this tab, whether the purchase succeeded or not.
				MainActivity.activity.save();
				
				
			}
			
			
			if(dShop){
				// Cases 0 to 7 charge JG[sxId] and add one to djsl[sxId] when the balance covers
				// it; 2500 points buying prop 0 at 2000 leaves 500, while 1500 points shows the
				// shortage toast and changes nothing.
				switch(sxId){
				case 0:
					if(ckje-JG[0]>=0){
						ckje = ckje - JG[0];
						djsl[0]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 1:
					if(ckje-JG[1]>=0){
						ckje = ckje - JG[1];
						djsl[1]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 2:
					if(ckje-JG[2]>=0){
						ckje = ckje - JG[2];
						djsl[2]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 3:
					if(ckje-JG[3]>=0){
						ckje = ckje - JG[3];
						djsl[3]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 4:
					if(ckje-JG[4]>=0){
						ckje = ckje - JG[4];
						djsl[4]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 5:
					if(ckje-JG[5]>=0){
						ckje = ckje - JG[5];
						djsl[5]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 6:
					if(ckje-JG[6]>=0){
						ckje = ckje - JG[6];
						djsl[6]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 7:
					if(ckje-JG[7]>=0){
						ckje = ckje - JG[7];
						djsl[7]++;
					}else{
						setToast("积分不足，请先购买积分");
					}
					
					break;
				case 8:
					// The cap of 10 is checked before the balance, so at 10 owned the cap message
					// shows even when points are short.
					if(djsl[8]<10){
						if(ckje-JG[8]>=0){
							ckje = ckje - JG[8];
							djsl[8]++;
						}else{
							setToast("积分不足，请先购买积分");
						}
					}else{
						setToast("该技能已经达到最大效果，无需继续购买");
					}
					
					
					break;
				case 9:
					if(djsl[9]<10){
						if(ckje-JG[9]>=0){
							ckje = ckje - JG[9];
							djsl[9]++;
						}else{
							setToast("积分不足，请先购买积分");
						}
					}else{
						setToast("该技能已经达到最大效果，无需继续购买");
					}
					break;
					
				default:
					break;
					
				}
				
				// Saved after each buy press on the prop tab, including refused ones.
				MainActivity.activity.save();
			}
		}
		
		// Selection happens on press only; the person tab passes offset 0 because its scroll stays
		// at 0.
		if(event==MotionEvent.ACTION_DOWN){
			if(gShop){
				sxId = getID(_x, _y, gold.length, y, sxId);
			}
			if(rShop){
				sxId = getID(_x, _y, person.length, 0, sxId);
			}
			if(dShop){
				sxId = getID(_x, _y, prop.length, y, sxId);
			}
			
		}
		// Release ends the drag, snaps the offset and clears every button's hit state.
		if(event==MotionEvent.ACTION_UP){
			start = -1;
			// snap the scroll offset to the nearest 184-pixel step
			if(Math.abs(y)%184!=0){
				// Example: y -100 gives 100 % 184 = 100 > 92, so it becomes -184; y -250 takes the
				// lower branch with 66 and becomes -184; y -300 gives 116 and becomes -368.
				if(y>-184){
					if((Math.abs(y)%184)>92){
						y = -184;
					}else{
						y = 0;
					}
				}else{
					if(Math.abs(y)%184>92){
						y = -368;
					}else{
						y = -184;
					}
				}
			}
			Log.v("shop", "sxId================"+sxId);
			jqButton.isHit = false;
			djButton.isHit = false;
			rwButton.isHit = false;
			fhButton.isHit = false;
			gmButton.isHit = false;
		}
		// Only the prop and point tabs scroll, and only inside the grid area; the first move
		// records start, and later moves shift y by the finger's movement, clamped between -368
		// and 0.
		if(event==MotionEvent.ACTION_MOVE){
			if(dShop){
				if(_x>20&&_x<610){
					if(_y>180&&_y<550){
						if(start==-1){
							start = _y;
						}else{
							// The change is measured from the previous move point in start.
							if((_y-start)>0&&y<0){
								// Example: y -50 and a move from 300 to 320 give -30, while a move
								// of 80 would pass 0 and is clamped to 0.
								if(y+(_y-start)<0){
									y = y+(_y-start);
								}else{
									y = 0;
								}
							}
							if((_y-start)<0&&y>-368){
								if(y+(_y-start)>-368){
									y = y+(_y-start);
								}else{
									y = -368;
								}
							}
							start = _y;
						}
					}
				}
				
			}
			
			// Same clamped scrolling as the prop tab above, applied to the point-pack grid.
			if(gShop){
				if(_x>20&&_x<610){
					if(_y>180&&_y<550){
						if(start==-1){
							start = _y;
						}else{
							if((_y-start)>0&&y<0){
								if(y+(_y-start)<0){
									y = y+(_y-start);
								}else{
									y = 0;
								}
							}
							if((_y-start)<0&&y>-368){
								if(y+(_y-start)>-368){
									y = y+(_y-start);
								}else{
									y = -368;
								}
							}
							start = _y;
						}
					}
				}
			}
		}
		
	}

}
