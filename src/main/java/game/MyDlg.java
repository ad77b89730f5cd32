/*
 * Base for full-screen dialogs that register with GameView and start hidden; show(true) builds
 * children through init, and show(false) removes them and clears the whole image cache.
 */
package game;

import base.base_ResourceManager;
import base.base_dlg;

public abstract class MyDlg extends base_dlg {

	public MyDlg(int nWidth, int nHeight) {
		super(nWidth, nHeight);
		GameView.m_pThis.AddDisObject(this);
		m_bShow = false;
	}

	public void show(boolean bShow) {
		if (bShow) {
			init();
		} else {
			release();
		}
		m_bShow = bShow;
	}

	public void release() {
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}

	public abstract void init();
}
