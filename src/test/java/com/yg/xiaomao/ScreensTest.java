package com.yg.xiaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Loadout, results, shop, settings and help. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static int saved(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).getInt(key, -1);
	}

	/** A press, n + 1 moves from (x0, y0) to (x1, y1), and a release. */
	static void drag(Device d, float x0, float y0, float x1, float y1, int n) {
		d.touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 0; i <= n; i++) {
			d.touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / n, y0 + (y1 - y0) * i / n);
		}
		d.touch(MotionEvent.ACTION_UP, x1, y1);
	}

	@Test
	public void loadoutPicksTheCharacterAndItemsInStockAndStartSpendsThem() {
		Device d = Device.start(false);
		Shop shop = d.view.shop;
		KaiJ kJ = d.view.kJ;
		d.tap(480, 590);
		d.tap(810, 412);// the locked character
		assertEquals("角色未开启，请先到商城开启角色", ShadowToast.getTextOfLatestToast());
		assertEquals(0, d.view.game.player.playerID);
		shop.kq[1] = true;
		d.tap(810, 412);
		assertEquals(1, d.view.game.player.playerID);
		d.tap(80, 240);// the charge slot's panel
		d.tap(600, 300);// item 0, none in stock
		assertEquals("技能储备0，请先到商城购买技能", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, kJ.DjId[0]);
		shop.djsl[1] = 1;
		d.tap(799, 300);
		assertEquals(1, kJ.DjId[0]);
		shop.djsl[7] = 2;
		d.tap(420, 600);// the relay slot
		d.tap(590, 412);
		assertEquals(7, kJ.DjId[3]);
		d.tap(810, 412);// 不使用
		assertEquals(-1, kJ.DjId[3]);
		d.tap(590, 412);
		d.tap(100, 50);// shop, whose back returns here
		assertEquals(1, shop.BID);
		d.tap(900, 50);
		assertEquals(GameStart.KAIJ, d.view.sGamestart);
		d.tap(473, 50);// start
		assertEquals(GameStart.GAME, d.view.sGamestart);
		assertEquals(0, shop.djsl[1]);
		assertEquals(1, shop.djsl[7]);
		Player player = d.view.game.player;
		assertTrue(player.jn[0] && player.jn[3] && !player.jn[1]);
		assertEquals(5, Player.state);
		assertEquals(5 * GameBg.SPEED[0], d.view.game.gBg.v, 0.001);
		d.view.fTo.ToKaiJ();// again, with the charge run out
		d.frame(1);
		d.tap(473, 50);
		assertEquals(0, shop.djsl[1]);
		assertEquals(-1, kJ.DjId[0]);
		assertEquals(0, shop.djsl[7]);
		assertTrue(!player.jn[0] && player.jn[3]);
	}

	@Test
	public void resultsPayOnceForScoreDistanceAndCharacter() {
		Device d = Device.start(false);
		d.view.first = false;
		d.view.game.player.playerID = 1;
		d.view.fTo.ToGame();
		d.frame(1);
		d.tap(910, 45);// pause
		d.view.game.perscore = 101;
		d.view.game.gBg.x = -4800;// 100 m
		d.frame(1);
		d.tap(340, 355);// quit
		assertEquals(GameStart.TONGJ, d.view.sGamestart);
		int pay = (int) Math.floor((101 / 2 + 100 * 2) * 1.5);
		assertEquals(pay, d.view.tJ.addGold);
		d.frame(3);
		assertEquals(pay, d.view.shop.ckje);
		assertEquals(pay, saved("ckje"));
		d.tap(480, 605);
		assertEquals(GameStart.MENU, d.view.sGamestart);
		assertEquals(pay, d.view.shop.ckje);
	}

	@Test
	public void shopSellsPropsAndCharactersForPointsAndPacksThroughBilling() {
		Device d = Device.start(false);
		Shop shop = d.view.shop;
		d.tap(100, 50);
		drag(d, 300, 500, 300, 450, 5);
		assertEquals(0, shop.y, 0);
		d.tap(505, 275);// the third points pack
		assertEquals(2, shop.sxId);
		d.tap(815, 605);
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shop.ckje);
		GameInterface.setResult(1);
		try {
			d.tap(815, 605);
		} finally {
			GameInterface.setResult(2);
		}
		assertEquals(Constant.payGoldNum[2], shop.ckje);
		assertEquals(Constant.payGoldNum[2], saved("ckje"));

		d.tap(245, 50);// props
		shop.ckje = Shop.JG[0] - 1;
		d.tap(815, 605);
		assertEquals("积分不足，请先购买积分", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shop.djsl[0]);
		shop.ckje = Shop.JG[0];
		d.tap(815, 605);
		assertEquals(1, shop.djsl[0]);
		assertEquals(0, shop.ckje);
		assertEquals(1, saved("djsl[0]"));
		drag(d, 300, 500, 300, 450, 5);// moves of 10 px: the list snaps back
		assertEquals(0, shop.y, 0);
		drag(d, 300, 500, 300, 370, 13);// the list snaps one step of 184
		assertEquals(-184, shop.y, 0);
		d.tap(505, 459);// the skill hourglass, in the third row
		assertEquals(8, shop.sxId);
		shop.djsl[8] = 10;
		shop.ckje = 99999;
		d.tap(815, 605);
		assertEquals("该技能已经达到最大效果，无需继续购买", ShadowToast.getTextOfLatestToast());
		assertEquals(99999, shop.ckje);

		d.tap(405, 50);// characters
		d.tap(315, 275);
		d.tap(815, 605);
		assertFalse(shop.kq[1]);
		shop.ckje = 100000;
		d.tap(815, 605);
		assertTrue(shop.kq[1]);
		assertEquals(0, shop.ckje);
		d.tap(815, 605);
		assertEquals("角色已开启", ShadowToast.getTextOfLatestToast());
		d.tap(900, 50);
		assertEquals(GameStart.MENU, d.view.sGamestart);
	}

	@Test
	public void settingsKnobsAndVolumeKeysSetBothVolumes() {
		Device d = Device.start(false);
		Sound sound = MainActivity.sound;
		AudioManager audio = (AudioManager) d.activity.getSystemService(Context.AUDIO_SERVICE);
		float max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		d.tap(125, 414);
		drag(d, 649, 295, 525, 295, 20);// music to half
		drag(d, 649, 401, 300, 401, 20);// effects to nothing
		assertEquals(525, d.view.set.x0, 0);
		assertEquals(0.5f * 10 / max, sound.BGvolume, 0.001);
		assertEquals(0, sound.YXvolume, 0);
		d.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0.5f * 11 / max, sound.BGvolume, 0.001);
		assertEquals(0, sound.YXvolume, 0);
	}

	@Test
	public void helpSwipesSnapToTheNearestPage() {
		Device d = Device.start(false);
		Help help = d.view.help;
		d.tap(127, 565);
		drag(d, 700, 300, 400, 300, 30);// less than half a page, in moves of 10 px
		assertEquals(0, help.x, 0);
		drag(d, 700, 300, 200, 300, 50);
		assertEquals(-782, help.x, 0);
		assertEquals(1, help.pageNum);// "2/6"
		drag(d, 400, 300, 700, 300, 30);
		assertEquals(-782, help.x, 0);
		for (int i = 0; i < 6; i++) {
			drag(d, 900, 300, 100, 300, 80);
		}
		assertEquals(5, help.pageNum);
		drag(d, 200, 300, 700, 300, 50);
		assertEquals(4, help.pageNum);
	}
}
