/*
 * A display object that draws one string of text with an Android Paint. It can put a filled
 * background rectangle behind the text and can rotate the text about its box. Setters change the
 * paint, the string or the rotation and set a dirty flag, and those that can change the text's
 * size re-measure the string into m_nWidth and m_nHeight. Draw, getDrawRect and isOver each
 * rebuild the text's box from the position, which is mapped through the view when one is set, and
 * from the paint's alignment. checkFreshArea compares the new box, visibility, z order and dirty
 * flag with the last drawn state and queues the old and new boxes with base_screen for repainting.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class base_text extends base_disobject
{

	/**
	 * Size of the text bounds as last measured by measureText, used for the box in Draw and
	 * getDrawRect.
	 */
	protected int					m_nWidth			= 0;
	protected int					m_nHeight			= 0;
	/**
	 * setRoto keeps m_bRotoflg true only while this angle is non-zero; Draw rotates the canvas by
	 * its negative.
	 */
	protected int					m_nRoto;

	protected boolean				m_bRotoflg;
	private String					m_sSrc				= "";

	/**
	 * Set by setters that alter appearance, and cleared by checkFreshArea once it has queued a
	 * repaint.
	 */
	private boolean					m_bDirty			= true;
	private Paint					m_pPaint			= new Paint();
	private Paint					m_pBKPaint			= new Paint();
	private boolean					m_bBKShow			= false;
	/**
	 * Scratch box that Draw and isOver overwrite; after Draw it holds the drawn box, which the
	 * subclass reads for its frame.
	 */
	protected Rect					pTmpR;
	protected int					nTmpX, nTmpY;

	public base_text(int nX, int nY, int nZ, String sSrc)
	{
		m_sSrc = sSrc;
		setPos(nX, nY);
		pTmpR = new Rect(0, 0, 0, 0);
		m_bDirty = true;
		this.setZorder(nZ);
		measureText();
	}

	public base_text(int nX, int nY, String sSrc)
	{
		m_sSrc = sSrc;
		pTmpR = new Rect(0, 0, 0, 0);
		m_bDirty = true;
		setPos(nX, nY);
		measureText();
	}

	/**
	 * Depends on the paint's current text size and typeface, so it must run after any change to
	 * either.
	 */
	private void measureText()
	{
		Rect r = new Rect(0, 0, 0, 0);
		m_pPaint.getTextBounds(m_sSrc, 0, m_sSrc.length(), r);
		m_nWidth = r.right - r.left;
		m_nHeight = r.bottom - r.top;
	}

	/**
	 * Queues the last drawn box only when it has positive width and height, so an object that was
	 * never drawn queues nothing.
	 */
	public void DestroyRefresh()
	{
		if (m_pDrawRect.right > m_pDrawRect.left && m_pDrawRect.bottom > m_pDrawRect.top) base_screen.setFreshArea(m_pDrawRect);
	}

	public void Draw(Canvas pCanvas)
	{
		if (!m_bShow) return;
		pTmpR.left = m_nX;
		pTmpR.top = m_nY;
		if (m_pView != null)
		{
			pTmpR.left = m_pView.getDisViewX(m_nX);
			pTmpR.top = m_pView.getDisViewY(m_nY);
		}
		int nLeftX = pTmpR.left;
		// The box starts one pixel above the position and is height plus 2 tall, with the baseline
		// at top + height - 1: for y=100 and height 20 the box spans 99 to 121 and the baseline is
		// 118.
		pTmpR.top--;
		pTmpR.bottom = pTmpR.top + m_nHeight + 2;
		// For CENTER with x=100 and width 40, left = 100 - 20 - 1 = 79 and right = 79 + 42 = 121.
		switch (m_pPaint.getTextAlign())
		{
			case CENTER:
				pTmpR.left = pTmpR.left - m_nWidth / 2 - 1;
				pTmpR.right = pTmpR.left + m_nWidth + 2;
				break;
			case LEFT:
				pTmpR.right = pTmpR.left + m_nWidth + 2;
				break;
			case RIGHT:
				pTmpR.left = pTmpR.left - m_nWidth - 1;
				pTmpR.right = pTmpR.left + m_nWidth + 2;
				break;
		}
		if (m_bRotoflg)
		{
			// save and restore bracket the rotation so that it applies only to this object's
			// background and text.
			pCanvas.save();
			pCanvas.rotate(-m_nRoto, (pTmpR.right - pTmpR.left) / 2 + nLeftX, pTmpR.top + m_nHeight - 1 + (pTmpR.bottom - pTmpR.top)
					/ 2);
		}
		if (m_bBKShow) pCanvas.drawRect(pTmpR, m_pBKPaint);
		pCanvas.drawText(m_sSrc, nLeftX, pTmpR.top + m_nHeight - 1, m_pPaint);
		if (m_bRotoflg) pCanvas.restore();
	}

	public void DrawStatic(Canvas g)
	{
	}

	public boolean KeyPressed(int nKeyCode, base_input pIn)
	{
		return false;
	}

	public boolean ObjectTouched(float fX, float fY, int nAction, long lT)
	{
		// A DOWN inside the box starts a press; MOVE and UP reach the onPress handlers only while
		// that press lasts, and UP ends it.
		if (!CanPress()) return false;
		boolean bret = false;
		switch (nAction)
		{
			case MotionEvent.ACTION_DOWN:
				if (isOver((int) fX, (int) fY))
				{
					m_bPressed = true;
					onPressDown(fX, fY, lT);
					bret = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (m_bPressed)
				{
					onPressUp(fX, fY, lT);
					m_bPressed = false;
					bret = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (m_bPressed)
				{
					onPressMove(fX, fY, lT);
					bret = true;
				}
				break;
			default:
				break;

		}
		return bret;
	}

	public void OnDestroy()
	{
	}

	public void OnFrame()
	{
	}

	public void checkFreshArea()
	{
		// Does nothing while the object is neither shown now nor was shown at the last check.
		if (m_bShow || m_bCShow)
		{
			Rect pR = getDrawRect();
			if (!m_bCShow && m_bShow)
			{ // 显示与否已经改变时
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
			}
			else if ((m_bShow && !base_define.EqualRect(m_pDrawRect, pR)) || (m_bShow != m_bCShow) || m_nZ != m_nCZorder || m_bDirty)
			{
				// The old box is queued as well as the new one, so the area the text has left is
				// repainted too.
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
				m_bDirty = false;
				m_nCZorder = m_nZ;
			}

		}
	}

	/**
	 * Returns a new Rect on each call: for RIGHT at x=200 with width 50, x becomes 150 and the box
	 * runs from 149 to 202.
	 */
	public Rect getDrawRect()
	{
		nTmpX = m_nX;
		nTmpY = m_nY;
		if (m_pView != null)
		{
			nTmpX = m_pView.getDisViewX(nTmpX);
			nTmpY = m_pView.getDisViewY(nTmpY);
		}
		switch (m_pPaint.getTextAlign())
		{
			case CENTER:
				nTmpX -= m_nWidth / 2;
				break;
			case RIGHT:
				nTmpX -= m_nWidth;
				break;
		}
		Rect pR = new Rect(nTmpX - 1, nTmpY - 1, nTmpX + m_nWidth + 2, nTmpY + m_nHeight + 2);
		return pR;
	}

	public int getHeight()
	{
		return m_nHeight;
	}

	public int getRoto()
	{
		return m_nRoto;
	}

	public String getSrc()
	{
		return m_sSrc;
	}

	public int getWidth()
	{
		return m_nWidth;
	}

	/**
	 * Measures the bounds afresh instead of using m_nWidth and m_nHeight, and for LEFT it also
	 * shifts by the bounds' left offset.
	 */
	public boolean isOver(int nX, int nY)
	{
		pTmpR.left = m_nX;
		pTmpR.top = m_nY;
		if (m_pView != null)
		{
			pTmpR.left = m_pView.getDisViewX(m_nX);
			pTmpR.top = m_pView.getDisViewY(m_nY);
		}
		Rect r = new Rect(0, 0, 0, 0);
		m_pPaint.getTextBounds(m_sSrc, 0, m_sSrc.length(), r);
		pTmpR.top--;
		pTmpR.bottom = pTmpR.top + (r.bottom - r.top) + 2;
		switch (m_pPaint.getTextAlign())
		{
			case CENTER:
				pTmpR.left = pTmpR.left - (r.right - r.left) / 2 - 1;
				pTmpR.right = pTmpR.left + (r.right - r.left) + 2;
				break;
			case LEFT:
				pTmpR.left = pTmpR.left + r.left - 1;
				pTmpR.right = pTmpR.left + (r.right - r.left) + 2;
				break;
			case RIGHT:
				pTmpR.left = pTmpR.left - r.right + r.left - 1;
				pTmpR.right = pTmpR.left + (r.right - r.left) + 2;
				break;
		}
		return pTmpR.contains(nX, nY);
	}

	public void setAlign(Paint.Align paAlign)
	{
		// An alignment change moves the box, so it marks the object dirty.
		if (m_pPaint.getTextAlign() != paAlign)
		{
			m_pPaint.setTextAlign(paAlign);
			m_bDirty = true;
			measureText();
		}
	}

	/**
	 * The no-argument form turns the background off, while setBKColor(int) turns it on as a filled
	 * rectangle.
	 */
	public void setBKColor()
	{
		if (m_bBKShow)
		{
			m_bBKShow = false;
			m_bDirty = true;
		}
	}

	public void setBKColor(int color)
	{
		if (!m_bBKShow || m_pBKPaint.getColor() != color || m_pBKPaint.getStyle() != Paint.Style.FILL)
		{
			m_bBKShow = true;
			m_pBKPaint.setColor(color);
			m_pBKPaint.setStyle(Paint.Style.FILL);
			m_bDirty = true;
		}
	}

	public void setColor(int color)
	{
		if (m_pPaint.getColor() != color)
		{
			m_pPaint.setColor(color);
			m_bDirty = true;
		}
	}

	/**
	 * Marks the object dirty even when the colour is unchanged.
	 */
	public void setColor(int nAlpha, int nR, int nG, int nB)
	{
		m_pPaint.setARGB(nAlpha, nR, nG, nB);
		m_bDirty = true;
	}

	public void setRoto(int nRoto)
	{
		m_nRoto = nRoto;
		// Zero switches rotation off; any other angle switches it on.
		m_bRotoflg = (m_nRoto != 0);
		m_bDirty = true;
	}

	public void setSize(int nFontSize)
	{
		if (m_pPaint.getTextSize() != nFontSize)
		{
			m_pPaint.setTextSize(nFontSize);
			m_bDirty = true;
			measureText();
		}
	}

	public void setSrc(String s)
	{
		// Compares by content, so setting an equal string does not force a repaint.
		if (m_sSrc == null || !m_sSrc.equals(s))
		{
			m_sSrc = s;
			measureText();
			m_bDirty = true;
		}
	}

	public void setStyle(int nFondType)
	{
		// nFondType is used as a Typeface style, such as Typeface.BOLD, applied to the default
		// family.
		m_pPaint.setTypeface(Typeface.create(Typeface.DEFAULT, nFondType));
		m_bDirty = true;
		measureText();
	}

	public void setStyle(Typeface font)
	{
		if (m_pPaint.getTypeface() != font)
		{
			m_pPaint.setTypeface(font);
			m_bDirty = true;
			measureText();
		}
	}

}
