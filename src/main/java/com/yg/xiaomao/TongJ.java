/*
 * End-of-run results screen: Load awards gold from the finished game's score, distance and player,
 * adds it to the shop balance and saves, then Draw shows the monster and boss counts, distance,
 * score and the award. Its back button returns to the menu.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class TongJ extends State
{
	MyButton bButton;
	Bitmap[] back;

	int addGold = 0;

	public TongJ(MyView _view)
	{
		view = _view;
	}

	public void Load()
	{
		if (!load)
		{
			bgBitmap = Tools.loadImage("tj_bg.png", true, 0, 0, false, 1);

			back = new Bitmap[2];
			back[0] = Tools.loadImage("tj_menu1.png", true, 0, 0, false, 1);
			back[1] = Tools.loadImage("tj_menu0.png", true, 0, 0, false, 1);
			bButton = new MyButton((view.cw - back[0].getWidth()) / 2, view.ch - back[0].getHeight(), back[0].getWidth(), back[0].getHeight(), back);

			// Gold is floor((perscore / 2 + distance * 2) * (playerID * 0.5 + 1)); for example
			// perscore 100, distance 30 and playerID 2 give (50 + 60) * 2 = 220. Because Load is
			// guarded by the load flag, the award is made only once until UnLoad.
			addGold = (int) (Math.floor((view.game.perscore / 2 + view.game.distance * 2) * (view.game.player.playerID * 0.5 + 1)));
			
			view.shop.ckje += addGold;
			MainActivity.activity.save();
			
			load = true;
		}
	}
	

	public void UnLoad()
	{
		bgBitmap.recycle();
		bgBitmap = null;

		for (int i = 0; i < 2; i++)
		{
			back[i].recycle();
			back[i] = null;
		}
		back = null;
		bButton.destroy();
		bButton = null;

		load = false;
	}

	public void Draw()
	{
		Tools.drawBg(view, bgBitmap);
		Tools.drawNumByImage(MyView.canvas, view.num2, 319, 225, view.game.monsterNum, true, true);
		Tools.drawNumByImage(MyView.canvas, view.num2, 647, 225, view.game.bossNum, true, true);

		Tools.drawNumByImage(MyView.canvas, view.num1, 150, 400, view.game.distance, true, true);

		Tools.drawNumByImage(MyView.canvas, view.num1, 479, 400, view.game.perscore, true, true);

		Tools.drawNumByImage(MyView.canvas, view.num0, 809, 400, addGold, true, true);

		bButton.Paint(MyView.canvas);
	}

	public void OnTouch(int event, float _x, float _y)
	{
		if(bButton.OnTouch(event, _x, _y))
		{
			view.fTo.ToMenu();
		}
		
		if (event == MotionEvent.ACTION_UP)
		{
			bButton.isHit = false;
		}
	}
}
