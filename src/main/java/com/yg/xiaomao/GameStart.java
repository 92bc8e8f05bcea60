/*
 * Lists eleven screen states, including MENU, GAME, SHOP and RANK.
 */
package com.yg.xiaomao;

public enum GameStart {
	LADING, LADING2,MENU,GAME,ABOUT,SET,HELP,SHOP,RANK,KAIJ,TONGJ
}
