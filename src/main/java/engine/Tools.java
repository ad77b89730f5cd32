package engine;

import base.base_math;

public class Tools {
	/**
	 * A random int from nMin up to, not including, nMax.
	 */
	public static int getRandom(int nMax, int nMin) {
		return nMin + base_math.m_pRandom.nextInt(nMax - nMin);
	}
}
