/*
 * Runs the box-opening reward screen. A background and three balls start one screen width to the
 * right and slide in. Button queue building and ball bobbing follow in OnFrame. Open flips the
 * first closed ball and spawns a light whose animation ends in a shower of equipment images that
 * raises one equipment level and counts up the power number. After the third ball's shower, m_nEnd
 * counts down and hands over to WinDlg; button 1 hands over at once.
 */
package game;

import base.base_define;
import base.base_img;
import base.base_input;
import base.base_sprite;
import base.btnmethod;

import engine.Tools;
import engine.User;

import sprite.CornerBtn;
import sprite.MyImg;

public class OpenBoxDlg extends MyDlg {

	public static OpenBoxDlg m_pThis;

	public OpenBoxDlg() {
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
	}

	public base_img[] m_szBall;
	public base_img m_pBg;

	public void init() {
		CornerBtn.SetView(this);
		m_nEnd = 0;
		m_pBg = new base_img(GameView.SCR_ANDROID_W, 135, new base_sprite("openBoxBg.png"));
		AddDisObject(m_pBg);
		m_szBall = new base_img[3];
		for (int i = 0; i < m_szBall.length; i++) {
			// Ball slots are 112 J2ME units apart from 140, scaled, then shifted by a full screen
			// width so they slide in with the background.
			m_szBall[i] = new base_img(140 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W + i * 112 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W + GameView.SCR_ANDROID_W, 461, new base_sprite("backBall.png", 2, 1, 2));
			m_szBall[i].setCenter(base_define.HCENTER | base_define.BOTTOM);
			AddDisObject(m_szBall[i]);
		}
	}

	/**
	 * Frames left before switching to WinDlg; 0 means no countdown is running.
	 */
	int m_nEnd;

	public int[] m_nBallDir = new int[3];

