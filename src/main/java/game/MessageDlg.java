/*
 * Shows a modal prompt over the game through a single instance that registers itself with GameView
 * when built. setType or setText store the layout in m_nType and call init. init adds a panel, the
 * prompt text, button images and invisible CornerBtn hit areas in m_szAutoBtnQueue, then
 * preselects one. OnBtnClick acts on m_nType and the button index, and release hides the dialog
 * and removes its children. init only adds children, so release has to run before the dialog is
 * built again.
 */
package game;

import android.graphics.Color;
import android.graphics.Paint;
import android.renderscript.Font;

import base.base_ResourceManager;
import base.base_dlg;
import base.base_img;
import base.base_sprite;
import base.base_textdoc;
import base.btnmethod;

import sprite.CornerBtn;

public class MessageDlg extends base_dlg {

	public static MessageDlg m_pThis;

	public MessageDlg() {
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
		// Registers with the top-level view so the dialog takes part in its frames and drawing.
		GameView.m_pThis.AddDisObject(this);
	}

	public int m_nType;
	
	public void setType(int nType) {
		m_nType = nType;
		m_bShow = true;
		init();
	}

	/**
	 * Always uses layout 0 and then replaces its default text. setSrc must follow init, because
	 * init creates a new m_pText.
	 */
	public void setText(String pSrc) {
		m_nType = 0;
		m_bShow = true;
		init();
		m_pText.setSrc(pSrc);
	}

	public base_textdoc m_pText;

