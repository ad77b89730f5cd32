package base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The SurfaceView a screen draws on. Keys go to the screen; touches too, while
 * base_define.TOUCH_RECEIVE is set.
 */
public class baseView extends SurfaceView {
	private base_screen m_pScreen;

	public baseView(Context context, base_screen pScreen) {
		super(context);
		m_pScreen = pScreen;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return m_pScreen.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return m_pScreen.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!base_define.TOUCH_RECEIVE) {
			return false;
		}
		return m_pScreen.onTouchEvent(event);
	}
}
