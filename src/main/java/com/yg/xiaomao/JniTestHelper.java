/*
 * Static bridge to native code. Each request goes out as a Message to the Handler set by init,
 * which must be called first: what is 1 for sendSms with its id, 2 for moreGame and 3 for
 * ExitGame.
 */
package com.yg.xiaomao;

import android.os.Handler;
import android.os.Message;

public class JniTestHelper
{
    private static Handler mHandler;
    public static void init(Handler handler) {
        mHandler = handler;
    }

    /**
     * These native methods are implemented in the native library.
     */
    public static native void smsSuccessed();

    public static native void smsFail();

    public static native void exitApp();
    
    public static boolean isMusicOpen(){
    	return MainActivity.activity.isMusicOpen();
    }
    
    public static void moreGame(){
    	Message msg = mHandler.obtainMessage();
    	msg.what = 2;
    	// The smsid field is 0 here because only sendSms carries a real id.
    	MyMessage dm = new MyMessage();
		dm.smsid = 0;
		msg.obj = dm;
        msg.sendToTarget();
    }
    
    public static void ExitGame(){
        Message msg = mHandler.obtainMessage();
        msg.what = 3;
        MyMessage dm = new MyMessage();
    	dm.smsid = 0;
    	msg.obj = dm;
        msg.sendToTarget();
    }
    
    public static void sendSms(int _id) {
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
    	MyMessage dm = new MyMessage();
    	dm.smsid = _id;
    	msg.obj = dm;
        msg.sendToTarget();
    }
}