	@Override
	public void OnFrame() {
		if (!m_bShow) {
			return;
		}
		try {
			super.OnFrame();
			if (m_nEnd > 0) {
				m_nEnd--;
				if (m_nEnd == 0) {
					show(false);
					WinDlg.m_pThis.show(true);
				}
			} else {
				// Moves 54 pixels a frame until the background x reaches 122 or less, keeping the
				// balls at the same offset.
				if (m_pBg.m_nX > 122) {
					m_pBg.m_nX -= 54;
					for (int i = 0; i < m_szBall.length; i++) {
						m_szBall[i].m_nX -= 54;
					}
				} else {
					// An empty queue means the buttons are not built yet, so they are created
					// after the slide ends.
					if (m_szLRBtnQueue.length == 0) {
						CornerBtn.SetView(this);
						m_szLRBtnQueue = new btnmethod[3];
						CornerBtn pBtn;
						pBtn = new CornerBtn(171, 475, getZorder(), 183, 110, 0);
						m_szLRBtnQueue[0] = pBtn;
						AddDisObject(pBtn);
						pBtn = new CornerBtn(332, 475, getZorder(), 183, 110, 1);
						m_szLRBtnQueue[1] = pBtn;
						AddDisObject(pBtn);
						pBtn = new CornerBtn(488, 475, getZorder(), 183, 110, 2);
						m_szLRBtnQueue[2] = pBtn;
						AddDisObject(pBtn);

						SelectBtn(m_szLRBtnQueue[1]);
					} else {
						for (int i = 0; i < m_szBall.length; i++) {
							// Each ball moves one pixel a frame between y 455 and 462, turning
							// once it passes 456 going up or 461 going down.
							if (m_nBallDir[i] == 0) {
								m_szBall[i].m_nY--;
								if (m_szBall[i].m_nY < 456) {
									m_nBallDir[i] = 1;
								}
							} else {
								m_szBall[i].m_nY++;
								if (m_szBall[i].m_nY > 461) {
									m_nBallDir[i] = 0;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens at most one ball per call, the leftmost still on frame 0; once all three are open
	 * nothing happens.
	 */
	public void Open() {
		for (int i = 0; i < m_szBall.length; i++) {
			if (m_szBall[i].getFrame() == 0) {
				m_szBall[i].setFrame(1);
				new light(i);
				break;
			}
		}
	}

	public void freshBox() {
		for (int i = 0; i < m_szBall.length; i++) {
			m_szBall[i].setFrame(0);
		}
	}

	class light extends base_img {

		public int m_nIndex;

		public light(int nIndex) {
			super(210 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W + nIndex * 112 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, 393, new base_sprite("FIGHT_EnemyOpenLight.png", 2, 1, 2));
			m_nIndex = nIndex;
			setCenter(base_define.HCENTER | base_define.VCENTER);
			OpenBoxDlg.this.AddDisObject(this);
			LoopPlayFrame(5, 1);
		}

		public int[] m_szTime = { -1, -1, -1, -1, -1 };
		public base_img[] m_szEquip;

		@Override
		public void OnLoopPlayEnd() {
			// Hiding the light switches OnFrame into its shower branch; m_szEquip is filled in
			// this same call, before any such frame.
			m_bShow = false;
			m_szEquip = new base_img[5];
			// The same index picks the level raised, the shower image and the counter updated on
			// GameNormal.
			int nRan = Tools.getRandom(3, 0);
			User.m_szEquipLevel[nRan]++;
			GameNormal.m_pThis.m_szEquipNum[nRan].setNum(User.m_szEquipLevel[nRan]);
			GameNormal.m_pThis.m_szRoleData[GameNormal.m_pThis.m_nMyFightIndex].updateInfo();
			for (int i = 0; i < m_szEquip.length; i++) {
				m_szEquip[i] = new base_img(195 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W + m_nIndex * 112 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, 360, new base_sprite("equip" + nRan + ".png"));
				// Staggers the five images by 3 frames: delays 0, 3, 6, 9, 12.
				m_szTime[i] = i * 3;
				OpenBoxDlg.this.AddDisObject(m_szEquip[i]);
			}
		}

		@Override
		public void OnFrame() {
			super.OnFrame();
			if (!m_bShow) {
				for (int i = 0; i < m_szEquip.length; i++) {
					if (m_szEquip[i] != null) {
						m_szTime[i]--;
						// Once its delay runs out an image falls 10 pixels a frame and drifts left
						// faster for later balls; from y 360 it passes 597 after 24 moves.
						if (m_szTime[i] <= 0) {
							switch (m_nIndex) {
							case 0:
								m_szEquip[i].m_nX -= 5;
								m_szEquip[i].m_nY += 10;
								break;
							case 1:
								m_szEquip[i].m_nX -= 10;
								m_szEquip[i].m_nY += 10;
								break;
							case 2:
								m_szEquip[i].m_nX -= 15;
								m_szEquip[i].m_nY += 10;
								break;
							}
							if (m_szEquip[i].m_nY > 597) {
								m_szEquip[i].DelThis();
								m_szEquip[i] = null;
								// Image 4 has the longest delay, so it leaves last; its removal
								// ends this light, and the third ball's light starts the hand-over
								// countdown.
								if (i == 4) {
									OpenBoxDlg.this.AddDisObject(new MyImg(475, 407, 100, true, new base_sprite("powerUp.png")));
									DelThis();

									if (m_nIndex == 2) {
										OpenBoxDlg.this.m_nEnd = 30;
									}
								}
							}
							if (m_szTime[i] == -1) {
								m_szTime[i] = 0;
							}
						}
					}
				}
				// Counts the shown power up by a thousandth of the role's power per frame, for
				// example 5000 steps by 5, then sets it exactly once it reaches or passes.
				if (GameNormal.m_pThis.m_pMyPowerNum.getNum() < GameNormal.m_pThis.m_szRoleData[GameNormal.m_pThis.m_nMyFightIndex].m_nPower) {
					GameNormal.m_pThis.m_pMyPowerNum
							.setNum(GameNormal.m_pThis.m_pMyPowerNum.getNum() + GameNormal.m_pThis.m_szRoleData[GameNormal.m_pThis.m_nMyFightIndex].m_nPower / 1000);
				} else {
					GameNormal.m_pThis.m_pMyPowerNum.setNum(GameNormal.m_pThis.m_szRoleData[GameNormal.m_pThis.m_nMyFightIndex].m_nPower);
				}
			}
		}
	}

	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		return true;
	}

	// 按键消息
	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input input) {
		return true;
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		switch (nIndex) {
		case 0:
			// Buttons 0 and 2 only use an item while the third ball is still closed.
			if (m_szBall[2].getFrame() == 0) {
				GameView.m_pThis.useItem(13);
			}
			break;
		case 1:
			show(false);
			WinDlg.m_pThis.show(true);
			break;
		case 2:
			if (m_szBall[2].getFrame() == 0) {
				GameView.m_pThis.useItem(12);
			}
			break;
		}
		return true;
	}
}
