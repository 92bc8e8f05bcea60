package com.yg.xiaomao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

/**
 * Holds static references to the running activity, its context and the screen size so other
 * classes can reach them. Each onCreate overwrites them.
 */
public class MainActivity extends Activity {
	public static Context context;
	public static MainActivity activity;
	public static int width;
	public static int height;
	public static Sound sound;
	public static int Ids = 0;
	MyView view;

	/**
	 * Dispatches requests posted through JniTestHelper: 1 starts a purchase, 2 opens more games, 3
	 * asks to exit. Every message is cast to MyMessage, and for 1 its smsid must be a row index of
	 * smsHit.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			MyMessage dm = (MyMessage) msg.obj;
			switch (msg.what) {
			case 1:
				_sendSms(dm.smsid);
				break;
			case 2:
				moreGames();
				break;
			case 3:
				ExitGame();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		activity = this;

		getWindow().setFormat(PixelFormat.TRANSLUCENT); // 位图像素

		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除应用程序的标题栏，即去除头部
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏标志，取消顶边框
		// The handler is registered before the view exists, so a message that arrives early can
		// reach a null view.
		JniTestHelper.init(this.mHandler);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height are read once here; onConfigurationChanged does not refresh them.
		width = dm.widthPixels;
		height = dm.heightPixels;

		view = new MyView(this);
		sound = new Sound(this);
		setContentView(view);
		// read() writes into view.shop and view.first, so it must run after the view is created.
		read();

	}

	/**
	 * This only records the pay code; success() compares Constant.payArray against it.
	 */
	public static void doBilling(String index) {
		Constant.payCode = index;
	}

