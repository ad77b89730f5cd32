/*
 * Runs one battle screen as a dialog whose OnFrame drives a frame-counted state machine held in
 * m_nJoinStatus and m_nJoinStatusTime. The intro goes 0 → 1001 → 2 → 3, where Head and StartLight
 * objects fly in and advance to 4, then 5 → 6, which starts a StartFightWindow that later sets 7.
 * EnemyJoin starts a second chain, 8 → 9 → 99 → 100, that brings in the enemy and the fight
 * buttons. Button clicks, ActionEnd and the wait timer then alternate turns, and win() starts a
 * bag animation that can end in a pet-join offer. The static m_pThis and the shared counter tie
 * the inner classes to this dialog, and init must run after m_nLevel is set.
 */
package game;

import android.graphics.Paint;
import android.view.KeyEvent;

import base.base_ResourceManager;
import base.base_define;
import base.base_dlg;
import base.base_draw;
import base.base_img;
import base.base_imgNumber;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;
import base.btnmethod;

import engine.GameData;
import engine.User;

import sprite.CornerBtn;
import sprite.HP;
import sprite.MyImg;
import sprite.MyRoleData;
import sprite.Role;
import sprite.Skill;

/**
 * 逻辑正常的游戏
 */
public class GameNormal extends MyDlg{
	/**
	 * Current stage of the intro and fight state machine run by startOnFrame; -1 means no stage is
	 * active.
	 */
	public int m_nJoinStatus;//出场阶段	
	/**
	 * Frame counter shared by several stages, and by StartFightWindow's timeline. In stage 1001 it
	 * instead holds the sub-phase (0 rising, 1 falling).
	 */
	public int m_nJoinStatusTime;//等待时间
	/**
	 * Set in the constructor, so it always refers to the most recently built instance; inner
	 * classes and other dialogs reach the battle through it.
	 */
	public static GameNormal m_pThis;
	public MyRoleData[]				m_szRoleData;//我方角色
	public MyRoleData[]				m_szMonsterData;//敌方角色
	public base_img                 m_pMyRoleSmallHead;//我的小头像
	public base_img					m_pEnemySmallHead;//敌人小头像
	public base_img					m_pMyRoleHead;//我的头像
	public base_img					m_pEnemyHead;//敌人头像
	public int                      m_nShowFlag;//是否打开见招拆招提示
	public base_draw                m_pBgColor;//背景底色
	public base_img                 m_pDownRect;//研究所UI底色
	public base_img[]               m_szItemBall;//道具选择球
	public base_img[]               m_szItemIcon;//道具图片
	public base_img[]               m_szItemWord;//道具名称
	public base_draw				m_pStartFightWindowBgColor;//展现过程中进入战斗场景背景色
	public int                      m_nWaitTime;//等待时间
	public Role                     m_pMySprite;
	public Role	                    m_pEnemySprite;
	public int                      m_nWinStatus;//战斗结束动画播放状态
	public base_img                 m_pBackBall;//大背包
	public base_img                 m_pBackBallLight;//大背包背后的光芒
	public int                      m_nWinFlag;//播放过程记步
	public int                      m_nPetJoinIndex;//加入的宠物编号，-1为没有
	public Role                     m_pJoinPet;//加入的宠物
	public base_img                 m_pJ;//j武器替换
	public base_img					m_pX;//x出售
	public base_img					m_pTalk;//提示
	public base_imgNumber[]         m_szEquipNum;//装备数量
	/**
	 * Index of the hero fighting now; picks its role data, name image and big-head image.
	 */
	public int                      m_nMyFightIndex;
	/**
	 * Index of the current enemy in m_szMonsterData; StartLight only moves on to the HP display
	 * while this is 0.
	 */
	public int                      m_nEnemyFightIndex;
	public static int[]             MapColor={0x12302F,0x113337};
	public int                      m_nLevel;//当前关卡
	public base_img                 m_pFightBtn_Attack;//战斗按钮
	public base_img                 m_pFightBtn_Skill;
	public base_img                 m_pFightBtn_Up;
	public base_img                 m_pFightBtn_Flag;
	public base_img                 m_pMyHpRect;//血量条
	public HP                       m_pMyHp;//血量
	public HP                       m_pEnemyHp;//敌对血量
	public base_img                 m_pEnemyRect;//敌对血量条
	public base_img                 m_pMyPower;//角色等级
	public base_img                 m_pEnemyPower;//敌对角色等级
	public base_imgNumber           m_pMyPowerNum;//角色等级
	public base_imgNumber           m_pEnemyPowerNum;//敌对角色等级
	public base_img                 m_pMyRoleName;//角色名字
	public base_img                 m_pEnemyName;//敌人名字
	public int                      m_nWhoseTurn;//转到谁的回合了 0已方  1敌方
	public base_img					m_pEnemyBall;
	public int                      m_nEnemyBallSpeed;//发球的移速
	/**
	 * Also reused in stage 100 as the up/down direction of the bobbing hint flag.
	 */
	public int                      m_nEnemyBallDir;//发球的移动方向
	public int                      m_nShakeTime;//抖动
	public int                      m_nShakeFlag;
	public int                      m_nShakeDir;
	public base_img					m_pEnemyBallLight;
	public GameNormal(){
		// The Android screen size, which every J2ME layout scaling in this class targets.
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H);
		// Published before init runs, so Head, StartLight and StartFightWindow can find this
		// dialog.
		m_pThis=this;
	}
	public void init() {
		// Order matters: initStartPart creates the item arrays that startOnFrame fills, and
		// initGame reads m_nLevel before the UI is built.
		initStartPart();
		initGame();
		initUI();
	}
	private void initStartPart() {
		m_nEnemyFightIndex=0;
		m_nJoinStatus=0;
		m_nJoinStatusTime=0;
		m_nWhoseTurn=0;
		m_szItemBall=new base_img[3];
		m_szItemWord=new base_img[3];
		m_szItemIcon=new base_img[3];
	}
	private void initUI(){
		m_szEquipNum=new base_imgNumber[3];//装备数据
		CornerBtn.SetView(this);
		// Background cycles through four images by level; for example, level 5 uses bg1.png.
		AddDisObject(new base_img(0,0,new base_sprite("bg"+(m_nLevel%4)+".png")));
		//研究所
		AddDisObject(new base_img(0,558,2,new base_sprite("UI_DOWN.png")));
		//敌人头像
		base_img pImg=new base_img(GameView.SCR_ANDROID_W,706,3,new base_sprite("enemyHead0.png"));
		pImg.setCenter(base_define.RIGHT | base_define.BOTTOM);
		AddDisObject(pImg);
		//下面的装备		
		for(int i=0;i<User.m_szEquipLevel.length;i++){
			// X positions are J2ME layout units scaled to the Android width; slot i sits 37 layout
			// units right of the previous slot.
			AddDisObject(new base_img((85+i*37)*GameView.SCR_ANDROID_W/GameView.SCR_J2ME_W, 590,new base_sprite("equip"+i+".png")));
			m_szEquipNum[i]=new base_imgNumber((104+i*37)*GameView.SCR_ANDROID_W/GameView.SCR_J2ME_W,618,new base_sprite("number/equipNum.png",10,1,10));
			m_szEquipNum[i].setAlign(Paint.Align.CENTER);
			m_szEquipNum[i].setNum(User.m_szEquipLevel[i]);
			AddDisObject(m_szEquipNum[i]);
		}
	}
	private void initGame(){
		m_nShowFlag=1;
		m_nWinStatus=-1;
		m_nPetJoinIndex=-1;
		//读我方
		m_szRoleData=new MyRoleData[4];
		for(int i=0;i<m_szRoleData.length;i++){
			// A star value of -1 marks an empty team slot, and it is left null in m_szRoleData.
			if(User.m_szRoleStar[i]==-1) continue;
			m_szRoleData[i]=new MyRoleData(i,User.m_szRoleStar[i]);
		}
		//读取敌方
		m_szMonsterData=new MyRoleData[GameData.MonsterData[m_nLevel].length];
		// One entry per value in the level's monster row; every entry is built from the same whole
		// row.
		for(int i=0;i<GameData.MonsterData[m_nLevel].length;i++){
			m_szMonsterData[i]=new MyRoleData(GameData.MonsterData[m_nLevel]);
		}

		//生成头像
		m_pMyRoleSmallHead=new base_img(205,642,3,new base_sprite("smallHead.png",3,1,3));
		m_pMyRoleSmallHead.m_nPlayDelayFrame=5;
		AddDisObject(m_pMyRoleSmallHead);
		m_pEnemySmallHead=new base_img(611,642,3,new base_sprite("smallHead.png",3,1,3));
		m_pEnemySmallHead.m_nPlayDelayFrame=5;
		AddDisObject(m_pEnemySmallHead);
		AddDisObject(new base_img(669,657,3,new base_sprite("enemyName0.png")));
	}
	//敌人出场
	public void EnemyJoin(){
		// Hands control to stage 8 of startOnFrame, which animates the ball created here.
		m_nJoinStatus=8;
		//生成敌对的球
		m_pEnemyBall=new base_img(658,GameView.SCR_ANDROID_H,new base_sprite("FIGHT_EnemyBall.png",4,1,4));
		m_pEnemyBall.m_nPlayDelayFrame=6;
		AddDisObject(m_pEnemyBall);
		m_pEnemyBallLight=new base_img(672,774,new base_sprite("FIGHT_StartLight.png"));
		AddDisObject(m_pEnemyBallLight);
		//发球速度
		m_nEnemyBallSpeed=40;
		m_nEnemyBallDir=0;//向上
	}
	//失败
	public void lose(){
		// Clears the dead flag before hiding, so the turn logic in OnFrame no longer treats the
		// hero as dead while the lose dialog is up.
		m_pMySprite.m_bIsDead=false;
		m_pMySprite.Show(false);
		LoseDlg.m_pThis.show(true);
	}
	//获胜
	public void win(){
		m_pEnemySprite.m_bIsDead=false;
		m_pEnemySprite.Show(false);
		// Starts the win animation in OnFrame; m_nWinFlag counts its frames from 1.
		m_nWinStatus=0;
		m_nWinFlag=0;
	}
	//立即复活
	public void relive(){
		// Spends fight item 1 (it becomes Skill 10001) and hides the fight buttons before the hero
		// is shown again.
		useFightItem(1);
		m_pMySprite.setDead(false);
		m_pMySprite.m_bShow=true;
		MessageDlg.m_pThis.release();
		CornerBtn.SetView(this);
	}
	public void OnFrame(){
		if(!m_bShow) return;
		// Any exception thrown during a frame is caught and ignored, so the rest of that frame's
		// steps are skipped.
		try{
		super.OnFrame();
		startOnFrame();
		ShakeOnFrame();
		//等待时间
		if(m_nWaitTime>0){
			--m_nWaitTime;
			if(m_nWaitTime==0&&!m_pMySprite.m_bIsDead){
				//换主角主动攻击
				if(m_nWhoseTurn==0){
					// ShowBtn(true) puts the machine back into stage 99, which slides the fight
					// buttons in again.
					m_pThis.ShowBtn(true);			
				}
				else{
					//敌方主动攻击敌方死亡不再行动
					if(!m_pEnemySprite.m_bIsDead){
						// The turn goes back to the player before the enemy attack plays, so the
						// next ActionEnd wait ends on the player's turn.
						m_nWhoseTurn=0;
						m_pEnemySprite.ChangeStatus(Role.STATUS_ATTACK);
					}
				}
			}
		}
		//胜利动画
		if(m_nWinStatus>=0){
			++m_nWinFlag;
			if(m_nWinFlag==1){
				m_pBackBall=new base_img(-203,122,new base_sprite("backBall.png",2,1,2));
				m_pBackBall.setTransform(base_sprite.TRANS_MIRROR_ROT180);
				AddDisObject(m_pBackBall);
			}
			else if(m_nWinFlag<13){
				m_pBackBall.m_nX+=27;
			}
			else if(m_nWinFlag==17){
				m_pBackBall.setFrame(1);
			}
			else if(m_nWinFlag==20){
				AddDisObject(new MyImg(150,366,5,1,new base_sprite("backLight.png",5,1,5),15));
			}
			else if(m_nWinFlag==35){
				m_pMySprite.Show(false);
			}
			else if(m_nWinFlag==45){
				m_pBackBall.setFrame(0);
				// The bag's position is in dialog pixels already; the light's offset from it is in
				// layout units, scaled to the dialog.
				m_pBackBallLight=new base_img(
						m_pBackBall.m_nX+5*GameView.SCR_ANDROID_W/GameView.SCR_J2ME_W,
						m_pBackBall.m_nY-50*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H,
						new base_sprite("FIGHT_StartLight.png"));
				m_pBackBallLight.setTransform(base_sprite.TRANS_ROT180);//顺时针
				AddDisObject(m_pBackBallLight);
				
			}
			else if(m_nWinFlag>45){
				// After frame 45 the bag falls 40 px per frame and the light follows at the same
				// offset until the bag passes the bottom edge.
				m_pBackBall.m_nY+=40;
				m_pBackBallLight.setPos(
						m_pBackBall.m_nX+5*GameView.SCR_ANDROID_W/GameView.SCR_J2ME_W,
						m_pBackBall.m_nY-50*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H);
				if(m_pBackBall.m_nY>GameView.SCR_ANDROID_H){
					m_pBackBall.DelThis();
					m_pBackBallLight.DelThis();
					//查找要更新的下标
					int nBuyPet=-1;
					for(int i=0;i<User.m_szRoleStar.length;i++){
						if(User.m_szRoleStar[i]==-1){
							nBuyPet=i;
							break;
						}
					}
					if(nBuyPet==-1){//卖钱
						UpPartDlg.m_pThis.show(true);
					}else{
						//加入宠物
						m_pJoinPet=new Role(950,448,12,nBuyPet,0,new MyRoleData(nBuyPet,0));
						// The stand status is offset by 100 here, which sets this sprite's state
						// apart from the normal STATUS_STAND.
						m_pJoinPet.m_nStatus=Role.STATUS_STAND-100;						
					}
					// When no slot is free this stays -1, so the pet-join block below never runs.
					m_nPetJoinIndex=nBuyPet;
					m_nWinStatus=-1;
				}
			}
		}
		//宠物加入
		if(m_nPetJoinIndex>=0){
			if(m_pJoinPet!=null&&m_pJoinPet.m_nX>434){
				m_pJoinPet.m_nX-=40;
			}
			else {
				if(m_pTalk==null){
					// Clamping to exactly 434 matters, because OnBtnClick only accepts the pet
					// buttons when the pet's x equals 434.
					m_pJoinPet.m_nX=434;
					AddDisObject(m_pTalk=new base_img(244,135,16,new base_sprite("joinTalk.png")));
					AddDisObject(m_pJ=new base_img(306,434,16,new base_sprite("j.png")));
					AddDisObject(m_pX=new base_img(442,434,16,new base_sprite("x.png")));
					m_szAutoBtnQueue=new btnmethod[2];
					// Button ids 10 and 11 come back as nIndex in OnBtnClick: 10 takes the pet, 11
					// gives it up.
					CornerBtn pBtn=new CornerBtn(290,412,15,135,155,10);
					m_szAutoBtnQueue[0]=pBtn;
					AddDisObject(pBtn);
					pBtn=new CornerBtn(427,412,16,135,155,11);
					m_szAutoBtnQueue[1]=pBtn;
					AddDisObject(pBtn);
					// The give-up button is preselected.
					SelectBtn(m_szAutoBtnQueue[1]);
				}
			}
		}	
		}
		catch (Exception e) {
		}
	}
	//宠物加入角色
	public void petJoin(){
		// Marks the slot as owned at star 0 and bumps the item counter one below the slot index.
		User.m_szRoleStar[m_nPetJoinIndex]=0;
		++User.m_szUseItemInSide[m_nPetJoinIndex-1];
		// Resetting the index to -1 stops the pet-join block in OnFrame.
		this.m_nPetJoinIndex=-1;
		m_pJoinPet.DelThis();
		m_pJ.DelThis();
		m_pX.DelThis();
		m_pTalk.DelThis();
		((CornerBtn)m_szAutoBtnQueue[0]).DelThis();
		((CornerBtn)m_szAutoBtnQueue[1]).DelThis();
		UpPartDlg.m_pThis.show(true);
	}
	//使用战斗道具
	public void useFightItem(int nIndex){
		ShowBtn(false);
		// Fight items are sent to addSkill with 10000 added to the item number.
		addSkill(nIndex+10000);
	}
	private void startOnFrame() {
		switch(m_nJoinStatus){
		// Waits 10 frames, then raises the lower panel in stage 1001.
		case 0:{//准备  10
			++m_nJoinStatusTime;
			// The counter is reset before the switch to 1001, because that stage reads it as its
			// sub-phase.
			if(m_nJoinStatusTime==10){
				m_nJoinStatusTime=0;
				m_nJoinStatus=1001;
				m_pDownRect=new base_img(325,706,1,new base_sprite("UI_DOWN1.png"));
				AddDisObject(m_pDownRect);
			}
			break;
		}	
		// Over 30 frames the three item balls switch frames at 5 and 10. Names appear at 15, drop
		// 40 px and get icons at 20, numbers show at 25, and stage 3 follows at 30.
		case 2:{//准备 道具出场
			++m_nJoinStatusTime;
			if(m_nJoinStatusTime==5){
				m_szItemBall[0].setFrame(0);
				m_szItemBall[1].setFrame(0);
				m_szItemBall[2].setFrame(0);
			}
			else if(m_nJoinStatusTime==10){
				m_szItemBall[0].setFrame(1);
				m_szItemBall[1].setFrame(1);
				m_szItemBall[2].setFrame(1);
			}
			else if(m_nJoinStatusTime==15){
				//显示道具
				m_szItemWord[0]=new base_img(282,573,4,new base_sprite("UI_ItemWord0.png"));
				AddDisObject(m_szItemWord[0]);
				m_szItemWord[1]=new base_img(389,607,4,new base_sprite("UI_ItemWord1.png"));
				AddDisObject(m_szItemWord[1]);
				m_szItemWord[2]=new base_img(494,573,4,new base_sprite("UI_ItemWord2.png"));
				AddDisObject(m_szItemWord[2]);
			}
			else if(m_nJoinStatusTime==20){				
				//向下移动
				m_szItemWord[0].m_nY+=40;
				m_szItemWord[1].m_nY+=40;
				m_szItemWord[2].m_nY+=40;
				//显示icon
				m_szItemIcon[0]=new base_img(294,543,3,new base_sprite("UI_ItemIcon0.png"));
				AddDisObject(m_szItemIcon[0]);
				m_szItemIcon[1]=new base_img(393,577,3,new base_sprite("UI_ItemIcon1.png"));
				AddDisObject(m_szItemIcon[1]);
				m_szItemIcon[2]=new base_img(494,543,3,new base_sprite("UI_ItemIcon2.png"));
				AddDisObject(m_szItemIcon[2]);
			}
			else if(m_nJoinStatusTime==25){
				//显示编号
				AddDisObject(new base_img(309,529,4,new base_sprite("UI_Num1.png")));
				AddDisObject(new base_img(418,561,4,new base_sprite("UI_Num2.png")));
				AddDisObject(new base_img(522,529,4,new base_sprite("UI_Num3.png")));
			}else if(m_nJoinStatusTime==30){
				//进入下一步
				m_nJoinStatus=3;
				m_nJoinStatusTime=0;
			}
			break;
		}
		case 3:{//小头像飞向顶部
			// Runs only once: the counter is set to 1 and stays there. The Head objects advance
			// the machine themselves when they arrive.
			if(m_nJoinStatusTime==0){
				m_nJoinStatusTime=1;
				new Head(
						m_pMyRoleSmallHead.m_nX,
						m_pMyRoleSmallHead.m_nY,
						m_pMyRoleSmallHead.getZorder(),
						0,
						m_pMyRoleSmallHead.getSrc());
				m_pMyRoleSmallHead.DelThis();
				// Nulling the handles stops later code from touching the deleted images.
				m_pMyRoleSmallHead=null;
				new Head(
						m_pEnemySmallHead.m_nX,
						m_pEnemySmallHead.m_nY,
						m_pEnemySmallHead.getZorder(),
						1,
						m_pEnemySmallHead.getSrc()
						);//敌方
				m_pEnemySmallHead.DelThis();
				m_pEnemySmallHead=null;
			}
			break;
		}
		case 4:{//血槽展示出来
			// The HUD pieces are only created when missing, so entering this stage again reuses
			// them. The two fire images are added every time.
			if(m_pMyHpRect==null){
				m_pMyHpRect=new base_img(114,27,new base_sprite("UI_HPRECT.png"));
				AddDisObject(m_pMyHpRect);
			}
			if(m_pMyHp==null){
				m_pMyHp=new HP(133,39,m_pThis.m_szRoleData[m_nMyFightIndex]);
				AddDisObject(m_pMyHp);
			}
			if(m_pMyPower==null){
				m_pMyPower=new base_img(89,67,new base_sprite("UI_POWER.png"));
				AddDisObject(m_pMyPower);
			}
			if(m_pMyPowerNum==null){
				m_pMyPowerNum=new base_imgNumber(224,77,new base_sprite("number/powerNum.png",10,1,10));
				// The power number is read after reducing the fight index modulo 100.
				m_pMyPowerNum.setNum(m_szRoleData[m_nMyFightIndex%100].m_nPower);
				AddDisObject(m_pMyPowerNum);
			}
			if(m_pMyRoleName==null){
				m_pMyRoleName=new base_img(162,5,new base_sprite("name/name"+m_nMyFightIndex+".png"));
				AddDisObject(m_pMyRoleName);
			}
			base_img pImg=new base_img(92,88,new base_sprite("UI_FIRE.png",1,3,3));
			pImg.m_nPlayDelayFrame=5;
			AddDisObject(pImg);
			//敌对
			if(m_pEnemyRect==null){
				m_pEnemyRect=new base_img(461,27,new base_sprite("UI_HPRECT.png"));
				m_pEnemyRect.setTransform(base_sprite.TRANS_MIRROR);
				AddDisObject(m_pEnemyRect);
			}
			if(m_pEnemyHp==null){
				m_pEnemyHp=new HP(480,39,m_szMonsterData[m_nEnemyFightIndex]);
				AddDisObject(m_pEnemyHp);
			}
			if(m_pEnemyPower==null){
				m_pEnemyPower=new base_img(509,67, new base_sprite("UI_POWER1.png"));
				AddDisObject(m_pEnemyPower);
			}
			if(m_pEnemyPowerNum==null){		
				m_pEnemyPowerNum=new base_imgNumber(644,77,new base_sprite("number/powerNum.png",10,1,10));
				m_pEnemyPowerNum.setAlign(Paint.Align.RIGHT);
				// The enemy's shown power grows with the level; for example, level 2 shows
				// 2*1600+25000 = 28200.
				m_pEnemyPowerNum.setNum(m_nLevel*1600+25000);
				AddDisObject(m_pEnemyPowerNum);
			}
			if(m_pEnemyName==null){
				//这地方根据敌人编号来设定
				m_pEnemyName=new base_img(583,5,new base_sprite("name/name"+GameData.MonsterData[m_nLevel][0]+".png"));
				AddDisObject(m_pEnemyName);
			}
			pImg=new base_img(669,88,new base_sprite("UI_FIRE.png",1,3,3));
			pImg.m_nPlayDelayFrame=5;
			AddDisObject(pImg);
			// Stage 4 runs in a single frame and hands over to the 10-frame wait in stage 5.
			m_nJoinStatus=5;
			break;
		}
		case 5:{//等待
			// The counter comes in at 1 from stage 3, so 9 frames pass before it hits 10.
			++m_nJoinStatusTime;
			if(m_nJoinStatusTime==10){
				m_nJoinStatusTime=0;
				m_nJoinStatus=6;
			}
			break;
		}
		case 6:{//动画绘图
			++m_nJoinStatusTime;
			// The first frame (counter 1) adds a full-screen rectangle at layer 4. The second
			// opens StartFightWindow, which keeps counting on the same counter from 2.
			if(m_nJoinStatusTime==2){
				m_nJoinStatus=-1;
				new StartFightWindow();
			}
			else{
				m_pStartFightWindowBgColor=new base_draw(0,0,4);
				m_pStartFightWindowBgColor.AddRect(0,0,GameView.SCR_ANDROID_W,GameView.SCR_ANDROID_H, true, 0);
				AddDisObject(m_pStartFightWindowBgColor);
			}
			break;
		}
		case 7:{//打斗
			// Reached when StartFightWindow finishes; starts the hero's entry status once and
			// leaves the machine idle.
			m_pMySprite.ChangeStatus(Role.STATUS_START);	
			m_nJoinStatus=-1;		
			break;
		}
		case 8:{//敌人出场
			if(m_nEnemyBallDir==0){
				//向上飞
				m_pEnemyBall.m_nY-=m_nEnemyBallSpeed*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H;
				m_pEnemyBallLight.m_nY-=m_nEnemyBallSpeed*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H;
				m_nEnemyBallSpeed-=2;
				//向下
				if(m_nEnemyBallSpeed==2){
					m_nEnemyBallDir=1;
					//更换发光角度
					m_pEnemyBallLight.setTransform(base_sprite.TRANS_ROT180);
					m_pEnemyBallLight.m_nY-=108;
					m_pEnemyBallLight.m_nX-=6;
				}
			}
			else {
				//向下飞
				m_pEnemyBall.m_nY+=m_nEnemyBallSpeed*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H;
				m_pEnemyBallLight.m_nY+=m_nEnemyBallSpeed*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H;
				m_nEnemyBallSpeed+=2;
				// The falling ball is clamped to y=421. Its animation is stopped on frame 0 and
				// its light image is freed before stage 9.
				if(m_pEnemyBall.m_nY>421){
					m_pEnemyBall.m_nY=421;
					m_nJoinStatus=9;
					m_nJoinStatusTime=0;
					m_pEnemyBall.setFrame(0);
					m_pEnemyBall.m_nPlayDelayFrame=0;
					m_pEnemyBallLight.DelThis();
					m_pEnemyBallLight=null;
					base_ResourceManager.releaseImageCache("FIGHT_StartLight.png");
				}
			}
			break;
		}
		case 9:{//双方出现
			++m_nJoinStatusTime;
			// At frame 5 the ball gives way to an opening flash. At frame 18 the enemy Role
			// appears and the intro images are released.
			if(m_nJoinStatusTime==5){
				//交替加载
				m_pEnemyBall.DelThis();
				new MyImg(685,434,6,1,new base_sprite("FIGHT_EnemyOpenLight.png",2,1,2));
			}
			if(m_nJoinStatusTime==18){	
				m_pEnemySprite=new Role(719,543,10,
						GameData.MonsterData[m_nLevel][0],1,
						m_szMonsterData[m_nEnemyFightIndex]);
				m_pEnemySprite.addShadow();
				//播放出场标志
				AddDisObject(new MyImg(674,434,6,1,new base_sprite("FIGHT_ShowLight.png",3,1,3),11));
				m_nJoinStatus=99;
				// Everything loaded only for the intro is dropped once both fighters are on
				// screen.
				this.releaseStartRes();
			}
			break;
		}
		case 99:{//打斗按钮
			++m_nJoinStatusTime;
			// Starts once the shared counter reaches 10; coming from stage 9 it is already 18, so
			// the buttons start sliding at once.
			if(m_nJoinStatusTime>=10){
				//见招拆招
				if(m_pFightBtn_Up==null){
					m_pFightBtn_Up=new base_img(257,-353,15,new base_sprite("FightBtn0.png"));
					AddDisObject(m_pFightBtn_Up);
				}
				else if(!m_pFightBtn_Up.m_bShow){
					// Hidden buttons go back to their start height before sliding, which is how
					// ShowBtn(true) replays the entrance.
					m_pFightBtn_Up.m_bShow=true;
					m_pFightBtn_Up.m_nY=-353;
					// In part 2 the counter-move button is kept hidden.
					if(m_pMySprite.m_nPart==2){
						m_pFightBtn_Up.m_bShow=false;
					}
				}
				//技能
				if(m_pFightBtn_Skill==null){
					m_pFightBtn_Skill=new base_img(298,-230,15,new base_sprite("FightBtn1.png"));
					AddDisObject(m_pFightBtn_Skill);
				}
				else if(!m_pFightBtn_Skill.m_bShow){
					m_pFightBtn_Skill.m_bShow=true;
					m_pFightBtn_Skill.m_nY=-230;

					// The skill button's image is picked from the hero's part; for example, part 0
					// uses FightBtn1.png.
					m_pFightBtn_Skill.setSrc(new base_sprite("FightBtn"+(m_pMySprite.m_nPart+1)+".png"));
				}
				if(m_pFightBtn_Attack==null){
					m_pFightBtn_Attack=new base_img(298,-122,15,new base_sprite("FightBtn4.png"));
					AddDisObject(m_pFightBtn_Attack);
				}
				else if(!m_pFightBtn_Attack.m_bShow){
					m_pFightBtn_Attack.m_bShow=true;
					m_pFightBtn_Attack.m_nY=-122;
				}
				
				// All three buttons slide 67 px per frame. The skill button starts at -230 and
				// passes 244 after 8 frames (-230+8*67 = 306), which ends the slide.
				m_pFightBtn_Up.m_nY+=67;
				m_pFightBtn_Skill.m_nY+=67;
				m_pFightBtn_Attack.m_nY+=67;
				if(m_pFightBtn_Skill.m_nY>244){
					//进入打斗状态
					m_nJoinStatus=100;
					m_nEnemyBallDir=0;
					m_szAutoBtnQueue=new btnmethod[3];
					for(int i=0;i<3;i++){
						// Creates clickable areas at rows 140, 222 and 304 in layout units, scaled
						// to screen height. Their ids 0 to 2 match the cases in OnBtnClick(int).
						CornerBtn pBtn=new CornerBtn(278,(140+i*82)*GameView.SCR_ANDROID_H/GameView.SCR_J2ME_H,15,300,120,i);
						AddDisObject(pBtn);
						m_szAutoBtnQueue[i]=pBtn;
					}
					// Attack, id 2, is preselected.
					SelectBtn(m_szAutoBtnQueue[2]);//选择攻击
					if(m_pFightBtn_Flag==null){
						//加入提示按钮
						m_pFightBtn_Flag=new base_img(325,80,15,new base_sprite("FightBtnFlag.png"));
						AddDisObject(m_pFightBtn_Flag);
					}
					else if(!m_pFightBtn_Flag.m_bShow){
						m_pFightBtn_Flag.m_bShow=true;
						// When shown again, the flag starts 1 px lower than when first built.
						m_pFightBtn_Flag.m_nY=80+1;
						if(m_nShowFlag==0){
							m_pFightBtn_Flag.m_bShow=false;
						}
						//主动攻击不显示
						if(m_pMySprite.m_nPart==2){
							m_pFightBtn_Flag.m_bShow=false;
							((CornerBtn)m_szAutoBtnQueue[0]).m_bShow=false;
						}
					}
				}
			}
			break;
		}
		case 100:{
			++m_nJoinStatusTime;
			// On every even frame the hint flag moves 2 px. When the counter reaches a multiple of
			// 6, the direction flips and the counter resets, so a full bob is 6 px up and 6 px
			// down. The first cycle can be shorter because the counter carries over from stage 99.
			if(m_nJoinStatusTime%2==0){//轮巡时间
				if(m_nEnemyBallDir==0){
					m_pFightBtn_Flag.m_nY-=2;
					if(m_nJoinStatusTime%6==0){
						m_nEnemyBallDir=1;
						m_nJoinStatusTime=0;
					}
				}
				else if(m_nEnemyBallDir==1){
					m_pFightBtn_Flag.m_nY+=2;
					if(m_nJoinStatusTime%6==0){
						m_nEnemyBallDir=0;
						m_nJoinStatusTime=0;
					}
				}
			}
			break;
		}
		case 1001:{//DOWN
			switch(m_nJoinStatusTime){
			case 0:{
				// Sub-phase 0 raises the panel 9 px per frame from 706. After 14 frames it is at
				// 580, is clamped to 584, and is moved to layer 3.
				m_pDownRect.m_nY-=9;
				if(m_pDownRect.m_nY<584){
					m_pDownRect.m_nY=584;
					m_nJoinStatusTime=1;
					m_pDownRect.setZorder(3);
					// After changing the layer, the draw order has to be refreshed for the new z
					// to take effect.
					this.RefreshZorder(m_pDownRect);
				}
				break;
			}
			case 1:{
				// Sub-phase 1 lowers the panel 9 px per frame. After 6 frames it is at 638, is
				// clamped to 633, and stage 2 starts with the three item balls.
				m_pDownRect.m_nY+=9;
				if(m_pDownRect.m_nY>633){
					m_pDownRect.m_nY=633;
					m_nJoinStatusTime=0;
					m_nJoinStatus=2;
					//展现候选道具球
					m_szItemBall[0]=new base_img(276,536,3,new base_sprite("UI_ItemBall.png",2,1,2));
					AddDisObject(m_szItemBall[0]);
					m_szItemBall[1]=new base_img(384,570,3,new base_sprite("UI_ItemBall.png",2,1,2));
					AddDisObject(m_szItemBall[1]);
					m_szItemBall[2]=new base_img(488,536,3,new base_sprite("UI_ItemBall.png",2,1,2));
					AddDisObject(m_szItemBall[2]);
				}
				break;
			}
			}
		}
		}
	}
	private void releaseStartRes() {
		// Frees the cached bitmaps by file name; anything still shown that uses one of these names
		// has to load it again.
		base_ResourceManager.releaseImageCache("UI_DOWN.png");
		base_ResourceManager.releaseImageCache("UI_DOWN1.png");
		base_ResourceManager.releaseImageCache("UI_FIRE.png");
		base_ResourceManager.releaseImageCache("UI_HPRECT.png");
		base_ResourceManager.releaseImageCache("startLight.png");
		base_ResourceManager.releaseImageCache("smallHead.png");
		base_ResourceManager.releaseImageCache("UI_ItemBall.png");
		base_ResourceManager.releaseImageCache("UI_ItemIcon0.png");
		base_ResourceManager.releaseImageCache("UI_ItemIcon1.png");
		base_ResourceManager.releaseImageCache("UI_ItemIcon2.png");
		base_ResourceManager.releaseImageCache("UI_ItemWord0.png");
		base_ResourceManager.releaseImageCache("UI_ItemWord1.png");
		base_ResourceManager.releaseImageCache("UI_ItemWord2.png");
		base_ResourceManager.releaseImageCache("UI_POWER.png");
		base_ResourceManager.releaseImageCache("UI_POWER1.png");
		base_ResourceManager.releaseImageCache("UI_VS.png");
		base_ResourceManager.releaseImageCache("FIGHT_OpenBallFight.png");
		base_ResourceManager.releaseImageCache("FIGHT_EnemyOpenLight.png");
		base_ResourceManager.releaseImageCache("FIGHT_ROLE.png");
		base_ResourceManager.releaseImageCache("FIGHT_ShowLight.png");
		base_ResourceManager.releaseImageCache("FIGHT_SmallBall.png");
		base_ResourceManager.releaseImageCache("FIGHT_StartLight.png");
		base_ResourceManager.releaseImageCache("FIGHT_EnemyBall.png");
		base_ResourceManager.releaseImageCache("FIGHT_BigBall.png");
		base_ResourceManager.releaseImageCache("FIGHT_BG.png");
		base_ResourceManager.releaseImageCache("FIGHT_BallFire.png");	
		
		base_ResourceManager.releaseImageCache("equip2.png");
		base_ResourceManager.releaseImageCache("equip1.png");
		base_ResourceManager.releaseImageCache("equip0.png");
		base_ResourceManager.releaseImageCache("enemyHead1.png");
		base_ResourceManager.releaseImageCache("enemyHead0.png");
		base_ResourceManager.releaseImageCache("enemyName0.png");
		base_ResourceManager.releaseImageCache("enemyName1.png");
	}
	/**
	 * 改变按钮显示模式 全部消失
	 */
	public void ShowBtn(boolean bShow){
		// Hiding also deletes the auto buttons and stops the state machine. m_szAutoBtnQueue must
		// already hold CornerBtn objects.
		if(!bShow){
			m_pFightBtn_Attack.m_bShow=false;
			m_pFightBtn_Skill.m_bShow=false;
			m_pFightBtn_Up.m_bShow=false;
			m_pFightBtn_Flag.m_bShow=false;
			m_nJoinStatus=-1;
			for(int i=0;i<m_szAutoBtnQueue.length;i++){
				((CornerBtn)m_szAutoBtnQueue[i]).DelThis();
			}
		}
		else{
			// Showing still hides every button first; stage 99 then puts each one back at its
			// start height and slides it in.
			m_pFightBtn_Attack.m_bShow=false;
			m_pFightBtn_Skill.m_bShow=false;
			m_pFightBtn_Up.m_bShow=false;
			m_pFightBtn_Flag.m_bShow=false;
			m_nJoinStatus=99;
		}
	}
	/**
	 *  抖动
	 * @param nTime
	 */
	public void ShakeScreen(int nTime){
		// The shake phase is only reset when no shake is running, so a call during a shake just
		// replaces the remaining time.
		if(m_nShakeTime==0){
			m_nShakeFlag=0;
			m_nShakeDir=0;
		}
		m_nShakeTime=nTime;
	}
	/**
	 * 动作结束时做的操作
	 */
	public void ActionEnd(){
		//英雄
		m_nWaitTime=15;
		// A combo effect is shown only when the action ended with the turn set to the enemy.
		if(m_nWhoseTurn==1){
			m_pThis.AddDisObject(new MyImg(
					407,176,4,1,new base_sprite("combo.png",1,3,3),15));
		}
	}
	public void ShakeOnFrame(){
		if(m_nShakeTime>0){
			--m_nShakeTime;
			++m_nShakeFlag;
			// Moves the dialog 5 px down or up on every third frame, so a 6-frame shake toggles
			// twice.
			if(m_nShakeFlag%3==0){
				if(m_nShakeDir==0){
					setPos(getXPos(),getYPos()+5);
					m_nShakeDir=1;
				}
				else{
					setPos(getXPos(),getYPos()-5);
					m_nShakeDir=0;
				}
			}
			if(m_nShakeTime==0){
				// When the shake ends, the dialog goes back to the origin and both fighters return
				// to standing, so both sprites must exist.
				setPos(0, 0);
				m_pMySprite.ChangeStatus(Role.STATUS_STAND);
				m_pEnemySprite.ChangeStatus(Role.STATUS_STAND);
			}
		}
	}
	//进入下一关
	public void nextStage(){
		// The level stops increasing at 47; calling this at 47 reloads the same level.
		if(m_nLevel<47)
		++m_nLevel;
		GameView.m_pThis.changeDlg(this, 1);
	}
	public void again(){
		GameView.m_pThis.changeDlg(this,1);
	}
	
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		// Number keys 1 to 4 only work while the fight buttons are active (stage 100); the back, 0
		// and select keys open the quit prompt in any stage.
		switch(nKeyCode){
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_0:
		case base_inputmanager.KEY_JOYSELECT:{//退出游戏提示
			MessageDlg.m_pThis.setType(2);
			break;
		}
		case KeyEvent.KEYCODE_1:{
			//替补 横
			if(m_nJoinStatus==100){
				GameView.m_pThis.useItem(3);
			}
			break;
		}
		case KeyEvent.KEYCODE_2:{
			//主动攻击攻击
			if(m_nJoinStatus==100){
				GameView.m_pThis.useItem(4);
			}
			break;
		}
		case KeyEvent.KEYCODE_3:{
			//上挑
			if(m_nJoinStatus==100){
				GameView.m_pThis.useItem(5);
			}
			break;
		}
		case KeyEvent.KEYCODE_4:{
			//旋风爬升
			if(m_nJoinStatus==100){
				GameView.m_pThis.useItem(6);
			}
			break;
		}
		}
		return true;
	}
	//升级
	public void doUpPart(){
		m_nShowFlag=0;//关闭招式
		// Sets the turn back to the player before hiding the buttons and opening the skill dialog
		// with id 10003.
		m_nWhoseTurn=0;
		ShowBtn(false);
		m_pMySprite.Show(false);
		GameView.m_pThis.ForceDarwAll();
		new SkillAreaDlg(10003,m_pMySprite.getSrc());
	}
	//必杀技
	public void doSkill(){
		m_nShowFlag=0;//关闭招式
		// Gives the turn to the enemy, so the wait that follows starts the enemy's attack.
		m_nWhoseTurn=1;
		ShowBtn(false);
		m_pMySprite.Show(false);
		GameView.m_pThis.ForceDarwAll();
		new SkillAreaDlg(m_pMySprite.m_nType);
	}
	protected boolean OnBtnClick(int nIndex) {
		//战斗中点击按钮
		if(m_nJoinStatus==100){
			switch(nIndex){
			case 0://横				
				GameView.m_pThis.useItem(6);
				break;
			case 1://迦楼罗
				// The item used depends on the hero's part; for example, part 1 uses item 8.
				GameView.m_pThis.useItem(m_pMySprite.m_nPart+7);
				break;
			case 2://重拳
				m_nShowFlag=0;//关闭招式
				// Sets the turn to the enemy before the attack, so when ActionEnd's wait runs out
				// the enemy strikes back.
				m_nWhoseTurn=1;
				m_pMySprite.ChangeStatus(Role.STATUS_ATTACK);
				ShowBtn(false);
				break;
			}			
		}
		else if(m_pJoinPet!=null&&m_pJoinPet.m_nX==434){
			//替换
			switch(nIndex){
			case 10://的j点击后宠物替换
				// Taking the pet is sent to GameView as the item one below the slot index.
				GameView.m_pThis.useItem(m_nPetJoinIndex-1);
				break;
			case 11://x点击后 放弃宠物
				// Giving up removes the offer, drops its two buttons and goes on to the upgrade
				// dialog without changing the team.
				m_pJoinPet.DelThis();
				m_pJoinPet=null;
				m_pJ.DelThis();
				m_pX.DelThis();
				m_pTalk.DelThis();
				((CornerBtn)m_szAutoBtnQueue[0]).DelThis();
				((CornerBtn)m_szAutoBtnQueue[1]).DelThis();
				UpPartDlg.m_pThis.show(true);
				break;
			}
		}				
		return true;
	}
	public void addSkill(int nIndex){
		//增加此招式
		new Skill(nIndex);
	}
	protected boolean OnOtherKey(int nKeyCode,
			base_input pIn) {
		return true;
	}
	public void release(){
		// Nulls the image handles after the base dialog releases its objects, so stale references
		// can't be reached through this dialog.
		super.release();
		m_pMyRoleSmallHead=null;//我的小头像
		m_pEnemySmallHead=null;//敌人小头像
		m_pMyRoleHead=null;//我的头像
		m_pEnemyHead=null;//敌人头像
		m_pDownRect=null;//研究所UI底色
		m_szItemBall=null;//道具选择球
		m_szItemWord=null;//道具名称	
		m_szItemIcon=null;//道具
		m_pMyHpRect=null;//血量条
		m_pMyHp=null;//血量
		m_pEnemyRect=null;//敌对血量条
		m_pEnemyHp=null;//敌对血量
		m_pMyPower=null;//角色等级
		m_pEnemyPower=null;//敌对角色等级
		m_pMyPowerNum=null;//角色等级
		m_pEnemyPowerNum=null;//敌对角色等级
		m_pMyRoleName=null;//角色名字
		m_pEnemyName=null;//敌人名字
		m_pFightBtn_Attack=null;//战斗按钮
		m_pFightBtn_Skill=null;
		m_pFightBtn_Up=null;
		m_pFightBtn_Flag=null;
		m_pBackBall=null;//大背包
		m_pBackBallLight=null;//大背包背后的光芒
		m_pJoinPet=null;
		m_pJ=null;
		m_pX=null;
		m_pTalk=null;
		m_szEquipNum=null;
	}
	//头像飞行动画
	public class Head extends base_img{
		/**
		 * Position in hundredths of a pixel, so movement along a slanted angle isn't lost to
		 * rounding.
		 */
		int m_nCX,m_nCY;//当前坐标扩大100倍
		int m_nTarX,m_nTarY;
		int m_nSpeed;//移动速度
		int m_nCamp;//是谁的头像
		int m_nArg;//移动的角度
		public Head(int x,int y,int z,int nCamp,base_sprite src){
			super(x,y,z,src);
			// The player's head flies to (40,0) and the enemy's to (760,0).
			this.m_nTarX=(nCamp==0?40:760);
			this.m_nTarY=0;
			m_nCamp=nCamp;
			// The heading in whole degrees comes from atan2 of the gap to the target. For example,
			// from (205,642) to (40,0) the angle is about -104 degrees.
			m_nArg=(int)(Math.atan2(m_nTarY-m_nY,m_nTarX-m_nX)/Math.PI*180);
			setArg(m_nArg,m_nX,m_nY,35);			
			GameNormal.this.AddDisObject(this);
		}
		public void setArg(int nArg,int x,int y,int nSpeed){
			m_nArg=nArg;
			m_nCX=x*100;
			m_nCY=y*100;
			// 35 px per frame becomes 3500 in the hundredths scale.
			m_nSpeed=nSpeed*100;
		}
		public void moveToTarget(){
			// Each frame adds the speed's cosine and sine parts to the fixed-point position, then
			// divides by 100 to get the pixel position.
			int nX=(int)(m_nSpeed*Math.cos(m_nArg/180.f*Math.PI));
			int nY=(int)(m_nSpeed*Math.sin(m_nArg/180.f*Math.PI));
			m_nCX+=nX;
			m_nCY+=nY;
			m_nX=m_nCX/100;
			m_nY=m_nCY/100;
		}
		public void OnFrame(){
			super.OnFrame();
			moveToTarget();
			// Counts as arrived when within 20 px on both axes; it then hands over to a StartLight
			// for its side and removes itself.
			if(Math.abs(m_nX-m_nTarX)<=20&&Math.abs(m_nY-m_nTarY)<=20){
				//添加头像显示
				new StartLight(m_nCamp,new base_sprite("startLight.png",3,1,3));
				this.DelThis();
			}
		}
	}
	/**
	 * 头像出现发亮
	 *
	 */
	class StartLight extends base_img{
		int m_nCamp;//是谁的头像
		public StartLight(int nCamp,base_sprite src){
			// The glow is centered at x=84 for the player and x=780 for the enemy, near where each
			// head lands.
			super((nCamp==0?(120-36):(840-60)),69,src);
			m_nCamp=nCamp;
			setCenter(base_define.HCENTER | base_define.VCENTER);
			// Plays the glow in a loop; OnLoopPlayEnd is called when the loop finishes.
			LoopPlayFrame(5,1);
			GameNormal.this.AddDisObject(this);			
		}
		public void DelThis(){
			super.DelThis();
			// Each glow frees the shared startLight bitmap when it goes away.
			base_ResourceManager.releaseImageCache("startLight.png");
		}
		public void OnLoopPlayEnd(){
			if(m_nCamp==0){
				// The player's glow ends by putting up the hero's big head.
				GameNormal.this.m_pMyRoleHead=new base_img(0, 0, 1,new base_sprite("bigHead/bigHead"+GameNormal.this.m_nMyFightIndex+".png"));
				GameNormal.this.AddDisObject(GameNormal.this.m_pMyRoleHead);
			}
			else{//敌人
				// The enemy's big head is mirrored at the right edge; its glow ending is what
				// moves the intro on to stage 4.
				GameNormal.this.m_pEnemyHead=new base_img(840-88,0,1,
						new base_sprite("bigHead/bigHead"+GameData.MonsterData[GameNormal.this.m_nLevel][0]+".png"));
				GameNormal.this.m_pEnemyHead.setTransform(base_sprite.TRANS_MIRROR);
				GameNormal.this.AddDisObject(GameNormal.this.m_pEnemyHead);
				//进入血槽展示
				if(GameNormal.this.m_nEnemyFightIndex==0)
					GameNormal.this.m_nJoinStatus=4;
			}
			this.DelThis();
		}
	}
	//过场动画
	public class StartFightWindow extends base_dlg{
		base_img m_pBall;//小球
		base_img m_pBallFire;//小球火焰
		base_img m_pRole;//我方角色
		public StartFightWindow(){
			// A full-screen sub-dialog at layer 5 that plays the hero's entrance while the main
			// machine sits at -1.
			super(0,0,GameView.SCR_ANDROID_W,GameView.SCR_ANDROID_H,5);
			GameNormal.m_pThis.AddDisObject(this);
			this.init();
		}
		public void init(){
			//FIGHT_BG
			base_img pImg=new base_img(0,217,new base_sprite("FIGHT_BG.png",1,2,2));		
			// Shows the second frame of the background strip and animates every 6 frames.
			pImg.setFrame(1);
			pImg.m_nPlayDelayFrame=6;
			AddDisObject(pImg);
			m_pRole=new base_img(0,161,new base_sprite("FIGHT_ROLE.png",3,1,3));

			this.AddDisObject(m_pRole);
		}
		public void DelThis(){
			// Deleting the window also deletes the dark cover from stage 6. It builds the hero
			// Role on the main dialog, because the one made at frame 53 lived in this window and
			// is removed with its children.
			super.DelThis();
			this.DelAllSub();
			m_pBall=null;
			m_pBallFire=null;
			m_pRole=null;
			GameNormal.m_pThis.m_pStartFightWindowBgColor.DelThis();
			GameNormal.m_pThis.m_pMySprite=new Role(393,448,10,GameNormal.m_pThis.m_nMyFightIndex,
					0,
					GameNormal.m_pThis.m_szRoleData[GameNormal.m_pThis.m_nMyFightIndex%100]);
			GameNormal.m_pThis.AddDisObject(GameNormal.m_pThis.m_pMySprite);
		}
		public void OnFrame(){
			super.OnFrame();
			// Advances the main dialog's counter, which stage 6 left at 2, so the first step below
			// fires three frames after the window opens.
			++GameNormal.m_pThis.m_nJoinStatusTime;
			if(GameNormal.m_pThis.m_nJoinStatusTime==5){
				m_pRole.setPos(95,33);
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime==10){//角色出来，小球飞出
				m_pRole.setFrame(1);
				m_pRole.setPos(122,67);
				m_pBall=new base_img(488,271,new  base_sprite("FIGHT_SmallBall.png",4,1,4));
				m_pBall.m_nPlayDelayFrame=5;
				AddDisObject(m_pBall);
				m_pBallFire=new base_img(373,271,new base_sprite("FIGHT_BallFire.png"));
				AddDisObject(m_pBallFire);
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime>10&&GameNormal.m_pThis.m_nJoinStatusTime<25){
				m_pBall.m_nX+=40;
				m_pBallFire.m_nX+=40;
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime==25){
				m_pRole.DelThis();
				base_ResourceManager.releaseImageCache("FIGHT_ROLE.png");
				// At frame 25 they restart from the left edge, with the trail 115 px behind the
				// ball.
				m_pBall.setPos(0,271);
				m_pBallFire.setPos(-115,271);
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime>25&&GameNormal.m_pThis.m_nJoinStatusTime<35){
				m_pBall.m_nX+=40;
				m_pBallFire.m_nX+=40;
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime==36){
				m_pBall.setFrame(0);
				m_pBall.setSrc(new base_sprite("FIGHT_BigBall.png",2,1,2));
				m_pBall.m_nPlayDelayFrame=0;
				//中间位置
				m_pBall.setPos(329,203);
				m_pBallFire.DelThis();
				base_ResourceManager.releaseImageCache("FIGHT_BallFire.png");
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime==41){
				m_pBall.setFrame(1);
				m_pBallFire=new base_img(190,135,new base_sprite("FIGHT_OpenBallFight.png",3,1,3));
				m_pBallFire.m_nPlayDelayFrame=4;
				this.AddDisObject(m_pBallFire);
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime==53){
				//播放出场动画                                   
				m_pBallFire.DelThis();
				base_ResourceManager.releaseImageCache("FIGHT_OpenBallFight.png");
				// The hero is first built inside the window so it shows during the last frames of
				// the effect.
				GameNormal.m_pThis.m_pMySprite=new Role(393,448,10,GameNormal.m_pThis.m_nMyFightIndex,
						0,
						GameNormal.m_pThis.m_szRoleData[GameNormal.m_pThis.m_nMyFightIndex%100]);
				AddDisObject(GameNormal.m_pThis.m_pMySprite);				
			}
			else if(GameNormal.m_pThis.m_nJoinStatusTime==57){
				// At frame 57 the window removes itself, and through its DelThis the hero goes
				// onto the main dialog. Stage 7 then starts the hero's entry.
				this.DelThis();
				this.DelAllSub();
				base_ResourceManager.releaseImageCache("FIGHT_SmallBall.png");
				base_ResourceManager.releaseImageCache("FIGHT_BigBall.png");
				base_ResourceManager.releaseImageCache("FIGHT_BG.png");
				GameNormal.m_pThis.m_nJoinStatus=7;
			}	
		}
	}
}
