/*
 * Turns an image sprite into a selectable button with a list index, a selected flag and two sound
 * names. When the button is selected, it draws a highlight over the image: either a two-pixel
 * outline whose colour moves through a fixed palette on every draw, or a separate choice image
 * centred on the button. Choice only flips the flag and marks it dirty. checkFreshArea and
 * DestroyRefresh then hand the old and new screen rectangles to base_screen so the redraw covers
 * the changed highlight. OnFrame animates the choice image only while the button is selected.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class base_imgbtn extends base_img implements btnmethod {
	/******************************
	 * 是否被选中
	 ******************************/
	private boolean mChoice = false;
	
	/******************************
	 * 列表索引
	 ******************************/
	public int m_nIndex = 0;
	
	/******************************
	 * 选中框颜色
	 ******************************/
	private int mChoiceColors[] = new int[]{0xff33ff00,0xff33ffff,0xff99ff00,0xff669900,0xff996600,0xff9966cc,0xffcc33ff,0xffff00cc,0xffff9999,0xffffcc33,0xffffff00,
		0xffccff00,0xff99ff00,0xff00ff00,0xff009900,0xff0099ff,0xff3300cc};
	/**
	 * Palette position for the next outline; Draw advances it by one and wraps with modulo, so the
	 * outline colour changes on every drawn frame while the button is selected.
	 */
	private int mColorIndex = 0;
	
	/******************************
	 * 如果存在则用图片效果来展示按钮的选中方式
	 ******************************/
	private base_img mChoiceImg = null;
	
	/**
	 * Every constructor sets this paint to STROKE, so drawRect gives a hollow frame rather than a
	 * filled box over the image.
	 */
	private Paint m_pChoicePaint = new Paint();
	
	/******************************
	 * 图片偏移位置
	 ******************************/
	private int mChoiceOffsetX = 0;
	/**
	 * Filled by setChoiceImg to centre the choice image on the button; both stay 0 if the button
	 * had no source at that moment.
	 */
	private int mChoiceOffsetY = 0;
	
	/******************************
	 * 当前选中按钮的声音
	 ******************************/
	public String m_sBtnChoiceSound = null;
	
	/****************************
	 * 当前按钮的点击声音
	 ****************************/
	public String m_sBtnClickSound = null;
	
	/******************************
	 * 是否需要刷新按钮的选中框
	 ******************************/
	private boolean mChoiceDirty = false;
	
	public base_imgbtn(int x, int y, int z, base_sprite src,int nIndex) {
		super(x, y, z, src);
		m_nIndex = nIndex;
		m_pChoicePaint.setStyle(Paint.Style.STROKE);
	}

	/**********************************
	 * 通过图片创建
	 * 
	 * @param x
	 * @param y
	 * @param z
	 * @param src
	 * @param nIndex
	 **********************************/
	public base_imgbtn(int x, int y, int z, String src,int nIndex) {
		super(x, y, z, src);
		m_nIndex = nIndex;
		m_pChoicePaint.setStyle(Paint.Style.STROKE);
	}
	
	/**
	 * Same as the sprite constructor with z fixed at 0.
	 */
	public base_imgbtn(int x,int y,base_sprite src,int nIndex) {
		super(x,y,0,src);
		m_nIndex = nIndex;
		m_pChoicePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void Choice(boolean b) {
		// Only a real change marks the highlight dirty, so repeating the same value causes no
		// extra refresh.
		if (b != mChoice) {
			mChoiceDirty = true;
			mChoice = b;
		}
	}

	@Override
	public void DestroyRefresh() {
		// An empty or inverted draw rectangle is not sent to the screen.
		if(m_pDrawRect.right > m_pDrawRect.left && m_pDrawRect.bottom > m_pDrawRect.top)
			base_screen.setFreshArea(m_pDrawRect);
		// The choice image is placed at the button's top-left (position minus centre, mapped
		// through the view), and both its previous rectangle and the one for the new position are
		// marked for redraw.
		if(mChoice && mChoiceImg != null){
			int x = m_nX - m_nCenterX;
			int y = m_nY - m_nCenterY;
			if(m_pView != null){
				x = m_pView.getDisViewX(x);
				y = m_pView.getDisViewY(y);
			}
			mChoiceImg.setPos(mChoiceOffsetX + x, mChoiceOffsetY + y);
			Rect pR = mChoiceImg.getDrawRect();
			base_screen.setFreshArea(mChoiceImg.m_pDrawRect);
			base_screen.setFreshArea(pR);
		}
	}

	@Override
	public void Draw(Canvas g) {
		// The static branch uses m_nX/m_nY directly with the sprite's frame size; the other branch
		// subtracts the centre and uses the full sprite size.
		if (m_bStatic) {
			if (mChoice) {
				int nX = m_nX,nY = m_nY;
				if(m_pView != null){
					nX = m_pView.getDisViewX(nX);
					nY = m_pView.getDisViewY(nY);
				}
				if(mChoiceImg == null){
					m_pChoicePaint.setColor(mChoiceColors[mColorIndex]);
					mColorIndex = (mColorIndex + 1) % mChoiceColors.length;
					// Two nested outlines one pixel apart; for a 40x20 frame at (10,5) they are
					// (10,5)-(49,23) and (11,6)-(48,22).
					g.drawRect(nX, nY, nX + getSrc().getFrameWidth() - 1, nY + getSrc().getFrameHeight() - 2, m_pChoicePaint);
					g.drawRect(nX + 1, nY + 1, nX + getSrc().getFrameWidth() - 2, nY + getSrc().getFrameHeight() - 3, m_pChoicePaint);
				}
				else{
					mChoiceImg.setPos(mChoiceOffsetX + nX, mChoiceOffsetY + nY);
					mChoiceImg.Draw(g);
				}
			}
		} else {
			// Nothing, highlight included, is drawn until a source exists and the button is shown.
			if (getSrc() != null && m_bShow) {
				super.Draw(g);
				int x = m_nX - m_nCenterX;
				int y = m_nY - m_nCenterY;
				if(m_pView != null){
					x = m_pView.getDisViewX(x);
					y = m_pView.getDisViewY(y);
				}
				
				if (mChoice) {
					if(mChoiceImg == null){
						m_pChoicePaint.setColor(mChoiceColors[mColorIndex]);
						mColorIndex = (mColorIndex + 1) % mChoiceColors.length;
						g.drawRect(x, y, getSrc().getWidth() + x - 1, getSrc().getHeight() + y - 2, m_pChoicePaint);
						g.drawRect(x+1, y+1, getSrc().getWidth() + x - 2, getSrc().getHeight() + y - 3, m_pChoicePaint);
					}
					else{
						mChoiceImg.setPos(mChoiceOffsetX + x, mChoiceOffsetY + y);
						mChoiceImg.Draw(g);
					}
				}
			}
		}
	}

	@Override
	public void OnFrame() {
		super.OnFrame();
		if(mChoice && mChoiceImg != null)
			mChoiceImg.OnFrame();
	}

	@Override
	public void checkFreshArea() {
		// m_bCShow is compared with m_bShow below and then synced, so a button that has just been
		// hidden still gets its area refreshed once.
		if(m_bShow || m_bCShow)
		 {
			if (mChoice || mChoiceDirty)
			 {
				int x = m_nX - m_nCenterX;
				int y = m_nY - m_nCenterY;
				if(m_pView != null){
					x = m_pView.getDisViewX(x);
					y = m_pView.getDisViewY(y);
				}
				// With a choice image, the base class refreshes the button itself and the choice
				// image area is redone only when dirty; storing pR lets the next change clear this
				// position.
				if(mChoiceImg != null)
				{
					super.checkFreshArea();
					if(mChoiceDirty){
						mChoiceImg.setPos(mChoiceOffsetX + x, mChoiceOffsetY + y);
						Rect pR = mChoiceImg.getDrawRect();
						base_screen.setFreshArea(mChoiceImg.m_pDrawRect);
						base_screen.setFreshArea(pR);
						mChoiceImg.m_pDrawRect.set(pR);
						mChoiceDirty = false;
					}
				}else {
					// The sprite is loaded lazily from m_sSrc; with no name there is nothing to
					// measure, so no area is marked.
					if (getSrc() == null) {
						if (m_sSrc == null || m_sSrc.length() <= 0)
							return;
						else
							setSrc(new base_sprite(m_sSrc));
					}
					// The old rectangle is always marked, the new one only when visibility
					// changed; saving pR makes it the area cleared next time.
					Rect pR = new Rect(x, y, getSrc().getWidth() + x, getSrc()
							.getHeight() + y);
					base_screen.setFreshArea(m_pDrawRect);
					if (m_bCShow != m_bShow) {
						base_screen.setFreshArea(pR);
						m_bCShow = m_bShow;
					}
					m_pDrawRect.set(pR);
					// While selected, this branch runs on every call anyway; the flag is cleared
					// only once a deselect has been refreshed.
					if(!mChoice) mChoiceDirty = false;
				}
			}
			else
				super.checkFreshArea();
		}
	}

	@Override
	public int getIndex() {
		return m_nIndex;
	}
	
	@Override
	public String getSound(int nType) {
		// Type 0 gives the selection sound; any other value gives the click sound.
		return nType == 0 ? m_sBtnChoiceSound : m_sBtnClickSound;
	}

	@Override
	public int getX() {
		return m_nX;
	}

	@Override
	public int getY() {
		return m_nY;
	}

	@Override
	public boolean isChoice() {
		return mChoice;
	}

	/****************************
	 * 设置选中框图片
	 ****************************/
	public void setChoiceImg(base_sprite src) {
		// The offsets halve the size difference; a 100x40 button with a 120x60 image gives -10 and
		// -10, so the image overhangs evenly (integer division truncates odd differences).
		mChoiceImg = new base_img(m_nX,m_nY,m_nZ,src);
		if(getSrc() != null){
			mChoiceOffsetX = (getSrc().getWidth() - mChoiceImg.getSrc().getWidth()) / 2;
			mChoiceOffsetY = (getSrc().getHeight() - mChoiceImg.getSrc().getHeight()) / 2;
		}
	}
}
