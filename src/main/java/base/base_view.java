package base;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 基础可显示类<br/>
 *
 */
public class base_view {

	public int m_nWidth, m_nHeight;
	/**
	 * 画面裁剪 window的Rect
	 */
	Rect m_pRect;

	/**
	 * 显示物体的显示偏移
	 */
	private int m_nDisX, m_nDisY;
	/**
	 * 目标X
	 */
	private int m_nTargetX;
	/**
	 * 目标Y
	 */
	private int m_nTargetY;

	private int m_nViewX, m_nViewY;

	/**
	 * 步长
	 */
	public int m_nStep = 1;
	base_view m_pView;

	/**
	 * 构造
	 *
	 * @param nX
	 *            x坐标
	 * @param nY
	 *            y坐标
	 * @param nW
	 *            矩形宽
	 * @param nH
	 *            矩形高
	 */
	public base_view(int nX, int nY, int nW, int nH) {
		m_nWidth = nW;
		m_nHeight = nH;
		// m_pRect is the view's window on screen; its size stays m_nWidth by m_nHeight.
		m_pRect = new Rect(nX, nY, nW + nX, nH + nY);

		m_nDisX = 0;
		m_nDisY = 0;

		m_nTargetX = m_nDisX;
		m_nTargetY = m_nDisY;
	}

	/**
	 * 添加
	 *
	 * @note 修改disObject 域的view
	 * @param ob
	 *            继承base_disobject的类
	 * @return void
	 */
	public void AddDisObject(base_disobject ob) {
		// Only sets the object's back reference; the view keeps no list of children, so removing
		// just clears that reference.
		ob.m_pView = this;
	}

	/**
	 * 添加view外套view
	 *
	 * @param ob
	 *            View
	 * @return void
	 */
	public void AddDisObject(base_view ob) {
		ob.m_pView = this;
	}

	/**
	 * 删除
	 *
	 * @note 当前前效果为断开联系
	 * @param ob
	 *            继承base_disobject的类
	 * @return void
	 */
	public void RemoveDisObject(base_disobject ob) {
		ob.m_pView = null;
	}

	/**
	 * 删除view外套view
	 *
	 * @param ob
	 *            View
	 * @return void
	 */
	public void RemoveDisObject(base_view ob) {
		ob.m_pView = null;
	}

	/**
	 * 刷新
	 *
	 * @return void
	 */
	public void StepFresh() {
		// Moves the view position toward the target by at most m_nStep per axis per call, never
		// past it. View 0, target 7, step 3 gives 3, 6, 7. With m_nStep 0 it never arrives. The
		// decrease and increase checks cannot both fire for one axis.
		boolean bMoved = false;
		if (m_nTargetX < m_nViewX) {
			m_nViewX = Math.max(m_nTargetX, m_nViewX - m_nStep);
			bMoved = true;
		}
		if (m_nTargetY < m_nViewY) {
			m_nViewY = Math.max(m_nTargetY, m_nViewY - m_nStep);
			bMoved = true;
		}
		if (m_nTargetX > m_nViewX) {
			m_nViewX = Math.min(m_nTargetX, m_nViewX + m_nStep);
			bMoved = true;
		}
		if (m_nTargetY > m_nViewY) {
			m_nViewY = Math.min(m_nTargetY, m_nViewY + m_nStep);
			bMoved = true;
		}
		if (bMoved) {
			// The display offset follows only after a step; setViewXpos and setViewYpos set all
			// three values at once.
			m_nDisX = m_nViewX;
			m_nDisY = m_nViewY;
		}
	}

	/**
	 * 获取多边形指定矩形裁剪过的坐标
	 *
	 * @param dR
	 *            矩形范围
	 * @return void
	 */
	public void getDisView(Rect dR) {
		// Shifts the rect in place by this view's origin minus its offset. Unlike getDisViewX,
		// parent views are not applied.
		dR.left = dR.left + m_pRect.left - m_nDisX;
		dR.top = dR.top + m_pRect.top - m_nDisY;
		dR.right = dR.right + m_pRect.left - m_nDisX;
		dR.bottom = dR.bottom + m_pRect.top - m_nDisY;
	}

	/**
	 * 获取多边形指定矩形裁剪过的坐标
	 *
	 * @param dR
	 *            矩形范围
	 * @return void
	 */
	public void getDisView(RectF dR) {
		dR.left = dR.left + m_pRect.left - m_nDisX;
		dR.top = dR.top + m_pRect.top - m_nDisY;
		dR.right = dR.right + m_pRect.left - m_nDisX;
		dR.bottom = dR.bottom + m_pRect.top - m_nDisY;

	}

	/**
	 * 取得显示的X坐标
	 *
	 * @param x
	 *            X坐标
	 * @return int x裁剪后偏移坐标
	 */
	public int getDisViewX(int x) {
		if (m_pView == null) {
			// Content x to screen x: window left plus x minus the offset, e.g. left 100, offset
			// 30, x 50 gives 120.
			return m_pRect.left + x - m_nDisX;
		} else {
			// Nested views: the parent's mapping is applied to x first, then this view's origin
			// and offset are added on top.
			return m_pRect.left + m_pView.getDisViewX(x) - m_nDisX;
		}

	}

	/**
	 * 取得显示的Y坐标
	 *
	 * @param y
	 *            Y坐标
	 * @return int y裁剪后偏移坐标
	 */
	public int getDisViewY(int y) {

		if (m_pView == null) {
			return m_pRect.top + y - m_nDisY;
		} else {
			return m_pRect.top + m_pView.getDisViewY(y) - m_nDisY;
		}

	}

	/**
	 * 取得x View坐标
	 *
	 * @return int x View坐标
	 */
	public int getViewXpos() {
		return m_nViewX;
	}

	/**
	 * 取得y View坐标
	 *
	 * @return int y View坐标
	 */
	public int getViewYpos() {
		return m_nViewY;
	}

	/**
	 * 取得X坐标
	 *
	 * @return int X坐标
	 */
	public int getXPos() {
		return m_pRect.left;
	}

	/**
	 * 取得Y坐标
	 *
	 * @return int Y坐标
	 */
	public int getYPos() {
		return m_pRect.top;
	}

	/**
	 * 设置多边形坐标
	 *
	 * @param nX
	 *            X
	 * @param nY
	 *            Y
	 * @return void
	 */
	public void setPos(int nX, int nY) {
		m_pRect.left = nX;
		m_pRect.top = nY;
		// Keeps the size; only the origin moves.
		m_pRect.right = m_pRect.left + m_nWidth;
		m_pRect.bottom = m_pRect.top + m_nHeight;
	}

	/**
	 * 设置目标裁剪X
	 *
	 * @param nX
	 *            X
	 * @return void
	 */
	public void setViewStepXpos(int nX) {
		m_nTargetX = nX;
	}

	/**
	 * 设置目标裁剪Y
	 *
	 * @param nY
	 *            Y
	 * @return void
	 */
	public void setViewStepYpos(int nY) {
		m_nTargetY = nY;
	}

	/**
	 * 设置裁剪X
	 *
	 * @param nX
	 *            X
	 * @return void
	 */
	public void setViewXpos(int nX) {
		// Jumps at once: position, offset and target all match, so StepFresh has nothing left to
		// move.
		m_nViewX = nX;
		m_nDisX = nX;
		m_nTargetX = nX;
	}

	/**
	 * 设置裁剪Y
	 *
	 * @param nY
	 *            Y
	 * @return void
	 */
	public void setViewYpos(int nY) {
		m_nViewY = nY;
		m_nDisY = nY;
		m_nTargetY = nY;
	}

}
