/*
 * Stores and restores the player's progress. save flattens five live User arrays into one text
 * value and writes it together with the play time. read parses that text back through getIntArr_2
 * and copies it into the same arrays. The static split helpers build on each other: getStrArr_1
 * splits on one separator, and getStrArr_2 and the int versions apply it twice and convert the
 * cells. Both save and read need base_ResourceManager.m_pContext set first.
 */
package engine;

import android.content.Context;
import android.content.SharedPreferences;

import base.base_ResourceManager;

import java.util.Vector;

/**
 * Keeps the User progress in the app's SharedPreferences: its arrays as one string, rows split by
 * ";" and cells by ",", and the play time.
 */
public class SaveData {
	private static final String PREFS = "save";
	private static final String KEY_USER = "user";
	private static final String KEY_PLAYTIME = "playTime";

	private static SharedPreferences getPrefs()
	{
		return base_ResourceManager.m_pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * The arrays are User's own, so this row order fixes the order in the saved text, and writes
	 * into them change User directly.
	 */
	private static int[][] getUserArr()
	{
		return new int[][] { User.m_szRoleStar, User.m_szLevelLock, User.m_szEquipLevel,
				User.m_szUseItemOutSide, User.m_szUseItemInSide };
	}

	public void save()
	{
		int[][] szUser = getUserArr();
		// Example: rows {1,2} and {3} give "1,2;3".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < szUser.length; i++)
		{
			if (i > 0)
				sb.append(';');
			for (int j = 0; j < szUser[i].length; j++)
			{
				if (j > 0)
					sb.append(',');
				sb.append(szUser[i][j]);
			}
		}
		// commit writes synchronously, so the data is stored by the time save returns.
		getPrefs().edit().putString(KEY_USER, sb.toString()).putInt(KEY_PLAYTIME, User.m_nPlayTime).commit();
	}

	/**
	 * With nothing saved, User keeps its starting values.
	 */
	public void read()
	{
		SharedPreferences pPrefs = getPrefs();
		int[][] szSaved = getIntArr_2(pPrefs.getString(KEY_USER, null), ";", ",");
		if (szSaved == null)
			return;
		int[][] szUser = getUserArr();
		for (int i = 0; i < szUser.length; i++)
			System.arraycopy(szSaved[i], 0, szUser[i], 0, szSaved[i].length);
		User.m_nPlayTime = pPrefs.getInt(KEY_PLAYTIME, 0);
	}
	
	/**
	 * Splits on szFlag, and null or empty input gives null. Empty middle pieces stay "", but an
	 * empty last piece becomes null, so "1,2," gives {"1","2",null}.
	 */
	public static String[] getStrArr_1(String szParam, String szFlag)
	{
		String[] arrTmp;
		arrTmp = null;

		if (szParam == null || szParam.length() == 0)
			return arrTmp;

		Vector<String> veTmp = new Vector<String>();
		while (szParam.indexOf(szFlag) != -1)
		{
			veTmp.addElement(szParam.substring(0, szParam.indexOf(szFlag)));
			szParam = szParam.substring(szParam.indexOf(szFlag) + szFlag.length(), szParam.length());
		}
		if (szParam.length() > 0)
			veTmp.addElement(szParam);
		else
			veTmp.addElement(null);

		if (veTmp.size() == 0)
			return arrTmp;

		arrTmp = new String[veTmp.size()];
		for (int i = 0; i < arrTmp.length; i++)
			arrTmp[i] = veTmp.elementAt(i);

		return arrTmp;
	}

	public final static String[][] getStrArr_2(String szParam, String szFlag_1,
			String szFlag_2) {

		if (szParam == null || szParam.length() == 0)
			return null;

		// Null or empty rows become null entries, so "1,2;;3" gives {{"1","2"},null,{"3"}}.
		String strTmp1[] = getStrArr_1(szParam, szFlag_1);
		String strTmp2[][] = new String[strTmp1.length][];

		for (int i = 0; i < strTmp1.length; i++) {
			if (strTmp1[i] == null || strTmp1[i].length() == 0)
				strTmp2[i] = null;
			else {
				String[] strArr = getStrArr_1(strTmp1[i], szFlag_2);
				String[] arrTmp = new String[strArr.length];
				for (int i1 = 0; i1 < strArr.length; i1++)
					arrTmp[i1] = strArr[i1];
				strTmp2[i] = arrTmp;
			}
		}

		return strTmp2;
	}

	public static int[] getIntArr_1(String szParam, String szFlag) {
		String[] strArr = getStrArr_1(szParam, szFlag);
		if (strArr == null)
			return null;
		int intTmp[] = new int[strArr.length];
		for (int i = 0; i < strArr.length; i++) {
			intTmp[i] = Integer.parseInt(strArr[i]);
		}
		return intTmp;
	}

	public static int[][] getIntArr_2(String szParam, String szFlag_1, String szFlag_2) {
		String[][] strArr = getStrArr_2(szParam, szFlag_1, szFlag_2);
		if (strArr == null)
			return null;
		// Null rows stay null and null cells stay 0.
		int intTmp[][] = new int[strArr.length][];
		for (int i = 0; i < strArr.length; i++) {
			if (strArr[i] != null) {
				intTmp[i] = new int[strArr[i].length];
				for (int i1 = 0; i1 < strArr[i].length; i1++)
					if (strArr[i][i1] != null)
						intTmp[i][i1] = Integer.parseInt(strArr[i][i1]);
			}
		}
		return intTmp;
	}
}
