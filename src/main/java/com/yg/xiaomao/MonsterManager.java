/*
 * Keeps a fixed pool of 50 monster slots and 20 reusable kill-effect animations, all created by
 * Load from the constructor. OnCreate places a new Monster in the first empty slot. Draw runs once
 * per frame: it first purges marked monsters through OnDestroy, then draws each survivor and
 * collides those whose run flag is set, then paints active effects over them. A monster removed
 * after a player collision adds 10 score, one kill and an effect at its position.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;
import android.util.Log;

public class MonsterManager {
    Common[] common;
    MyView view;
    Bitmap caiguaiTX;
    Animation[] ani;
    Bitmap[] mos;
    AnimationData aData;
    AnimationData[] mosDatas;
    /**
     * One Animation per monster type, shared by every Monster of that type that OnCreate creates.
     */
    Animation[] mosAnimations;
    public MonsterManager(MyView _view) {
        view = _view;
        Load();
    }

    public void Load() {
        common = new Common[50];
        caiguaiTX = UtilsBitmap.creatBitmap("/caiguai.png");
        aData = new AnimationData("/caiguai.sprite", caiguaiTX);
        Log.v("MonsterManager", "caiguai");
        ani = new Animation[20];
        for (int i = 0; i < 20; i++) {
            ani[i] = new Animation(aData);
            ani[i].setFrame(ani[i].getSequenceLength() - 1);
        }
        mos = new Bitmap[3];
        mos[0] = UtilsBitmap.creatBitmap("/mos0.png");
        mos[1] = UtilsBitmap.creatBitmap("/mos1.png");
        mos[2] = UtilsBitmap.creatBitmap("/mos2.png");

        mosDatas = new AnimationData[3];
        mosDatas[0] = new AnimationData("/mos0.sprite", mos[0]);
        Log.v("MonsterManager", "mos[0]");
        mosDatas[1] = new AnimationData("/mos1.sprite", mos[1]);
        Log.v("MonsterManager", "mos[1]");
        mosDatas[2] = new AnimationData("/mos2.sprite", mos[2]);
        Log.v("MonsterManager", "mos[2]");

        mosAnimations = new Animation[3];
        for (int i = 0; i < 3; i++) {
            mosAnimations[i] = new Animation(mosDatas[i]);
            mosAnimations[i].setFrame(mosAnimations[i].getSequenceLength() - 1);
        }
    }

    public void initAni(int x, int y) {
        for (int i = 0; i < 20; i++) {
            // Uses the first finished effect; if all 20 are still playing, no effect is shown for
            // this kill.
            if (ani[i].isOver() == true) {
                ani[i].setFrame(0);
                ani[i].setLoopNum(1);
                ani[i].setPosition(x, y);
                break;
            }
        }
    }

    public void UnLoad() {
        caiguaiTX.recycle();
        caiguaiTX = null;
        aData = null;
        for (int i = 0; i < 20; i++) {
            ani[i] = null;
        }
        for (int i = 0; i < common.length; i++) {
            if (common[i] != null) {
                common[i] = null;
            }
        }
        for (int i = 0; i < 3; i++) {
            mosAnimations[i] = null;
            mosDatas[i] = null;
            mos[i].recycle();
            mos[i] = null;
        }
        mosAnimations = null;
        mosDatas = null;
        mos = null;
    }

    public void OnCreate(int  type,float x, float y) {
        // When all 50 slots are occupied the monster is silently not created; type must be 0, 1 or
        // 2 to index mosAnimations.
        for (int i = 0; i < common.length; i++) {
            if (common[i] == null) {
                common[i] = new Monster(view, mosAnimations[type], x, y,type);
                break;

            }
        }
    }

    public void Draw(Player player,GameBg gBg, float v) {
        // Purging first means that a monster marked during this frame's Collide, and already drawn
        // this frame, disappears at the start of the next one.
        OnDestroy();
        for (int i = 0; i < common.length; i++) {
            if (common[i] != null) {
                common[i].Draw(view, v);
                if(common[i].run){
	                common[i].Collide(player,gBg);
                }
            }
        }
        for (int i = 0; i < 20; i++) {
            if (ani[i].isOver() ==false) {
                ani[i].update(true);
                ani[i].paint(ani[i].x, ani[i].y);
            }
        }
    }
    
    public void OnDestroy(){
    	for (int i = 0; i < common.length; i++) {
            if (common[i] != null && common[i].hp < 0) {
            	// Monsters that left the screen are dropped without score, because Monster.Move
            	// never sets collide.
            	if(common[i].collide){
	            	initAni((int)common[i].x, (int)common[i].y);
	            	view.game.perscoreAdd(10);
	            	view.game.monsterNumAdd(1);//杀死怪物数量增加
            	}
            	common[i] = null;
            }
    	}
    }

}
