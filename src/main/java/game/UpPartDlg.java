/*
 * Shows the star-upgrade screen for one role, drawing its eight star slots and lighting them one
 * after another. OnFrame animates the star fill through m_nStarFlag and counts the shown power
 * number toward the fighting role's power. Button 0 calls GameView.useItem(11) while the role has
 * fewer than 8 stars. upPart adds a star and starts the upgrade effect, whose inner image classes
 * light the slot and remove themselves when their animation ends.
 */
package game;

import base.base_define;
import base.base_img;
import base.base_sprite;
import base.btnmethod;

import engine.User;

import sprite.CornerBtn;
import sprite.MyImg;
import sprite.Role;

public class UpPartDlg extends MyDlg {
	public int m_nCurrIndex;
	public int m_nStarFlag;
	public static UpPartDlg m_pThis;
	public UpPartDlg(){
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		m_pThis = this;
	}
	
	@Override
	public void init(){
		// Begins with the fighting role. When its count is already 8, the first other role with a
		// count from 0 to 7 is taken instead; for example, counts {8,3,-1,8} with current index 0
		// choose index 1. Reaching i == 3 without a match hides this dialog and returns to
		// OpenBoxDlg before anything is built.
		m_nCurrIndex = GameNormal.m_pThis.m_nMyFightIndex;
		if( User.m_szRoleStar[m_nCurrIndex] == 8 ){
			for( int i=0; i<User.m_szRoleStar.length; i++ ){
				if( i != m_nCurrIndex && 
					User.m_szRoleStar[i] < 8 &&
					User.m_szRoleStar[i] > -1 ){
					m_nCurrIndex = i;
					break;
				} else if( i == 3 ){
					//没有可以觉醒的宠物了
					show(false);
					OpenBoxDlg.m_pThis.show(true);
					return;
				}
			}
		}
		
		CornerBtn.SetView(this);
		AddDisObject(new base_img(95, 81,new base_sprite("upPartBg.png")));
		
		AddDisObject(new base_img(312, 502,new base_sprite("upPartBtn.png")));
		
		m_pShowRole = new Role(380, 475, getZorder(), m_nCurrIndex, 0,
				GameNormal.m_pThis.m_szRoleData[m_nCurrIndex]);
		m_pShowRole.m_nStatus = -100;
		AddDisObject(m_pShowRole);
		
		for( int i=0; i<StarPos.length; i++ ){
			// Slot positions are scaled from J2ME to Android screen coordinates, then shifted 40
			// px left and 20 px up.
			m_szStar[i] = new base_img( StarPos[i][0]*GameView.SCR_ANDROID_W/GameView.SCR_J2ME_W-40,
					StarPos[i][1]*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H-20,new base_sprite("smallStar.png",2,1,2));
			m_szStar[i].setCenter(base_define.HCENTER | base_define.VCENTER);
			AddDisObject(m_szStar[i]);
		}
		
		m_szAutoBtnQueue = new btnmethod[2];
		CornerBtn pBtn = new CornerBtn(285, 489, 1, 235, 125, 0);
		AddDisObject(pBtn);
		m_szAutoBtnQueue[0] = pBtn;
		
		pBtn = new CornerBtn(556, 461, 1, 125, 105, 1);
		AddDisObject(pBtn);
		m_szAutoBtnQueue[1] = pBtn;
		
		// The back button starts selected.
		SelectBtn(m_szAutoBtnQueue[1]);
	}
	
	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		return true;
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		if( nIndex == 1 ){
			//返回
			show(false);
			OpenBoxDlg.m_pThis.show(true);
		} else {
			//觉醒
			if( User.m_szRoleStar[m_nCurrIndex] < 8 ){
				GameView.m_pThis.useItem(11);
			} else {
				MessageDlg.m_pThis.setText("宠物觉醒已经满星!");
			}
		}
		return true;
	}
	
	public void upPart(){
		// The new star's slot is m_nStarFlag/10, which equals the old count once the fill has
		// caught up; for example, 3 stars give a flag of 30 and slot 3.
		User.m_szRoleStar[m_nCurrIndex]++;
		
		GameNormal.m_pThis.m_szRoleData[m_nCurrIndex].StarUp();
		
		AddDisObject(new upStar( StarPos[m_nStarFlag/10][0]*GameView.SCR_ANDROID_W/GameView.SCR_J2ME_W-40,
				StarPos[m_nStarFlag/10][1]*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H-20, m_nStarFlag/10,
				new base_sprite("upStarLight.png",4,1,4) ));
		AddDisObject(new MyImg( 475, 407, 100, true,
				new base_sprite("powerUp.png")));
	}
	
	@Override
	public void OnFrame() {
		if( !m_bShow )return;
		super.OnFrame();
		try{
			// The flag rises by one per frame up to count*10, and each multiple of ten spawns a
			// big star on slot flag/10, so star k starts at frame 10k.
			if( m_nStarFlag < User.m_szRoleStar[m_nCurrIndex]*10 ){
				if( m_nStarFlag%10 == 0 ){
					AddDisObject(new star( StarPos[m_nStarFlag/10][0]*GameView.SCR_ANDROID_W/GameView.SCR_J2ME_W-40,
							StarPos[m_nStarFlag/10][1]*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H-20, m_nStarFlag/10,
							new base_sprite("bigStar.png",2,1,2) ));
				}
				m_nStarFlag++;
			}
			
			// Steps the shown power up by a 500th of the fighting role's power each frame (a power
			// of 10000 adds 20). Once the shown value is not below that power, it is set to
			// exactly that power.
			if( GameNormal.m_pThis.m_pMyPowerNum.getNum() <
					GameNormal.m_pThis.m_szRoleData[
					     GameNormal.m_pThis.m_nMyFightIndex].m_nPower ){
				GameNormal.m_pThis.m_pMyPowerNum.setNum(
						GameNormal.m_pThis.m_pMyPowerNum.getNum() +
					GameNormal.m_pThis.m_szRoleData[
					      GameNormal.m_pThis.m_nMyFightIndex].m_nPower/500 );
			} else {
				GameNormal.m_pThis.m_pMyPowerNum.setNum(
						GameNormal.m_pThis.m_szRoleData[
						      GameNormal.m_pThis.m_nMyFightIndex].m_nPower );
			}
		}catch( Exception ex ){}
	}
	
	@Override
	public void release() {
		super.release();
		// The flag is cleared so the next showing replays the star fill from the first slot.
		m_nStarFlag = 0;
	}
	
	public int[][] StarPos = { {185,335}, {220,352}, {262,362},
			{304,366},{347,366},{390,362},{430,352},{466,335} };
	
	public class star extends base_img{
		public star(int x, int y, int nIndex,base_sprite src) {
			super(x, y, src);
			m_nIndex = nIndex;
			setCenter(base_define.HCENTER | base_define.VCENTER);
			LoopPlayFrame(3,1);
		}
		
		/**
		 * Plays once, then removes itself and switches the matching small star to its lit frame.
		 */
		@Override
		public void OnLoopPlayEnd() {
			DelThis();
			m_szStar[m_nIndex].setFrame(1);
		}
		public int m_nIndex;
		
	}
	
	public class upStar extends base_img{
		public upStar(int x, int y, int nIndex,base_sprite src) {
			super(x, y, src);
			m_nIndex = nIndex;
			setCenter(base_define.HCENTER | base_define.VCENTER);
			LoopPlayFrame(4,1);
		}
		
		@Override
		public void OnLoopPlayEnd() {
			DelThis();
			m_szStar[m_nIndex].setFrame(1);
			
			// After lighting the slot, adds an effect 110 px above the role and a flag image that
			// starts 135 px above it.
			UpPartDlg.this.AddDisObject(new MyImg( m_pShowRole.m_nX, m_pShowRole.m_nY - 110,5,2,
					new base_sprite("upPart4.png",3,1,3), getZorder() ));
			UpPartDlg.this.AddDisObject(new upPartFlag( m_pShowRole.m_nX - 108, m_pShowRole.m_nY - 135,
					new base_sprite("upStarOk.png") ));
		}
		
		public int m_nIndex;
	}
	
	public class upPartFlag extends base_img{

		public upPartFlag(int x, int y, base_sprite src) {
			super(x, y, src);
			
		}
		
		@Override
		public void OnFrame() {
			super.OnFrame();
			// The flag rises 6 px per frame and removes itself once above y 135.
			m_nY-= 6;
			if( m_nY < 135 ){
				DelThis();
			}
		}
	}
	
	public base_img m_szStar[] = new base_img[8];
	public Role m_pShowRole;
	
}
