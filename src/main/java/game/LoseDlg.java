/*
 * Defeat screen driven by a per-frame state machine in OnFrame. The title drops in, the icon
 * slides down, and two button images slide in from opposite sides and wobble; only then are the
 * two CornerBtns shown and focused. Button 0 restarts through GameNormal.again, and button 1
 * refreshes stage select and returns there through changeDlg.
 */
package game;

import base.base_img;
import base.base_input;
import base.base_sprite;
import base.btnmethod;

import sprite.CornerBtn;

public class LoseDlg extends MyDlg{
	public static LoseDlg m_pThis;
	public base_img[] m_szSrc;
	int m_nStatus;
	int m_nDir;
	private int m_nMoveFlag;
	public LoseDlg(){
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
	}
	@Override
	public void init(){
		m_nMoveFlag = 0;
		m_nStatus = 0;
		CornerBtn.SetView(this);
		// Slots 0, 1, 2, 6 and 7 are used, and 2, 6 and 7 are filled as the animation reaches
		// them.
		m_szSrc = new base_img[8];
		m_szSrc[0] = new base_img(190,176,2,new base_sprite("loseBg.png"));
		this.AddDisObject(m_szSrc[0]);
		
		m_szSrc[1] = new base_img(312,-142,2,new base_sprite("loseWord.png"));
		this.AddDisObject(m_szSrc[1]);
		
		m_szAutoBtnQueue = new btnmethod[2];
		CornerBtn pBtn = new CornerBtn(198,509,1,215,140, 0);
		this.AddDisObject(pBtn);
		// Both buttons stay hidden until state 3 reaches its twelfth frame.
		pBtn.m_bShow = false;
		m_szAutoBtnQueue[0] = pBtn;
		
		pBtn = new CornerBtn(430,509,1,215,140, 1);
		this.AddDisObject(pBtn);
		pBtn.m_bShow = false;
		m_szAutoBtnQueue[1] = pBtn;
		
		
	}

	@Override
	public void release(){
		super.release();
		m_szSrc = null;
	}
	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		return true;
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		switch (nIndex) {
		case 0:
			this.show(false);
			GameNormal.m_pThis.again();
			break;
		case 1:
			this.show(false);
			SelectStageDlg.m_pThis.updateForce();
			// GameView shows SelectStageDlg five frames after GameNormal is hidden.
			GameView.m_pThis.changeDlg(GameNormal.m_pThis, 2);
			break;
		}
		return true;
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode,base_input p) {
		return true;
	}

	@Override
	public void OnFrame() {
		if(m_bShow){
			super.OnFrame();
			try{
				switch (m_nStatus) {
				case 0:
					// From -142 in steps of 54, the title passes 149 after 6 frames (182) and is
					// clamped.
					m_szSrc[1].m_nY += 54;
					if(m_szSrc[1].m_nY>149){
						m_szSrc[1].m_nY = 149;
						m_nStatus = 1;
						AddDisObject(new base_img(257,271,new base_sprite("loseLight.png")));
					}
					break;
				case 1:
					m_nMoveFlag++;
					if(m_szSrc[2]==null){
						m_szSrc[2] = new base_img(257,135,new base_sprite("loseIcon.png"));
						AddDisObject(m_szSrc[2]);
					}
					// 8 steps of 18 move the icon from 135 to 279.
					m_szSrc[2].m_nY+=18;
					if(m_nMoveFlag>=8){
						m_nStatus = 2;
						m_nMoveFlag = 0;
						m_szSrc[6] = new base_img(-339,543,new base_sprite("loseBtn_again.png"));
						AddDisObject(m_szSrc[6]);
						
						m_szSrc[7] = new base_img(1072,543,new base_sprite("loseBtn_back.png"));
						AddDisObject(m_szSrc[7]);
					}
					break;
				case 2:
					if(m_szSrc[6]!=null){
						// The left image goes from -339 to 244 in 9 frames and the right from 1072
						// to 448 in 10. State 3 starts when the right one clamps.
						m_szSrc[6].m_nX+=67;
						if(m_szSrc[6].m_nX>244){
							m_szSrc[6].m_nX = 244;
						}
					}
					if(m_szSrc[7]!=null){
						m_szSrc[7].m_nX-=67;
						if(m_szSrc[7].m_nX<448){
							m_szSrc[7].m_nX = 448;
							m_nStatus = 3;
						}
					}
					break;
				case 3:
					m_nMoveFlag++;
					// Offsets of -27, +13, -6 and +6 at frames 3, 6, 9 and 12 leave the left image
					// at 230 and the right at 462.
					if(m_nMoveFlag == 3){
						m_szSrc[6].m_nX -= 27;
						m_szSrc[7].m_nX += 27;
					}else if(m_nMoveFlag == 6){
						m_szSrc[6].m_nX += 13;
						m_szSrc[7].m_nX -= 13;
					}else if(m_nMoveFlag == 9){
						m_szSrc[6].m_nX -= 6;
						m_szSrc[7].m_nX += 6;
					}else if(m_nMoveFlag == 12){
						m_szSrc[6].m_nX += 6;
						m_szSrc[7].m_nX -= 6;
						
						((CornerBtn)m_szAutoBtnQueue[0]).m_bShow = true;
						((CornerBtn)m_szAutoBtnQueue[1]).m_bShow = true;
						SelectBtn(m_szAutoBtnQueue[0]);
					}
					break;
				}
				// The icon is at 279 when this starts, moves down one pixel a frame to 332, and
				// then bobs between 325 and 332.
				if(m_nStatus>1){
					if(m_nDir==0){
						m_szSrc[2].m_nY--;
						if(m_szSrc[2].m_nY<326){
							m_nDir = 1;
						}
					}else{
						m_szSrc[2].m_nY++;
						if(m_szSrc[2].m_nY>331){
							m_nDir = 0;
						}
					}
				}
			}catch(Exception e){}	
		}
	}

}
