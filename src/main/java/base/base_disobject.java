/*
 * Base for drawable, optionally clickable objects of a view. It keeps position, z-order and state
 * flags, and supplies empty defaults for drawing and press handling. Subclasses must provide
 * checkFreshArea, OnDestroy and OnFrame. m_nForceDraw, m_bRemove and m_bPressed are the state that
 * the interface queries read back.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class base_disobject implements dismethod {
	protected base_view m_pView;
	public int m_nX; // 坐标
	public int m_nY; //
	protected int m_nZ;
	protected int m_nCZorder;
	public boolean m_bShow = true;
	protected boolean m_bCShow = false; // 当前绘图状态
	public boolean m_bRemove = false;
	protected Rect m_pDrawRect = new Rect();
	/**
	 * Read through ForceDrawTime: a value of 3 returns true three times, counting down from 3 to
	 * 0, and returns false from then on.
	 */
	public int m_nForceDraw = -1; //-1是一直绘图 0不绘 正数为剩余绘图次数
	public boolean m_bStatic = false;
	public boolean m_bAlwaysFrame = false;
	public boolean m_bCanClick = false;
	protected boolean m_bPressed=false;
	int m_nDisWidth;//计算好的  防止没绘制前不知道数据
	int m_nDisHeight;
	
	@Override
	public boolean CanPress(){//处于按下或者本身可点击状态
		// Stays true while pressed, even if m_bCanClick has been cleared.
		return m_bCanClick || m_bPressed;
	}
	
	@Override
	public void onPressDown(float fX,float fY,long lT){
		
	}
	@Override
	public void onPressMove(float fX,float fY,long lT){
		
	}
	@Override
	public void onPressUp(float fX,float fY,long lT){
	}
	
	@Override
	public boolean isPressed() {
		return m_bPressed;
	}
	
	// 指定为dlg控件
	@Override
	public boolean isDlg() {
		return false;
	}

	@Override
	public boolean isDel(){
		return m_bRemove;
	}
	
	@Override
	public int getZorder() {
		return m_nZ;
	}

	@Override
	public boolean isShow() {
		return m_bShow;
	}

	@Override
	public boolean isStatic() {
		return m_bStatic;
	}

	// 删除本身
	@Override
	public void DelThis() {
		// Only flags the object for removal; isDel reports the flag and nothing is freed here.
		m_bRemove = true;

	}

	@Override
	public abstract void checkFreshArea();

	@Override
	public base_view getView() {
		return m_pView;
	}

	@Override
	public boolean ForceDrawTime() {
		switch (m_nForceDraw) {
		case -1:
			return true;
		case 0:
			return false;
		}
		m_nForceDraw--;
		return true;
	}

	@Override
	public void Draw(Canvas g) {
	}

	@Override
	public void DrawStatic(Canvas g) {
	}

	public void setPos(int nX, int nY) {
		m_nX = nX;
		m_nY = nY;
	}

	public void setView(base_view pView) {

		m_pView = pView;
	}

	@Override
	public void setZorder(int nZ) {
		m_nZ = nZ;
	}

	public boolean isFrame() {
		return m_bAlwaysFrame;
	}

	@Override
	public abstract void OnDestroy();
	
	@Override
	public abstract void OnFrame();//处理外部进入的任务

	
}
