/*
 * Drives the whole app under Robolectric through Device: it starts MainActivity, taps screen
 * coordinates, sends keys and calls the bridge helper. It then checks which GameStart screen is
 * current, the saved SharedPreferences values, pixels on the captured screen and which MediaPlayer
 * is playing. Most tests draw frames by hand; the first lets the game's own render thread run,
 * then stops it by clearing MyView.appstart.
 */
package com.yg.xiaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, menu, back key, bridge, saves, music, and leaving a run. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final int BACK = KeyEvent.KEYCODE_BACK;

	@Test
	public void startDrawsTheMenuWithTheSavedPoints() throws Exception {
		// The points are seeded before start-up, so the activity loads 777 into shop.ckje.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putInt("ckje", 777).commit();
		Device d = Device.start(true);
		// Waits up to 4 seconds for three frames posted by the render thread.
		for (int i = 0; i < 200 && d.posted < 3; i++) {
			Thread.sleep(20);
		}
		assertTrue(d.posted >= 3);
		d.controller.pause();// away for a while, then back: the render thread draws again
		// The surface is destroyed while paused, as Android does; after resume the test expects at
		// least three more posted frames.
		d.view.surfaceDestroyed(d);
		Thread.sleep(300);
		int posted = d.posted;
		d.controller.resume();
		for (int i = 0; i < 100 && d.posted < posted + 3; i++) {
			Thread.sleep(20);
		}
		// Clearing appstart lets the render loop end, so join returns and the screen stops
		// changing before its pixels are read.
		MyView.appstart = false;
		d.view.thread.join(1000);
		assertTrue(d.posted >= posted + 3);
		assertEquals(GameStart.MENU, d.view.sGamestart);
		assertEquals(777, d.view.shop.ckje);
		assertEquals(0xff1b2a49, d.screen.getPixel(480, 150));// menu background
		assertNotEquals(0xff1b2a49, d.screen.getPixel(680, 60));// the points, drawn at (675, 60)
		assertNotEquals(0xff1b2a49, d.screen.getPixel(30, 226));// the about button
	}

	@Test
	public void menuButtonsOpenEachScreenAndExitAsks() {
		Device d = Device.start(false);
		// Each tap pairs with the screen at the same index.
		int[][] taps = { { 480, 590 }, { 125, 414 }, { 100, 50 }, { 127, 565 }, { 120, 266 } };
		GameStart[] screens = { GameStart.KAIJ, GameStart.SET, GameStart.SHOP, GameStart.HELP, GameStart.ABOUT };
		for (int i = 0; i < taps.length; i++) {
			d.tap(taps[i][0], taps[i][1]);
			assertEquals(screens[i], d.view.sGamestart);
			d.tap(900, 50);// the back button at the top-right
			assertEquals(GameStart.MENU, d.view.sGamestart);
		}
		// The bottom-right button opens the exit dialog; its negative button has to leave the
		// activity running.
		d.tap(910, 590);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the click posted before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.activity.isFinishing());
		d.tap(910, 590);
		confirmExit(d);
	}

	/** Confirming the exit dialog finishes the activity, then the process ends. */
	static void confirmExit(Device d) {
		SecurityManager old = System.getSecurityManager();
		// System.exit now throws instead of ending the test JVM, and the empty checkPermission
		// lets every other operation go on.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reaching this line means exit was never called.
			fail("the process goes on");
		} catch (SecurityException e) {
			assertTrue(d.activity.isFinishing());
		} finally {
			// Restores the old manager even when an assertion fails.
			System.setSecurityManager(old);
		}
	}

	@Test
	public void backKeyLeadsEachScreenToTheMenuPausesARunAndAsksInTheMenu() {
		Device d = Device.start(false);
		FreamTO to = d.view.fTo;
		// Each opener switches the screen directly, and one frame is drawn before BACK.
		Runnable[] opens = { to::ToSet, () -> to.ToShop(0), to::ToAbout, to::ToKaiJ, to::ToTongJ, to::ToHelp };
		for (Runnable open : opens) {
			open.run();
			d.frame(1);
			d.key(BACK);
			assertEquals(GameStart.MENU, d.view.sGamestart);
		}
		// With first false the first-run guide is skipped.
		d.view.first = false;
		to.ToGame();
		d.frame(2);
		float v = d.view.game.gBg.v;
		// BACK during a run pauses it: exit is set and the speed drops to 0; a second BACK resumes
		// at the speed held before.
		d.key(BACK);
		assertTrue(d.view.exit);
		assertEquals(0, d.view.game.gBg.v, 0);
		d.key(BACK);
		assertFalse(d.view.exit);
		assertEquals(v, d.view.game.gBg.v, 0);
		// After game over, BACK returns to the menu, and BACK in the menu shows the exit dialog.
		d.view.gameOver = true;
		d.key(BACK);
		assertEquals(GameStart.MENU, d.view.sGamestart);
		d.key(BACK);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void bridgePostsToTheActivity() {
		Device d = Device.start(false);
		// The bridge call is posted to the main looper, so idle runs it; the top-up reports
		// failure and adds no points.
		JniTestHelper.sendSms(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, d.view.shop.ckje);
		JniTestHelper.moreGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameStart.ABOUT, d.view.sGamestart);
		JniTestHelper.ExitGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(JniTestHelper.isMusicOpen());
	}

	@Test
	public void savedDataSurvivesARestartAndAFreshInstallHasDefaults() {
		Device d = Device.start(false);
		Shop shop = d.view.shop;
		// Fresh-install defaults: no points, djsl[9] at 0, only the first kq entry true, and first
		// set.
		assertEquals(0, shop.ckje);
		assertEquals(0, shop.djsl[9]);
		assertTrue(shop.kq[0]);
		assertFalse(shop.kq[1]);
		assertTrue(d.view.first);
		shop.ckje = 4321;
		for (int i = 0; i < 10; i++) {
			shop.djsl[i] = i + 1;
		}
		shop.kq[1] = true;
		d.view.first = false;
		// save writes the fields, and a second Device.start builds a new activity that has to read
		// every one of them back.
		d.activity.save();
		Device restarted = Device.start(false);
		Shop again = restarted.view.shop;
		assertEquals(4321, again.ckje);
		for (int i = 0; i < 10; i++) {
			assertEquals(i + 1, again.djsl[i]);
		}
		assertTrue(again.kq[1]);
		assertFalse(restarted.view.first);
	}

	@Test
	public void musicFollowsTheScreenAndLeavingPausesTheRunAndItsOwnTrack() {
		Device d = Device.start(false);
		Sound sound = MainActivity.sound;
		d.view.first = false;
		// The menu's start leads to the loadout while bgPlayer plays; the loadout's start begins a
		// run on the map's ordinary track.
		d.tap(480, 590);
		assertTrue(sound.bgPlayer.isPlaying());
		d.tap(470, 50);
		assertFalse(sound.bgPlayer.isPlaying());
		GameBg gBg = d.view.game.gBg;
		assertTrue(sound.putongPlayer[gBg.soundId].isPlaying());
		// an ordinary map of type 7 on track 4, then a boss map on track 1, as GameBg picks them
		int[][] maps = { { 7, 4 }, { 11, 1 } };
		for (int[] m : maps) {
			// Stops the current map's track before the map and track are switched by hand.
			sound.pauseBG(gBg.maps.type < 10 ? 6 : 3, gBg.soundId);
			gBg.maps.setType(m[0]);
			gBg.soundId = m[1];
			MediaPlayer track = m[0] < 10 ? sound.putongPlayer[m[1]] : sound.bossPlayer[m[1]];
			sound.PlayBGSound(track);
			// Leaving has to set exit and stop the track; resuming plus window focus has to
			// restart that same track.
			d.controller.pause();
			assertTrue(d.view.exit);
			assertFalse(track.isPlaying());
			d.controller.resume();
			d.activity.onWindowFocusChanged(true);
			assertTrue(track.isPlaying());
			// Unpaused by hand so that the next map starts from a running game.
			d.view.exit = false;
		}
	}
}
