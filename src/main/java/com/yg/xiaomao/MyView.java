/*
 * Runs the game's screens on a SurfaceView. Each frame is drawn into a fixed 960x640 offscreen
 * bitmap through the static canvas, then scaled onto the locked surface canvas at the device size.
 * A background thread, started only on the first surfaceCreated, loops while appstart is true and
 * draws a frame about every 40 ms. The current screen is held in sGamestart, and both myDraw and
 * onTouchEvent switch on it. In GAME, the gameOver and exit flags add overlays and choose which
 * touch handler runs. Every screen object gets this view in its constructor and shares the static
 * canvas, paint, matrix and context.
 */
package com.yg.xiaomao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MyView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static Context context;
	public static Matrix matrix = null;
	static Paint paint;
	Canvas surCanvas = null;
	/**
	 * Offscreen canvas backed by bitmap; screens such as Obstacle and Pause draw into it directly,
	 * so all their coordinates are in the 960x640 logical space.
	 */
	static Canvas canvas;
	/**
	 * Logical width and height; the screen classes lay themselves out against these values, not
	 * against the device size.
	 */
	int cw = 960;
	int ch = 640;
	public static volatile boolean ispause = false;// 是否停止
	public static volatile boolean appstart = false;// 是否第一次进入APP
	// SurfaceView
	SurfaceHolder holder;
	// 离屏
	Bitmap bitmap;

	GameStart sGamestart;

	Lading lading;
	Menu menu;
	Game game;
	Shop shop;
	Set set;
	About about;
	gameOver gOver;
	Pause pause;
	KaiJ kJ;
	TongJ tJ;
	Help help;
	FreamTO fTo;
	// 数字
	Bitmap num0;
	Bitmap num1;
	Bitmap num2;

	// 设备宽
	int dw;
	// 设备高
	int dh;
	// 线程
	Thread thread;

	/**
	 * GAME sub-states: gameOver shows the game-over overlay and exit shows the pause overlay.
	 */
	boolean gameOver = false;
	boolean exit = false;
	/**
	 * Guide flags: first with zhY 0 shows only a background, and Obstacle checks zhY 3 to stop the
	 * scroll in front of an obstacle.
	 */
	boolean first = true;
	int zhY = 0;
	/**
	 * Created on the first touch and then reused; initEvent refreshes it with each new event.
	 */
	EventAction eAction = null;
	Typeface typeface;

	public MyView(Context context) {
		super(context);
		MyView.context = context;
		// 实例化SurfaceHolder
		holder = getHolder();
		// 设置回调
		holder.addCallback(this);
		// 创建离屏
		bitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
		// 为离屏创建画布
		canvas = new Canvas();
		// 画布抗锯齿
		PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// 设置画布抗锯齿
		canvas.setDrawFilter(filter);
		// 设置画布大小
		canvas.setBitmap(bitmap);
		// 实例化矩阵
		matrix = new Matrix();

		num0 = Tools.readBitMap(MainActivity.context, R.drawable.shopnum);
		num1 = Tools.readBitMap(MainActivity.context, R.drawable.tjnum);
		num2 = Tools.readBitMap(MainActivity.context, R.drawable.gamenum);

		// Only the loading screen is loaded here; the menu is loaded in surfaceCreated each time a
		// surface appears.
		lading = new Lading(this);
		lading.Load();

		menu = new Menu(this);

		game = new Game(this);

		shop = new Shop(this);

		set = new Set(this);

		about = new About(this);

		gOver = new gameOver(this);

		pause = new Pause(this);

		kJ = new KaiJ(this);

		tJ = new TongJ(this);

		help = new Help(this);

		fTo = new FreamTO(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		ispause = false;
		// 创建画笔,创建点
		cw = 960;
		ch = 640;
		// Device size, used only as the destination rectangle when the offscreen frame is scaled.
		dw = MainActivity.width;
		dh = MainActivity.height;
		paint = new Paint();
		// 设置了Typeface对象
		typeface = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/typeface.ttf");
		// 设置画笔的字体为typeface字体
		paint.setTypeface(typeface);
		// 描边
		
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(20);
		paint.setStrokeWidth(1);
		// 设置SurfaceView可获得焦点
		setFocusable(true);
		// Every surface creation switches to the menu and reloads its resources.
		sGamestart = GameStart.MENU;
		menu.Load();
		// Later surfaces reuse the thread that is already running; it resumes drawing once ispause
		// is false again.
		if (!appstart) {
			appstart = true;
			thread = new Thread(this);
			thread.start();

		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("ssssssssssssssssssssssssssssssssssssssss");
		// The thread keeps looping while appstart is true but skips drawing until onResume clears
		// this flag; the callback is removed, so a new surface does not send the game back to
		// the menu.
		ispause = true;
		holder.removeCallback(this);// 移除回调函数
	}

	/**
	 * Draws one frame; if lockCanvas returns null because no surface is ready, the frame is
	 * skipped.
	 */
	public void myDraw() {
		try {
			// 所锁画布
			surCanvas = holder.lockCanvas();
			if (surCanvas != null) {
				// 设置背景为黑色
				canvas.drawColor(Color.BLACK);
				// 状态切换
				switch (sGamestart) {
				case MENU:
					menu.Draw();
					break;
				case LADING:
					lading.Draw();
					break;

				case LADING2:
					lading.Draw();
					break;

				case GAME:
					// While an overlay is showing, the background speed is set to zero on every
					// frame, so the scene stays frozen under it.
					if (gameOver == true || exit == true) {
						game.gBg.v = 0;
					}
					// In the first guide step, only the zhiY[0] background is drawn in place of
					// the game.
					if (first == true && zhY == 0) {
						Tools.drawBg(this, game.zhiY[0]);

					} else {

						game.Draw();

					}

					// Overlays are drawn after the game, so they appear on top; if both flags are
					// set, the pause overlay is drawn last.
					if (gameOver == true) {
						gOver.Draw();
					}
					if (exit == true) {
						pause.Draw();
					}
					break;
				case ABOUT:
					about.Draw();
					break;
				case SHOP:
					shop.Draw();
					break;
				case SET:
					set.Draw();
					break;
				case HELP:
					help.Draw();
					break;
				case KAIJ:
					kJ.Draw();
					// Checked on every frame, so the background music restarts whenever it has
					// stopped while this screen is shown.
					if (!MainActivity.sound.bgPlayer.isPlaying()) {
						MainActivity.sound
								.PlayBGSound(MainActivity.sound.bgPlayer);
					}
					break;
				case TONGJ:
					tJ.Draw();
					break;

				}
				// 把离屏画到屏幕中
				surCanvas.drawBitmap(bitmap, new Rect(0, 0, cw, ch), new Rect(
						0, 0, dw, dh), paint);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 如果所定的画布不为空
			if (surCanvas != null) {
				// Runs even when a drawing step threw; the exception is printed, the failing
				// frame is skipped and the surface still gets unlocked.
				holder.unlockCanvasAndPost(surCanvas);
			}
		}
	}

	public void Logic() {
		switch (sGamestart) {
		case MENU:
			break;
		}
	}

	/**
	 * Each loop draws a frame and then calls fTo.UnLoad.
	 */
	public void run() {
		while (appstart) {
			if (!ispause) {
				// 获取系统时间
				long startTime = System.currentTimeMillis();
				myDraw();
				fTo.UnLoad();
				// 获取系统时间
				long endTime = System.currentTimeMillis();
				// Sleeps for the rest of the 40 ms budget. For example, a frame that took 15 ms
				// sleeps 25 ms, which gives about 25 frames per second; a frame slower than 40 ms
				// does not sleep.
				if (endTime - startTime < 40) {
					try {
						Thread.sleep(40 - (endTime - startTime));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	// 执行这个方法就是触屏算法
	public boolean onTouchEvent(MotionEvent event) {
		if (eAction == null) {
			eAction = new EventAction(this, event);
		}
		eAction.initEvent(this, event);
		// Press and release events go to the same handler for each screen; the loading screens
		// have no case, so their touches are ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (sGamestart) {
			case MENU:
				eAction.GetMenuEvent();
				break;
			case GAME:

				// If gameOver and exit are both true, gameOver is tested first and gets the touch,
				// even though the pause overlay is drawn on top.
				if (gameOver == false && exit == false) {
					eAction.GetGameEvent();
				} else if (gameOver == true) {
					eAction.GetgameOverEvent();
				} else if (exit == true) {
					eAction.GetPauseEvent();
				}
				break;
			case ABOUT:
				eAction.GetAboutEvent();
				break;
			case SHOP:
				eAction.GetShopEvent();
				break;
			case SET:
				eAction.GetSetEvent();
				break;
			case HELP:
				eAction.GetHelpEvent();
				break;
			case KAIJ:
				eAction.GetKaiJEvent();
				break;
			case TONGJ:
				eAction.GetTJEvent();
				break;
			}

		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

			switch (sGamestart) {
			case MENU:
				eAction.GetMenuEvent();
				break;
			case GAME:
				if (gameOver == false && exit == false) {
					eAction.GetGameEvent();
				} else if (gameOver == true) {
					eAction.GetgameOverEvent();
				} else if (exit == true) {
					eAction.GetPauseEvent();
				}
				break;
			case ABOUT:
				eAction.GetAboutEvent();
				break;
			case SHOP:
				eAction.GetShopEvent();
				break;
			case SET:
				eAction.GetSetEvent();
				break;
			case HELP:
				eAction.GetHelpEvent();
				break;
			case KAIJ:
				eAction.GetKaiJEvent();
				break;
			case TONGJ:
				eAction.GetTJEvent();
				break;
			}

		}
		// Move events reach only these screens; the menu and the game never receive them.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			switch (sGamestart) {
			case ABOUT:
				eAction.GetAboutEvent();
				break;
			case SHOP:
				eAction.GetShopEvent();
				break;
			case SET:
				eAction.GetSetEvent();
				break;
			case HELP:
				eAction.GetHelpEvent();
				break;
			case KAIJ:
				eAction.GetKaiJEvent();
				break;
			case TONGJ:
				eAction.GetTJEvent();
				break;
			}

		}

		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Releases bitmaps for the loading screen, the game-over and pause overlays and the digit
	 * images, and leaves the screen fields null, so it belongs after drawing and touch handling
	 * have finished.
	 */
	public void Destroy() {
		lading.UnLoad();
		lading = null;

		menu = null;

		game = null;

		shop = null;

		set = null;

		about = null;

		kJ = null;

		tJ = null;

		gOver.UnLoad();
		gOver = null;

		pause.UnLoad();
		pause = null;

		num0.recycle();
		num0 = null;

		num1.recycle();
		num1 = null;

		num2.recycle();
		num2 = null;

		fTo = null;
	}

}
