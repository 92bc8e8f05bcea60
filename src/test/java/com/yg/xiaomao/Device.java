/*
 * Stands in for the SurfaceHolder that MyView draws through. lockCanvas hands out a Canvas on one
 * 960x640 bitmap, so every frame paints into screen, and unlockCanvasAndPost only counts frames in
 * posted. start builds the activity, installs this holder in the view and calls surfaceCreated;
 * tap, key and frame then feed input and draw passes on the test thread. The remaining holder
 * methods do nothing.
 */
package com.yg.xiaomao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device's part for the game under Robolectric: the host starts MainActivity, and this
 * holder gives MyView a 960x640 surface and calls surfaceCreated as Android does.
 */
class Device implements SurfaceHolder {
	final Bitmap screen = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
	/**
	 * Volatile because the render thread increments it while the test thread polls it.
	 */
	volatile int posted;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	MyView view;

	/** With thread set, the game's own render thread draws; else each frame() is one pass of its loop. */
	static Device start(boolean thread) {
		// Robolectric's MediaPlayer needs media info for every source; each one gets a 1000 ms
		// duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);// the device's music volume
		Device d = new Device();
		d.controller = Robolectric.buildActivity(MainActivity.class).setup();
		d.activity = d.controller.get();
		d.view = d.activity.view;
		// The holder is swapped in before surfaceCreated so that all drawing goes to screen.
		d.view.holder = d;
		MyView.appstart = !thread;
		d.view.surfaceCreated(d);
		return d;
	}

	void frame(int n) {
		for (int i = 0; i < n; i++) {
			// A pass is myDraw followed by fTo.UnLoad, in that order.
			view.myDraw();
			view.fTo.UnLoad();
		}
	}

	void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; only the action and position vary.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Drawing one frame makes the tap's effect visible before the caller asserts.
		frame(1);
	}

	void key(int code) {
		// Only ACTION_DOWN is dispatched.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	public Canvas lockCanvas() {
		// A new Canvas over the same bitmap each time, so frames overwrite one another and screen
		// holds the last one.
		return new Canvas(screen);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		posted++;
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isCreating() {
		return false;
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, 960, 640);
	}

	public Surface getSurface() {
		return null;
	}
}
