/*
 * Lets the player pick one of four roles from portraits: left and right keys move the selection,
 * and update redraws it. On confirm the shown slot is mapped to a role index. An owned role
 * becomes the fight role and opens stage selection; otherwise useItem is called for it, and
 * BuyRole records ownership with the same mapping.
 */
package game;

import android.view.KeyEvent;

import base.base_img;
import base.base_input;
import base.base_sprite;

import engine.User;

public class SelectRole extends MyDlg {

	public static SelectRole m_pThis;

	public SelectRole() {
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
	}

	public void release() {
		super.release();
		// After release m_szRoleImg is null, so update may only run while the dialog is shown.
		m_szRoleImg = null;
	}

	public int m_nSelect;
	public base_img[] m_szRoleImg;

	public void init() {
		m_nSelect = 0;
		m_szRoleImg = new base_img[4];
		AddDisObject(new base_img(0, 0, 1, new base_sprite("selectRoleUp.png")));
		AddDisObject(new base_img(0, 499, 1, new base_sprite("selectRoleDown.png")));
		AddDisObject(new base_img(0, 650, 5, new base_sprite("selectRoleBar.png")));

		// Slots use portraits 0, 2, 3, 1 to match the role indices chosen on confirm; slot 0
		// starts raised and the others sit at y 13 until update first moves them to 10.
		m_szRoleImg[0] = new base_img(0, 0, 2, new base_sprite("selectRole0.png"));
		AddDisObject(m_szRoleImg[0]);
		m_szRoleImg[1] = new base_img(135, 13, new base_sprite("selectRole2.png"));
		AddDisObject(m_szRoleImg[1]);
		m_szRoleImg[2] = new base_img(407, 13, new base_sprite("selectRole3.png"));
		AddDisObject(m_szRoleImg[2]);
		m_szRoleImg[3] = new base_img(570, 13, new base_sprite("selectRole1.png"));
		AddDisObject(m_szRoleImg[3]);
	}

	public void update() {
		for (int i = 0; i < m_szRoleImg.length; i++) {
			if (m_nSelect == i) {
				m_szRoleImg[i].setZorder(2);
				m_szRoleImg[i].m_nY = 0;
			} else {
				m_szRoleImg[i].setZorder(0);
				m_szRoleImg[i].m_nY = 10;
			}
			RefreshZorder(m_szRoleImg[i]);
		}
	}

	public void BuyRole() {
		// Slot 1 is role 2, slot 2 role 3 and slot 3 role 1; a star of 0 passes the confirm check
		// of above -1.
		switch (m_nSelect) {
		case 1:
			User.m_szRoleStar[2] = 0;
			User.m_szUseItemOutSide[1]++;
			break;
		case 2:
			User.m_szRoleStar[3] = 0;
			User.m_szUseItemOutSide[2]++;
			break;
		case 3:
			User.m_szRoleStar[1] = 0;
			User.m_szUseItemOutSide[0]++;
			break;
		}
	}

	// 按键消息
	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input input) {
		switch (nKeyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Wraps 0 to 3, while the right key wraps 3 to 0 through (3+1)%4.
			m_nSelect--;
			if (m_nSelect < 0) {
				m_nSelect = 3;
			}
			update();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			m_nSelect++;
			m_nSelect %= 4;
			update();
			break;
		case 7:
		case 196:
		case KeyEvent.KEYCODE_BACK:
			GameView.m_pThis.changeDlg(this, 0);
			break;
		case 188:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			int n = 0;
			switch (m_nSelect) {
			case 0:
				n = 0;
				break;
			case 1:
				n = 2;
				break;
			case 2:
				n = 3;
				break;
			case 3:
				n = 1;
				break;
			}
			if (User.m_szRoleStar[n] > -1) {
				GameNormal.m_pThis.m_nMyFightIndex = n;
				SelectStageDlg.m_pThis.updateForce();
				GameView.m_pThis.changeDlg(this, 2);
			} else {
				// A locked role n uses item n-1; for example slot 1 gives role 2 and item 1.
				GameView.m_pThis.useItem(n - 1);
			}
			break;
		}
		return true;
	}
}
