/*
 * Plays a full-width skill banner. A role image slides in from the left, and the skill name and a
 * light effect follow it to the right. The group then shakes and flies off to the right, after
 * which the dialog deletes itself and shows the player sprite again. OnFrame steps through the
 * three phases kept in m_nPart.
 */
package game;

import base.base_define;
import base.base_dlg;
import base.base_img;
import base.base_input;
import base.base_sprite;

import sprite.Role;

public class SkillAreaDlg extends base_dlg {
	public SkillAreaDlg( int nType ){
		super(0, 217, GameView.SCR_ANDROID_W, 195, 5);
		m_nType = nType;
		init();
		GameView.m_pThis.AddDisObject(this);
	}
	
	/**
	 * Builds the same layout as init, but the role image wraps the given sprite instead of loading
	 * one by type.
	 */
	public SkillAreaDlg( int nType, base_sprite pRole ){
		super(0, 217, GameView.SCR_ANDROID_W, 195, 5);
		m_nType = nType;
		base_img pImg = new base_img(0, 11, new base_sprite("skillName/skillNameBg.png", 1,2,2));
		pImg.m_nPlayDelayFrame = 6;
		AddDisObject(pImg);
		
		m_pRole = new base_img(-150, 70, pRole);
		m_pRole.setCenter(base_define.VCENTER);
		AddDisObject(m_pRole);
		
		pImg = new base_img(0, 0, new base_sprite("skillName/skillNameBgRect.png"));
		AddDisObject(pImg);
		
		pImg = new base_img(0, 187, new base_sprite("skillName/skillNameBgRect.png"));
		pImg.setTransform(base_sprite.TRANS_ROT180);
		AddDisObject(pImg);
		
		GameView.m_pThis.AddDisObject(this);
	}
	
	public void init(){
		base_img pImg = new base_img(0, 11, new base_sprite("skillName/skillNameBg.png", 1,2,2));
		pImg.m_nPlayDelayFrame = 6;
		AddDisObject(pImg);
		
		// Starts off-screen at x -150, and phase 0 of OnFrame slides it in.
		m_pRole = new base_img(-150, 70, new base_sprite("role/"+m_nType+".png"));
		m_pRole.setCenter(base_define.VCENTER);
		AddDisObject(m_pRole);
		
		pImg = new base_img(0, 0, new base_sprite("skillName/skillNameBgRect.png"));
		AddDisObject(pImg);
		
		pImg = new base_img(0, 187, new base_sprite("skillName/skillNameBgRect.png"));
		pImg.setTransform(base_sprite.TRANS_ROT180);
		AddDisObject(pImg);
	}
	
	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input input) {
		return true;
	}
	
	@Override
	public void DelThis() {
		super.DelThis();
		DelAllSub();
		GameNormal.m_pThis.m_pMySprite.Show(true);
		GameNormal.m_pThis.m_pMySprite.ChangeStatus((m_nType == 10003)?Role.STATUS_UPPART:Role.STATUS_SKILL);
	}
	
	@Override
	public void OnFrame() {
		super.OnFrame();
		
		switch( m_nPart ){
		case 0:
			// From x -150 in steps of 40 the role passes 95 on the seventh frame (130) and is
			// clamped back to 95.
			m_pRole.m_nX += 40;
			if( m_pRole.m_nX > 95 ){
				m_pRole.m_nX = 95;
				m_nPart = 1;
				
				// The name and light images exist only from here on, and phases 1 and 2 rely on
				// them being set.
				m_pSkillName = new base_img(70, 40, new base_sprite("skillName/skillName"+m_nType+".png"));
				AddDisObject(m_pSkillName);
				
				m_pFire = new base_img(55, 70, new base_sprite("skillName/skillNameLight.png", 1,2,2));
				m_pFire.m_nPlayDelayFrame = 5;
				AddDisObject(m_pFire);
			}
			break;
			
		case 1:
			m_pSkillName.m_nX += 40;
			m_pFire.m_nX += 40;
			// The name starts at 70, so ten steps of 40 take it to 470 and end this phase.
			if( m_pSkillName.m_nX > 448 ){
				m_nPart = 2;
			}
			break;
		
		case 2:
			// Every fourth frame the role moves 4 px sideways and the name and light move 5 px
			// vertically, with m_nDir alternating the direction.
			if( m_nShakeFlag%4 ==0 ){
				if( m_nDir == 0 ){
					m_pRole.m_nX -= 4;
					m_pSkillName.m_nY-= 5;
					m_pFire.m_nY-= 5;
					m_nDir = 1;
				} else {
					m_pRole.m_nX += 4;
					m_pSkillName.m_nY+= 5;
					m_pFire.m_nY+=5;
					m_nDir = 0;
				}
			}
			m_nShakeFlag++;
			
			// After 30 frames of shaking, all three also slide right 67 px per frame until the
			// role passes x 950.
			if( m_nShakeFlag >= 30 ){
				m_pRole.m_nX += 67;
				m_pSkillName.m_nX+=67;
				m_pFire.m_nX += 67;
			}
			
			if( m_pRole.m_nX > 950 ){
				DelThis();
			}
			break;
		}
	}
	
	int m_nType;
	
	base_img m_pRole;
	base_img m_pSkillName;
	base_img m_pFire;
	
	int m_nPart;
	int m_nShakeFlag;
	int m_nDir;
}
