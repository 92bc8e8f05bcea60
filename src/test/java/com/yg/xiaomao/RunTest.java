/*
 * Plays runs frame by frame through Device and checks the game rules: jumps and landings, coins,
 * stomps and deaths, laps and bosses, each item's effect, pause, the game-over payouts and
 * revives, the first-run guide and sprite looping. Hazards are placed by calling a manager's
 * OnCreate with a kind and a position near the runner, which stands at x 300 with its feet at 500.
 * frameUntil steps frames until a condition holds, and fails after a limit.
 */
package com.yg.xiaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A run: skills, props, pause, game over, the guide, the runner's states and the sprites. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
	Device d;
	Game game;
	GameBg gBg;
	Player p;

	/** The menu's start, then the loadout's, with the first-run guide over unless guide is set. */
	void run(boolean guide) {
		d = Device.start(false);
		d.view.first = guide;
		// first is set before the taps so that the guide choice applies to this run.
		d.tap(480, 590);
		d.tap(473, 50);
		game = d.view.game;
		gBg = game.gBg;
		p = game.player;
	}

	/**
	 * Checks before each frame and returns how many frames were drawn, so 0 means the condition
	 * already held.
	 */
	int frameUntil(java.util.function.BooleanSupplier done, int max) {
		for (int i = 0; i < max; i++) {
			if (done.getAsBoolean()) {
				return i;
			}
			d.frame(1);
		}
		throw new AssertionError("not within " + max + " frames");
	}

	@Test
	public void tapsJumpTwiceOverAPitAndLandOnAnObstacle() {
		run(false);
		d.frame(5);
		assertTrue(gBg.x < 0);
		// A kind-2 trap just ahead of the runner, which the two jumps have to clear.
		gBg.tpm.OnCreate(2, 340, 500);
		d.tap(500, 400);
		assertEquals(2, Player.state);
		d.tap(500, 400);
		assertEquals(3, Player.state);
		// up stays set until landing, so a third tap changes nothing.
		d.tap(500, 400);// no third jump
		assertEquals(3, Player.state);
		frameUntil(() -> Player.state == 1, 100);
		assertFalse(d.view.gameOver);
		assertEquals(500, p.y, 0);
		// An obstacle topped at 420 in the jump's path: the runner lands on it, at y 420 with
		// obstacle set.
		gBg.obm.OnCreate(1, 460, 420);
		d.tap(500, 400);
		frameUntil(() -> Player.state == 1, 100);
		assertTrue(p.obstacle);
		assertEquals(420, p.y, 0);
		frameUntil(() -> Player.state == 4, 10);// walks off its end and falls
		frameUntil(() -> Player.state == 1, 100);
		assertEquals(500, p.y, 0);
		// distance counts whole metres of scroll, 48 units each.
		assertEquals((int) (Math.abs(gBg.x) / 48), game.distance);
	}

	@Test
	public void coinsScoreAStompKillsAndMonstersBulletsPitsAndPushesEndTheRun() {
		run(false);
		gBg.glm.OnCreate(3, 280, 460);
		d.frame(2);
		assertEquals(20, game.perscore);
		// Falling onto a monster bounces the runner into state 2, adds 10 points and counts the
		// kill.
		p.y = 420;
		p.v = 10;
		Player.state = 4;
		gBg.mos.OnCreate(0, 260, 436);
		d.frame(2);
		assertEquals(2, Player.state);// bounced
		assertEquals(30, game.perscore);
		assertEquals(1, game.monsterNum);
		assertEquals(1, p.oneMonster);
		frameUntil(() -> Player.state == 1, 100);
		// A kind-1 monster met on the ground ends the run and stops the scroll.
		gBg.mos.OnCreate(1, 280, 436);
		d.frame(1);
		assertTrue(d.view.gameOver);
		assertEquals(0, gBg.v, 0);
		speedStaysSaved();

		run(false);
		// bossShow is set so that the bullet created below is in play.
		game.bossShow = true;// a boss's bullet
		game.boss.OnCreate(0, 310, 400);
		d.frame(2);
		assertTrue(d.view.gameOver);
		speedStaysSaved();

		run(false);
		// Each run starts on a fresh Device; Load resets the static state.
		gBg.tpm.OnCreate(0, 250, 500);
		frameUntil(() -> d.view.gameOver, 30);
		assertTrue(p.y > 500);
		speedStaysSaved();

		run(false);
		gBg.tpm.OnCreate(7, 350, 500);// wide enough to sink in
		frameUntil(() -> d.view.gameOver, 30);
		assertTrue(p.traps);
		speedStaysSaved();

		run(false);
		gBg.tpm.OnCreate(7, 450, 500);// too wide, jumped too late
		// The jump comes too late to clear the wider trap, so the runner still falls below the
		// ground.
		d.tap(500, 400);
		frameUntil(() -> d.view.gameOver, 60);
		assertTrue(p.y > 500);
		speedStaysSaved();

		run(false);
		// An obstacle at the runner's front pushes it back; once cleared, the runner regains 4
		// units a frame up to 300, and left in place it pushes the runner past the left edge,
		// ending the run.
		gBg.obm.OnCreate(2, 305, 410);
		d.frame(3);
		assertTrue(p.x < 300);// pushed back
		java.util.Arrays.fill(gBg.obm.common, null);
		frameUntil(() -> p.x == 300, 20);// walks back
		gBg.obm.OnCreate(2, 305, 410);
		frameUntil(() -> d.view.gameOver, 100);
		assertTrue(p.x < 0);
		speedStaysSaved();
	}

	/** The frames after a death keep the speed that the death saved in pauseV. */
	void speedStaysSaved() {
		d.frame(2);
		// pauseV keeps SPEED[0], the speed at death, through the extra frames.
		assertEquals(GameBg.SPEED[0], gBg.pauseV, 0);
	}

	@Test
	public void lapsChangeMapAndMusicAndEveryThirdBringsABossThatLeaves() {
		run(false);
		// The longest charge, made endless by dashEnd, so the runner stays in state 5 for the
		// whole loop.
		p.setDj(2);// a charge that lasts the whole test
		p.dashEnd = Float.MAX_VALUE;
		Sound sound = MainActivity.sound;
		int lap = 0;
		boolean fired = false;
		int before = 0;
		// Stops at the first boss level; 2000 frames caps the wait.
		for (int i = 0; i < 2000 && game.bossNum == 0; i++) {
			before = game.perscore;
			d.frame(1);
			if (gBg.obLap != lap) {
				lap = gBg.obLap;
				// Every third lap has a boss map (type 10 or more), and each lap's track has to be
				// playing.
				assertEquals(lap % 3 == 0, gBg.maps.type >= 10);
				assertTrue((gBg.maps.type < 10 ? sound.putongPlayer : sound.bossPlayer)[gBg.soundId].isPlaying());
			}
			// fired becomes true once boss.onShow() has returned false on any frame.
			fired |= !game.boss.onShow();
		}
		assertTrue(fired);
		assertEquals(1, game.bossNum);
		// The frame on which bossNum rose added at least 100 points.
		assertTrue(game.perscore - before >= 100);
		assertFalse(game.bossShow);
		assertTrue(lap > 3);
	}

	@Test
	public void chargeDashesItsDistanceMagnetLastsItsTimeShieldTakesOneHit() {
		d = Device.start(false);
		d.view.first = false;
		KaiJ kJ = d.view.kJ;
		// Loadout: charge id 0, a shield, magnet id 4, plus 2 hourglasses for extra magnet time.
		kJ.DjId[0] = 0;
		kJ.DjId[1] = 3;
		kJ.DjId[2] = 4;
		d.view.shop.djsl[8] = 2;// 5 s + 2 x 0.5 s
		d.view.fTo.ToGame();
		game = d.view.game;
		gBg = game.gBg;
		p = game.player;
		// Charge id 0 at level 0 gives (0 + 4) * SPEED[0].
		assertEquals(4 * GameBg.SPEED[0], gBg.v, 0);
		// The magnet lasts (5 + 2 * 0.5) * 25 = 150 frames from the start of the run.
		assertEquals(6 * 25, frameUntil(() -> !p.jn[2], 200));
		frameUntil(() -> Player.state != 5, 100);
		// The charge ends after 160 metres of scroll.
		assertEquals(160, (int) (Math.abs(gBg.x) / 48));
		assertFalse(p.jn[0]);
		d.frame(1);
		assertEquals(GameBg.SPEED[0], gBg.v, 0);
		frameUntil(() -> Player.state == 1, 20);
		// The first monster only uses up the shield; the second one ends the run.
		gBg.mos.OnCreate(0, 280, 436);
		d.frame(1);
		assertFalse(d.view.gameOver);
		assertFalse(p.jn[1]);
		gBg.mos.OnCreate(0, 280, 436);
		d.frame(1);
		assertTrue(d.view.gameOver);
	}

	@Test
	public void relayRevivesOnATapOrItsCountdownLeadsToTheResults() {
		d = Device.start(false);
		d.view.first = false;
		d.view.kJ.DjId[3] = 7;
		d.view.fTo.ToGame();
		p = d.view.game.player;
		gBg = d.view.game.gBg;
		d.view.gameOver = true;
		d.view.gOver.random = new Random(2);// 8: revives and swaps the character
		// The tap revives the runner into flight state 6 as player 1.
		d.tap(480, 320);
		assertFalse(d.view.gameOver);
		assertEquals(1, p.playerID);
		assertEquals(6, Player.state);
		assertEquals(200, frameUntil(() -> Player.state != 6, 250), 1);// while time counts down 20 by 0.1
		// The field is cleared so that no hazard cuts short the landing after the flight.
		Common[][] field = { gBg.mos.common, gBg.tpm.common, gBg.obm.common };
		for (Common[] things : field) {
			java.util.Arrays.fill(things, null);
		}
		frameUntil(() -> Player.state == 1 && p.y == 500, 30);
		d.view.kJ.DjId[3] = 7;
		d.view.gameOver = true;
		// Set again by hand for a second game over; with no tap, the countdown reaches the results
		// screen within 160 frames.
		p.jn[3] = true;
		frameUntil(() -> d.view.sGamestart == GameStart.TONGJ, 160);
	}

	@Test
	public void aLuckyHourglassBringsPropsThatGiveTheirItem() {
		d = Device.start(false);
		d.view.first = false;
		d.view.shop.djsl[9] = 10;// one every 48000 / 10 units
		d.view.fTo.ToGame();
		game = d.view.game;
		gBg = game.gBg;
		p = game.player;
		p.Invincible = true;// a long revive flight over every hazard
		p.time = 1000;
		gBg.random = new Random(0);// its first draw, 60, makes item 4, a magnet
		frameUntil(() -> gBg.pm.common[0] != null, 400);
		// The first prop is expected when gBg.x is within 10 of -2400.
		assertEquals(4800, Math.abs(gBg.x - 2400), 10);
		assertEquals(4, gBg.pm.common[0].type);
		frameUntil(() -> p.jn[2], 250);// the flying runner meets it
		gBg.glm.OnCreate(0, 420, 450);// a coin out of the runner's reach
		Common coin = null;
		for (Common c : gBg.glm.common) {
			if (c != null && c.x == 420 && c.y == 450) {
				coin = c;
			}
		}
		Common pulled = coin;
		// The magnet has to pull in the out-of-reach coin within 30 frames; pulled is the
		// effectively final copy the lambda needs.
		frameUntil(() -> pulled.collide, 30);
		// Placed inside the runner's box, so it is picked up on the next frame.
		gBg.pm.OnCreate(3, p.x - 50, p.y - 80);// a shield
		d.frame(1);
		assertTrue(p.jn[1]);
	}

	@Test
	public void pauseHoldsTheRunUntilContinueAndQuitShowsTheResults() {
		run(false);
		// Paused mid-jump, both the scroll and the runner's height have to stay frozen.
		d.tap(500, 400);// mid-jump
		d.tap(910, 45);
		assertTrue(d.view.exit);
		float x = gBg.x, y = p.y;
		d.frame(10);
		assertEquals(x, gBg.x, 0);
		assertEquals(y, p.y, 0);
		d.tap(620, 355);// continue
		assertFalse(d.view.exit);
		d.frame(1);
		assertTrue(gBg.x < x);
		assertTrue(p.y != y);
		d.tap(910, 45);
		d.tap(340, 355);// quit
		assertEquals(GameStart.TONGJ, d.view.sGamestart);
	}

	@Test
	public void gameOverPaysAgainOrRevivesForRisingPricesOrQuits() {
		run(false);
		game.perscore = 40;
		gBg.x = -2400;// 50 m
		d.view.gameOver = true;
		d.frame(1);
		d.tap(690, 355);// again
		// Again pays half the points plus 2 per metre: 40 / 2 + 50 * 2 = 120, then restarts the
		// run.
		assertEquals(40 / 2 + 50 * 2, d.view.shop.ckje);
		assertEquals("当前收益已放入您的钱包", ShadowToast.getTextOfLatestToast());
		assertFalse(d.view.gameOver);
		assertEquals(0, game.perscore);
		assertTrue(gBg.x > -100);
		d.view.shop.ckje = 0;
		d.view.gameOver = true;
		// A revive with no points is refused.
		d.tap(480, 355);// revive
		assertEquals("积分不足，无法复活", ShadowToast.getTextOfLatestToast());
		assertTrue(d.view.gameOver);
		d.view.shop.ckje = 15500;
		// Prices double from 500 up to a cap of 4000, so 15500 exactly pays for six revives and
		// leaves 0; the seventh is refused by the limit, not by the price.
		for (int price : new int[] { 500, 1000, 2000, 4000, 4000, 4000 }) {
			int before = d.view.shop.ckje;
			d.view.gameOver = true;
			d.tap(480, 355);
			assertFalse(d.view.gameOver);
			assertEquals(before - price, d.view.shop.ckje);
		}
		d.view.gameOver = true;
		d.tap(480, 355);
		assertEquals("复活次数已达上限，无法复活", ShadowToast.getTextOfLatestToast());
		assertTrue(d.view.gameOver);
		assertEquals(0, d.view.shop.ckje);
		d.tap(270, 355);// quit
		assertEquals(GameStart.TONGJ, d.view.sGamestart);
	}

	/**
	 * True when a thing lies less than 50 units in front of the runner, ignoring kind-0 obstacles.
	 */
	static boolean ahead(Common[] things, Player p) {
		for (Common c : things) {
			if (c != null && c.x > p.x && c.x < p.x + 50 && (c.type != 0 || !(c instanceof Obstacle))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void firstRunGuideStopsAtAMonsterATrapAndAnObstacleThenPays() {
		run(true);
		d.frame(5);
		// The guide holds the scroll at 0 until the first tap, after which zhY is 1 and then
		// matches each stop's number.
		assertEquals(0, gBg.x, 0);// the guide's page, before the run
		d.tap(500, 400);
		assertEquals(1, d.view.zhY);
		Common[][] stops = { gBg.mos.common, gBg.tpm.common, gBg.obm.common };
		for (int stop = 1; stop <= 3; stop++) {
			// Each stop is the scroll halting with its hazard just ahead; a tap moves on.
			frameUntil(() -> gBg.v == 0, 400);
			assertEquals(stop, d.view.zhY);
			assertFalse(d.view.gameOver);
			assertTrue(ahead(stops[stop - 1], p));
			d.tap(500, 400);
		}
		assertFalse(d.view.first);
		// Finishing the guide clears first and gives 10000 points, and both are saved to
		// SharedPreferences at once.
		assertEquals(10000, d.view.shop.ckje);
		assertEquals(10000, RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).getInt("ckje", 0));
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).getBoolean("SC", true));
		frameUntil(() -> Player.state == 1, 60);
		assertFalse(d.view.gameOver);
	}

	@Test
	public void effectsPlayOneLoopThenFreeTheirSlotAndSpritesWrap() {
		run(false);
		d.tap(910, 45);// paused: the field stands still, effects still play
		GoldManager glm = gBg.glm;
		// Two effects take slots 0 and 1, while slot 2 stays unused and over.
		glm.initAni(100, 100);
		glm.initAni(200, 100);
		assertFalse(glm.ani[1].isOver());
		assertTrue(glm.ani[2].isOver());
		d.frame(3);
		assertFalse(glm.ani[0].isOver());
		d.frame(1);
		// An effect plays one loop, then rests on its last frame with its count at 0, which frees
		// the slot for the next initAni.
		assertTrue(glm.ani[0].isOver());
		assertEquals(glm.ani[0].getSequenceLength() - 1, glm.ani[0].frame);
		glm.initAni(300, 100);
		assertEquals(300, glm.ani[0].x);// its slot is free again
		gBg.mos.OnCreate(2, 400, 436);
		Animation a = gBg.mos.mosAnimations[2];
		int f = a.frame;
		d.frame(1);
		// Monster sprites wrap instead of stopping: after getSequenceLength frames the frame is
		// back at f.
		assertEquals((f + 1) % a.getSequenceLength(), a.frame);
		d.frame(a.getSequenceLength() - 1);
		assertEquals(f, a.frame);
	}
}
