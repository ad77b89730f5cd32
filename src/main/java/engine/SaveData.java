package engine;

import java.util.Vector;

public class SaveData {
	public void save()
	{
		
	}
	
	public void read()
	{
		
	}
	
	/**
	 * Splits szParam on szFlag. Null or empty input returns null. "1,,2" gives {"1","","2"}, and a
	 * trailing flag adds a null, so "1,2," gives {"1","2",null}. szFlag must be non-empty, or the
	 * loop never ends.
	 */
	public static String[] getStrArr_1(String szParam, String szFlag)
	{
		String[] arrTmp;
		arrTmp = null;

		if (szParam == null || szParam.length() == 0)
			return arrTmp;

		Vector veTmp = new Vector();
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
			arrTmp[i] = (String) veTmp.elementAt(i);

		return arrTmp;
	}

	/**
	 * Splits rows on szFlag_1, then cells on szFlag_2. Empty or null rows stay null in the result.
	 */
	public final static String[][] getStrArr_2(String szParam, String szFlag_1,
			String szFlag_2) {

		if (szParam == null || szParam.length() == 0)
			return null;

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

	/**
	 * Every piece must parse as an int. A trailing flag gives a null piece, and Integer.parseInt
	 * then throws NumberFormatException.
	 */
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

	/**
	 * Null rows stay null, and null cells are left as 0.
	 */
	public static int[][] getIntArr_2(String szParam, String szFlag_1, String szFlag_2) {
		String[][] strArr = getStrArr_2(szParam, szFlag_1, szFlag_2);
		if (strArr == null)
			return null;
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
