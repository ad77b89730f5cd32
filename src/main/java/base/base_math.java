package base;

import java.util.Random;

/**
 * The engine's shared random source, created by Init.
 */
public class base_math {
	public static Random m_pRandom;

	public static void Init() {
		m_pRandom = new Random();
	}
}
