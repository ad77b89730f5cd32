/*
 * Hosts every dialog and ties them together. The constructor creates each dialog singleton, and
 * useItem maps item IDs to actions. changeDlg and OnFrame hide one dialog and show another five
 * frames later. OnFrame also counts play time in User, and the input callbacks keep up to three
 * registered inputs in m_szInput.
 */
package game;

import android.graphics.Canvas;

import base.base_input;
import base.base_inputCallBack;
import base.base_screen;

import engine.User;

public class GameView extends base_screen implements base_inputCallBack {

	public final static int SCR_J2ME_W = 640;
	public final static int SCR_J2ME_H = 530;
	public final static int SCR_ANDROID_W = 869;
	public final static int SCR_ANDROID_H = 720;
	public static GameView m_pThis;
	public static MainActivity m_pActivity;
	public static boolean m_bRectDebug = false;
	public static base_input[] m_szInput = new base_input[3];
	
	public GameView(MainActivity pActivity) {
		super(pActivity);
		m_pActivity = pActivity;
		// Set before the dialogs are built, since LoadDlg's constructor adds itself to
		// GameView.m_pThis.
		m_pThis = this;
		new GameMenu();
		new GameNormal();
		new WinDlg();
		new LoseDlg();
		new UpPartDlg();
		new OpenBoxDlg();
		new SelectStageDlg();
		new SelectRole();
		new LoadDlg();
		new MessageDlg();
		LoadDlg.m_pThis.release();
		this.setAreaDraw(false);
		
		GameMenu.m_pThis.show(true);
	}
	
	/**
	 * IDs 0-2 call petJoin while GameNormal is shown and BuyRole otherwise. IDs 3-5 map to fight
	 * items 0-2, so 4 uses item 1. ID 13 refreshes the box and opens it three times, and other IDs
	 * do nothing.
	 */
	public void useItem(int ID){
		switch (ID) {
		case 0:
		case 1:
		case 2:
			if(GameNormal.m_pThis.m_bShow){
				GameNormal.m_pThis.petJoin();
			}else{
				SelectRole.m_pThis.BuyRole();
			}
			break;
		case 3:
		case 4:
		case 5:
			GameNormal.m_pThis.useFightItem(ID-3);
			break;
		case 6:
			GameNormal.m_pThis.doUpPart();
			break;
		case 7:
		case 8:
		case 9:
			GameNormal.m_pThis.doSkill();
			break;
		case 10:
			GameNormal.m_pThis.relive();
			break;
		case 11:
			UpPartDlg.m_pThis.upPart();
			break;
		case 12:
			OpenBoxDlg.m_pThis.Open();
			break;
		case 13://fast open box
			OpenBoxDlg.m_pThis.freshBox();
			OpenBoxDlg.m_pThis.Open();
			OpenBoxDlg.m_pThis.Open();
			OpenBoxDlg.m_pThis.Open();
			break;
		}
	}
	//get the per
	public static int getPer(int nValue, int nPer){
		// Integer percent, truncated: getPer(7, 30) = 210/100 = 2. nValue*nPer must fit in an int.
		return nValue*nPer/100;
	}
	@Override
	public void OnFrame() {
		// At most one second is added per frame and the mark resets to now, so a 2500 ms gap
		// counts as 1.
		if(System.currentTimeMillis()-User.m_nPlayTimeFlag>=1000){
			User.m_nPlayTimeFlag = System.currentTimeMillis();
			User.m_nPlayTime++;
		}
		if(m_nBufferTime>0){
			m_nBufferTime--;
			if(m_nBufferTime == 0){
				switch (m_nBufferAfter) {
				case 0:
					GameMenu.m_pThis.show(true);
					break;
				case 1:
					GameNormal.m_pThis.show(true);
					break;
				case 2:
					SelectStageDlg.m_pThis.show(true);
					break;
				case 3:
					SelectRole.m_pThis.show(true);
					break;
				}
			}
		}
	}
	
	public int m_nBufferTime;
	public int m_nBufferAfter;
	public MyDlg m_pBeforeDlg;
	
	public void changeDlg(MyDlg pDlg, int nDlgIndex){
		m_pBeforeDlg = pDlg;
		m_pBeforeDlg.show(false);
		m_nBufferAfter = nDlgIndex;
		// The old dialog hides at once, and the new one appears when OnFrame has counted these 5
		// frames down to 0. A second call within that time replaces the pending target.
		m_nBufferTime = 5;
	}

	public void InitView() {
		InitSurfaceView();
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
	}

	@Override
	public boolean DlgKeyPressed(int keyCode, base_input pIn) {
		return super.DlgKeyPressed(keyCode, pIn);
	}

	@Override
	public void OnNewInputReg(base_input pNewInput) {
		// Type 0 inputs always take slot 0. Other inputs take slot 1, then slot 2, and one
		// arriving while both are full is not stored.
		if(pNewInput.m_nInputType==0){
			m_szInput[0] = pNewInput;
		}else{
			if(m_szInput[1]==null){
				m_szInput[1]=pNewInput;
			}else if(m_szInput[2]==null){
				m_szInput[2]=pNewInput;
			}
		}
	}

	@Override
	public void OnNewInputUnReg(base_input pNewInput) {
		// Slot 0 is never cleared here.
		if(m_szInput[1]==pNewInput){
			m_szInput[1]=null;
		}
		if(m_szInput[2]==pNewInput){
			m_szInput[2]=null;
		}
	}
}
