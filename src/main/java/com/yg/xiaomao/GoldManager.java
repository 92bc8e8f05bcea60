/*
 * Keeps up to 500 coins in the common slots and 20 reusable pickup effects, all built in Load from
 * one effect sprite and four coin sprites. OnCreate puts a new Gold, built with the shared
 * Animation for its type, in the first empty slot. Each Draw call first runs OnDestroy, then draws
 * the coins, tests collision for those whose run flag is set, and advances the active effects.
 * UnLoad recycles the bitmaps, so Load must run again before the next use.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;

//金币管理
public class GoldManager
{
	Bitmap goldTX;
	Bitmap[] gold;
	AnimationData aData;//动画数据
	AnimationData[] golDatas;
	Animation[] ani;//动画：吃到金币的特效
	Animation[] golAnimations;
	Common[] common;
	MyView view;

	public GoldManager(MyView view) // 金币管理
	{
		this.view = view;
		Load();
	}

	public void Load() // 加载图片资源和动画资源
	{
		this.common = new Common[500];
		goldTX = UtilsBitmap.creatBitmap("/chijinb.png");
		aData = new AnimationData("/chijinb.sprite", goldTX);
		Log.v("GoldManager", "chijinb");
		ani = new Animation[20];
		for (int i = 0; i < 20; i++)
		{
			ani[i] = new Animation(aData);
			// Each effect starts on its last frame and stays idle until initAni rewinds it to
			// frame 0.
			ani[i].setFrame(ani[i].getSequenceLength() - 1);
		}
		gold = new Bitmap[4];
		gold[0] = UtilsBitmap.creatBitmap("/gold0.png");
		gold[1] = UtilsBitmap.creatBitmap("/gold1.png");
		gold[2] = UtilsBitmap.creatBitmap("/gold2.png");
		gold[3] = UtilsBitmap.creatBitmap("/gold3.png");
		golDatas = new AnimationData[4];
		golDatas[0] = new AnimationData("/gold0.sprite", gold[0]);
		Log.v("GoldManager", "gold[0]");
		golDatas[1] = new AnimationData("/gold1.sprite", gold[1]);
		Log.v("GoldManager", "gold[1]");
		golDatas[2] = new AnimationData("/gold2.sprite", gold[2]);
		Log.v("GoldManager", "gold[2]");
		golDatas[3] = new AnimationData("/gold3.sprite", gold[3]);
		Log.v("GoldManager", "gold[3]");
		golAnimations = new Animation[4];
		for (int i = 0; i < 4; i++)
		{
			golAnimations[i] = new Animation(golDatas[i]);
			golAnimations[i].setFrame(golAnimations[i].getSequenceLength() - 1);
		}
	}

	/**
	 * If all 20 effects are still playing, the pickup gets no effect and nothing else happens.
	 */
	public void initAni(int x, int y)
	{// 在第一个空闲的动画槽中，于指定位置播放一次吃金币特效
		for (int i = 0; i < 20; i++)
		{
			if (ani[i].isOver())
			{
				ani[i].setFrame(0);
				ani[i].setLoopNum(1);
				ani[i].setPosition(x, y);
				break;
			}
		}
	}

	public void UnLoad() // 释放资源
	{
		goldTX.recycle();
		goldTX=null;
		aData = null;
		for (int i = 0; i < 20; i++)
		{
			ani[i] = null;

		}
		ani = null;
		for (int i = 0; i < common.length; i++)
		{
			if (common[i] != null)
			{
				common[i] = null;
			}
		}
		for (int i = 0; i < 4; i++)
		{
			gold[i].recycle();
			gold[i] = null;
			golDatas[i] = null;
			golAnimations[i] = null;
		}
		gold = null;
		golAnimations = null;
		golDatas = null;
	}

	/**
	 * type indexes golAnimations, so it must be 0 to 3. If all 500 slots are taken, the coin is
	 * dropped without notice.
	 */
	public void OnCreate(int type, float x, float y) // 金币产生,创建一个添加
	{
		for (int i = 0; i < common.length; i++)
		{
			if (common[i] == null)
			{
				common[i] = new Gold(golAnimations[type], x, y, type, view);
				break;
			}
		}
	}

	public void Draw(Player player, GameBg gBg, float delta) // 绘制和更新事件
	{
        // Removal runs before drawing, so a coin whose hp fell below 0 last frame is not drawn
        // again.
        OnDestroy();
        int i;
        for (i = 0; i < common.length; i++)
        {
            if (common[i] != null)
            {
                common[i].Draw(view, delta);

                if (common[i].run)
                    common[i].Collide(player, gBg);
            }
        }
        for (i = 0; i < 20; i++) {
            if (!ani[i].isOver()) {
                ani[i].update(true);
                ani[i].paint(ani[i].x, ani[i].y);
            }
        }
	}

	public void OnDestroy() // 移除hp小于0的金币，被吃到的播放音效、特效并加分
	{
		for (int i = 0; i < common.length; i++)
		{
			if (common[i] != null)
			{
				if (common[i].hp <0)
				{
					if (common[i].collide)
					{
						// The sound and score depend on the coin type. For type 2 this plays sound
						// 15 and adds (2+1)*5 = 15 points.
						MainActivity.sound.playSound(13 + common[i].type, 0);
						initAni((int) common[i].x, (int) common[i].y);
						view.game.perscoreAdd((common[i].type+1)*5);
					}
					// The slot is freed even when the coin did not collide, so a coin that runs
					// out of hp without being eaten just disappears.
					common[i] = null;// 移除
				}
			}
		}
	}
}
