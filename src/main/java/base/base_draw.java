/*
 * Keeps a list of shape records (lines, points, arcs and rectangles) and paints them on a Canvas
 * at an origin offset from the object's position by a settable center, optionally through a view
 * transform and rotated about that origin. The add and remove calls change the list under its lock
 * and set a changed flag, while Draw and getDrawRect each work on a copy. checkFreshArea calls
 * getDrawRect to build the shapes' bounding box, which also polls each shape's isRefresh, then
 * reports the old and new boxes to base_screen when anything moved or changed. Touch input goes
 * through a pressed flag that is set on down and cleared on up.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class base_draw extends base_disobject 
{
	/**
	 * Rotation in degrees; Draw rotates the canvas by its negation, so a positive value turns
	 * shapes counterclockwise, and setRoto keeps m_bRotoflg true whenever this is nonzero.
	 */
	protected int m_nRoto;
	protected boolean m_bRotoflg;

	/**
	 * Set by AddObject and RemoveObject, and cleared by checkFreshArea once the area has been
	 * reported.
	 */
	private boolean m_bObjChanged = false;
	/**
	 * Set by setRoto, and by getDrawRect when a shape's isRefresh reports a change; cleared
	 * together with m_bObjChanged in checkFreshArea.
	 */
	private boolean m_bRefresh = false;
	private int m_nCenterX = 0;
	private int m_nCenterY = 0;
	/**
	 * Every access in this class locks on the list itself.
	 */
	ArrayList<base_drawobject> m_szDrawObject;
	/**
	 * One Paint is reused for every shape: Draw sets the color before each shape, but sets the
	 * style only for arcs and rectangles, so lines and points use whatever style the previous
	 * shape left.
	 */
	Paint m_pPaint;
	Iterator<base_drawobject> m_pDrawIte;
	
	public base_draw(int nX, int nY)
	{
		m_nX = nX;
		m_nY = nY;
		m_szDrawObject = new ArrayList<base_drawobject>();
		m_pPaint = new Paint();
	}
	
	public base_draw(int nX, int nY, int nZ)
	{
		m_nX = nX;
		m_nY = nY;
		m_nZ = nZ;
		m_szDrawObject = new ArrayList<base_drawobject>();
		m_pPaint = new Paint();
	}
	
	// grows pR to cover the given area plus a one-pixel margin
    private void expandRect(Rect pR, int nX, int nY, int nW, int nH)
    {
		nX--;
		nY--;
		nW = nW + 2;
		nH = nH + 2;
    	// A pR with zero width or height counts as empty and is replaced; otherwise it grows to
    	// the union. E.g. an empty pR with area (10,20,5,3) becomes (9,19,16,24), then a 1x1 area
    	// at (30,20) becomes (29,19,3,3) and widens right to 32.
    	if((pR.right == pR.left) || (pR.bottom == pR.top))
    	{
    		pR.set(nX,nY,nX + nW,nY + nH);
    		return;
    	} 	
    	if(pR.left >= nX)
    	{
    		pR.left = nX;
    	}
    	if(pR.top >= nY)
    	{
    		pR.top = nY;
    	}
    	if(pR.right <= (nX + nW))
    	{
    		pR.right = (nX + nW);
    	}
    	if(pR.bottom <= (nY + nH))
    	{
    		pR.bottom = (nY + nH);
    	}
    }
	public base_drawobject AddCircle(int nX, int nY, int nW, int SNH, int SArc, int EArc, boolean bFill)
	{
		return AddCircle(nX, nY, nW, SNH, SArc, EArc, bFill, 0);
	}
	
	/**
	 * The params are the x, y, width and height of the bounding box, then a start angle and a
	 * sweep, which Draw passes straight to drawArc in degrees with the center included, so the
	 * shape is a wedge.
	 */
	public base_drawobject AddCircle(int nX, int nY, int nW, int nH, int SArc, int EArc, boolean bFill, int nCol)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nX, nY, nW, nH, SArc, EArc, bFill, nCol);
		AddObject(ot);
		return ot;
	}

	public base_drawobject AddLine(int nSX, int nSY, int nEX, int nEY)
	{
		return AddLine(nSX, nSY, nEX, nEY, 0);
	}
	
	public base_drawobject AddLine(int nSX, int nSY, int nEX, int nEY,int nColor)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nSX, nSY, nEX, nEY, nColor);
		AddObject(ot);
		return ot;
	}

	/**
	 * The list allows duplicates, so adding the same record twice draws it twice.
	 */
	public void AddObject(base_drawobject ot)
	{
		synchronized(m_szDrawObject)
		{
			m_szDrawObject.add(ot);
			m_bObjChanged = true;
		}
	}
	
	public base_drawobject AddPoint(int nX, int nY)
	{
		return AddPoint(nX, nY, 0);
	}

	public base_drawobject AddPoint(int nX, int nY,int nColor)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nX, nY, nColor);
		AddObject(ot);
		return ot;
	}
	
	public base_drawobject AddRect(int nX, int nY, int nW, int nH, boolean bFill)
	{
		return AddRect(nX, nY, nW, nH, bFill, 0);
	}
	
	public base_drawobject AddRect(int nX, int nY, int nW, int nH,boolean bFill,int nColor)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nX, nY, nW, nH, bFill, nColor);
		AddObject(ot);
		return ot;
	}
	
	@Override
	public void DestroyRefresh() 
	{
    	// Only a box with positive width and height is reported, so an object whose shapes were
    	// never measured marks nothing.
    	if((m_pDrawRect.right > m_pDrawRect.left) && (m_pDrawRect.bottom > m_pDrawRect.top))
    	{
			base_screen.setFreshArea(m_pDrawRect);
    	}
	}

	/**
	 * Shapes are added and removed on other threads under the list's lock, so drawing works on a
	 * copy taken under it.
	 */
	private ArrayList<base_drawobject> copyObjects()
	{
		synchronized(m_szDrawObject)
		{
			return new ArrayList<base_drawobject>(m_szDrawObject);
		}
	}

	@Override
	public void Draw(Canvas pCanvas) 
	{
		int nX,nY;
		m_pDrawIte = copyObjects().iterator();
		base_drawobject ot;
		// Origin is position minus center: e.g. m_nX=100 with center 20 puts shape coordinate 0 at
		// 80, which is then mapped through the view if there is one.
		nX = m_nX - m_nCenterX;
		nY = m_nY - m_nCenterY;
		if(m_pView != null)
		{
			nX = m_pView.getDisViewX(nX);
			nY = m_pView.getDisViewY(nY);
		}
		// save and restore wrap only the rotated case; the rotation pivots on the mapped origin.
		if(m_bRotoflg)
		{
			pCanvas.save();
			pCanvas.rotate(-m_nRoto, nX, nY);
		}
		while(m_pDrawIte.hasNext())
		{
			ot = m_pDrawIte.next();
			switch(ot.m_nDrawType)
			{
				case base_define.DRAWTYPE_LINE:
		            m_pPaint.setColor(ot.m_nColor);
					pCanvas.drawLine(ot.m_nParam[0] + nX, ot.m_nParam[1] + nY, ot.m_nParam[2] + nX, ot.m_nParam[3] + nY, m_pPaint);
					break;
				case base_define.DRAWTYPE_POINT:
		            m_pPaint.setColor(ot.m_nColor);
		            pCanvas.drawPoint(ot.m_nParam[0] + nX, ot.m_nParam[1] + nY, m_pPaint);
					break;
				case base_define.DRAWTYPE_CIRCLE:
					if(ot.m_bFill)
					{
						m_pPaint.setStyle(Paint.Style.FILL);
					}else
					{
						m_pPaint.setStyle(Paint.Style.STROKE);
					}
		            m_pPaint.setColor(ot.m_nColor);
		            // Circle and rect params hold width and height, so the right edge is x+w and
		            // the bottom is y+h; e.g. x=5, w=10 with origin 100 spans 105 to 115.
		            pCanvas.drawArc(new RectF(ot.m_nParam[0] + nX,ot.m_nParam[1] + nY, ot.m_nParam[2] + nX + ot.m_nParam[0],ot.m_nParam[3] + nY + ot.m_nParam[1]), ot.m_nParam[4], ot.m_nParam[5], true, m_pPaint);
					break;
				case base_define.DRAWTYPE_RECT:
					if(ot.m_bFill)
					{
						m_pPaint.setStyle(Paint.Style.FILL);
					}else
					{
						m_pPaint.setStyle(Paint.Style.STROKE);
					}
					m_pPaint.setColor(ot.m_nColor);
					pCanvas.drawRect(new RectF(ot.m_nParam[0] + nX,ot.m_nParam[1] + nY,ot.m_nParam[2] + nX + ot.m_nParam[0],ot.m_nParam[3] + nY + ot.m_nParam[1]), m_pPaint);
					break;
			}
		}
		if(m_bRotoflg)
		{
			pCanvas.restore();
		}
	}

	@Override
	public void DrawStatic(Canvas g) 
	{
	}

	@Override
	public boolean KeyPressed(int nKeyCode,base_input pIn) 
	{
		return false;
	}
	
	@Override
    public boolean ObjectTouched(float fX, float fY, int nType,long lT)
    {
		boolean m_bFlg = false;
		if(!CanPress())
		{
			return m_bFlg;
		}
		// A down event counts only when isOver accepts the point. Up and move count only while a
		// press is active, so moves after a missed down are ignored. The result is true when this
		// object handled the event.
		switch(nType)
		{
		case MotionEvent.ACTION_DOWN:
			if(isOver((int)fX, (int)fY))
			{
				m_bPressed = true;
				onPressDown(fX,fY,lT);
				m_bFlg = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(m_bPressed)
			{
				onPressUp(fX,fY,lT);
				m_bPressed = false;
				m_bFlg = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(m_bPressed)
			{
				onPressMove(fX,fY,lT);
				m_bFlg = true;
			}
			break;
		}
		return m_bFlg;
    }

	@Override
	public void OnDestroy() 
	{
		
	}

	@Override
	public void OnFrame() 
	{
	}

	/**
	 * remove(Object) drops the first element equal to ob; the changed flag is set even when
	 * nothing was removed, which still forces a repaint.
	 */
	public void RemoveObject(Object ob)
	{
		synchronized(m_szDrawObject)
		{
			m_szDrawObject.remove(ob);
			m_bObjChanged = true;
		}
	}

	@Override
	public void checkFreshArea() 
	{
		Rect pR;
		// Nothing happens while both the current and the last reported visibility are false.
		if((m_bShow) || (m_bCShow))
		{
			pR = getDrawRect();
			// On first appearance only the new box needs painting, because nothing was on screen
			// before.
			if((!m_bCShow) && (m_bShow))
			{
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
			}else
			if(((m_bShow) && (!base_define.EqualRect(m_pDrawRect, pR))) || (m_bShow != m_bCShow) || (m_nZ != m_nCZorder) || (m_bObjChanged) || (m_bRefresh))
			{
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bObjChanged = false;
				m_bRefresh = false;
				m_bCShow = m_bShow;
				m_nCZorder = m_nZ;
			}
		}
	}

	public int getCenterX() 
	{
		return m_nCenterX;
	}

	public int getCenterY()
	{
		return m_nCenterY;
	}

	/**
	 * Returns the union of every shape's box, one pixel wider on each side, or an empty Rect when
	 * there are no shapes; rotation is not taken into account. Calling it updates each shape's
	 * isRefresh snapshot and may set m_bRefresh.
	 */
	public Rect getDrawRect() 
	{
		base_drawobject ot;
		Rect pR = new Rect();
		int nX = 0;
		int nY = 0;
		int nW = 0;
		int nH = 0;
		// The drawing origin before the view, as in Draw.
		int nOriginX = m_nX - m_nCenterX;
		int nOriginY = m_nY - m_nCenterY;
		ArrayList<base_drawobject> szDrawObject = copyObjects();
		
		if(m_pView == null)
		{
			for(int i = 0;i < szDrawObject.size();i++)
			{
				ot = szDrawObject.get(i);
				if(ot.isRefresh())
				{
					m_bRefresh = true;
				}
				switch(ot.m_nDrawType)
				{
					case base_define.DRAWTYPE_LINE:
						// Lines may run in any direction, so the box takes the smaller end as its
						// corner; e.g. (10,5)-(2,8) gives x=2, w=8, y=5, h=3.
						if(ot.m_nParam[0] > ot.m_nParam[2])
						{
							nX = ot.m_nParam[2];
							nW = ot.m_nParam[0] - ot.m_nParam[2];
						}else
						{
							nX = ot.m_nParam[0];
							nW = ot.m_nParam[2] - ot.m_nParam[0];
						}
						if(ot.m_nParam[1] > ot.m_nParam[3])
						{
							nY = ot.m_nParam[3];
							nH = ot.m_nParam[1] - ot.m_nParam[3];
						}else
						{
							nY = ot.m_nParam[1];
							nH = ot.m_nParam[3] - ot.m_nParam[1];
						}
						expandRect(pR, nOriginX + nX,nOriginY + nY,nW,nH);
						break;
					case base_define.DRAWTYPE_POINT:
						nX = ot.m_nParam[0];
						nY = ot.m_nParam[1];
						expandRect(pR, nOriginX + nX,nOriginY + nY,1,1);
						break;
					case base_define.DRAWTYPE_CIRCLE:
						expandRect(pR, ot.m_nParam[0] + nOriginX,ot.m_nParam[1] + nOriginY, ot.m_nParam[2], ot.m_nParam[3]);
						break;
					case base_define.DRAWTYPE_RECT:
						expandRect(pR, ot.m_nParam[0] + nOriginX,ot.m_nParam[1] + nOriginY, ot.m_nParam[2], ot.m_nParam[3]);
						break;
				}
			}
			return pR;
		}
		for(int i = 0;i < szDrawObject.size();i++)
		{
			ot = szDrawObject.get(i);
			if(ot.isRefresh())
			{
				m_bRefresh = true;
			}
			switch(ot.m_nDrawType)
			{
				case base_define.DRAWTYPE_LINE:
					if(ot.m_nParam[0] > ot.m_nParam[2])
					{
						nX = ot.m_nParam[2];
						nW = ot.m_nParam[0] - ot.m_nParam[2];
					}else
					{
						nX = ot.m_nParam[0];
						nW = ot.m_nParam[2] - ot.m_nParam[0];
					}
					if(ot.m_nParam[1] > ot.m_nParam[3])
					{
						nY = ot.m_nParam[3];
						nH = ot.m_nParam[1] - ot.m_nParam[3];
					}else
					{
						nY = ot.m_nParam[1];
						nH = ot.m_nParam[3] - ot.m_nParam[1];
					}
					// In the view branch only the corner is mapped; widths and heights are used as
					// given.
					nX = m_pView.getDisViewX(nOriginX + nX);
					nY = m_pView.getDisViewY(nOriginY + nY);
					expandRect(pR, nX,nY,nW,nH);
					break;
				case base_define.DRAWTYPE_POINT:
					nX = m_pView.getDisViewX(ot.m_nParam[0] + nOriginX);
					nY = m_pView.getDisViewY(ot.m_nParam[1] + nOriginY);
					expandRect(pR, nX,nY,1,1);
					break;
				case base_define.DRAWTYPE_CIRCLE:
				case base_define.DRAWTYPE_RECT:
					nX = m_pView.getDisViewX(ot.m_nParam[0] + nOriginX);
					nY = m_pView.getDisViewY(ot.m_nParam[1] + nOriginY);
					expandRect(pR, nX,nY, ot.m_nParam[2], ot.m_nParam[3]);
					break;
			}
		}
		return pR;
	}

	public int getRoto() 
	{
		return m_nRoto;
	}

	@Override
	public boolean isOver(int x, int y) 
	{
		return false;
	}

	public void setCenter(int nX, int nY) 
	{
		m_nCenterX = nX;
		m_nCenterY = nY;
		
	}

	/**
	 * Any nonzero value enables rotation in Draw; m_bRefresh makes the next checkFreshArea repaint
	 * even though the box from getDrawRect is unchanged.
	 */
	public void setRoto(int nR) 
	{
		m_nRoto = nR;
		m_bRefresh = true;
		if(nR == 0)
		{
			m_bRotoflg = false;
		}else
		{
			m_bRotoflg = true;
		}
	}

}
