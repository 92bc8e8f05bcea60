/*
 * Runs the pre-game loadout screen, where the player picks a character and fills up to four item
 * slots before starting. The left panel holds the character slot and four item slots. A press
 * there sets the focus flags renw and jn, and XuanDraw then draws the option panel on the right
 * for the focused slot. A release over that right panel writes the choice into
 * view.game.player.playerID or DjId, checking the unlock flags and stock in view.shop. Load must
 * run before Draw or OnTouch, because every bitmap and button is created there.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Toast;

//技能界面
public class KaiJ extends State{
	Bitmap[] KS;
	Bitmap[] Shop;
	Bitmap[] Back;
	Bitmap[] rw;
	/**
	 * Slot backgrounds: index 0 is the normal frame, index 1 the highlighted frame for the focused
	 * or chosen cell.
	 */
	Bitmap[] wpDi;
    /**
     * True while the character slot is focused; Load sets it, so the character panel shows first.
     */
    boolean renw;
    /**
     * Focus flag per item slot; the touch handler sets one and clears the others and renw, so one
     * option panel is drawn at a time.
     */
    boolean[] jn;
	MyButton kButton;
	MyButton sButton;
	MyButton bButton;
	public KaiJ(MyView view) {
		this.view=view;
	}
	Bitmap Twp;//两格选项面板
	Bitmap Fwp;//四格选项面板
	Bitmap[] dj;//道具图片
	int[] DjId = {-1, -1, -1, -1}; // 记录每个槽位装备的道具ID：-1表示未装备，其余为dj中的下标
	/**
	 * Prompt drawn in an empty item slot, one entry per slot index.
	 */
	String[] ss = {
	        "点击选择：冲锋技能",
	        "点击添加：保护罩",

	        "点击选择：魔幻磁铁",
	        "点击添加：战友接力"
	    };

	@Override
	public void Load() {
		// The load flag makes repeated Load calls keep the existing bitmaps until UnLoad recycles
		// them.
		if(!load){
			bgBitmap=Tools.loadImage("kj_bg.png",true, 0, 0, false, 1.0f);
			Twp=Tools.loadImage("kj_twp.png",true, 0, 0, false, 1.0f);
			Fwp=Tools.loadImage("kj_fwp.png",true, 0, 0, false, 1.0f);
			wpDi=new Bitmap[2];
			wpDi[0]=Tools.loadImage("shop_spbg1.png",true, 0, 0, false, 1.0f);
			wpDi[1]=Tools.loadImage("shop_spbg0.png",true, 0, 0, false, 1.0f);
			KS= new Bitmap[2];
			KS[0]=Tools.loadImage("start_2.png",true, 0, 0, false, 1.0f);
			KS[1]=Tools.loadImage("start_1.png",true, 0, 0, false, 1.0f);
			// The start button is centred on view.cw and then shifted 7 px left; shop sits
			// top-left and back top-right.
			kButton=new MyButton( (view.cw - KS[0].getWidth())/2-7 , 0, KS[0].getWidth(), KS[0].getHeight(),KS);
			Shop= new Bitmap[2];
			Shop[0]=Tools.loadImage("shop_2.png",true, 0, 0, false, 1.0f);
			Shop[1]=Tools.loadImage("shop_1.png",true, 0, 0, false, 1.0f);
			sButton=new MyButton(0 , 0, Shop[0].getWidth(), Shop[0].getHeight(),Shop);
			Back= new Bitmap[2];
			Back[0]=Tools.loadImage("shop_back1.png",true, 0, 0, false, 1.0f);
			Back[1]=Tools.loadImage("shop_back0.png",true, 0, 0, false, 1.0f);
			bButton=new MyButton(view.cw-Back[0].getWidth() , 0, Back[0].getWidth(), Back[0].getHeight(),Back);
			
			rw=new Bitmap[2];
			rw[0]=Tools.loadImage("shop_person_0.png",true, 0, 0, false, 1.0f);
			rw[1]=Tools.loadImage("shop_person_1.png",true, 0, 0, false, 1.0f);
			// Item images grouped by slot: 0-2 for slot 0, 3 for slot 1, 4-6 for slot 2 and 7 for
			// slot 3, the same indices used into view.shop.djsl.
			dj=new Bitmap[8];
			dj[0]=Tools.loadImage("shop_prop_0.png",true, 0, 0, false, 1.0f);
			dj[1]=Tools.loadImage("shop_prop_00.png",true, 0, 0, false, 1.0f);
			dj[2]=Tools.loadImage("shop_prop_01.png",true, 0, 0, false, 1.0f);
			dj[3]=Tools.loadImage("shop_prop_1.png",true, 0, 0, false, 1.0f);
			dj[4]=Tools.loadImage("shop_prop_2.png",true, 0, 0, false, 1.0f);
			dj[5]=Tools.loadImage("shop_prop_21.png",true, 0, 0, false, 1.0f);
			dj[6]=Tools.loadImage("shop_prop_22.png",true, 0, 0, false, 1.0f);
			dj[7]=Tools.loadImage("shop_prop_3.png",true, 0, 0, false, 1.0f);
			// Each Load puts the focus back on the character slot and clears every item focus;
			// DjId is never reset here, so equipped items survive an UnLoad/Load cycle.
			renw=true;
			jn = new boolean[4]; // 4个槽位
			// If character 1 is still locked in the shop, a stored choice of it falls back to
			// character 0.
			if(view.shop.kq[1] == false && view.game.player.playerID == 1) view.game.player.playerID = 0;
			load=true;
		}
	}
	@Override
	public void UnLoad() {
		// Recycles every bitmap and destroys the buttons; Load must run again before the next Draw
		// or OnTouch.
		bgBitmap.recycle();
		bgBitmap=null;
		Twp.recycle();
		Twp=null;
		Fwp.recycle();
		Fwp=null;
		for(int i=0;i<2;i++){
			KS[i].recycle();
			KS[i]=null;
			Shop[i].recycle();
			Shop[i]=null;
			Back[i].recycle();
			Back[i]=null;
			rw[i].recycle();
			rw[i]=null;
			wpDi[i].recycle();
			wpDi[i]=null;
		}
		KS=null;
		Shop=null;
		Back=null;
		rw=null;
		wpDi=null;
		for(int i=0;i<8;i++){
			dj[i].recycle();
			dj[i]=null;
		}
		dj=null;
		kButton.destroy();
		kButton=null;
		sButton.destroy();
		sButton=null;
		bButton.destroy();
		bButton=null;
		load=false;
	}

	@Override
	public void Draw() {
		// The option panel is painted last, so it lies on top of the left panel.
		Tools.drawBg(view,bgBitmap);
		kButton.Paint(MyView.canvas);
		sButton.Paint(MyView.canvas);
		bButton.Paint(MyView.canvas);
		DrawSX();
		XuanDraw();
	}
	public void DrawSX() {
		MyView.canvas.drawBitmap(Fwp, 50, 210, null);
		// Item slots form a 2x2 grid: column i % 2 adds 199 px and row i / 2 adds 223 px to the
		// centre (145, 300), so slot 3 sits at (344, 523).
		for (int i = 0; i < 4; i++) {
	        if (jn[i]) {
	            MyView.canvas.drawBitmap(wpDi[1], 145 - wpDi[1].getWidth()/2 + (i % 2) * 199, 300 - wpDi[1].getHeight()/2 + (i / 2) * 223, null);
	        } else {
	            MyView.canvas.drawBitmap(wpDi[0], 145 - wpDi[0].getWidth()/2 + (i % 2) * 199, 300 - wpDi[0].getHeight()/2 + (i / 2) * 223, null);
	        }

	        // An equipped slot shows its item icon; an empty one (DjId -1) shows its prompt from
	        // ss.
	        if (DjId[i] >= 0) {
	            MyView.canvas.drawBitmap(dj[DjId[i]], 145 - dj[DjId[i]].getWidth()/2 + (i % 2) * 199, 300 - dj[DjId[i]].getHeight()/2 + (i / 2) * 223, null);
	        } else {
	        	Tools.drawtext(MyView.canvas,ss[i], 155 - (wpDi[0].getWidth()/2) + (i % 2) * 199, 330 - (wpDi[0].getHeight()/2) + (i / 2) * 223, 30, Color.RED, 160, MyView.paint, view.typeface);
	        }
	    }
		// The character slot is centred at (246, 412), about the middle of the 2x2 grid, and shows
		// the portrait of the current playerID.
		if(!renw)
			MyView.canvas.drawBitmap(wpDi[0], 246-wpDi[0].getWidth()/2, 412-wpDi[0].getHeight()/2, null);
		else MyView.canvas.drawBitmap(wpDi[1], 246-wpDi[1].getWidth()/2, 412-wpDi[1].getHeight()/2, null);
		MyView.canvas.drawBitmap(rw[view.game.player.playerID], 246-rw[view.game.player.playerID].getWidth()/2, 412-rw[view.game.player.playerID].getHeight()/2, null);
	}
	public void XuanDraw(){
		// Two-cell character panel: cell i is centred at (590 + 220*i, 412), shows character i and
		// is highlighted when it is the current playerID.
		if(renw){
			 MyView.canvas.drawBitmap(Twp, 700-Twp.getWidth()/2, 412-Twp.getHeight()/2, null);
			 for(int i=0;i<2;i++){
				 if(view.game.player.playerID != i )
					 MyView.canvas.drawBitmap(wpDi[0],590-wpDi[0].getWidth()/2+i*220, 412-wpDi[0].getHeight()/2, null);
				 else MyView.canvas.drawBitmap(wpDi[1], 590-wpDi[1].getWidth()/2+i*220, 412-wpDi[1].getHeight()/2, null);
				 MyView.canvas.drawBitmap(rw[i], 590-rw[1].getWidth()/2+i*220, 412-rw[1].getHeight()/2, null);
			 }
		}
		// 冲锋技能槽位
		if(jn[0]){
			MyView.canvas.drawBitmap(Fwp, 700 - Fwp.getWidth()/2, 210, null);

			// Same 2x2 layout as the left grid, but centred at (600, 300) with 220 px rows. Cells
			// 0-2 show items 0-2 with their stock, and cell 3 is highlighted while DjId[0] is -1.
			for (int i = 0; i < 4; i++) { // 显示4个位置（3个技能+不使用）
			    if (i < 3) {
			        // 技能按钮
			        if (DjId[0] == i) {
			            MyView.canvas.drawBitmap(wpDi[1], 600 - wpDi[1].getWidth()/2 + (i % 2) * 199, 300 - wpDi[1].getHeight()/2 + (i / 2) * 220, null);
			        } else {
			            MyView.canvas.drawBitmap(wpDi[0], 600 - wpDi[0].getWidth()/2 + (i % 2) * 199, 300 - wpDi[0].getHeight()/2 + (i / 2) * 220, null);
			        }
			        MyView.canvas.drawBitmap(dj[i], 600 - dj[i].getWidth()/2 + (i % 2) * 199, 300 - dj[i].getHeight()/2 + (i / 2) * 220, null);
			        Tools.drawtext(MyView.canvas, "当前拥有："+view.shop.djsl[i], 620 - wpDi[0].getWidth()/2 + (i % 2) * 199, 330 - wpDi[0].getHeight()/2 + (i / 2) * 220, 15, Color.RED, 200, MyView.paint, view.typeface);
			    } else {
			        // “不使用”按钮
			        if (DjId[0] < 0) {
			            MyView.canvas.drawBitmap(wpDi[1], 600 - wpDi[1].getWidth()/2 + (i % 2) * 199, 300 - wpDi[1].getHeight()/2 + (i / 2) * 220, null);
			        } else {
			            MyView.canvas.drawBitmap(wpDi[0], 600 - wpDi[0].getWidth()/2 + (i % 2) * 199, 300 - wpDi[0].getHeight()/2 + (i / 2) * 220, null);
			        }
			        Tools.drawtext(MyView.canvas, "不使用", 600 - Tools.getTextWidths("不使用", MyView.paint, 20, view.typeface)/2 + (i % 2) * 199, 300 + (i / 2) * 220, 20, Color.RED, 200, MyView.paint, view.typeface);
			    }
			}
		}
		if(jn[1]){
			MyView.canvas.drawBitmap(Twp, 700 - Twp.getWidth()/2, 412 - Twp.getHeight()/2, null);
			// Slot 1 offers a single item. The left cell (x 590) is item 3 and the right cell (x
			// 810) is the unequip option, highlighted whenever DjId[1] is not 3.
			if (DjId[1] == 3) { // 左: 使用，右: 不使用
		        MyView.canvas.drawBitmap(wpDi[1], 590 - wpDi[1].getWidth()/2, 412 - wpDi[1].getHeight()/2, null);
		        MyView.canvas.drawBitmap(wpDi[0], 590 - wpDi[0].getWidth()/2 + 220, 412 - wpDi[0].getHeight()/2, null);
		    } else {
		        MyView.canvas.drawBitmap(wpDi[0], 590 - wpDi[0].getWidth()/2, 412 - wpDi[0].getHeight()/2, null);
		        MyView.canvas.drawBitmap(wpDi[1], 590 - wpDi[1].getWidth()/2 + 220, 412 - wpDi[1].getHeight()/2, null);
		    }
			MyView.canvas.drawBitmap(dj[3], 590 - dj[3].getWidth()/2, 412 - dj[3].getHeight()/2, null);
			Tools.drawtext(MyView.canvas, "当前拥有："+view.shop.djsl[3], 590 - dj[3].getWidth()/2, 412 - dj[3].getHeight()/2, 15, Color.RED, 200, MyView.paint, view.typeface);
			Tools.drawtext(MyView.canvas, "不使用", 810 - Tools.getTextWidths("不使用", MyView.paint, 20, view.typeface)/2, 412, 20, Color.RED, 200, MyView.paint, view.typeface);
		}
		if(jn[2]){
			MyView.canvas.drawBitmap(Fwp, 700 - Fwp.getWidth()/2, 210, null);

			// Like slot 0's panel, but cell i maps to item i + 4, so cell 2 stands for item 6.
			for (int i = 0; i < 4; i++) { // 显示4个位置（3个技能+不使用）
			    if (i < 3) {
			        // 技能按钮
			        if (DjId[2] == i + 4) { // 技能道具4-6
			            MyView.canvas.drawBitmap(wpDi[1], 600 - wpDi[1].getWidth()/2 + (i % 2) * 199, 300 - wpDi[1].getHeight()/2 + (i / 2) * 220, null);
			        } else {
			            MyView.canvas.drawBitmap(wpDi[0], 600 - wpDi[0].getWidth()/2 + (i % 2) * 199, 300 - wpDi[0].getHeight()/2 + (i / 2) * 220, null);
			        }
			        MyView.canvas.drawBitmap(dj[4 + i], 600 - dj[4 + i].getWidth()/2 + (i % 2) * 199, 300 - dj[4 + i].getHeight()/2 + (i / 2) * 220, null);
			        Tools.drawtext(MyView.canvas, "当前拥有："+view.shop.djsl[4 + i], 620 - wpDi[0].getWidth()/2 + (i % 2) * 199, 330 - wpDi[0].getHeight()/2 + (i / 2) * 220, 15, Color.RED, 200, MyView.paint, view.typeface);
			    } else {
			        // “不使用”按钮
			        if (DjId[2] < 0) {
			            MyView.canvas.drawBitmap(wpDi[1], 600 - wpDi[1].getWidth()/2 + (i % 2) * 199, 300 - wpDi[1].getHeight()/2 + (i / 2) * 220, null);
			        } else {
			            MyView.canvas.drawBitmap(wpDi[0], 600 - wpDi[0].getWidth()/2 + (i % 2) * 199, 300 - wpDi[0].getHeight()/2 + (i / 2) * 220, null);
			        }
			        Tools.drawtext(MyView.canvas, "不使用", 600 - Tools.getTextWidths("不使用", MyView.paint, 20, view.typeface)/2 + (i % 2) * 199, 300 + (i / 2) * 220, 20, Color.RED, 200, MyView.paint, view.typeface);
			    }
			}
		}
		if(jn[3]){
			MyView.canvas.drawBitmap(Twp, 700 - Twp.getWidth()/2, 412 - Twp.getHeight()/2, null);
			// Same two-cell layout as slot 1, using item 7.
			if (DjId[3] == 7) { // 装备道具7
		        MyView.canvas.drawBitmap(wpDi[1], 590 - wpDi[1].getWidth()/2, 412 - wpDi[1].getHeight()/2, null);
		        MyView.canvas.drawBitmap(wpDi[0], 590 - wpDi[0].getWidth()/2 + 220, 412 - wpDi[0].getHeight()/2, null);
		    } else {
		        MyView.canvas.drawBitmap(wpDi[0], 590 - wpDi[0].getWidth()/2, 412 - wpDi[0].getHeight()/2, null);
		        MyView.canvas.drawBitmap(wpDi[1], 590 - wpDi[1].getWidth()/2 + 220, 412 - wpDi[1].getHeight()/2, null);
		    }
			MyView.canvas.drawBitmap(dj[7], 590 - dj[7].getWidth()/2, 412 - dj[7].getHeight()/2, null);
			Tools.drawtext(MyView.canvas, "当前拥有："+view.shop.djsl[7], 590 - dj[7].getWidth()/2, 412 - dj[7].getHeight()/2, 15, Color.RED, 200, MyView.paint, view.typeface);
			Tools.drawtext(MyView.canvas, "不使用", 810 - Tools.getTextWidths("不使用", MyView.paint, 20, view.typeface)/2, 412, 20, Color.RED, 200, MyView.paint, view.typeface);
		}
	}

	@Override
	public void OnTouch(int event, float _x, float _y) {
		// All three buttons are tested on every event, and each MyButton.OnTouch result decides
		// whether its screen change runs.
		if(bButton.OnTouch(event, _x, _y)) view.fTo.ToMenu();
		if(kButton.OnTouch(event, _x, _y)) {
			// Starting the game spends one of each equipped item from the shop stock. DjId itself
			// is kept while it is in stock; a slot whose item has run out is cleared.
			for(int i = 0; i < 4; i++)
				if(DjId[i] >= 0) {
					if(view.shop.djsl[DjId[i]] > 0) view.shop.djsl[DjId[i]]--;
					else DjId[i] = -1;
				}
			view.fTo.ToGame();
		}
		if(sButton.OnTouch(event, _x, _y)) view.fTo.ToShop(1);
		// Presses inside the four-cell panel drawn at (50, 210) only move the focus.
		if (event == MotionEvent.ACTION_DOWN 
			    && _x > 50 
			    && _x < Fwp.getWidth() + 50 
			    && _y > 210 
			    && _y < Fwp.getHeight() + 210) {

			    // 人物槽位区域
			    if (_x > 246 - wpDi[0].getWidth()/2 
			     && _x < 246 + wpDi[0].getWidth()/2 
			     && _y > 412 - wpDi[0].getHeight()/2 
			     && _y < 412 + wpDi[0].getHeight()/2) {

			        // The character slot is tested first, so a press where it overlaps an item
			        // slot focuses the character.
			        for(int i = 0; i < 4; i++)
				        if(jn[i]) jn[i] = false;
				    if(!renw) renw = true;

			    } 
			    // 技能槽位区域
			    else {
			    	// Each item cell's hit box is its frame around the same centres DrawSX uses. A
			    	// hit focuses slot i and clears renw and every other flag.
			    	for(int i = 0; i < 4; i++){
			    		if (_x > 145 - wpDi[1].getWidth()/2 + (i % 2) * 199 
							&& _x < 145 + wpDi[1].getWidth()/2 + (i % 2) * 199 
							&& _y > 300 - wpDi[1].getHeight()/2 + (i / 2) * 223 
							&& _y < 300 + wpDi[1].getHeight()/2 + (i / 2) * 223) {
							if(renw) renw = false;
							for(int j = 0; j < 4; j++){
								if(j != i){
									if(jn[j]) jn[j]= false;
								} else if(!jn[j]) jn[j] = true;
							}
						}
			    	}
			    }
		}
		// Choices on the right panel are applied on release, after an earlier press has set the
		// focus.
		if (event == MotionEvent.ACTION_UP) {
			if(renw || jn[1] || jn[3]){
				for(int i = 0; i < 2; i++) {
					if (_x > 590 - wpDi[0].getWidth()/2 + i * 220 
			                && _x < 590 + wpDi[0].getWidth()/2 + i * 220 
			                && _y > 412 - wpDi[0].getHeight()/2 
			                && _y < 412 + wpDi[0].getHeight()/2) {
						if(renw){
							// Only a character unlocked in view.shop.kq can be chosen; otherwise a
							// toast sends the player to the shop.
							if(view.shop.kq[i]) view.game.player.playerID = i;
							else Toast.makeText(MainActivity.context,"角色未开启，请先到商城开启角色",Toast.LENGTH_SHORT).show();
						}
			        	if(jn[1]){
			        		// Cell 0 equips item 3 only while its stock is above zero; cell 1
			        		// unequips regardless of stock.
			        		if(i == 0) {
				            	if(view.shop.djsl[3] > 0 ){
				            		if(DjId[1] < 0)
				            			DjId[1] = 3;
				            	}
				            	else Toast.makeText(MainActivity.context,"技能储备0，请先到商城购买技能",Toast.LENGTH_SHORT).show();
				            }
				            else DjId[1] = -1; // 不使用
			        	}
			        	if(jn[3]){
			        		if(i == 0) {
				            	if(view.shop.djsl[7] > 0 ){
				            		if(DjId[3] < 0)DjId[3] = 7;
				            	}
				            	else Toast.makeText(MainActivity.context,"技能储备0，请先到商城购买技能",Toast.LENGTH_SHORT).show();
				            }
				            else DjId[3] = -1; // 不使用
			        	}
			        }
				}
			}			

			// For slot 0, a release on cell 2 at about (600, 520) equips item 2 if djsl[2] > 0;
			// for slot 2 the same cell equips item 6. Cell 3 clears the slot.
			if(jn[0] || jn[2]){
				for (int i = 0; i < 4; i++) {
					if (_x > 600 - wpDi[0].getWidth()/2 + (i % 2) * 199 
					  && _x < 600 + wpDi[0].getWidth()/2 + (i % 2) * 199 
					  && _y > 300 - wpDi[0].getHeight()/2 + (i / 2) * 220 
					  && _y < 300 + wpDi[0].getHeight()/2 + (i / 2) * 220) {
						if(jn[0]){
							if(i < 3) {
				            	if(view.shop.djsl[i] > 0 ){
				            		if(DjId[0] != i) DjId[0] = i;
				            	}
				            	else Toast.makeText(MainActivity.context,"技能储备0，请先到商城购买技能",Toast.LENGTH_SHORT).show();
				            }
				            else DjId[0] = -1; // 不使用
			        	}
			        	if(jn[2]){
				            if(i < 3) {
				            	if(view.shop.djsl[i + 4] > 0 ){
				            		if(DjId[2] != i + 4) DjId[2] = i + 4;
				            	}
				            	else Toast.makeText(MainActivity.context,"技能储备0，请先到商城购买技能",Toast.LENGTH_SHORT).show();
				            }
				            else DjId[2] = -1; // 不使用
				        }
					}
				}
			}
			
			// Every release clears each button's isHit flag, whether or not it landed on that
			// button.
			bButton.isHit = false;
			kButton.isHit = false;
			sButton.isHit = false;
			
		}
	}

}
