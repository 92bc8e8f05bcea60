/*
 * Pins the fixed-point helpers in Maths. sin and cos return the value scaled by 4096 for whole
 * degrees, wrapping past 360 and handling negative angles; toUnit scales back, and getCirclePos
 * places a point on a circle whose screen y grows downward. The file also covers sqrt, distances,
 * both getDirection forms, a CRC-32 over a byte range and the two integer sorts.
 */
package com.yg.xiaomao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class MathsTest {
	@Test
	public void tableSineCosineAndCirclePoints() {
		assertEquals(4096, Maths.sin(90));
		// sin 30 is 0.5, so half of 4096.
		assertEquals(2048, Maths.sin(30));
		assertEquals(-4096, Maths.sin(-90));
		assertEquals(4096, Maths.sin(450));
		assertEquals(-2048, Maths.sin(210));
		assertEquals(4096, Maths.cos(0));
		assertEquals(-4096, Maths.cos(180));
		assertEquals(2048, Maths.cos(300));
		assertEquals(1, Maths.toUnit(4096));
		// At 90 degrees the point lies above the centre (y = 100 - 50), so y grows downward.
		assertArrayEquals(new int[] { 100, 50 }, Maths.getCirclePos(100, 100, 90, 50));
		assertArrayEquals(new int[] { 150, 100 }, Maths.getCirclePos(100, 100, 0, 50));
	}

	@Test
	public void squareRootAndDistances() {
		assertEquals(5, Maths.sqrt(25), 0.001);
		assertEquals(Math.sqrt(2), Maths.sqrt(2), 0.001);
		assertEquals(25, Maths.getSquareDistance(0, 0, 3, 4));
		// A 3-4-5 triangle gives an exact integer distance in either order.
		assertEquals(5, Maths.getDistance(0, 0, 3, 4));
		assertEquals(5, Maths.getDistance(3, 4, 0, 0));
	}

	@Test
	public void directionsBySectorAndBySlope() {
		// The table form returns one of eight 45-degree sectors counted from +x toward +y, and -1
		// for equal points.
		assertEquals(0, Maths.getDirection(Maths.sinTable, 0, 0, 10, 0));
		assertEquals(6, Maths.getDirection(Maths.sinTable, 0, 0, 0, -10));
		assertEquals(4, Maths.getDirection(Maths.sinTable, 0, 0, -10, 0));
		assertEquals(2, Maths.getDirection(Maths.sinTable, 0, 0, 0, 10));
		assertEquals(7, Maths.getDirection(Maths.sinTable, 0, 0, 10, -10));
		assertEquals(3, Maths.getDirection(Maths.sinTable, 0, 0, -10, 10));
		assertEquals(-1, Maths.getDirection(Maths.sinTable, 5, 5, 5, 5));
		assertEquals(5, Maths.getDirection(0, 5));
		assertEquals(4, Maths.getDirection(0, -5));
		assertEquals(3, Maths.getDirection(10, 0));
		assertEquals(2, Maths.getDirection(-10, 0));
		assertEquals(11, Maths.getDirection(10, 10));
		assertEquals(9, Maths.getDirection(-10, 10));
		assertEquals(10, Maths.getDirection(10, -10));
		assertEquals(8, Maths.getDirection(-10, -10));
	}

	@Test
	public void crc32OfTheCheckString() {
		byte[] data = "xx123456789".getBytes(StandardCharsets.US_ASCII);
		// Offset 2 and length 9 skip "xx", so the CRC covers "123456789", whose standard CRC-32
		// check value this is; an empty range gives 0.
		assertEquals(0xCBF43926, Maths.updateCRC(data, 2, 9));
		assertEquals(0, Maths.updateCRC(data, 0, 0));
	}

	@Test
	public void sortsOrderInPlace() {
		// Covers a negative value, a duplicate and an empty array, and both sorts have to agree.
		int[] a = { 5, -1, 3, 3, 0, 9, 2 };
		int[] sorted = { -1, 0, 2, 3, 3, 5, 9 };
		new Maths().quickSort(a);
		assertArrayEquals(sorted, a);
		int[] b = { 5, -1, 3, 3, 0, 9, 2 };
		Maths.insertionSortSmall(b);
		assertArrayEquals(sorted, b);
		int[] empty = {};
		new Maths().quickSort(empty);
		assertEquals(0, empty.length);
	}
}
