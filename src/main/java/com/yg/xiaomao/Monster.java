/*
 * Moves one enemy left by the given speed on each Draw and tests it against the player according
 * to Player.state, which can kill it, bounce the player off it or end the game. MonsterManager
 * calls Collide only while run is true: Move raises it once x is in the left half of the screen,
 * and Collide lowers it below x 100. A kill in state 1 or 4 increments the player's counter for
 * this type and zeroes the other two.
 */
package com.yg.xiaomao;

import java.util.Random;

/**
 * A monster is alive while hp > 0. Setting hp to -1 marks it for removal by
 * MonsterManager.OnDestroy, and collide records whether the player caused that removal.
 */
public class Monster extends Common {
  /**
   * MonsterManager passes one shared Animation per type, so each Draw of each live monster of that
   * type advances the same frame counter.
   */
  Animation animation;
    public Monster(MyView _view,Animation _animation,float _x,float _y,int id) {
       type = id;
        x = _x;
        y = _y;
        animation = _animation;
        view = _view;
        if(x < view.cw/2){
        	run = true;
        }else{
        	run = false;
        }
    }

    @Override
    public void Draw(MyView _view, float v) {
        if(hp > 0){
            Move(v);
            animation.nextFrame();
            animation.paint((int)x, (int)y);
        }
    }

    @Override
    public void Move(float v) {
        // Past x -200 the monster is marked without collide being set, so its removal earns no
        // score.
        if(x > -200){
            x = x - v;        
            if(x < view.cw/2){
            	run = true;
            }
        }else{
            hp = -1;
        }
    }

    @Override
    public void Collide(Player player,GameBg gameBg) {
    	// With x 300 the background halts for player.x strictly between 250 and 300, provided
    	// view.first is set, view.zhY is 1 and jn[0] is off.
    	if(view.first && view.zhY == 1){
    		if(!view.game.player.jn[0]){
	    		if(x > player.x && player.x > x-50){
	    			gameBg.v = 0f;
	    		}
    		}
    	}
    	
    	if(x<100){
    		run = false;//run为false时不再对此monster做碰撞处理
    	}
        switch (Player.state) {
        case 1://player在行走状态下处理碰撞
            // A walking hit needs player.x strictly inside the frame width and player.y greater
            // than y.
            if (player.x > x && player.x < x + animation.getFrameWidth() && player.y > y) {
                if(player.Invincible || player.jn[1]){//有护盾或在无敌状态下
                	 hp = -1;
                     collide = true;
                     if(player.jn[1] && !player.Invincible){//若不在无敌状态，护盾被消耗
                     	player.jn[1] = false;
                     }
                     switch (type) {
                     case 0:
                     	MainActivity.sound.playSound(17,0);
                     	player.oneMonster += 1;
                     	player.twoMonster = 0;
                     	player.threeMonster = 0;
                     		break;
                     case 1:
                     	MainActivity.sound.playSound(18,0);
                     	player.oneMonster = 0;
                     	player.twoMonster += 1;
                     	player.threeMonster = 0;
                     		break;
                     case 2:
                     	MainActivity.sound.playSound(19,0);
                     	player.oneMonster = 0;
                     	player.twoMonster = 0;
                     	player.threeMonster += 1;
                     		break;
                     }
                     
                }else{
                	//无护盾，无无敌状态
                	if(!view.gameOver){
                		// Player 0 gets a random sound from 23 to 25, and any other player one
                		// from 20 to 22.
                		if(player.playerID == 0){
                			  MainActivity.sound.playSound(23+(new Random().nextInt(3)),0);
                		}else{
                			  MainActivity.sound.playSound(20+(new Random().nextInt(3)),0);
                		}
                	}
                    // pauseV is saved only on the first fatal hit, so a later hit during game over
                    // cannot replace it with the zeroed speed.
                    if (!view.gameOver) gameBg.pauseV = gameBg.v;
                    gameBg.v = 0;
                    view.gameOver = true;
                }
            }
            break;
        case 4://player重力加速下降时处理碰撞
            // Stomp: the player starts above y, and this frame's fall step of player.v reaches or
            // passes it.
            if (player.x > x && player.x < x + animation.getFrameWidth()
                    && player.y < y && player.y + player.v >= y) {
                hp = -1;
                collide = true;
                switch (type) {
                case 0:
               	player.oneMonster += 1;
               	player.twoMonster = 0;
               	player.threeMonster = 0;
               		break;
                case 1:
              	player.oneMonster = 0;
               	player.twoMonster += 1;
               	player.threeMonster = 0;
               		break;
                case 2:
             	player.oneMonster = 0;
             	player.twoMonster = 0;
             	player.threeMonster += 1;
             		break;
                }
                MainActivity.sound.playSound(type + 17,0);
                player.down = false;
                player.v = 40;
                Player.state= 2;
            }
            // Extends the stomp zone 40 pixels past the right edge: with x 100 and frame width 60,
            // the test above covers player.x 100 to 160 and this one 160 to 200, both exclusive,
            // so at most one of the two fires per call.
            if (player.x > x + animation.getFrameWidth()
                    && player.x - 40 < x + animation.getFrameWidth()
                    && player.y < y && player.y + player.v >= y) {
                hp = -1;
                collide = true;
                switch (type) {
              case 0:
            	  player.oneMonster += 1;
             	 player.twoMonster = 0;
              	player.threeMonster = 0;
            	  break;
            case 1:
            	player.oneMonster = 0;
            	player.twoMonster += 1;
            	player.threeMonster = 0;
            	break;
            case 2:
            	player.oneMonster = 0;
            	player.twoMonster = 0;
            	player.threeMonster += 1;
            	break;
            }
                MainActivity.sound.playSound(type + 17,0);
                player.down = false;
                player.v = 40;
                Player.state= 2;
            }

            break;
     case 5://player落下时碰撞处理
            // State 5 checks only horizontal overlap and, unlike states 1 and 4, changes no
            // counter and neither bounces the player nor ends the game.
            if (player.x > x
                    && player.x < x + animation.getFrameWidth()) {
                hp = -1;
                collide = true;
                MainActivity.sound.playSound(type + 17,0);
            }

        }
    }

}
