/*
 * Shows four pages of twelve stages, whose unlock flags sit in User.m_szLevelLock at page*12+slot.
 * The page map, four page buttons with indices 0-3 and a 4 by 3 grid of stage buttons with indices
 * 4-15 are built in init, with portraits on unlocked stages. Clicking an unlocked stage sets the
 * level and changes dialog, while a locked one shows a MessageDlg note.
 */
package game;

import android.view.KeyEvent;

import base.base_define;
import base.base_img;
import base.base_sprite;
import base.btnmethod;

import engine.GameData;
import engine.User;

import sprite.CornerBtn;

public class SelectStageDlg extends MyDlg {

	public static SelectStageDlg m_pThis;

	public SelectStageDlg() {
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
	}

	public int m_nPage;
	public int m_nSelect;
	public base_img m_pMap;

	public void updateForce() {
		// Scans from the end for the last flag equal to 1; index 17 gives page 1, slot 5, and with
		// none it is page 3, slot 11. Only exactly 1 counts here, while init and clicks accept any
		// value above 0.
		for (int i = User.m_szLevelLock.length - 1; i >= 0; i--) {
			if (User.m_szLevelLock[i] == 1) {
				m_nPage = i / 12;
				m_nSelect = i % 12;
				break;
			} else {
				if(i==0){
					m_nPage=3;
					m_nSelect=11;
				}
			}
		}
	}

	@Override
	public void init() {
		CornerBtn.SetView(this);
		AddDisObject(new base_sprite("selectStageBg.png"));
		m_szAutoBtnQueue = new btnmethod[4 + 12];

		m_pMap = new base_img((m_nPage * 151 + 22) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, 8, new base_sprite("selectStage" + m_nPage + ".png"));

		AddDisObject(m_pMap);

		CornerBtn pBtn;
		pBtn = new CornerBtn(10, 6, getZorder(), 229, 149, 0);
		AddDisObject(pBtn);
		m_szAutoBtnQueue[0] = pBtn;
		pBtn = new CornerBtn(215, 6, getZorder(), 229, 149, 1);
		AddDisObject(pBtn);
		m_szAutoBtnQueue[1] = pBtn;
		pBtn = new CornerBtn(418, 6, getZorder(), 229, 149, 2);
		AddDisObject(pBtn);
		m_szAutoBtnQueue[2] = pBtn;
		pBtn = new CornerBtn(628, 6, getZorder(), 229, 149, 3);
		AddDisObject(pBtn);
		m_szAutoBtnQueue[3] = pBtn;

		for (int i = 4; i < 4 + 12; i++) {
			if(User.m_szLevelLock[m_nPage * 12 + i - 4]>0){
				base_img pImg = new base_img(((i - 4) % 4 * 149 + 95) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W,
						((i - 4) / 4 * 128 + 178) * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, new base_sprite("bigHead/bigHead"
								+ GameData.MonsterData[m_nPage * 12 + i - 4][0] + ".png"));
				AddDisObject(pImg);
				pImg.setCenter(base_define.HCENTER | base_define.VCENTER);}
			// Slot s sits at column s%4 and row s/4, 149 by 128 J2ME units apart, then scaled;
			// slot 5 gives 171, 234 before scaling, with its portrait centred 73 right and 72
			// below.
			pBtn = new CornerBtn(((i - 4) % 4 * 149 + 22) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W,
					((i - 4) / 4 * 128 + 106) * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, getZorder(), 203, 210, i);
			AddDisObject(pBtn);
			m_szAutoBtnQueue[i] = pBtn;
		}
		// m_nSelect must be 0 to 11 so the index lands on stage buttons 4 to 15.
		SelectBtn(m_szAutoBtnQueue[m_nSelect+4]);
	}

	// 按键消息
	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		switch (nKeyCode) {
		case 7:
		case 196:
		case KeyEvent.KEYCODE_BACK:
			// Back keys send changeDlg code 3; other key codes are swallowed.
			GameView.m_pThis.changeDlg(this, 3);
			break;
		}
		return true;
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		switch (nIndex) {
		case 0:
		case 1:
		case 2:
		case 3:
			// The selected slot m_nSelect is kept when the page changes.
			m_nPage = nIndex;
			GameView.m_pThis.changeDlg(this, 2);
			break;
		default:
			if (User.m_szLevelLock[m_nPage * 12 + nIndex - 4] > 0) {
				GameNormal.m_pThis.m_nLevel = m_nPage * 12 + nIndex - 4;
				GameView.m_pThis.changeDlg(this, 1);
			}else{
				MessageDlg.m_pThis.setText("本关还未解锁！");
			}
			break;
		}
		return true;
	}
}
