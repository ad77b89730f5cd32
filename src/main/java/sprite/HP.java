/*
 * Draws a 254-pixel health bar in two layers that read the same role data. One layer snaps to
 * current HP; the other drains over frames from the pre-hit value down to it. After damage is
 * applied to MyRoleData, call UpData; call UpDataHp to snap both layers. For camp 1, each layer is
 * mirrored and anchored at its right edge.
 */
package sprite;

import base.base_define;
import base.base_dlg;
import base.base_img;
import base.base_sprite;

public class HP extends base_dlg {

	public CHPImg m_CurrHp;
	public CHPImg m_pHp;

	public HP(int x, int y, MyRoleData pHeroData) {
		super(x, y, 254, 24, 1001);
		
		m_CurrHp = new CHPImg(pHeroData, new base_sprite("UI_HP2.png"));
		AddDisObject(m_CurrHp);
		
		m_pHp = new CHPImg(pHeroData, new base_sprite("UI_HP.png"));
		AddDisObject(m_pHp);
		
		UpDataHp();
	}
	
	public void UpData(int nHurt, int nHpBefore){
		m_pHp.UpDataHp();
		m_CurrHp.UpDataHp(nHurt, nHpBefore);
	}
	
	public void UpDataHp(){
		m_pHp.UpDataHp();
		m_CurrHp.UpDataHp();
	}
	
	public class CHPImg extends base_img{
		private MyRoleData m_pHeroData;
		private int m_nLostHp;
		private base_sprite m_pHp;
		public boolean m_bUpData;
		private int m_nHurt;		
		
		public CHPImg(MyRoleData pHeroData, base_sprite pSrc) {
			super(0, 0, 1, pSrc);
			
			m_pHp = pSrc;
			m_pHeroData = pHeroData;
			switch(m_pHeroData.m_nCamp)
			{
			case 1:
				setTransform(base_sprite.TRANS_MIRROR);
				setPos(getSrc().getWidth(), 0);
				setCenter(base_define.RIGHT);
				break;
			}
		}
		
		public void UpDataHp(){
			// The layer is cropped to HP's share of 254, e.g. 50 of 200 gives 63. The width is
			// kept at least 1.
			int nTmp = m_pHeroData.m_nHp * 254 / m_pHeroData.m_nMaxHp;
			if(nTmp <= 0) nTmp = 1;
			m_pHp.setIncise(0, 0, nTmp, m_pHp.getHeight());
		}
		
		public void UpDataHp(int nHurt, int nHpBefore){
			// For a lethal hit, draining starts at the pre-hit HP. Otherwise it starts at hurt
			// plus the already reduced HP, capped at max.
			if(nHurt >= nHpBefore) {
				m_nHurt = nHurt;
				m_nLostHp = nHpBefore;
			}
			else{
				m_nHurt = nHurt;
				m_nLostHp = m_nHurt + m_pHeroData.m_nHp;
			}
			if(m_nLostHp>= m_pHeroData.m_nMaxHp) m_nLostHp = m_pHeroData.m_nMaxHp;
			m_bUpData = true;
		}

		public void OnFrame(){
			super.OnFrame();
			// Each frame removes hurt/20, so a 100-point hit drains 5 per frame and finishes in
			// about 20 frames.
			if(m_bUpData && m_nLostHp>m_pHeroData.m_nHp){
				// shrink by at least 1 so small hits still finish the animation
				int nStep = m_nHurt/20;
				if(nStep <= 0) nStep = 1;
				m_nLostHp -= nStep;
				if(m_nLostHp <= m_pHeroData.m_nHp) {
					m_nLostHp = m_pHeroData.m_nHp;
					m_bUpData = false;
				}
				int nTmp = m_nLostHp * 254 / m_pHeroData.m_nMaxHp;
				if(nTmp <= 0) nTmp = 1;
				m_pHp.setIncise(0, 0, nTmp, m_pHp.getHeight());
			}
		}
		
		public void DelThis(){
			m_pHp = null;
			super.DelThis();
		}
	}
}
