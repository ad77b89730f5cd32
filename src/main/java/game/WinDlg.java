/*
 * Runs the victory screen. init records the cleared level and drops in the background. OnFrame
 * then steps a state machine in m_nStatus through flying-in words, a bounce, three popping role
 * images, sliding buttons with their hit areas, and finally an idle sway. m_szSrc holds the images
 * by slot: 0 is the background, 1 and 2 the words, 3 to 5 the roles, and 6 and 7 the buttons.
 * Button 0 goes to the next stage and button 1 back to stage selection.
 */
package game;

import base.base_define;
import base.base_img;
import base.base_input;
import base.base_sprite;
import base.btnmethod;

import engine.User;

import sprite.CornerBtn;
import sprite.MyImg;

public class WinDlg extends MyDlg {
	public WinDlg(){
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
	}
	public static WinDlg m_pThis;
	
	@Override
	public void init(){
		// Resets every animation counter so each init replays from state 0.
		m_nStatus = 0;
		m_nWordDir = 0;
		m_nMoveFlag = 0;
		m_nDir = 0;
		m_nFlag = 0;
		m_nSwayFrame = 0;
		
		CornerBtn.SetView(this);
		m_szSrc = new base_img[8];
		
		m_szSrc[0] = new base_img(190, -176, new base_sprite("winBg.png"));
		AddDisObject(m_szSrc[0]);
		
		updateInfo();
	}
	
