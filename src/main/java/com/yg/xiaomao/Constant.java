/*
 * Holds fixed app keys and eight billing codes with their gold amounts; payCode is the only field
 * that can change.
 */
package com.yg.xiaomao;

public class Constant {
	//移动基地
	public static final String appid="YOUR_APP_ID";
	public static final String appkey="YOUR_APP_KEY";
	//billing
	public static final String payCode1="001";
	public static final String payCode2="002";
	public static final String payCode3="003";
	public static final String payCode4="004";
	public static final String payCode5="005";
	public static final String payCode6="006";
	public static final String payCode7="007";
	public static final String payCode8="008";
	public static final String[] payArray = {payCode1,payCode2,payCode3,payCode4,
		payCode5,payCode6,payCode7,payCode8};
	/**
	 * Same length as payArray, so one index picks both; index 1 pairs "002" with 2200.
	 */
	public static final int[] payGoldNum = {20,2200,4800,11200,
		15000,19200,28800,40000};
	public static String payCode="";
}