	public void init() {
		CornerBtn.SetView(this);
		AddDisObject(new base_img(135, 135, new base_sprite("rect.png")));
		switch (m_nType) {
		case 0:// 复活提示
			// Positions are relative to the panel image at (135,135): the text box starts at
			// 133+169=302, 68+168=236 and is 321 by 168.
			m_pText = new base_textdoc(133 + 169, 68 + 168, 321, 168, "角色已死亡，是否使用复活？");
			m_pText.setAlign(Paint.Align.LEFT);
			m_pText.setSize(20);
			m_pText.setColor(Color.BLACK);
			AddDisObject(m_pText);
			base_img pImg1 = new base_img(245 + 135, 272 + 135, new base_sprite("btn_ok.png"));
			AddDisObject(pImg1);

			m_szAutoBtnQueue = new btnmethod[1];
			// The hit area sits 21 pixels left of and 14 above its image: 224+135=359 against
			// 245+135=380, and 258+135=393 against 272+135=407.
			CornerBtn pBtn3 = new CornerBtn(224 + 135, 258 + 135, getZorder(), 148, 90, 0);
			AddDisObject(pBtn3);
			m_szAutoBtnQueue[0] = pBtn3;

			SelectBtn(m_szAutoBtnQueue[0]);
			break;
		case 1:// 付费复活
			m_pText = new base_textdoc(133 + 169, 68 + 168, 321, 168, "角色已死亡，是否使用复活？(您将花费200TV豆)");
			m_pText.setAlign(Paint.Align.LEFT);
			m_pText.setSize(20);
			m_pText.setColor(Color.BLACK);
			AddDisObject(m_pText);
			base_img pImg = new base_img(156 + 135, 272 + 135, new base_sprite("btn_ok.png"));
			AddDisObject(pImg);
			base_img pImg0 = new base_img(333 + 135, 272 + 135, new base_sprite("btn_cancel.png"));
			AddDisObject(pImg0);

			m_szAutoBtnQueue = new btnmethod[2];
			CornerBtn pBtn = new CornerBtn(136 + 135, 258 + 135, getZorder(), 148, 90, 0);
			AddDisObject(pBtn);
			m_szAutoBtnQueue[0] = pBtn;

			CornerBtn pBtn2 = new CornerBtn(313 + 135, 258 + 135, getZorder(), 148, 90, 1);
			AddDisObject(pBtn2);
			m_szAutoBtnQueue[1] = pBtn2;

			SelectBtn(m_szAutoBtnQueue[0]);
			break;
		case 2:// 退出本局
			m_pText = new base_textdoc(133 + 169, 68 + 168, 321, 168, "是否退出本局游戏？");
			m_pText.setAlign(Paint.Align.LEFT);
			m_pText.setSize(20);
			m_pText.setColor(Color.BLACK);
			AddDisObject(m_pText);
			pImg = new base_img(156 + 135, 272 + 135, new base_sprite("btn_ok.png"));
			AddDisObject(pImg);
			pImg0 = new base_img(333 + 135, 272 + 135, new base_sprite("btn_cancel.png"));
			AddDisObject(pImg0);

			m_szAutoBtnQueue = new btnmethod[2];
			pBtn = new CornerBtn(136 + 135, 258 + 135, getZorder(), 148, 90, 0);
			AddDisObject(pBtn);
			m_szAutoBtnQueue[0] = pBtn;

			pBtn2 = new CornerBtn(313 + 135, 258 + 135, getZorder(), 148, 90, 1);
			AddDisObject(pBtn2);
			m_szAutoBtnQueue[1] = pBtn2;

			// Both exit prompts preselect index 1, the button under btn_cancel.png, while types 0
			// and 1 preselect index 0.
			SelectBtn(m_szAutoBtnQueue[1]);
			break;
		case 3:// 退出游戏
			m_pText = new base_textdoc(133 + 169, 68 + 168, 321, 168, "是否退出游戏？");
			m_pText.setColor(Color.BLACK);
			m_pText.setSize(20);
			AddDisObject(m_pText);
			pImg = new base_img(156 + 135, 272 + 135, new base_sprite("btn_ok.png"));
			AddDisObject(pImg);
			pImg0 = new base_img(333 + 135, 272 + 135, new base_sprite("btn_cancel.png"));
			AddDisObject(pImg0);

			m_szAutoBtnQueue = new btnmethod[2];
			pBtn = new CornerBtn(136 + 135, 258 + 135, getZorder(), 148, 90, 0);
			AddDisObject(pBtn);
			m_szAutoBtnQueue[0] = pBtn;

			pBtn2 = new CornerBtn(313 + 135, 258 + 135, getZorder(), 148, 90, 1);
			AddDisObject(pBtn2);
			m_szAutoBtnQueue[1] = pBtn2;

			SelectBtn(m_szAutoBtnQueue[1]);
			break;
		}
		GameView.m_pThis.ForceDraw(this);
	}

	public void release() {
		m_bShow = false;
		DelAllSub();
		// Only the panel image is released from the cache here.
		base_ResourceManager.releaseImageCache("rect.png");
	}

	// 按键消息
	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		// Clicks that carry a key code are consumed without action.
		return true;
	}

	public static Font m_pFont;

	@Override
	public void OnFrame() {
		super.OnFrame();
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		switch (m_nType) {
		case 0:
			release();
			break;
		case 1:
			if (nIndex == 0) {
				// Index 0 does not release the dialog here; only the other path hides it before
				// calling lose.
				GameView.m_pThis.useItem(10);// 复活
			} else {
				release();
				GameNormal.m_pThis.lose();
			}
			// Hands CornerBtn handling back to the game screen on both paths.
			CornerBtn.SetView(GameNormal.m_pThis);
			break;
		case 2:// 退出本局
			if (nIndex == 0) {// 确定
				// Moves the stage page and slot to the furthest unlocked stage before the dialogs
				// switch.
				SelectStageDlg.m_pThis.updateForce();
				GameView.m_pThis.changeDlg(GameNormal.m_pThis, 2);
				release();
			} else {
				release();
				CornerBtn.SetView(GameNormal.m_pThis);
			}
			break;
		case 3:// 退出游戏
			if (nIndex == 0) {// 确定
				GameView.m_pActivity.ExitApp();
			} else {
				release();
			}
			break;
		}
		return true;
	}
}