	public void updateInfo(){
		// Writes 2 for the current level and raises the next level's entry from 0 to 1. Levels of
		// 47 and above skip the second step.
		User.m_szLevelLock[GameNormal.m_pThis.m_nLevel] = 2;
		if( GameNormal.m_pThis.m_nLevel < 47 &&
				User.m_szLevelLock[GameNormal.m_pThis.m_nLevel+1] == 0 ){
			User.m_szLevelLock[GameNormal.m_pThis.m_nLevel+1] = 1;
		}
	}
	@Override
	public void release() {
		super.release();
		m_szSrc = null;
	}
	
	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		return true;
	}
	
	@Override
	protected boolean OnBtnClick(int nIndex) {
		
		switch( nIndex ){
		case 0:
			//下一关
			show(false);
			GameNormal.m_pThis.nextStage();
			break;
			
		case 1:
			//返回
			show(false);
			SelectStageDlg.m_pThis.updateForce();
			GameView.m_pThis.changeDlg(GameNormal.m_pThis, 2);
			break;
		}
		
		return true;
	}
	
	
	
	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input input) {
		return true;
	}
	
	public base_img m_szSrc[];
	
	int m_nStatus;
	private int m_nWordDir;
	private int m_nMoveFlag;
	int m_nDir;
	int m_nFlag;
	int m_nSwayFrame;
	
	@Override
	public void OnFrame() {
		if( !m_bShow )return;
		super.OnFrame();
		
		try{
		switch( m_nStatus ){
		case 0:
			// From y -176 in steps of 67 the background passes 244 on the seventh frame (293) and
			// is clamped.
			m_szSrc[0].m_nY += 67;
			if( m_szSrc[0].m_nY > 244 ){
				m_szSrc[0].m_nY = 244;
				m_nStatus = 1;
			}
			break;
			
		case 1:
			if( m_szSrc[1] == null ){
				m_szSrc[1] = new base_img(-135,-135,5, new base_sprite("winWord0.png"));
				AddDisObject(m_szSrc[1]);
			}
			if( m_szSrc[2] == null ){
				m_szSrc[2] = new base_img(GameView.SCR_ANDROID_W, -135, 5, new base_sprite("winWord1.png"));
				AddDisObject(m_szSrc[2]);
			}
			
			// Both words start at y -135 and move 27 px down per frame, so the fourteenth step
			// reaches 243. At that point the first word is at x 313 and the second is 462 px left
			// of the screen's right edge.
			if( m_szSrc[1].m_nY < 217 ){
				m_szSrc[1].m_nX += 32;
				m_szSrc[1].m_nY += 27;
			}
			if( m_szSrc[2].m_nY < 217 ){
				m_szSrc[2].m_nX -= 33;
				m_szSrc[2].m_nY += 27;
			} else {
				m_nStatus = 2;
				m_nMoveFlag = 0;
				//文字移动完毕
				AddDisObject( new MyImg(448, 298, 5, 1,
						new base_sprite("FIGHT_EnemyOpenLight.png",2,1,2), 5));
				break;
			}
			break;
			
		case 2:
			m_nMoveFlag ++;
			// A short bounce every third frame. In net the first word moves 13 px left and 6 px up
			// (to 300, 237), and the second moves 13 px right and 6 px up.
			if( m_nMoveFlag == 3 ){
				m_szSrc[1].m_nX -= 6;
				m_szSrc[1].m_nY -= 6;
				m_szSrc[2].m_nX += 6;
				m_szSrc[2].m_nY -= 6;
			} else if( m_nMoveFlag == 6 ){
				m_szSrc[1].m_nX += 6;
				m_szSrc[1].m_nY += 6;
				m_szSrc[2].m_nX -= 6;
				m_szSrc[2].m_nY += 6;
			} else if( m_nMoveFlag == 9 ){
				m_szSrc[1].m_nX -= 13;
				m_szSrc[1].m_nY -= 6;
				m_szSrc[2].m_nX += 13;
				m_szSrc[2].m_nY -= 6;
				
				m_nStatus = 3;
				m_nMoveFlag= 0;
			}
			
			break;
			
		case 3:
			if( m_szSrc[3] == null ){
				// All three role images are created in one frame, so the sway block below can rely
				// on slots 3 to 5 once the state exceeds 3.
				m_szSrc[3] = new base_img(346,271,1,
						new base_sprite("winRole0.png"));
				m_szSrc[3].setCenter(base_define.HCENTER | base_define.VCENTER);
				AddDisObject(m_szSrc[3]);
			}
			
			if( m_szSrc[4] == null ){
				m_szSrc[4] = new base_img(488,217,2,
						new base_sprite("winRole1.png"));
				m_szSrc[4].setCenter(base_define.HCENTER | base_define.VCENTER);
				AddDisObject(m_szSrc[4]);
			}
			
			if( m_szSrc[5] == null ){
				m_szSrc[5] = new base_img(543,258,1,
						new base_sprite("winRole2.png"));
				m_szSrc[5].setCenter(base_define.HCENTER | base_define.VCENTER);
				AddDisObject(m_szSrc[5]);
				m_nStatus = 4;
			}
			break;
			
		case 4:
			m_nMoveFlag ++;
			// Frames 1 to 4 raise the middle role 80 px in all, frames 5 to 9 spread the side
			// roles, and frame 10 creates both button images off-screen.
			if( m_nMoveFlag < 5 ){
				m_szSrc[4].m_nY -= 20;
			} else if( m_nMoveFlag < 10 ){
				m_szSrc[3].m_nX -= 6;
				m_szSrc[3].m_nY -= 9;
				m_szSrc[5].m_nX += 6;
				m_szSrc[5].m_nY -= 9;
			} else if( m_nMoveFlag == 10 ){
				m_szSrc[6] = new base_img( -339, 427, new base_sprite("winBtn_next.png"));
				AddDisObject(m_szSrc[6]);
				m_szSrc[7] = new base_img( 1072, 427, new base_sprite("winBtn_back.png") );
				AddDisObject(m_szSrc[7]);
			}
			if( m_szSrc[6] != null ){
				m_szSrc[6].m_nX += 67;
				if( m_szSrc[6].m_nX > 244 ){
					m_szSrc[6].m_nX = 244;
				} 
			}
			// Only the back button ends this state. From 1072 it needs ten steps of 67 to pass
			// 448, while the next button is already clamped at 244 after nine.
			if( m_szSrc[7] != null ){
				m_szSrc[7].m_nX -= 67;
				if( m_szSrc[7].m_nX < 448 ){
					m_szSrc[7].m_nX = 448;
					m_nStatus = 5;
					m_nMoveFlag = 0;
				}
			}
			break;
			
		case 5:
			m_nMoveFlag ++;
			// Jitter at frames 3, 6, 9 and 12 leaves the next image 14 px left of 244 and the back
			// image 14 px right of 448. The hit areas appear only at the last step.
			if( m_nMoveFlag == 3 ){
				m_szSrc[6].m_nX -= 27;
				m_szSrc[7].m_nX += 27;
			} else if( m_nMoveFlag == 6 ){
				m_szSrc[6].m_nX += 13;
				m_szSrc[7].m_nX -= 13;
			} else if( m_nMoveFlag == 9 ){
				m_szSrc[6].m_nX -= 6;
				m_szSrc[7].m_nX += 6;
			} else if( m_nMoveFlag == 12 ){
				m_szSrc[6].m_nX += 6;
				m_szSrc[7].m_nX -= 6;
				
				m_szAutoBtnQueue = new btnmethod[2];
				CornerBtn pBtn = new CornerBtn(198,396,getZorder(),215, 140, 0);
				AddDisObject(pBtn);
				m_szAutoBtnQueue[0] = pBtn;
				
				pBtn = new CornerBtn(430,396,getZorder(),215, 140, 1);
				AddDisObject(pBtn);
				m_szAutoBtnQueue[1] = pBtn;
				
				SelectBtn(m_szAutoBtnQueue[0]);
				m_nMoveFlag = 0;
				m_nStatus = 6;
			}
			
			break;
			
		case 6:
			m_nMoveFlag ++;
			// Every other frame the words drift one pixel. The first word travels from 300 down to
			// 270, then swings between 270 and 275.
			if( m_nMoveFlag%2 == 0 ){
				if( m_nWordDir == 0 ){
					m_szSrc[1].m_nX --;
					m_szSrc[2].m_nX ++;
					if( m_szSrc[1].m_nX < 271 ){
						m_nWordDir = 1;
						m_nMoveFlag = 0;
					}
				} else {
					m_szSrc[1].m_nX ++;
					m_szSrc[2].m_nX --;
					if( m_szSrc[1].m_nX> 274 ){
						m_nWordDir = 0;
						m_nMoveFlag = 0;
					}
				}
			}
			break;
		}
		
		// From state 4 onward the role images sway two steps outward and two steps back, moving
		// every second frame.
		if( m_nStatus > 3 ){
			m_nSwayFrame ++;
			if( m_nSwayFrame%2 == 0 ){
				if( m_nDir == 0 ){
					m_nFlag++;
					m_szSrc[3].m_nX -= 1;
					m_szSrc[3].m_nY -= 1;
					m_szSrc[4].m_nY -= 2;
					m_szSrc[5].m_nX += 1;
					m_szSrc[5].m_nY -= 1;
					if( m_nFlag == 2 ){
						m_nDir = 1;
						m_nFlag = 0;
					}
				} else {
					m_nFlag++;
					m_szSrc[3].m_nX += 1;
					m_szSrc[3].m_nY += 1;
					m_szSrc[4].m_nY += 2;
					m_szSrc[5].m_nX -= 1;
					m_szSrc[5].m_nY += 1;
					if( m_nFlag == 2 ){
						m_nDir = 0;
						m_nFlag = 0;
					}
				}
			}
		}
		}catch( Exception ex ){}
	}
}
