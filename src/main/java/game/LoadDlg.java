/*
 * Black full-screen loading dialog with a three-frame animation that takes all input and ignores
 * it. It adds itself to GameView when constructed, so GameView.m_pThis must already be set.
 */
package game;

import base.base_ResourceManager;
import base.base_dlg;
import base.base_img;
import base.base_input;
import base.base_sprite;

public class LoadDlg extends base_dlg{
	public static LoadDlg m_pThis;
	public LoadDlg(){
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H, 40);
		m_pThis = this;
		setPos(0, 0);
		setBKColor(0);
		base_img pImg = new base_img(237,247,new base_sprite("loading.png",1,3,3));
		this.AddDisObject(pImg);
		pImg.m_nPlayDelayFrame = 5;
		GameView.m_pThis.AddDisObject(this);
	}
	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		return true;
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		return true;
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode,base_input p) {
		return true;
	}

	@Override
	public void OnFrame() {
		super.OnFrame();
	}

	/**
	 * Hides the dialog, drops its sprites and clears the shared image cache.
	 */
	public void release() {
		m_bShow = false;
		this.DelAllSub();
		base_ResourceManager.clearImageCache();
	}

}
