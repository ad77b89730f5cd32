/*
 * Draws a number or short string as a row of glyph frames from one sprite, one frame per
 * character. setNum stores either a long or a string and switches the mode. computeDigits or
 * computeDigitsFromString then rebuilds the code array and the alignment offset m_nWidth. Draw,
 * getDrawRect and isOver all start at m_nX minus that offset, mapped through the view when one is
 * set. checkFreshArea compares the new draw rectangle, visibility, z order and the dirty flag with
 * their last values to mark screen areas for redraw, and ObjectTouched follows a press from down
 * to up.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class 	base_imgNumber	extends base_disobject
{
	
	/**
	 * Set whenever the codes or the alignment change; checkFreshArea clears it once both the old
	 * and new areas have been marked.
	 */
	private	boolean				m_bDirty;

	private	long	m_lNum;//多位数值..方便使用
    private String m_sNum;//用户使用字符串
    private byte m_nMode;//模式，0为数字，1为字符串
	/**
	 * Frame codes stored right to left, so index 0 is the rightmost glyph; 10 is the minus sign
	 * from computeDigits and -1 is a blank slot.
	 */
	private	int			m_nDigits[];
	private	base_sprite			m_pSrc;
	/**
	 * How far left of m_nX drawing starts: 0 for LEFT, the full row width for RIGHT, and half of
	 * it for CENTER. For example, 3 glyphs 20 px wide with spacing 2 give 64 for RIGHT and 32 for
	 * CENTER.
	 */
	private	int					m_nWidth;
	private	Paint.Align			m_nAlign = Paint.Align.LEFT;
	private	Matrix				m_pMatrix;
	public 	int					m_nSpacimg;	

	public	int	m_nLong = 0;  //长度，默认为0. 当大于0时，截断
	//当为字符串是,m_nLong >0,固定长度,不足补0,

	public base_imgNumber(int x,int y,base_sprite pImg)
	{
		m_nMode = 0;
		m_pMatrix = new Matrix();
		setPos(x,y);
		setZorder(0);
		m_pSrc = pImg;
		m_bDirty = true;
		// The mode was just set to 0, so the number path runs, and the initial value 0 yields a
		// single 0 glyph.
		if (m_nMode == 0)
		{
			computeDigits();
		}
		else
			computeDigitsFromString();		
	}
	public base_imgNumber(int x,int y,int z,base_sprite pImg)
	{
        m_nMode = 0;
		m_pMatrix = new Matrix();
		setPos(x,y);
		setZorder(z);
		m_pSrc = pImg;
		m_bDirty = true;
		if (m_nMode == 0)
		{
			computeDigits();
		}
		else
			computeDigitsFromString();		
		
	}
	public void 	setNum(long nNum)
	{
		// The mode test forces a rebuild when switching back from string mode, even if the value
		// is unchanged.
		if(m_lNum != nNum || m_nMode != 0)
		{
			m_lNum = nNum;
            m_nMode = 0;
			computeDigits();
			m_bDirty = true;
		}
	}
    public void     setNum(String sNum)
    {
        // The null test lets the first string through before equals is called on it.
        if(m_sNum == null || !m_sNum.equals(sNum) || m_nMode != 1)
        {
            m_sNum = sNum;
            m_nMode = 1;
            computeDigitsFromString();
            m_bDirty = true;
        }
    }
	public void		setAlign(Paint.Align t)
	{
		if (m_nAlign != t)
		{
			m_nAlign = t;
			// m_nWidth depends on the alignment, so the current mode's code array is rebuilt to
			// recompute it.
			if (m_nMode == 0)
				computeDigits();
			else
				computeDigitsFromString();
			m_bDirty = true;
		}
	}
	
	public long	getNum()
	{
		return m_lNum;
	}
    public  String  getSNum()
    {
        return m_sNum;
    }
	private void	computeDigits()
	{
		long   nNum = m_lNum,nL;
		int		nInc = 0;
		// Zero gets one slot because the counting loop finds no digits, and a negative gets one
		// extra slot for the sign; for example, -45 gets 3 slots.
		if(nNum == 0)
			nInc = 1;
		if( nNum < 0 )
		{
			nNum =-nNum;//将负号去掉
			nInc = 1;
		}
		if( m_nLong <= 0 )
		{
			while(nNum > 0)//确定数字长度
			{
				nNum = nNum / 10;
				nInc++;
			}
			m_nDigits = new int[nInc];
		}
		else
			m_nDigits = new int[m_nLong];

		nInc = 0;


		if(m_lNum < 0)
		{
			nNum =-m_lNum;//将负号去掉
			// The sign goes in the highest slot, so Draw places it leftmost.
			m_nDigits[m_nDigits.length-1] = 10;
		}
		else
		{
			nNum = m_lNum;
		}
		
		// Digits are stored least significant first. With a fixed m_nLong, untouched slots stay 0,
		// which pads with leading zeros, and digits beyond it are cut off.
		while(nNum > 0 && nInc < m_nDigits.length)//逐位取出数字
		{
				nL = nNum/10;
				m_nDigits[nInc++] = (int) (nNum%10);//存入数字数组
				nNum = nL;
		}
		
		switch (m_nAlign)
		{
			case CENTER:
				m_nWidth = (m_nDigits.length*m_pSrc.getWidth() + (m_nDigits.length-1)*m_nSpacimg)/2;
			break;
			case RIGHT:
				m_nWidth = m_nDigits.length*m_pSrc.getWidth() + (m_nDigits.length-1)*m_nSpacimg;
				break;
			default:
				m_nWidth = 0;
			break;
		}
	}
    private void	computeDigitsFromString()//从字符串计算.
    {
        if(m_sNum == null || m_sNum.length() == 0)
        {
            m_nDigits = new int[0];
        }
        else
        {
            char	ct;
            int		nI = 0;
            String		sStr = m_sNum.toLowerCase();
            // With a fixed length, the string is left-padded with '0' or cut to its first m_nLong
            // characters, so length 4 turns "7a" into "007a". The number path instead keeps the
            // lowest digits.
            if( m_nLong > 0 )//有补位，长度规定要一致
            {
                if( m_nLong > m_sNum.length())
                {
                    for(int nJ=0; nJ<m_nLong-m_sNum.length(); nJ++)
                    {
                        sStr = '0'+sStr;
                    }
                }
                if( m_nLong < m_sNum.length() )
                {
                    sStr = sStr.substring(0, m_nLong);
                }
            }

            m_nDigits = new int[sStr.length()];
            while(nI < sStr.length())
            {
                ct = sStr.charAt(nI++);
                // Characters '0' to '?' map to ct - '0', so '0'..'9' give 0..9; after lowercasing,
                // 'a'..'z' give 10..35, and anything else, signs and dots too, is blank. Each char
                // is stored reversed, so the first char lands at the last index and is drawn
                // leftmost.
                if( ct > '/' && ct < '@' )
                    m_nDigits[sStr.length() - nI] = ct - '0';
                else if( ct > 'a'-1 && ct < 'z'+1 )
                    m_nDigits[sStr.length() - nI] = ct - 'a' + 10;
                else
                {
                    m_nDigits[sStr.length() - nI] = -1;//-1为空白
                }
            }
        }


        switch (m_nAlign)
        {
            case CENTER:
                m_nWidth = (m_nDigits.length*m_pSrc.getWidth() + (m_nDigits.length-1)*m_nSpacimg)/2;
                break;
            case RIGHT:
                m_nWidth = m_nDigits.length*m_pSrc.getWidth() + (m_nDigits.length-1)*m_nSpacimg;
                break;
            default:
                m_nWidth = 0;
                break;
        }
    }
	@Override
	public void Draw(Canvas g)
	{
		int		nX, nY;
		
		// Nothing is drawn without a sprite or while hidden.
		if (m_pSrc == null || m_bShow == false)
			return;

		nX = m_nX - m_nWidth;
		nY = m_nY;
		
		if (m_pView != null)
		{
			nX = m_pView.getDisViewX(nX);
			nY = m_pView.getDisViewY(nY);
		}
		
		// Going from the highest index down puts the first glyph at nX. With 3 glyphs 20 px wide
		// and spacing 2, index 0 lands at nX+44.
		for (int nI = m_nDigits.length - 1; nI >= 0; nI--)
		{
			if(m_nDigits[nI] != -1)
			{
				// A code at or past the sprite's frame count is skipped and leaves a gap, so
				// letters and the minus sign need frames beyond the ten digits.
				if (m_nDigits[nI] < m_pSrc.getFrameMax())
				{
					m_pMatrix.reset();      
					m_pMatrix.setTranslate((m_nDigits.length - nI -1) * (m_pSrc.getWidth() + m_nSpacimg)+nX, nY);     
					m_pSrc.Draw(g, (byte) 0, m_nDigits[nI], m_pMatrix);   
				}
			}
		}
	}
	
	@Override
	public void OnFrame()
	{
	}
	
	@Override
	public void OnDestroy()
	{
	}
	
	@Override
	public void checkFreshArea()
	{
		if(m_bCShow || m_bShow)
		{
			// The first time the object is shown, only the new area is marked. After that, any
			// move, visibility change, z change or dirty flag marks both the old and the new
			// rectangle.
			Rect				pR = getDrawRect();
			
			if ((!m_bCShow && m_bShow))//明白的人请不要更改这块代码
			{
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
			}
			else if (m_bShow && !base_define.EqualRect(m_pDrawRect, pR) || (m_bShow!=m_bCShow) || (m_nZ!=m_nCZorder) || m_bDirty )
			{
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bDirty = false;
				m_bCShow = m_bShow;
				m_nCZorder = m_nZ;
			}
		}
	}
	
	@Override
	public void DestroyRefresh()
	{
		// Only a non-empty last rectangle is marked on destroy.
		if (m_pDrawRect.right>m_pDrawRect.left && m_pDrawRect.bottom>m_pDrawRect.top)
			base_screen.setFreshArea(m_pDrawRect);
	}
	
	public Rect getDrawRect()
	{
		int nX = m_nX - m_nWidth;
		int	nY = m_nY;
		if (m_pView != null)
		{
			nX = m_pView.getDisViewX(nX);
			nY = m_pView.getDisViewY(nY);
		}
		// Width is n glyphs plus n-1 gaps, so one glyph gives just the sprite width.
		int					nWidth = m_nDigits.length * (m_pSrc.getWidth() + m_nSpacimg) - m_nSpacimg ;
		int					nHeight = m_pSrc.getHeight();
		return new Rect(nX,nY,nX+nWidth,nY+nHeight);
	}
	
	@Override
	public boolean KeyPressed(int nKeyCode, base_input pIn)
	{
		return false;
	}
	
	@Override
	public boolean  ObjectTouched(float fX, float fY, int nAction, long lT)
	{
		if(CanPress() == false)
			return false;
		if (m_pSrc == null)
			return false;
		// A down inside the glyphs claims the press; move and up are only handled while that press
		// is held.
		switch (nAction)
		{
			case  MotionEvent.ACTION_DOWN:
				if (isOver((int)fX,(int)fY))
				{
					m_bPressed = true;
					onPressDown(fX, fY, lT);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!m_bPressed)
					return false;
				onPressUp(fX, fY, lT);
				m_bPressed = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!m_bPressed)
					return false;
				onPressMove(fX, fY, lT);
				return true;
		}
		return false;
	}
	
	@Override
	public boolean isOver(int nX,int nY)
	{	
		int nXX = m_nX - m_nWidth;
		int	nYY = m_nY;
		if (m_pView != null)
		{
			nXX = m_pView.getDisViewX(nXX);
			nYY = m_pView.getDisViewY(nYY);
		}	
		// The hit box counts glyph widths only, without spacing.
		Rect pR = new Rect(nXX,nYY,nXX+m_pSrc.getWidth()*m_nDigits.length,nYY+m_pSrc.getHeight());
		return pR.contains(nX, nY);
	}
}
