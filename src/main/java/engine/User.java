package engine;

/**
 * The player's progress.
 */
public class User {
	/**
	 * Star 0 to 8 of an owned role, -1 for a role not owned; role 0 is owned at the start.
	 */
	public static int[] m_szRoleStar = { 0, -1, -1, -1 };
	/**
	 * One per GameData.MonsterData row: 0 locked, 1 open, 2 cleared; level 0 is open at the start.
	 */
	public static int[] m_szLevelLock = new int[GameData.MonsterData.length];
	static {
		m_szLevelLock[0] = 1;
	}
	public static int[] m_szEquipLevel = new int[3];
	public static int[] m_szUseItemOutSide = new int[3];
	public static int[] m_szUseItemInSide = new int[3];
	/**
	 * Seconds played.
	 */
	public static int m_nPlayTime;
	/**
	 * The millisecond mark GameView.OnFrame counts play time from.
	 */
	public static long m_nPlayTimeFlag;
}
