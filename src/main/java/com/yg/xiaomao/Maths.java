package com.yg.xiaomao;

public class Maths {
	/**
	 * Entry i is sin(i°) scaled so that entry 90 is 4096; toUnit's shift by 12 undoes the scale.
	 */
	private static final int[] SIN_TABLE = { 0, 71, 142, 214, 285, 357, 428,
			499, 570, 641, 711, 781, 851, 921, 990, 1060, 1128, 1197, 1265,
			1333, 1400, 1468, 1534, 1600, 1665, 1730, 1795, 1859, 1922, 1985,
			2048, 2109, 2170, 2230, 2290, 2349, 2407, 2464, 2521, 2577, 2632,
			2686, 2740, 2793, 2845, 2896, 2946, 2995, 3043, 3091, 3137, 3183,
			3227, 3271, 3313, 3355, 3395, 3434, 3473, 3510, 3547, 3582, 3616,
			3649, 3681, 3712, 3741, 3770, 3797, 3823, 3849, 3872, 3895, 3917,
			3937, 3956, 3974, 3991, 4006, 4020, 4033, 4045, 4056, 4065, 4073,
			4080, 4086, 4090, 4093, 4095, 4096 };
	public static double[] sinTable = { 0.174, 0.985 };
	public static double[] sinTable1 = { 0.383, 0.924 };

	public static int sin(int angle) {
		// Java's % keeps the sign, so negative angles are shifted into 0..359. For example, -90
		// becomes 270.
		int i = angle % 360;
		if (i < 0)
			i += 360;
		return i < 90 ? SIN_TABLE[i] : i < 180 ? SIN_TABLE[180 - i] : i < 270 ? -SIN_TABLE[i - 180] : -SIN_TABLE[360 - i];
	}

	public static int cos(int angle) {
		int i = angle % 360;
		if (i < 0)
			i += 360;
		return i < 90 ? SIN_TABLE[90 - i] : i < 180 ? -SIN_TABLE[i - 90] : i < 270 ? -SIN_TABLE[270 - i] : SIN_TABLE[i - 270];
	}

	public static int toUnit(int value) {
		return value >> 12;
	}

	public static int[] getCirclePos(int cx, int cy, int angle, int radii) {
		// y is subtracted because screen y grows downward. With cx=100, cy=100, angle 90 and
		// radius 50, the result is {100, 50}.
		return new int[] { cx + toUnit(radii * cos(angle)),cy - toUnit(radii * sin(angle))};
	}

	public static double sqrt(double x) {
		double y, z, r;

		// Newton's iteration from 1.5, stopping once a step is under 0.001. The result is at or
		// just above the root, so getDistance(0,0,3,4) yields 5.
		y = 1.5;
		r = 0.001;
		while (true) {
			if (y - (x / y + y) / 2.0 > 0)
				z = y - (x / y + y) / 2.0;
			else
				z = (x / y + y) / 2.0 - y;
			if (z < r) // 0.001为精度
				return y;
			y = (x / y + y) / 2.0;
		}
	}

	/**
	 * Sorts a[lo0..hi0] inclusive around the middle element. An empty array gives hi0 = -1 and
	 * does nothing.
	 */
	public void quickSort(int[] a, int lo0, int hi0) {
		int lo = lo0, hi = hi0;
		if (hi0 > lo0) {
			int mid = a[(lo0 + hi0) / 2];
			while (lo <= hi) {
				while ((lo < hi0) && (a[lo] < mid))
					++lo;
				while ((hi > lo0) && (a[hi] > mid))
					--hi;
				if (lo <= hi) {
					int temp = a[lo];
					a[lo] = a[hi];
					a[hi] = temp;
					++lo;
					--hi;
				}
			}
			if (lo0 < hi)
				quickSort(a, lo0, hi);
			if (lo < hi0)
				quickSort(a, lo, hi0);
		}
	}

	public void quickSort(int[] a) {
		quickSort(a, 0, a.length - 1);
	}

	/**
	 * 求两点间的距离平方值 - 不使用平方根算法
	 * 
	 * @param x1
	 *            第一点的坐标值
	 * @param y1
	 *            第一点的坐标值
	 * @param x2
	 *            第二点的坐标值
	 * @param y2
	 *            第二点的坐标值
	 * @return 两点差距的平方值
	 */
	public static int getSquareDistance(int x1, int y1, int x2, int y2) {
		// Stays within int only while each coordinate difference is under 46341.
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
	}

