/*
 * Checks the layout tables that Maps fills for each of the 14 types. Rows of o, t, m and g are
 * [kind, x] pairs, with kinds in range and x inside one lap of GameBg.Distance and strictly
 * rising. p holds the ground pieces.
 */
package com.yg.xiaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that GameBg.spawn rests on when it spawns a lap from the layouts. */
public class MapsTest {
	@Test
	public void everyLayoutFillsItsLapInRisingXWithTheObstaclesLast() {
		Maps maps = new Maps();
		assertEquals(0, maps.type);
		for (int type = 0; type < 14; type++) {
			maps.setType(type);
			maps.update();
			int[][][] tables = { maps.o, maps.t, maps.m, maps.g };
			int[] kinds = { 3, 8, 3, 4 };// obstacle, trap, monster and coin art
			int last = 0;
			for (int i = 0; i < tables.length; i++) {
				assertTrue(tables[i].length > 0);
				for (int r = 0; r < tables[i].length; r++) {
					assertTrue(tables[i][r][0] >= 0 && tables[i][r][0] < kinds[i]);
					assertTrue(tables[i][r][1] >= 0 && tables[i][r][1] < GameBg.Distance);
					assertTrue(r == 0 || tables[i][r][1] > tables[i][r - 1][1]);
				}
				if (i > 0) {
					last = Math.max(last, tables[i][tables[i].length - 1][1]);
				}
			}
			// The last obstacle has to lie beyond the last row of every other table, so obstacles
			// close each lap.
			assertTrue(maps.o[maps.o.length - 1][1] > last);
			assertTrue(maps.p.length >= 4);
			for (int r = 0; r < maps.p.length; r++) {
				assertEquals(r * 1000, maps.p[r][0]);// gamebg5.png is 1000 wide
				assertEquals(500, maps.p[r][1]);
			}
			// Ground pieces sit 1000 apart at y 500 and together span exactly one lap.
			assertEquals(GameBg.Distance, maps.p.length * 1000);
		}
	}

	@Test
	public void theFirstLayoutMeetsAMonsterThenAPitThenASolidObstacle() {
		Maps maps = new Maps();
		int solid = 0;
		// Kind-0 obstacles are skipped to find the first obstacle of another kind, which the test
		// calls solid.
		while (maps.o[solid][0] == 0) {
			solid++;
		}
		assertTrue(maps.m[0][1] < maps.t[0][1]);
		assertTrue(maps.t[0][1] < maps.o[solid][1]);
	}
}
