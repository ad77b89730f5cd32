/*
 * One scheduled callback: holds its absolute due time, target and tag; firing calls the target
 * and, while repeats remain, moves the due time on by the loop step.
 */
package base;

class TCell {		
	public long m_lMillisFlg=0;
	private int m_nLoopMillis=0;
	private int m_nLoopTimes=0;
	public timemethod m_pObj=null;
	public int m_nIndex=0;
	
	public TCell(timemethod pObj,int nStart,int nLoop,int nLTimes,int nFlg, long lSysMillis){
		//nStart要延时时间 nLoop每次时间增加量
		m_lMillisFlg=nStart+lSysMillis;
		m_pObj=pObj;
		m_nLoopMillis=nLoop;
		m_nLoopTimes=nLTimes;
		m_nIndex=nFlg;
	}
	
	public boolean OnTime(){ //在框架调用，返回true表示不再加入时钟队列
		if(m_pObj!=null)
			m_pObj.OnTime(m_nIndex);
		boolean bReset=true;
		// -1 repeats forever; a count of 1 or less ends the entry.
		if(m_nLoopTimes>1 || m_nLoopTimes==-1){
			if(m_nLoopTimes!=-1) m_nLoopTimes--;
			m_lMillisFlg+=m_nLoopMillis;
			bReset=false;
		}//增加的时间与原发时间有关
		return bReset;
	}
	
}
