/*
 * Loads the app's native library as soon as the application process starts.
 */
package com.yg.xiaomao;

import android.app.Application;

public class CmgameApplication extends Application {
	   @Override
		public void onCreate()
		{
	    	//加载jni库文件
			System.loadLibrary("megjb");
		}
}
