/*
 * Builds the title screen from a background, four animated flag sprites and two CornerBtn focus
 * targets, then routes button and key input. Button 0 hides the menu and asks GameView to show
 * SelectRole after its short delay. The other button, and the back, 0 and select keys, open
 * MessageDlg with type 3.
 */
package game;

import android.view.KeyEvent;

import base.base_ResourceManager;
import base.base_define;
import base.base_img;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;
import base.btnmethod;

import sprite.CornerBtn;

public class GameMenu extends MyDlg{
	public static GameMenu m_pThis;
	
	public GameMenu(){
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
	}
	
	@Override
	public void release() {
		super.release();
	}

	@Override
	public void init() {
		// CornerBtn's shared image and view are set before any CornerBtn is made here.
		CornerBtn.SetImage(base_ResourceManager.getImageFromAssetsFile("corner.png"));
		CornerBtn.SetView(this);
		this.AddDisObject(new base_sprite("menu.png"));
		
		// All four flags use the same three-frame sheet and play delay 7. The first three start on
		// frames 0, 1 and 2 with different mirror and rotation transforms.
		base_img pImg = new base_img(380,326,new base_sprite("menuFlag.png",3,1,3));
		pImg.setCenter(base_define.RIGHT | base_define.BOTTOM);
		pImg.setFrame(0);
		pImg.m_nPlayDelayFrame = 7;
		this.AddDisObject(pImg);
		
		pImg = new base_img(475,326,new base_sprite("menuFlag.png",3,1,3));
		pImg.setCenter(base_define.BOTTOM);
		pImg.setFrame(1);
		pImg.setTransform(base_sprite.TRANS_MIRROR);
		pImg.m_nPlayDelayFrame = 7;
		this.AddDisObject(pImg);
		
		pImg = new base_img(380,353,new base_sprite("menuFlag.png",3,1,3));
		pImg.setCenter(base_define.RIGHT);
		pImg.setFrame(2);
		pImg.setTransform(base_sprite.TRANS_MIRROR_ROT180);
		pImg.m_nPlayDelayFrame = 7;
		this.AddDisObject(pImg);
		
		pImg = new base_img(488,353,new base_sprite("menuFlag.png",3,1,3));
		pImg.m_nPlayDelayFrame = 7;
		pImg.setTransform(base_sprite.TRANS_ROT180);
		this.AddDisObject(pImg);
		
		m_szAutoBtnQueue = new btnmethod[2];
		CornerBtn pBtn = new CornerBtn(321,235,this.getZorder(),237,224, 0);
		m_szAutoBtnQueue[0] = pBtn;
		this.AddDisObject(pBtn);
		
		pBtn = new CornerBtn(692,543,this.getZorder(),149,149, 1);
		m_szAutoBtnQueue[1] = pBtn;
		this.AddDisObject(pBtn);
		
		// The first button has the focus when the menu opens.
		SelectBtn(m_szAutoBtnQueue[0]);
	}



	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		// Back, 0 and the pad's select key open message type 3, whichever button is focused.
		switch (nKeyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_0:
		case base_inputmanager.KEY_JOYSELECT:
			MessageDlg.m_pThis.setType(3);
			break;
		}
		return true;
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		switch (nIndex) {
		case 0:
			// Index 3 makes GameView.OnFrame show SelectRole five frames after the menu hides.
			GameView.m_pThis.changeDlg(this, 3);
			break;
		default:
			MessageDlg.m_pThis.setType(3);
			break;
		}
		return true;
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode,base_input pIn) {
		return true;
	}

	@Override
	public void OnFrame() {
		// Nothing is updated while the menu is hidden.
		if(m_bShow){
			super.OnFrame();
		}
	}

}
