/*
 * Holds a fighter's stats. Camp 0 derives attack and HP from GameData tables, star level and
 * equipment levels. Camp 1 takes type, attack and max HP from a raw array and leaves defence, star
 * and power at 0.
 */
package sprite;

import engine.GameData;
import engine.User;

public class MyRoleData {

	public int m_nDefence;
	public int m_nHp;
	public int m_nMaxHp;
	public int m_nAttack;
	public int m_nCamp;
	public int m_nType;
	public int m_nStar;
	public int m_nPower;
	
	public MyRoleData(int nType, int nStar){
		m_nType = nType;
		m_nStar = nStar;
		m_nCamp = 0;
		updateInfo();
	}
	
	public MyRoleData(int[] szData){
		m_nType = szData[0];
		m_nAttack = szData[1];
		m_nMaxHp = szData[2];
		m_nHp = m_nMaxHp;
		m_nCamp = 1;
	}
	
	public void updatePower(){
		// Power is attack times 5 plus 1330 for each level up to the highest one with state 2. For
		// example, attack 40 with index 2 gives 200 + 3990 = 4190.
		m_nPower = m_nAttack*5;
		// 获取当前最高关卡，计算评分
		for(int i = User.m_szLevelLock.length -1; i >= 0; i--){
			if(User.m_szLevelLock[i] == 2){
				m_nPower += 1330*(i+1);
				break;
			}
		}
	}
	
	public void updateInfo(){
		m_nAttack = GameData.RoleStartData[m_nType][0] + m_nStar*GameData.RoleStarData[0] + (User.m_szEquipLevel[0]+User.m_szEquipLevel[1]+User.m_szEquipLevel[2])*GameData.RoleEquipData;
		m_nMaxHp = GameData.RoleStartData[m_nType][1] + m_nStar*GameData.RoleStarData[1];
		// Every recompute refills HP, so StarUp also fully heals.
		m_nHp = m_nMaxHp;
		updatePower();
	}
	
	public void StarUp(){
		m_nStar++;
		updateInfo();
	}
	
	public boolean reduceHp(int nDamage){
		boolean isDead = false;
		m_nHp -= nDamage;
		// HP is clamped at 0, and true reports death.
		if(m_nHp <= 0){
			m_nHp = 0;
			isDead = true;
		}
		return isDead;
	}
	
	public void addHp(int nHp){
		m_nHp += nHp;
		if(m_nHp > m_nMaxHp) m_nHp = m_nMaxHp;
	}
}
