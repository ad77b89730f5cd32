/*
 * A text object that acts as a selectable button with an index and two optional sound names. When
 * the button is chosen, Draw paints the text and then a stroked frame over the box that
 * base_text.Draw left in pTmpR. The frame takes the next colour from a fixed table on each call,
 * so its colour cycles. While the button is chosen, or on the check after the choice flips,
 * checkFreshArea queues a slightly enlarged box on every check so that the frame is repainted.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class base_textbtn extends base_text implements	btnmethod
{

	public int					m_nIndex			= 0;

	private boolean				m_bChoice			= false;
	/**
	 * Opaque ARGB frame colours, stepped through once per Draw call and wrapping at the end.
	 */
	private int[]				m_nChoiceColors		= new int[]
													{ 0xFF33FF00, 0xFF33FFFF, 0xFF99FF00, 0xFF669900, 0xFF996600, 0xFF9966CC,
			0xFFCC33FF, 0xFFFF00CC, 0xFFFF9999, 0xFFFFCC33, 0xFFFFFF00, 0xFFCCFF00, 0xFF99FF00, 0xFF00FF00, 0xFF009900, 0xFF0099FF,
			0xFF3300CC								};
	private int					m_nChoiceColorIndex	= 0;
	private Paint				m_pChoiceCol		= new Paint();
	private boolean				m_bChoiceChanged	= false;
	public String				m_sBtnChoiceSound	= null;
	public String				m_sBtnClickSound	= null;

	public base_textbtn(int nX, int nY, int nZ, String sSrc, int nIndex)
	{
		super(nX, nY, nZ, sSrc);
		m_nIndex = nIndex;
		m_pChoiceCol.setStyle(Paint.Style.STROKE);
	}

	public base_textbtn(int nX, int nY, String sSrc, int nIndex)
	{
		super(nX, nY, sSrc);
		m_nIndex = nIndex;
		m_pChoiceCol.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Records the change so the next checkFreshArea repaints, including when the frame is being
	 * removed.
	 */
	public void Choice(boolean b)
	{
		if (m_bChoice != b)
		{
			m_bChoiceChanged = true;
			m_bChoice = b;
		}
	}

	public void DestroyRefresh()
	{
		if (m_pDrawRect.right > m_pDrawRect.left && m_pDrawRect.bottom > m_pDrawRect.top) base_screen.setFreshArea(m_pDrawRect);
	}

	public void Draw(Canvas g)
	{
		if (!m_bShow) return;
		super.Draw(g);
		if (!m_bChoice) return;
		// Increments then takes the modulo: with 17 entries, index 16 wraps to 0, and because the
		// index starts at 0 the first frame uses entry 1.
		m_nChoiceColorIndex = (++m_nChoiceColorIndex) % m_nChoiceColors.length;
		m_pChoiceCol.setColor(m_nChoiceColors[m_nChoiceColorIndex]);
		if (m_bRotoflg)
		{
			g.save();
			// Rotates about the centre of pTmpR.
			g.rotate(-m_nRoto, pTmpR.left + (pTmpR.right - pTmpR.left) / 2, pTmpR.top + (pTmpR.bottom - pTmpR.top) / 2);
			g.drawRect(pTmpR, m_pChoiceCol);
			g.restore();
		}
		else
		{
			g.drawRect(pTmpR, m_pChoiceCol);
		}
	}

	public void OnFrame()
	{
	}

	public void checkFreshArea()
	{
		if (m_bShow || m_bCShow)
		{
			if (m_bChoice || m_bChoiceChanged)
			{
				// Grows the box 1 pixel left, 2 up, 3 right and 2 down to cover the stroked frame:
				// 49,99,152,122 becomes 48,97,155,124.
				Rect pR = getDrawRect();
				pR.left--;
				pR.top -= 2;
				pR.right += 3;
				pR.bottom += 2;
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bChoiceChanged = false;
			}
			else super.checkFreshArea();
		}
	}

	public int getIndex()
	{
		return m_nIndex;
	}

	public String getSound(int nType)
	{
		// Type 0 selects the choice sound and any other value selects the click sound; either may
		// be null.
		return (nType == 0) ? m_sBtnChoiceSound : m_sBtnClickSound;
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
		return m_bChoice;
	}

}
