/*
 * Runs a timer queue and a software calendar clock, both driven by TimeOnFrame from the drawing
 * thread. TimeCall builds a TCell and inserts it by due time. Each frame fires at most the head
 * entry once it is past due, and reinserts it if it repeats. Due times are measured either against
 * a frame clock that grows by a fixed step per frame or against wall-clock time, chosen by
 * m_bFrameSynchronous both when scheduling and when checking. The calendar only advances after
 * setDate or setTime has been called.
 */
package base;

import java.util.ArrayList;

public class base_TimeManager {
	public static int m_nHour = 0;
	public static int m_nMin = 0;
	public static int m_nSec = 50;
	public static int m_nDay = 1;
	public static int m_nMon = 1;
	public static int m_nYear = 2014;
	private static long m_lLastTickTime = System.currentTimeMillis();
	private static boolean m_bTimeSet = false;

	/**
	 * Kept sorted by ascending due time, so only index 0 needs checking.
	 */
	private static ArrayList<TCell> m_szTimeObject = new ArrayList<TCell>();
	public static boolean m_bFrameSynchronous = true;
	private static long m_lFrameTime = 0;
	
	
	public static void RemoveTimeCall(timemethod pObj, int nFlgIndex){
		for(int i=0;i<m_szTimeObject.size();i++){
			TCell pT=m_szTimeObject.get(i);
			if(pT.m_pObj==pObj && pT.m_nIndex==nFlgIndex){
				m_szTimeObject.remove(i);
				break;
			}
		}
	}
	
	// 时间
	// nLoopTimes为-1时无限循环
	public static void TimeCall(timemethod pObj, int nStartMillis, int nLoopMillis, int nLoopTimes,
			int nFlgIndex){
		TCell pCell=null;
		if (m_bFrameSynchronous)
			pCell=new TCell(pObj, nStartMillis, nLoopMillis, nLoopTimes, nFlgIndex,m_lFrameTime);
		else
			pCell=new TCell(pObj, nStartMillis, nLoopMillis, nLoopTimes, nFlgIndex,System.currentTimeMillis());
		
		// Replaces any pending entry with the same target and tag.
		RemoveTimeCall(pObj,nFlgIndex);
		int i;
		// Inserts before the first strictly later entry, so equal due times fire in scheduling
		// order: with entries at 100 and 200, a new entry at 200 goes to index 2.
		for (i = 0; i < m_szTimeObject.size(); i++) {
			TCell pT = m_szTimeObject.get(i);
			if (pT.m_lMillisFlg > pCell.m_lMillisFlg){
				m_szTimeObject.add(i, pCell);
				return;
			}
		}
		m_szTimeObject.add(pCell);
	}

	public static void TimeOnFrame() {// 绘图线程，取当前时间
		// Advances by the fixed step whether or not a real frame interval has passed.
		m_lFrameTime += base_define.SYSTEM_FRESH_DELAY;

		if(m_bTimeSet){
			long lSpace = System.currentTimeMillis() - m_lLastTickTime;
			if (lSpace >= 1000) {
				// Moves the base on by 1000 instead of resetting it to now, so after a 2500 ms gap
				// the clock catches up two seconds over the next two frames.
				m_lLastTickTime += 1000;
				advanceClock(); //时间推进一秒
			}
		}
		// 触发时间
		if (m_szTimeObject.size() > 0) {
			TCell pCell = m_szTimeObject.get(0);
			if ((!m_bFrameSynchronous && System.currentTimeMillis() > pCell.m_lMillisFlg) || (m_bFrameSynchronous && m_lFrameTime > pCell.m_lMillisFlg)) {
				int i;
				// Taken off the queue before the callback runs.
				m_szTimeObject.remove(0);
				boolean bRemove = pCell.OnTime();// 返回false则按时间重新加入
				if (!bRemove) {
					for (i = 0; i < m_szTimeObject.size(); i++) {
						TCell pT = m_szTimeObject.get(i);
						if (pT.m_lMillisFlg > pCell.m_lMillisFlg) {
							m_szTimeObject.add(i, pCell);
							break;
						}
					}
					// No later entry was found, so the cell goes last.
					if (i == m_szTimeObject.size())
						m_szTimeObject.add(pCell);
				}

			}
		}
	}

	public static String getDate() {
		return "" + m_nYear + "-" + m_nMon + "-" + m_nDay;
	}

	public static String getStr() {
		return getDate() + " " + getTime();
	}

	public static String getTime() {
		return "" + m_nHour + ":" + m_nMin + ":" + m_nSec;
	}

	private static void advanceClock() {// 时间递增
		m_nSec++;
		if (m_nSec >= 60) {
			m_nSec = 0;
			m_nMin++;
			if (m_nMin >= 60) {
				m_nMin = 0;
				m_nHour++;
				if (m_nHour >= 24) {
					m_nDay++;
					m_nHour = 0;
					if (m_nMon == 2) {
						// Leap years are those divisible by 4.
						if (m_nYear % 4 == 0 && m_nDay > 29) {
							m_nMon++;
							m_nDay = 1;
						}
						if (m_nYear % 4 != 0 && m_nDay > 28) {
							m_nMon++;
							m_nDay = 1;
						}
					} else if (m_nMon == 4 || m_nMon == 6 || m_nMon == 9
							|| m_nMon == 11) {
						if (m_nDay > 30) {
							m_nMon++;
							m_nDay = 1;
						}
					} else if (m_nDay > 31) {
						m_nMon++;
						m_nDay = 1;
					}
					if (m_nMon > 12) {
						m_nYear++;
						m_nMon = 1;
					}
				}
			}
		}
	}

	public static void setDate(String s) {
		// Expects "year-month-day"; a missing dash or a non-number throws.
		m_nYear = Integer.parseInt(s.substring(0, s.indexOf("-")));
		String s1 = s.substring(s.indexOf("-") + 1, s.length());
		m_nMon = Integer.parseInt(s1.substring(0, s1.indexOf("-")));
		m_nDay = Integer.parseInt(s1.substring(s1.indexOf("-") + 1));
		m_lLastTickTime = System.currentTimeMillis();
		m_bTimeSet = true;
	}

	public static void setDateTime(String s) {
		setDate(s.substring(0, s.indexOf(" ")));
		setTime(s.substring(s.indexOf(" ") + 1));
	}

	public static void setTime(String s) {
		m_nHour = Integer.parseInt(s.substring(0, s.indexOf(":")));
		String s1 = s.substring(s.indexOf(":") + 1, s.length());
		m_nMin = Integer.parseInt(s1.substring(0, s1.indexOf(":")));
		m_nSec = Integer.parseInt(s1.substring(s1.indexOf(":") + 1));
		m_lLastTickTime = System.currentTimeMillis();
		m_bTimeSet = true;
	}

	
}
