/*
 * Holds one drawable shape: a type, a fill flag, a color and six integer parameters whose meaning
 * depends on the type, all set through the setObject overloads. isRefresh compares these against a
 * private snapshot of the values it last saw and updates that snapshot, so base_draw's getDrawRect
 * learns of an in-place edit once.
 */
package base;

public class base_drawobject 
{
	boolean m_bFill;
	int m_nDrawType;
	public int m_nColor;
	/**
	 * Layout by type: point x,y; line start x,y and end x,y; circle x,y,width,height,start
	 * angle,sweep; rect x,y,width,height. Slots a setter does not write keep their earlier values.
	 */
	int[] m_nParam = new int[6];
	private int[] m_nLastParam = new int[6];
	private boolean m_bLastFill = false;
	private int m_nLastColor;
	private int m_nLastDrawType;
	protected boolean isRefresh()
	{
		boolean m_bRefresh = false;
		// When type, fill or color changed, the method returns before comparing parameters, so a
		// parameter change made at the same time is reported by the next call.
		if((m_nLastDrawType != m_nDrawType) || (m_bLastFill != m_bFill) || (m_nColor != m_nLastColor))
		{
			m_bRefresh = true;
			m_nLastDrawType = m_nDrawType;
			m_bLastFill = m_bFill;
			m_nLastColor = m_nColor;
			return m_bRefresh;
		}
		if((m_nParam[0] != m_nLastParam[0]) || (m_nParam[1] != m_nLastParam[1]) || (m_nParam[2] != m_nLastParam[2]) || 
				(m_nParam[3] != m_nLastParam[3]) || (m_nParam[4] != m_nLastParam[4]) || (m_nParam[5] != m_nLastParam[5]))
		{
			m_bRefresh = true;
			m_nLastParam[0] = m_nParam[0];
			m_nLastParam[1] = m_nParam[1];
			m_nLastParam[2] = m_nParam[2];
			m_nLastParam[3] = m_nParam[3];
			m_nLastParam[4] = m_nParam[4];
			m_nLastParam[5] = m_nParam[5];
			return m_bRefresh;
		}
		return m_bRefresh;
	}

	public void setObject(int nX, int nY, int nCol) 
	{
		m_nDrawType = base_define.DRAWTYPE_POINT;
		m_nParam[0] = nX;
		m_nParam[1] = nY;
		m_nColor = nCol;
	}

	public void setObject(int nSX, int nSY, int nEX, int nEY,int nCol) 
	{
		m_nDrawType = base_define.DRAWTYPE_LINE;
		m_nParam[0] = nSX;
		m_nParam[1] = nSY;
		m_nParam[2] = nEX;
		m_nParam[3] = nEY;
		m_nColor = nCol;
	}
	
	public void setObject(int nX, int nY, int nW, int nH, int nSArc, int nEArc, boolean bFill, int nCol) 
	{
		m_nDrawType = base_define.DRAWTYPE_CIRCLE;
		m_nParam[0] = nX;
		m_nParam[1] = nY;
		m_nParam[2] = nW;
		m_nParam[3] = nH;
		m_nParam[4] = nSArc;
		m_nParam[5] = nEArc;
		m_bFill = bFill;
		m_nColor = nCol;
	}
	
	public void setObject(int nX, int nY, int nW, int nH, boolean bFill, int nCol) 
	{
		m_nDrawType = base_define.DRAWTYPE_RECT;
		m_nParam[0] = nX;
		m_nParam[1] = nY;
		m_nParam[2] = nW;
		m_nParam[3] = nH;
		m_bFill = bFill;
		m_nColor = nCol;
	}

	/**
	 * Moves only slots 0 and 1: the corner of a rect or arc, a point, or only the start of a line.
	 */
	public void setPos(int nX, int nY) 
	{
		m_nParam[0] = nX;
		m_nParam[1] = nY;
	}

}
