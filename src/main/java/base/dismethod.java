package base;

import android.graphics.Canvas;

/**
 * What every displayable is to base_screen and base_dlg: it is framed, refreshed, drawn, ordered
 * by z, and offered keys and touches.
 */
public interface dismethod {
	public boolean CanPress();

	public void onPressDown(float fX, float fY, long lT);

	public void onPressMove(float fX, float fY, long lT);

	public void onPressUp(float fX, float fY, long lT);

	public boolean isPressed();

	public boolean isDlg();

	public boolean isDel();

	public int getZorder();

	public boolean isShow();

	public boolean isStatic();

	public void DelThis();

	public void checkFreshArea();

	public base_view getView();

	public boolean ForceDrawTime();

	public void Draw(Canvas g);

	public void DrawStatic(Canvas g);

	public void setZorder(int nZ);

	public void OnDestroy();

	public void OnFrame();

	public boolean KeyPressed(int nKeyCode, base_input pIn);

	public boolean ObjectTouched(float fX, float fY, int nAction, long lT);

	public boolean isOver(int nX, int nY);

	public void DestroyRefresh();
}
