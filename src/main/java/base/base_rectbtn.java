/*
 * Implements a rectangular selectable button. While chosen, it draws either an outline whose color
 * cycles through a palette or a supplied choice image, placed at the button's view-adjusted
 * position. ObjectTouched turns touch events into press-down, move and up callbacks, and only a
 * press that began inside the button counts. checkFreshArea and DestroyRefresh report old and new
 * screen areas to base_screen so those regions get redrawn.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class base_rectbtn extends base_disobject implements btnmethod
{
	private boolean bChoice = false;
	public int m_nIndex = 0;
	
	/**
	 * Palette of 17 ARGB colors; Draw and checkFreshArea each advance colorIndex by one step,
	 * wrapping to 0, so a chosen outline keeps changing color.
	 */
	private int colors[] =
	{ 0xFF33FF00, 0xFF33FFFF, 0xFF99FF00, 0xFF669900, 0xFF996600, 0xFF9966CC,
			0xFFCC33FF, 0xFFFF00CC,

			0xFFFF9999, 0xFFFFCC33, 0xFFFFFF00, 0xFFCCFF00, 0xFF99FF00,
			0xFF00FF00, 0xFF009900, 0xFF0099FF, 0xFF3300CC, };
	private int colorIndex = 0;
	
	private Paint m_pPaint = new Paint();
	private Rect m_pDrawRect = new Rect();
	private base_img choiceSrc = null;
	
	public String m_sBtnChoiceSound = null;
	public String m_sBtnClickSound = null;
	
	/**
	 * Set when the choice state or image changes, so checkFreshArea reports the area once more
	 * even after deselection and the old highlight gets erased.
	 */
	private boolean bNeedFresh = true;
	public int m_nWidth;
	public int m_nHeight;
	
	public base_rectbtn(int x, int y, int width, int height,int idx)
	{
		m_nIndex = idx;
		setPos(x,y);
		choiceSrc = null;
		m_nWidth = width;
		m_nHeight = height;

		m_pPaint.setStyle(Paint.Style.STROKE);
	} 
	
	public base_rectbtn(int x, int y,int z, int width, int height,int idx)
	{
		m_nIndex = idx;
		setPos(x,y);
		choiceSrc = null;
		m_nWidth = width;
		m_nHeight = height;
		setZorder(z);
		
		m_pPaint.setStyle(Paint.Style.STROKE);
	} 
	
	/**
	 * The image constructors leave m_nWidth and m_nHeight at 0, so isOver's zero-size rect
	 * contains no point unless those public fields are set later.
	 */
	public base_rectbtn(int x, int y,int z, base_img src, int idx)
	{
		m_nIndex = idx;
		setPos(x,y);
		choiceSrc = src;
		
		setZorder(z);
		
		m_pPaint.setStyle(Paint.Style.STROKE);
		
	}
	
	public base_rectbtn(int x, int y, base_img src,int idx)
	{
		m_nIndex = idx;
		setPos(x,y);
		choiceSrc = src;
		
		m_pPaint.setStyle(Paint.Style.STROKE);
		
	}


	public void Choice(boolean bChoice)
	{
		if(this.bChoice!=bChoice)
		{
			this.bChoice = bChoice;

			bNeedFresh = true;
		}
		
	}

	
	/**
	 * Only a chosen button has something on screen to erase; for an image, both its stored rect
	 * and its rect at the current position are marked dirty.
	 */
	public void DestroyRefresh()
	{
		if(bChoice)
		{
			if(choiceSrc==null)
			{
				base_screen.setFreshArea(m_pDrawRect);
			}
			else
			{
				int px =m_nX;
				int py =m_nY;
				if(m_pView!=null)
				{
					px= m_pView.getDisViewX(px);
					py= m_pView.getDisViewY(py);
				}
				
				choiceSrc.setPos(px, py);
				Rect pR = choiceSrc.getDrawRect();
				
				base_screen.setFreshArea(choiceSrc.m_pDrawRect);
				base_screen.setFreshArea(pR);
			}
		}
	}
	
	
	

	public void Draw(Canvas g)
	{
		if (!m_bShow)
			return;

		// Only the upper bounds are tested, against logical coordinates before any view transform.
		if (!bChoice || m_nX > base_define.IMGINVIEW_WIDTH
				|| m_nY > base_define.IMGINVIEW_HEIGHT)
			return;
		
		m_pDrawRect.set(m_nX, m_nY, m_nX + m_nWidth, m_nY + m_nHeight);
		
		if (m_pView != null)
		{
			m_pView.getDisView(m_pDrawRect);
		}
		
		if (bChoice)
		{
			// The index is advanced before use, e.g. 16 wraps to 0 with 17 colors.
			m_pPaint.setColor(colors[(colorIndex = (colorIndex + 1) % colors.length)]);
			
			if (choiceSrc == null)
			{
				g.drawRect(m_pDrawRect, m_pPaint);
			}
			else
			{
				choiceSrc.setPos(m_pDrawRect.left, m_pDrawRect.top);
				choiceSrc.Draw(g);
			}
		}
	}

	
	
	public boolean KeyPressed(int key, base_input input)
	{
		return false;
	}

	
	/**
	 * MOVE and UP are handled only after an accepted DOWN inside the button; UP fires onPressUp
	 * even if the finger left the rect, then clears the press.
	 */
	public boolean ObjectTouched(float x, float y, int type, long systime)
	{
		switch (type)
		{
		case MotionEvent.ACTION_DOWN:
		{
			if (!CanPress())
				return false;

			if (!isOver((int) x, (int) y))
				return false;

			m_bPressed = true;

			onPressDown(x, y, systime);
		}

			return true;
		case MotionEvent.ACTION_MOVE:
		{
			if (!CanPress())
				return false;
			
			if (!m_bPressed)
				return false;
			
			onPressMove(x, y, systime);
			return true;
		}

		case MotionEvent.ACTION_UP:
		{
			if (!CanPress())
				return false;
			
			if (m_bPressed)
			{

				onPressUp(x, y, systime);

				m_bPressed = false;
				
				return true;
			}
		}
			break;

		}

		return false;
	}

	
	public void OnDestroy()
	{
		
	}

	
	public void OnFrame()
	{
		if (bChoice && choiceSrc != null)
			choiceSrc.OnFrame();
	}

	
	public void checkFreshArea()
	{
		if (!m_bShow && !m_bCShow)
			return;
		
		Rect pR = getDrawRect();
		if(bChoice||bNeedFresh)
		{
			colorIndex = (colorIndex + 1) % colors.length;
			
			// The previous rect and the new padded rect are both marked dirty, then the new one is
			// stored so the next call can erase it.
			if (choiceSrc == null)
			{
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				
				m_pDrawRect.set(pR);

				m_bCShow = m_bShow;
				m_nCZorder = m_nZ;
			}
			else
			{
				int px =m_nX;
				int py =m_nY;
				if(m_pView!=null)
				{
					px= m_pView.getDisViewX(px);
					py= m_pView.getDisViewY(py);
				}
				
				choiceSrc.setPos(px, py);
				pR = choiceSrc.getDrawRect();
				
				base_screen.setFreshArea(choiceSrc.m_pDrawRect);
				base_screen.setFreshArea(pR);
				
				choiceSrc.m_pDrawRect.set(pR);
			}
			bNeedFresh = false;
		}
	}
	
	
	public base_img getChoiceSrc()
	{
		return choiceSrc;
	}
	
	public Rect getDrawRect()
	{
		int px =m_nX;
		int py =m_nY;
		if(m_pView!=null)
		{
			px = m_pView.getDisViewX(px);
			py = m_pView.getDisViewY(py);
		}
		
		// Padded by 2 on the top and left and by 3 on the bottom and right to cover the stroke,
		// e.g. x=10, w=20 gives left 8, right 33.
		return new Rect(px-2,py-2,px+m_nWidth+3,py+m_nHeight+3);
	}
	
	
	public int getIndex()
	{
		return m_nIndex;
	}

	
	public String getSound(int type)
	{
		// Type 0 gives the choice sound; any other value gives the click sound.
		return type == 0 ? m_sBtnChoiceSound : m_sBtnClickSound;
	}

	
	public int getX()
	{
		return m_nX;
	}

	
	public int getY()
	{
		return m_nY;
	}

	
	public boolean isChoice()
	{
		return bChoice;
	}

	
	public boolean isDel()
	{
		return m_bRemove;
	}

	
	public boolean isOver(int x, int y)
	{
		// Overwrites m_pDrawRect, the same rect Draw and checkFreshArea use.
		m_pDrawRect.set(m_nX,m_nY,m_nX+m_nWidth,m_nY+m_nHeight);
		
		if (m_pView != null)
		{
			m_pView.getDisView(m_pDrawRect);
		}
		
		return m_pDrawRect.contains(x, y);
	}

	
	public boolean isShow()
	{
		return m_bShow;
	}

	public void setChoiceSrc(base_img p)
	{
		// Compares references, so setting the same image again causes no refresh.
		if(choiceSrc!=p)
		{
			bNeedFresh = true;
			choiceSrc = p;
		}
	}


}