	/**
	 * 两个位置的距离
	 */
	public static int getDistance(int x1, int y1, int x2, int y2) {

		return (int) sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public static int getDirection(double[] sinTable, long x0, long y0, long x1,
			long y1) {

		// Identical points have no direction and return -1.
		if (x0 == x1 && y0 == y1) {
			return -1;
		} else {
			// x is the sine of the angle measured upward on screen. The pair in sinTable splits it
			// into sectors, 0 right, 4 left, 6 up and 2 down. For example, (0,0) to (0,-10) gives
			// x = 1 and returns 6.
			double x = (y0 - y1)
					/ sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
			if (x1 >= x0) {
				if (x >= -sinTable[0] && x <= sinTable[0]) {
					return 0;
				} else if (x > sinTable[0] && x <= sinTable[1]) {
					return 7;
				} else if (x > sinTable[1] && x <= 1) {
					return 6;
				} else if (x >= -sinTable[1] && x < -sinTable[0]) {
					return 1;
				} else if (x >= -1 && x < -sinTable[1]) {
					return 2;
				}
			} else if (x1 < x0) {
				if (x >= -sinTable[0] && x <= sinTable[0]) {
					return 4;
				} else if (x > sinTable[0] && x <= sinTable[1]) {
					return 5;
				} else if (x >= -sinTable[1] && x < -sinTable[0]) {
					return 3;
				} else if (x < -sinTable[1]) {
					return 2;
				} else if (x > sinTable[1]) {
					return 6;
				}
			}
		}
		return -1;
	}

	private static int[] tanTable = { 414, 2414 };// tan(22.5度)，tan(67.5度)，乘以1000

	/**
	 * 获得方向
	 */
	public static int getDirection(int deltx, int delty) {
		int lastDirect = 4;
		if (deltx == 0) {
			if (delty > 0) {
				lastDirect = 5;
			} else {
				lastDirect = 4;
			}
		} else if (deltx > 0) {
			if (delty > 0) {
				// tan is scaled by 1000 with integer division. For deltx = 10 and delty = 10 the
				// value is 1000, between 414 and 2414, so the result is 11.
				int temp = Math.abs(delty * 1000 / deltx);
				if (temp < tanTable[0]) {
					lastDirect = 3;
				} else if (tanTable[0] <= temp && temp <= tanTable[1]) {
					lastDirect = 11;
				} else {
					lastDirect = 5;
				}
			} else if (delty == 0) {
				lastDirect = 3;
			} else {
				// A steeper upward slope matches no branch, so the result stays 4, the same as
				// straight up.
				int temp = Math.abs(delty * 1000 / deltx);
				if (temp < tanTable[0]) {
					lastDirect = 3;
				} else if (tanTable[0] <= temp && temp <= tanTable[1]) {
					lastDirect = 10;
				}
			}
		} else {
			if (delty > 0) {
				int temp = Math.abs(delty * 1000 / deltx);
				if (temp < tanTable[0]) {
					lastDirect = 2;
				} else if (tanTable[0] <= temp && temp <= tanTable[1]) {
					lastDirect = 9;
				} else {
					lastDirect = 5;
				}
			} else if (delty == 0) {
				lastDirect = 2;
			} else {
				int temp = Math.abs(delty * 1000 / deltx);
				if (temp < tanTable[0]) {
					lastDirect = 2;
				} else if (tanTable[0] <= temp && temp <= tanTable[1]) {
					lastDirect = 8;
				}
			}

		}
		return lastDirect;
	}

	private static int[] crcTable = null;

	/**
	 * 计算CRC32
	 * 
	 * @param datas
	 *            待计算的数据
	 * @param offset
	 *            需要计算的起始位置
	 * @param len
	 *            需要计算的长度
	 * @return 计算得到的 CRC32 值
	 */
	public static int updateCRC(byte[] datas, int offset, int len) {
		int n, k;
		int c;
		int v = -1;
		// The table is built on the first call and reused. This is the reflected CRC-32, starting
		// from -1 and inverting the result, so ASCII "123456789" gives 0xCBF43926.
		if (crcTable == null) {
			crcTable = new int[256];
			for (n = 0; n < 256; n++) {
				c = n;
				for (k = 0; k < 8; k++)
					c = ((c & 1) == 1) ? (0xedb88320 ^ (c >>> 1)) : (c >>> 1);
				crcTable[n] = c;
			}
		}
		for (n = 0; n < len; n++) {
			v = crcTable[(v ^ datas[offset + n]) & 0xff] ^ (v >>> 8);
		}
		return ~v;
	}

	/**
	 * 插入排序法
	 * 
	 * @param data
	 *            需要排序的源数据
	 */
	public static void insertionSortSmall(int[] data) {
		// Stable, in-place insertion sort, best for short arrays.
		for (int i = 1; i < data.length; i++) {
			for (int j = i; j > 0 && data[j] < data[j - 1]; j--) {
				int temp = data[j];
				data[j] = data[j - 1];
				data[j - 1] = temp;
			}
		}
	}
}