	// /计费接口采用异步的方式 通过回调的方式通知
	public void _sendSms(int id) {

		// success() reads Ids to pick the pay code, so it always reflects the most recent request.
		Ids = id;
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex,
					Object obj) {
				// billingIndex表示计费索引

				String result = null;
				// Result code 1 is success, 2 is failure, and any other value is treated as
				// cancel.
				switch (resultCode) {
				case 1:
					result = "充值成功";
					success();
					break;
				case 2:
					result = "充值失败";
					break;
				default:
					result = "充值取消";
					break;
				}
				Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			}

		};

		boolean CMMMusic = true;
		boolean CMEseEnchance = true;
		// Column 1 of the row is the billing index; ids run from 0 to 7.
		GameInterface.doBilling(context, CMMMusic, CMEseEnchance, smsHit[id][1],
				null, payCallback);
	}

	/**
	 * 计费点索引表，从0开始。smsHit[idx][1] 为要传给计费SDK的计费索引
	 */
	public static final String[][] smsHit = { { "1", "001" },
			{ "2", "002" },
			{ "3", "003" },
			{ "4", "004" },
			{ "5", "005" },
			{ "6", "006" },
			{ "7", "007" },
			{ "8", "008" },
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v("onConfigurationChanged", "111111111111111111111111111111111");
		super.onConfigurationChanged(newConfig);
		// Resumes the music that fits the current screen: bgPlayer on KAIJ, and in GAME the normal
		// player for map types below 10, else the boss player.
		if (!view.ispause && sound.bgSound) {
			if (view.sGamestart == GameStart.KAIJ) {
				sound.PlayBGSound(sound.bgPlayer);
			} else if (view.sGamestart == GameStart.GAME) {
				if (view.game.gBg.maps.type < 10) {
					sound.PlayBGSound(sound.putongPlayer[view.game.gBg.soundId]);
				} else {
					sound.PlayBGSound(sound.bossPlayer[view.game.gBg.soundId]);
				}
			}
		}
		Log.v("onConfigurationChanged", "222222222222222222222222222222222");
	}

	@Override
	protected void onDestroy() {
		Log.v("onDestroy", "111111111111111111111111111111111");
		super.onDestroy();
		view.appstart = false;
		view.ispause = true;
		view.Destroy();
		sound.Destroy();
		Log.v("onDestroy", "222222222222222222222222222222222");
	}

	@Override
	protected void onPause() {// 当用户离开或不再激活这个Activity时被调用。
		System.out.println();
		Log.v("onPause", "111111111111111111111111111111111");

		// A running game is forced into its exit (pause) state, so it comes back paused.
		if (!view.gameOver && !view.exit
				&& view.sGamestart == GameStart.GAME) {
			view.exit = true;
		}
		view.ispause = true;
		if (sound.bgSound) {
			if (view.sGamestart == GameStart.KAIJ) {
				if (sound.bgPlayer.isPlaying())
					sound.pauseBGSound(sound.bgPlayer);

			} else if (view.sGamestart == GameStart.GAME) {
				if (view.game.gBg.maps.type < 10) {
					sound.pauseBG(6,
							view.game.gBg.soundId);
				} else {
					sound.pauseBG(3,
							view.game.gBg.soundId);
				}
			}
		}
		super.onPause();

		Log.v("onPause", "222222222222222222222222222222222");
	}

	@Override
	protected void onResume() {
		Log.v("onResume", "111111111111111111111111111111111");

		// This only clears the pause flag; music restarts in onWindowFocusChanged.
		view.ispause = false;
		super.onResume();
		Log.v("onResume", "222222222222222222222222222222222");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		Log.v("onWindowFocusChanged", "111111111111111111111111111111111");
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !view.ispause && sound.bgSound) {
			if (view.sGamestart == GameStart.KAIJ) {
				sound.PlayBGSound(sound.bgPlayer);
			} else if (view.sGamestart == GameStart.GAME) {
				if (view.game.gBg.maps.type < 10) {
					sound.PlayBGSound(sound.putongPlayer[view.game.gBg.soundId]);
				} else {
					sound.PlayBGSound(sound.bossPlayer[view.game.gBg.soundId]);
				}
			}
		}
		Log.v("view.appstart", "view.appstart=============" + view.appstart);
		Log.v("onWindowFocusChanged", "222222222222222222222222222222222");

	}

	@Override
	protected void onStart() {// 在这个Activity对用户可见之前被调用。
		Log.v("onStart", "111111111111111111111111111111111");
		super.onResume();
		Log.v("onStart", "222222222222222222222222222222222");
	}

	@Override
	protected void onRestart() {
		Log.v("onRestart", "111111111111111111111111111111111");
		super.onResume();
		Log.v("onRestart", "222222222222222222222222222222222");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Returning true for every key consumes it, so the system never handles back or volume
		// itself. That is why volume is set by hand below.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (view.sGamestart == GameStart.SET) {
				view.fTo.ToMenu();
			} else if (view.sGamestart == GameStart.SHOP) {
				view.fTo.ToMenu();
			} else if (view.sGamestart == GameStart.ABOUT) {
				view.fTo.ToMenu();
			} else if (view.sGamestart == GameStart.RANK) {
				view.fTo.ToMenu();
			} else if (view.sGamestart == GameStart.KAIJ) {
				view.fTo.ToMenu();
			} else if (view.sGamestart == GameStart.TONGJ) {
				view.fTo.ToMenu();
			} else if (view.sGamestart == GameStart.HELP) {
				view.fTo.ToMenu();
			} else if (view.sGamestart == GameStart.GAME) {
				if (view.gameOver) {
					view.fTo.ToMenu();
				} else {
					// Back toggles pause in a running game. The scroll speed v is parked in pauseV
					// and zeroed, then restored on the next press.
					view.exit = !view.exit;
					if (view.exit) {
						view.game.gBg.pauseV = view.game.gBg.v;
						view.game.gBg.v = 0;
					} else {
						view.game.gBg.v = view.game.gBg.pauseV;
					}
				}
			} else {
				ExitGame();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume + 1, AudioManager.FLAG_SHOW_UI);
			sound.XTvolume = sound.getVolume();
			sound.BGvolume = view.set.setVolume(view.set.x0, sound.XTvolume);
			Log.v("BGvolume", "sound.BGvolume==" + sound.BGvolume);
			sound.YXvolume = view.set.setVolume(view.set.x1, sound.XTvolume);
			Log.v("YXvolume", "sound.YXvolume==" + sound.YXvolume);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume - 1, AudioManager.FLAG_SHOW_UI);
			sound.XTvolume = sound.getVolume();
			sound.BGvolume = view.set.setVolume(view.set.x0, sound.XTvolume);
			Log.v("BGvolume", "sound.BGvolume==" + sound.BGvolume);
			sound.YXvolume = view.set.setVolume(view.set.x1, sound.XTvolume);
			Log.v("YXvolume", "sound.YXvolume==" + sound.YXvolume);
			break;

		}

		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定要退出吗");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Save first, because killing the process skips onPause and onDestroy.
				save();
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void save() {
		// getPreferences stores under the activity's class name, so renaming MainActivity loses
		// existing saves. Keys here must match read() exactly.
		SharedPreferences setting = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor e = setting.edit();
		e.putInt("ckje", view.shop.ckje);
		e.putInt("djsl[0]", view.shop.djsl[0]);
		e.putInt("djsl[1]", view.shop.djsl[1]);
		e.putInt("djsl[2]", view.shop.djsl[2]);
		e.putInt("djsl[3]", view.shop.djsl[3]);
		e.putInt("djsl[4]", view.shop.djsl[4]);
		e.putInt("djsl[5]", view.shop.djsl[5]);
		e.putInt("djsl[6]", view.shop.djsl[6]);
		e.putInt("djsl[7]", view.shop.djsl[7]);
		e.putInt("djsl[8]", view.shop.djsl[8]);
		e.putInt("djsl[9]", view.shop.djsl[9]);
		e.putBoolean("kq[0]", view.shop.kq[0]);
		e.putBoolean("kq[1]", view.shop.kq[1]);
		e.putBoolean("SC", view.first);
		// commit writes synchronously, so the data is on disk before an immediate process kill.
		e.commit();
	}

	public void read() {
		SharedPreferences mData = getPreferences(MODE_PRIVATE);// 读取存档数据
		view.shop.ckje = mData.getInt("ckje", 0);
		view.shop.djsl[0] = mData.getInt("djsl[0]", 0);
		view.shop.djsl[1] = mData.getInt("djsl[1]", 0);
		view.shop.djsl[2] = mData.getInt("djsl[2]", 0);
		view.shop.djsl[3] = mData.getInt("djsl[3]", 0);
		view.shop.djsl[4] = mData.getInt("djsl[4]", 0);
		view.shop.djsl[5] = mData.getInt("djsl[5]", 0);
		view.shop.djsl[6] = mData.getInt("djsl[6]", 0);
		view.shop.djsl[7] = mData.getInt("djsl[7]", 0);
		view.shop.djsl[8] = mData.getInt("djsl[8]", 0);
		view.shop.djsl[9] = mData.getInt("djsl[9]", 0);
		// Defaults for a fresh install: kq[0] on, kq[1] off, and first-run flag SC true.
		view.shop.kq[0] = mData.getBoolean("kq[0]", true);
		view.shop.kq[1] = mData.getBoolean("kq[1]", false);
		view.first = mData.getBoolean("SC", true);
	}

	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Falls back from device id to the MAC, then to ANDROID_ID. Any exception, such as a
			// missing permission, yields null.
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void success() {
		Toast.makeText(getApplicationContext(), "付费成功", Toast.LENGTH_SHORT)
				.show();
		// payCode is cleared on the first match, so only one payArray entry credits gold per call.
		// The gold is saved at once.
		doBilling(Constant.payArray[Ids]);
		for (int i = 0; i < Constant.payArray.length; i++) {
			if (Constant.payArray[i].equals(Constant.payCode)) {
				Constant.payCode = "";
				view.shop.ckje += Constant.payGoldNum[i];
			}
		}

		save();
	}

	public void moreGames() {
		view.fTo.ToAbout();
	}

	public boolean isMusicOpen() {
		if (GameInterface.isMusicEnabled()) {
			return true;
		} else {
			return false;
		}
	}

	public void ExitGame() {
		// The process is only killed on confirm; cancel leaves the game running.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			@Override
			public void onCancelExit() {
			}

			@Override
			public void onConfirmExit() {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
	}

}
