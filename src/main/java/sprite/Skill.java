/*
 * Plays one battle animation per instance, chosen by the type code given to the constructor:
 * twelve skills, the player's and the enemy's normal attacks, three item uses and the outfit
 * change. The constructor sizes the per-type arrays through init and then adds the dialog to
 * GameNormal.m_pThis. Each OnFrame call advances a per-type state machine, in which m_nStatus
 * picks the phase and m_nTimeFlag counts frames. It moves slot images and the player or enemy
 * sprite by fixed steps and calls SetHurt as projectiles land. At the end each branch calls
 * DelThis, which releases the type's cached images and, for items, applies the stat change; skills
 * and attacks also call ActionEnd and Hurt, items call ShowBtn(true), and the outfit change calls
 * ActionEnd after upPart.
 */
package sprite;

import base.base_ResourceManager;
import base.base_define;
import base.base_dlg;
import base.base_img;
import base.base_sprite;

import engine.Tools;

import game.GameNormal;
import game.GameView;

public class Skill extends base_dlg{

	/**
	 * Selects both what init allocates and which branch OnFrame runs; a value outside the listed
	 * codes leaves both arrays null, and OnFrame then runs no per-type code for it.
	 */
	public int m_nType; //0-3, 100-103, 200-203 技能
	                    //1000 我方普通攻击
	                    //1001 敌人普通攻击
	                    //10000-10002 使用道具
	                    //10003 换装
	
	//索引
	private int m_nIndex;
	
	/**
	 * Per-slot counters whose meaning depends on the type: bob direction (type 0), start or
	 * release delay (2, 202, 203), rising or falling flag (3, 101), hold frames after impact
	 * (102), fall-then-wait counter (103), distance climbed and then vertical speed (items), and
	 * the wing bounce direction (10003).
	 */
	private int[] m_szSlotState;
	
	//标记
	private int m_nMoveFlag;
	/**
	 * Counts moves made in the current direction by roleUpDown and roleLeftRight; at 2 it resets
	 * to 0 and m_nRoleDir flips.
	 */
	private int m_nMoveIndex;
	/**
	 * 0 moves the player up (roleUpDown) or left (roleLeftRight), 1 moves it down or right.
	 */
	private int m_nRoleDir; //精灵的移动
	
	//状态
	private int m_nStatus;
	
	/**
	 * Frames spent in the current phase; most phase changes reset it to 0 so that each phase
	 * counts from 1.
	 */
	private int m_nTimeFlag;
	
	/**
	 * Images this animation drives, indexed by slot; a null entry means the slot has not been
	 * spawned yet or has already been removed, which the per-slot null checks in OnFrame rely on.
	 */
	private base_img[] m_szSrc;
	
	/**
	 * init runs before registration so that the arrays OnFrame indexes already exist when the
	 * dialog joins the game's display list; for types 0 and 1000, init also adds the first images.
	 */
	public Skill(int nType)
	{
		// Covers the full Android screen and sits two z-order levels above the player sprite, so
		// its images draw over the player.
		super(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H, GameNormal.m_pThis.m_pMySprite.getZorder() + 2);
		
		m_nType = nType;
		
		init();
		
		GameNormal.m_pThis.AddDisObject(this);
	}
	
	/**
	 * Allocates m_szSrc and m_szSlotState for the type. For types 3, 103 and 201 the array length
	 * also fixes how many projectiles OnFrame spawns, because the spawn tests stop at
	 * m_szSrc.length or m_szSrc.length - 1. Types 1, 100, 200, 201, 1000 and 1001 leave
	 * m_szSlotState null, and their OnFrame branches do not touch it.
	 */
	private void init()
	{
		switch(m_nType)
		{
		case 0:
			// Slots 0 and 1 hold the two flying shots and slots 2 to 4 the three landed images;
			// the three slot states hold the bob direction of each landed image.
			m_szSlotState = new int[3];
			m_szSrc = new base_img[5];
			m_szSrc[0] = new base_img(-162, 40, 10, new base_sprite("skill0_0.png"));
			AddDisObject(m_szSrc[0]);
			
			// Types 0 and 103 put the player in the standing pose at creation; type 200 does so
			// late in its run and type 10003 at its end.
			GameNormal.m_pThis.m_pMySprite.ChangeStatus(Role.STATUS_STAND);
			break;
		// Slot 0 holds the image rising over the player, and slots 1 to 5 hold the five shots that
		// are spawned 7 frames apart.
		case 1:
			m_szSrc = new base_img[6];
			break;
		case 2:
			m_szSrc = new base_img[6];
			m_szSlotState = new int[3];
			// Start delays in frames for the three orbs. Orb 0 moves first, and orb 2, with the
			// longest delay, is the one whose arrival ends that phase.
			m_szSlotState[0] = 10;
			m_szSlotState[1] = 15;
			m_szSlotState[2] = 20;
			break;
		case 3:
			m_szSrc = new base_img[7];
			// Slot 0 is the rising animation; slots 1 to 6 are the six shots, each with a rising
			// (0) or falling (1) flag in the matching slot state.
			m_szSlotState = new int[7];
			break;
		case 100:
			// Slot 0 carries the launch image, and slots 1 and 2 carry the two streaks that scroll
			// in status 2.
			m_szSrc = new base_img[3];
			break;
		case 101:
			// Two shots, each flagged 0 while rising and 1 after it has been turned over the
			// enemy.
			m_szSrc = new base_img[2];
			m_szSlotState = new int[2];
			break;
		// Two bolts; the slot state is 0 while a bolt falls, then holds its remaining impact
		// frames, then -1.
		case 102:
			m_szSrc = new base_img[2];
			m_szSlotState = new int[2];
			break;
		case 103:
			// Three blades; a slot state of 0 means the blade is still falling in, and after that
			// the state counts the wait before it slides right.
			m_szSrc = new base_img[3];
			m_szSlotState = new int[3];

			GameNormal.m_pThis.m_pMySprite.ChangeStatus(Role.STATUS_STAND);
			break;
		case 200:
			// Slot 0 is the central animation and slots 1 to 5 are the images that converge on it.
			m_szSrc = new base_img[6];
			break;
		case 201:
			// Slot 0 is the rising animation, and slots 1 to 9 take the nine shots.
			m_szSrc = new base_img[10];
			break;
		case 202:
			// Seven shots; once a shot is parked above the enemy, its slot state holds a fall
			// delay of index × 5 frames.
			m_szSrc = new base_img[7];
			m_szSlotState = new int[7];
			break;
		case 203:
			m_szSrc = new base_img[4];
			m_szSlotState = new int[4];
			// Release delays in frames, largest on slot 0. Slot 0 leaves last, and its removal is
			// what starts the end countdown.
			m_szSlotState[3] = 5;
			m_szSlotState[2] = 10;
			m_szSlotState[1] = 15;
			m_szSlotState[0] = 20;
			break;
		case 1000:
			// The four images start relative to the player's current position: one myAttack1 image
			// and three copies of the three-frame myAttack0 animation placed 50 pixels apart, all
			// on z-order 11.
			m_szSrc = new base_img[4];
			m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX - 100, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2 - 70, 11, new base_sprite("myAttack1.png"));
			AddDisObject(m_szSrc[0]);
			
			m_szSrc[1] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX - 100, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2 - 156, 11, new base_sprite("myAttack0.png", 3, 1, 3));
			m_szSrc[1].m_nPlayDelayFrame = 5;
			AddDisObject(m_szSrc[1]);
			
			m_szSrc[2] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 50 - 100, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2 - 156, 11, new base_sprite("myAttack0.png", 3, 1, 3));
			// The copies start on different frames, so they do not play in step.
			m_szSrc[2].setFrame(1);
			m_szSrc[2].m_nPlayDelayFrame = 5;
			AddDisObject(m_szSrc[2]);
			
			m_szSrc[3] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 100 - 100, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2 - 156, 11, new base_sprite("myAttack0.png", 3, 1, 3));
			m_szSrc[3].setFrame(0);
			m_szSrc[3].m_nPlayDelayFrame = 5;
			AddDisObject(m_szSrc[3]);
			break;
		case 1001:
			// Three enemy shots, spawned 5 frames apart.
			m_szSrc = new base_img[3];
			break;
		case 10000:
		case 10001:
		case 10002:
			// Slot 0 is the flying item and slot 1 the word label; the single slot state first
			// counts the distance climbed and then serves as vertical speed.
			m_szSrc = new base_img[2];
			m_szSlotState = new int[1];
			break;
		case 10003:
			// Slots 0 to 4 hold the wing, streak and back images, which are attached to
			// GameNormal.m_pThis rather than to this dialog; only m_szSlotState[0] is used, for
			// the wing bounce direction.
			m_szSrc = new base_img[5];
			m_szSlotState = new int[2];
		}
	}
	
	/**
	 * Bobs the player 2 pixels on every second call: two moves up, then two down, so after 8 calls
	 * y is back where it started. It increments m_nMoveFlag for parity, so a type that calls it
	 * cannot also use m_nMoveFlag as its end countdown; types 102, 200 and 10003 call it and do
	 * not.
	 */
	private void roleUpDown()
	{
		m_nMoveFlag++;
		if(m_nMoveFlag % 2 == 0)
		{
			if(m_nRoleDir == 0)
			{
				m_nMoveIndex++;
				GameNormal.m_pThis.m_pMySprite.m_nY -= 2;
				if(m_nMoveIndex == 2)
				{
					m_nRoleDir = 1;
					m_nMoveIndex = 0;
				}
			}
			else
			{
				m_nMoveIndex++;
				GameNormal.m_pThis.m_pMySprite.m_nY += 2;
				if(m_nMoveIndex == 2)
				{
					m_nRoleDir = 0;
					m_nMoveIndex = 0;
				}
			}
		}
	}
	
	/**
	 * Same pattern on x with 3-pixel steps, left first. Type 1 calls it on every frame and keeps
	 * its end countdown in m_nIndex instead of m_nMoveFlag.
	 */
	private void roleLeftRight()
	{
		m_nMoveFlag++;
		if(m_nMoveFlag % 2 == 0)
		{
			if(m_nRoleDir == 0)
			{
				m_nMoveIndex++;
				GameNormal.m_pThis.m_pMySprite.m_nX -= 3;
				if(m_nMoveIndex == 2)
				{
					m_nRoleDir = 1;
					m_nMoveIndex = 0;
				}
			}
			else
			{
				m_nMoveIndex++;
				GameNormal.m_pThis.m_pMySprite.m_nX += 3;
				if(m_nMoveIndex == 2)
				{
					m_nRoleDir = 0;
					m_nMoveIndex = 0;
				}
			}
		}
	}
	
	/**
	 * Tears the animation down: it removes the dialog and its children, releases the cache entries
	 * for the files the type loads, and applies item effects. Item bonuses are granted here, so
	 * they take effect when the item animation removes itself at the end of status 4.
	 */
	@Override
	public void DelThis() {
		super.DelThis();
		
		DelAllSub();
		
		switch(m_nType)
		{
		case 0:
			// Each branch lists the files its animation loads in init and OnFrame, so a new image
			// file used by a type belongs in its list here as well.
			base_ResourceManager.releaseImageCache("skill0_0.png");
			base_ResourceManager.releaseImageCache("skill0_1.png");
			base_ResourceManager.releaseImageCache("skill0_2.png");
			break;
		case 1:
			base_ResourceManager.releaseImageCache("skill1_0.png");
			base_ResourceManager.releaseImageCache("skill1_1.png");
			base_ResourceManager.releaseImageCache("skill1_2.png");
			break;
		case 2:
			base_ResourceManager.releaseImageCache("skill2_0.png");
			base_ResourceManager.releaseImageCache("skill2_1.png");
			base_ResourceManager.releaseImageCache("skill2_2.png");
			base_ResourceManager.releaseImageCache("skill2_3.png");
			break;
		case 3:
			base_ResourceManager.releaseImageCache("skill3_0.png");
			base_ResourceManager.releaseImageCache("skill3_1.png");
			base_ResourceManager.releaseImageCache("skill3_2.png");
			break;
		case 100:
			base_ResourceManager.releaseImageCache("skill100_0.png");
			base_ResourceManager.releaseImageCache("skill100_1.png");
			base_ResourceManager.releaseImageCache("skill100_2.png");
			base_ResourceManager.releaseImageCache("skill100_3.png");
			break;
		case 101:
			base_ResourceManager.releaseImageCache("skill101_0.png");
			base_ResourceManager.releaseImageCache("skill101_1.png");
			base_ResourceManager.releaseImageCache("skill101_2.png");
			break;
		case 102:
			base_ResourceManager.releaseImageCache("skill102_0.png");
			base_ResourceManager.releaseImageCache("skill102_1.png");
			base_ResourceManager.releaseImageCache("skill102_2.png");
			base_ResourceManager.releaseImageCache("skill102_3.png");
			break;
		case 103:
			base_ResourceManager.releaseImageCache("skill103_0.png");
			base_ResourceManager.releaseImageCache("skill103_1.png");
			break;
		case 200:
			base_ResourceManager.releaseImageCache("skill200_0.png");
			base_ResourceManager.releaseImageCache("skill200_1.png");
			base_ResourceManager.releaseImageCache("skill200_2.png");
			break;
		case 201:
			base_ResourceManager.releaseImageCache("skill201_0.png");
			base_ResourceManager.releaseImageCache("skill201_1.png");
			base_ResourceManager.releaseImageCache("skill201_2.png");
			break;
		case 202:
			base_ResourceManager.releaseImageCache("skill202_0.png");
			base_ResourceManager.releaseImageCache("skill202_1.png");
			base_ResourceManager.releaseImageCache("skill202_2.png");
			break;
		case 203:
			base_ResourceManager.releaseImageCache("skill203_0.png");
			base_ResourceManager.releaseImageCache("skill203_1.png");
			base_ResourceManager.releaseImageCache("skill203_2.png");
			break;
		case 1000:
			base_ResourceManager.releaseImageCache("myAttack0.png");
			base_ResourceManager.releaseImageCache("myAttack1.png");
			base_ResourceManager.releaseImageCache("myAttack2.png");			
			base_ResourceManager.releaseImageCache("myAttack3.png");
			break;
		case 1001:
			base_ResourceManager.releaseImageCache("enemyAttack0.png");
			base_ResourceManager.releaseImageCache("enemyAttack1.png");
			base_ResourceManager.releaseImageCache("enemyAttack2.png");
			break;
		case 10000:
			// Type 10000 adds 500 to the player's attack, 10001 refills HP to the maximum, and
			// 10002 adds 500 to defence.
			GameNormal.m_pThis.m_pMySprite.m_pData.m_nAttack += 500;
			base_ResourceManager.releaseImageCache("useItem0.png");
			base_ResourceManager.releaseImageCache("useItem1.png");
			base_ResourceManager.releaseImageCache("useItem2.png");
			base_ResourceManager.releaseImageCache("itemWord0.png");
			break;
		case 10001:
			GameNormal.m_pThis.m_pMySprite.m_pData.m_nHp = GameNormal.m_pThis.m_pMySprite.m_pData.m_nMaxHp;
			// UpDataHp follows the assignment so that the HP display shows the refilled value.
			GameNormal.m_pThis.m_pMyHp.UpDataHp();
			
			base_ResourceManager.releaseImageCache("useItem0.png");
			base_ResourceManager.releaseImageCache("useItem1.png");
			base_ResourceManager.releaseImageCache("useItem2.png");
			base_ResourceManager.releaseImageCache("itemWord1.png");
			break;
		case 10002:
			GameNormal.m_pThis.m_pMySprite.m_pData.m_nDefence += 500;
			base_ResourceManager.releaseImageCache("useItem0.png");
			base_ResourceManager.releaseImageCache("useItem1.png");
			base_ResourceManager.releaseImageCache("useItem2.png");
			base_ResourceManager.releaseImageCache("itemWord2.png");
			break;
		case 10003:
			// These outfit images were added to GameNormal.m_pThis, not to this dialog, so they
			// are deleted one by one.
			m_szSrc[0].DelThis();
			m_szSrc[1].DelThis();
			m_szSrc[2].DelThis();
			
			base_ResourceManager.releaseImageCache("upPart0.png");
			base_ResourceManager.releaseImageCache("upPart1.png");
			base_ResourceManager.releaseImageCache("upPart2.png");
			base_ResourceManager.releaseImageCache("upPart3.png");
			base_ResourceManager.releaseImageCache("upPart4.png");
			break;
		}
		
		// After this, any indexing of m_szSrc in the same OnFrame call would throw. Each OnFrame
		// branch therefore touches no image after its DelThis call, and type 10003 returns
		// explicitly because its bounce code follows the call.
		m_szSrc = null;
	}

	/**
	 * Advances the animation by one frame. Each type works as a small state machine: images move
	 * by fixed pixel steps and are tested against fixed screen thresholds. Types 1, 2, 3, 103,
	 * 201, 202 and 203 finish the same way, with a 10-frame countdown after the last projectile
	 * lands, followed by DelThis, ActionEnd and enemy Hurt with the player's skill damage.
	 */
	@Override
	public void OnFrame() {
		super.OnFrame();

		switch(m_nType)
		{
		// Type 0: for each of three landing spots, two shots fly in one after the other and a
		// landed image appears. The landed images bob, the player hops, and then the images shoot
		// up, drop onto the enemy and burst.
		case 0:
			{
				int x = 0;
				int y = 0;
				// Spawn point of the shot for the current landing spot m_nIndex, in the smaller
				// coordinate space that the lines below scale to the screen.
				switch(m_nIndex)
				{
				case 0:
					x = -120; y = 30;
					break;
				case 1:
					x = -150; y = 70;
					break;
				case 2:
					x = -90; y = 70;
					break;
				}
				
				if(m_nStatus == 0)
				{
					// Frames 1 to 5 move shot 0 by (65, 67) each, 325 by 335 in all, and the
					// second shot appears on frame 5.
					m_nTimeFlag++;
					if(m_nTimeFlag < 6)
					{
						m_szSrc[0].m_nX+=65;
						m_szSrc[0].m_nY+=67;
											
						if(m_nTimeFlag == 5)
						{
							//640x530 坐标换算到 869x720
							m_szSrc[1] = new base_img(x * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, y * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, 10, new base_sprite("skill0_0.png"));
							AddDisObject(m_szSrc[1]);				
						}
					}
					else if(m_nTimeFlag < 11)
					{
						// Frames 6 to 10 move the second shot by the same steps.
						m_szSrc[1].m_nX += 65;
						m_szSrc[1].m_nY += 67;
					
						if(m_nTimeFlag == 10)
						{
							m_nTimeFlag = 0;
							// The landed image goes into slot m_nIndex + 2 (2, 3 or 4), 47 left of
							// and 40 above where the second shot ended.
							m_szSrc[m_nIndex + 2] = new base_img(m_szSrc[1].m_nX - 47, m_szSrc[1].m_nY - 40, 10, new base_sprite("skill0_1.png", 3, 1, 3));
							// Both shots are removed and nulled before the next pair starts in
							// slot 0.
							m_szSrc[0].DelThis();
							m_szSrc[1].DelThis();
							m_szSrc[0] = null;
							m_szSrc[1] = null;
							
							m_szSrc[m_nIndex + 2].m_nPlayDelayFrame = 5;
							AddDisObject(m_szSrc[m_nIndex + 2]);				
							
							m_nIndex ++;
							
							// After the increment, m_nIndex 3 matches no case, so x and y keep the
							// spot-2 values set at the top of this frame, and the slot-0 image
							// created below is placed there.
							switch(m_nIndex)
							{
							case 0:
								x = -120; y = 30;
								break;
							case 1:
								x = -150; y = 70;
								break;
							case 2:
								x = -90; y = 70;
								break;
							}
							
							m_szSrc[0] = new base_img(x * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, y * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, 10, new base_sprite("skill0_0.png"));
							AddDisObject(m_szSrc[0]);
							
							// This break leaves the type switch, so the bob code below is skipped
							// on the frame that status 1 starts.
							if(m_nIndex > 2)
							{
								m_nStatus = 1;
								m_nTimeFlag = 0;
								break;
							}
						}
					}
					
					// Each landed image bobs 2 pixels per frame between fixed bounds: slot 2
					// between 326 and 339, and slots 3 and 4 between 380 and 393. Its slot state
					// is 0 while rising and 1 while sinking.
					if(m_szSrc[2] != null)
					{
						if(m_szSlotState[0] == 0)
						{
							m_szSrc[2].m_nY -= 2;
							if(m_szSrc[2].m_nY < 326)
							{
								m_szSrc[2].m_nY = 326;
								m_szSlotState[0] = 1;
							}
						}
						else
						{
							m_szSrc[2].m_nY += 2;
							if(m_szSrc[2].m_nY > 339)
							{
								m_szSrc[2].m_nY = 339;
								m_szSlotState[0] = 0;
							}
						}
					}
					
					if(m_szSrc[3] != null)
					{
						if(m_szSlotState[1] == 0)
						{
							m_szSrc[3].m_nY -= 2;
							if(m_szSrc[3].m_nY < 380)
							{
								m_szSrc[3].m_nY = 380;
								m_szSlotState[1] = 1;
							}
						}
						else
						{
							m_szSrc[3].m_nY += 2;
							if(m_szSrc[3].m_nY > 393)
							{
								m_szSrc[3].m_nY = 393;
								m_szSlotState[1] = 0;
							}
						}
					}
						
					if(m_szSrc[4] != null)
					{
						if(m_szSlotState[2] == 0)
						{
							m_szSrc[4].m_nY -= 2;
							if(m_szSrc[4].m_nY < 380)
							{
								m_szSrc[4].m_nY = 380;
								m_szSlotState[2] = 1;
							}
						}
						else
						{
							m_szSrc[4].m_nY += 2;
							if(m_szSrc[4].m_nY > 393)
							{
								m_szSrc[4].m_nY = 393;
								m_szSlotState[2] = 0;
							}
						}
					}
				}
				else if(m_nStatus == 1)
				{
					// Five frames at 13 pixels lift the player 65 pixels, and frames 1 to 5 of
					// status 2 bring it back down by the same amount.
					m_nTimeFlag++;
					
					GameNormal.m_pThis.m_pMySprite.m_nY -= 13;
					
					if(m_nTimeFlag == 5)
					{
						m_nStatus = 2;
						m_nTimeFlag = 0;
					}
				}
				else if(m_nStatus == 2)
				{
					m_nTimeFlag++;
					if(m_nTimeFlag <= 5)
						GameNormal.m_pThis.m_pMySprite.m_nY += 13;
			
					// The three images launch 5 frames apart, slot 2 first, and rise 67 pixels per
					// frame; the phase ends once slot 4, the last to move, is above -108.
					if(m_nTimeFlag > 0)
						m_szSrc[2].m_nY -= 67;
					
					if(m_nTimeFlag > 5)
						m_szSrc[3].m_nY -= 67;
					
					if(m_nTimeFlag > 10)
						m_szSrc[4].m_nY -= 67;
					
					if(m_szSrc[4].m_nY < -108)
					{
						m_nStatus = 3;
						m_nTimeFlag = 0;

						m_szSrc[2].m_nX = 624;
						m_szSrc[3].m_nX = 543;
						m_szSrc[4].m_nX = 706;
					}
				}
				else if(m_nStatus == 3)
				{
					m_nTimeFlag++;
					
					// The images drop 67 per frame in the same staggered order. When slot 4 passes
					// 95, all three snap to 95, the enemy gets SetHurt(25) and three skill0_2
					// bursts appear 80 pixels apart.
					if(m_nTimeFlag > 0)
						m_szSrc[2].m_nY += 67;
					
					if(m_nTimeFlag > 5)
						m_szSrc[3].m_nY += 67;
					
					if(m_nTimeFlag > 10)
						m_szSrc[4].m_nY += 67;

					if(m_szSrc[4].m_nY > 95)
					{
						m_nStatus = 4;
						m_nTimeFlag = 0;

						m_szSrc[2].m_nY = 95;
						m_szSrc[3].m_nY = 95;
						m_szSrc[4].m_nY = 95;
						
						GameNormal.m_pThis.m_pEnemySprite.SetHurt(25);
						
						MyImg pImg = new MyImg(623, 360, 5, 5, new base_sprite("skill0_2.png", 3, 1, 3), 9);
						AddDisObject(pImg);
				
						MyImg pImg1 = new MyImg(703, 360, 5, 5, new base_sprite("skill0_2.png", 3, 1, 3), 9);
						AddDisObject(pImg1);
						pImg1.setFrame(1);
					
						MyImg pImg2 = new MyImg(783, 360, 5, 5, new base_sprite("skill0_2.png", 3, 1, 3), 9);
						AddDisObject(pImg2);
					}
				}
				else if(m_nStatus == 4)
				{
					m_nTimeFlag++;
					
					// The bursts get 25 frames before the skill ends and damage is dealt.
					if(m_nTimeFlag == 25)
					{
						DelThis();
								
						GameNormal.m_pThis.ActionEnd();
								
						GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
					}
				}
			}
			break;
		case 1:
			// Type 1 never leaves status 0: the player shakes side to side while slot 0 rises and
			// the five shots spawned at frames 12, 19, 26, 33 and 40 travel right.
			if(m_nStatus == 0)
			{
				roleLeftRight();
				
				m_nTimeFlag++;
				if(m_nTimeFlag == 5)
				{
					m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 6, GameNormal.m_pThis.m_pMySprite.m_nY - 27, new base_sprite("skill1_0.png"));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[0]);
				}
				else if(m_nTimeFlag == 12)
				{
					m_szSrc[1] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 6, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill1_1.png", 2, 1, 2));
					m_szSrc[1].m_nPlayDelayFrame = 5;
					m_szSrc[1].setCenter(base_define.HCENTER | base_define.BOTTOM);
					AddDisObject(m_szSrc[1]);
				}
				else if(m_nTimeFlag == 19)
				{
					m_szSrc[2] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 6, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill1_1.png", 2, 1, 2));
					m_szSrc[2].m_nPlayDelayFrame = 5;
					m_szSrc[2].setCenter(base_define.HCENTER | base_define.BOTTOM);
					AddDisObject(m_szSrc[2]);
				}
				else if(m_nTimeFlag == 26)
				{
					m_szSrc[3] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 6, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill1_1.png", 2, 1, 2));
					m_szSrc[3].m_nPlayDelayFrame = 5;
					m_szSrc[3].setCenter(base_define.HCENTER | base_define.BOTTOM);
					AddDisObject(m_szSrc[3]);
				}
				else if(m_nTimeFlag == 33)
				{
					m_szSrc[4] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 6, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill1_1.png", 2, 1, 2));
					m_szSrc[4].m_nPlayDelayFrame = 5;
					m_szSrc[4].setCenter(base_define.HCENTER | base_define.BOTTOM);
					AddDisObject(m_szSrc[4]);				
				}
				else if(m_nTimeFlag == 40)
				{
					m_szSrc[5] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 6, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill1_1.png", 2, 1, 2));
					m_szSrc[5].m_nPlayDelayFrame = 5;
					m_szSrc[5].setCenter(base_define.HCENTER | base_define.BOTTOM);
					AddDisObject(m_szSrc[5]);		
				}
				
				// Slot 0 rises 10 per frame. Once it is higher than 13 pixels below the top of the
				// player's image, it jumps back to 27 above the player's feet, so it loops for the
				// whole skill.
				if(m_szSrc[0] != null)
				{
					m_szSrc[0].m_nY -= 10;
					if(m_szSrc[0].m_nY < GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight() + 13)
						m_szSrc[0].m_nY = GameNormal.m_pThis.m_pMySprite.m_nY - 27;
				}
				
				// Each shot moves 27 right per frame. Once past x 631 it hurts the enemy, leaves a
				// skill1_2 burst shifted right by 20 × i scaled pixels so the bursts spread out,
				// and is removed.
				for(int i = 1; i < m_szSrc.length; ++i)
				{
					if(m_szSrc[i] != null)
					{
						m_szSrc[i].m_nX += 27;
						if(m_szSrc[i].m_nX > 631)
						{				
							GameNormal.m_pThis.m_pEnemySprite.SetHurt(10);
							
							AddDisObject(new MyImg(m_szSrc[i].m_nX + i * 20 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, 5, 1, new base_sprite("skill1_2.png", 3, 1, 3), m_szSrc[i].getZorder()));
							
							m_szSrc[i].DelThis();
							m_szSrc[i] = null;
							
							// Shots are spawned in index order and move at the same speed, so slot
							// 5 arrives last, and its removal starts the countdown.
							if(i == m_szSrc.length - 1)
							{
								m_nIndex = 10;
								break;
							}
						}
					}
				}
				
				// m_nIndex is set to 10 and decremented on that same frame, so the skill ends 9
				// frames after the last shot lands.
				if(m_nIndex > 0)
				{
					m_nIndex--;
					if(m_nIndex == 0)
					{
						DelThis();
								
						GameNormal.m_pThis.ActionEnd();
								
						GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
					}
				}
			}
			break;
		case 2:
			// Type 2: the player rises 108 pixels over frames 1 to 4, four skill2_0 effects appear
			// in pairs at frames 5 and 10, and at frame 15 three orbs are placed at (95, 312).
			if(m_nStatus == 0)
			{
				m_nTimeFlag ++;
				
				if(m_nTimeFlag < 5)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY -= 27;
				}
				else if(m_nTimeFlag == 5)
				{
					AddDisObject(new MyImg(47, 407, 5, 1, new base_sprite("skill2_0.png", 3, 1, 3), getZorder()));
					AddDisObject(new MyImg(251, 407, 5, 1, new base_sprite("skill2_0.png", 3, 1, 3), getZorder()));
				}
				else if(m_nTimeFlag == 10)
				{
					AddDisObject(new MyImg(108, 475, 5, 1, new base_sprite("skill2_0.png", 3, 1, 3), getZorder()));
					AddDisObject(new MyImg(196, 475, 5, 1, new base_sprite("skill2_0.png", 3, 1, 3), getZorder()));
				}
				else if(m_nTimeFlag == 15)
				{
					m_szSrc[0] = new base_img(95, 312, new base_sprite("skill2_1.png", 2, 1, 2));
					m_szSrc[0].m_nPlayDelayFrame = 5;
					AddDisObject(m_szSrc[0]);
	
					m_szSrc[1] = new base_img(95, 312, new base_sprite("skill2_1.png", 2, 1, 2));
					m_szSrc[1].m_nPlayDelayFrame = 5;
					m_szSrc[1].setFrame(1);
					AddDisObject(m_szSrc[1]);
					
					m_szSrc[2] = new base_img(95, 312, new base_sprite("skill2_1.png", 2, 1, 2));
					m_szSrc[2].m_nPlayDelayFrame = 5;
					AddDisObject(m_szSrc[2]);
					
					m_nStatus = 1;
					m_nTimeFlag = 0;
				}
			}
			else if(m_nStatus == 1)
			{
				// Each orb waits out its delay from init (10, 15 or 20 frames), then moves 19
				// right and 16 up per frame until y is 108 or less, which takes 13 moves from 312.
				// Orb 2 has the longest delay, so its arrival is what moves the skill to status 2.
				for(int i = 0; i < 3; ++i)
				{
					if(m_szSlotState[i] > 0)
						m_szSlotState[i]--;
					else
					{
						if(m_szSrc[i].m_nY > 108)
						{
							m_szSrc[i].m_nX += 19;
							m_szSrc[i].m_nY -= 16;
						}
						else if(i == 2)
						{
							m_nStatus = 2;
							m_nTimeFlag = 0;
							break;
						}
					}
				}
			}
			else if(m_nStatus == 2)
			{
				// Four frames of 27 return the player by the 108 pixels that status 0 raised it,
				// and frame 5 starts status 3.
				m_nTimeFlag++;
				
				if(m_nTimeFlag < 5)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY += 27;
				}
				else
				{
					m_nTimeFlag = 0;
					m_nStatus = 3;
				}
			}
			else if(m_nStatus == 3)
			{
				m_nTimeFlag++;
				// Three skill2_2 shots appear at frames 5, 10 and 15 and move 31 right and 27 down
				// per frame; starting from x 393, each passes 678 after 10 moves (at 703).
				if(m_nTimeFlag == 5)
				{
					m_szSrc[3] = new base_img(393, 163, new base_sprite("skill2_2.png"));
					AddDisObject(m_szSrc[3]);
				}
				else if(m_nTimeFlag == 10)
				{
					m_szSrc[4] = new base_img(393, 163, new base_sprite("skill2_2.png"));
					AddDisObject(m_szSrc[4]);
				}
				else if(m_nTimeFlag == 15)
				{
					m_szSrc[5] = new base_img(393, 163, new base_sprite("skill2_2.png"));
					AddDisObject(m_szSrc[5]);
				}
				
				for(int i = 3; i < 6; ++i)
				{
					if(m_szSrc[i] != null)
					{
						m_szSrc[i].m_nX += 31;
						m_szSrc[i].m_nY += 27;
						
						if(m_szSrc[i].m_nX > 678)
						{
							GameNormal.m_pThis.m_pEnemySprite.SetHurt(10);
							
							AddDisObject(new MyImg(m_szSrc[i].m_nX + (i-3) * 20 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, m_szSrc[i].m_nY + 27, 5, 1, new base_sprite("skill2_3.png", 2, 1, 2), getZorder()));
							
							m_szSrc[i].DelThis();
							m_szSrc[i] = null;
							
							// Slot 5 is the last shot spawned, and its removal starts the 10-frame
							// countdown in m_nMoveFlag.
							if(i == m_szSrc.length - 1)
							{
								m_nMoveFlag = 10;
								break;
							}
						}
					}
				}
				
				if(m_nMoveFlag > 0)
				{
					m_nMoveFlag--;
					
					if(m_nMoveFlag == 0)
					{
						DelThis();
								
						GameNormal.m_pThis.ActionEnd();
							
						GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
					}
				}
			}
			break;
		case 3:
			// Type 3: the player jumps 108 pixels over frames 1 to 4 and lands over frames 5 to 8,
			// with a screen shake on each landing frame; frame 9 places the skill3_0 animation at
			// the player's feet.
			if(m_nStatus == 0)
			{
				m_nTimeFlag++;
					
				if(m_nTimeFlag < 5)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY -= 27;
				}
				else if(m_nTimeFlag < 9)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY += 27;										

					GameNormal.m_pThis.ShakeScreen(5);
				}
				else if(m_nTimeFlag == 9)
				{								
					m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + 13, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill3_0.png", 1, 3, 3));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.BOTTOM);
					m_szSrc[0].m_nPlayDelayFrame = 5;
					AddDisObject(m_szSrc[0]);
					
					m_nStatus = 1;
					m_nTimeFlag = 0;
				}
			}
			else if(m_nStatus == 1)
			{
				m_nTimeFlag++;
				// Slot 0 rises 6 per frame for 8 frames, 48 pixels in all.
				m_szSrc[0].m_nY -= 6;
				
				if(m_nTimeFlag == 8)
				{
					m_nStatus = 2;
					m_nTimeFlag = 0;
				}
			}
			else if(m_nStatus == 2)
			{
				m_nTimeFlag++;
				// Every fifth frame a shot is added in the next slot, up to slot 6. The shots
				// alternate between x 85 and 145 before scaling, with slot 1 at 85 because
				// m_nIndex is still 0 when it is placed.
				if(m_nTimeFlag % 5 == 0)
				{
					int nPosX = 85;
					if(m_nIndex % 2 != 0)
					{
						nPosX += 60;
					}
					if(m_nIndex < m_szSrc.length - 1)
					{
						m_szSrc[m_nIndex + 1] = new base_img(nPosX * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, 407, new base_sprite("skill3_1.png"));
						m_szSrc[m_nIndex + 1].setCenter(base_define.HCENTER | base_define.VCENTER);
						AddDisObject(m_szSrc[m_nIndex + 1]);
						m_nIndex++;
					}
				}
				
				// Each shot rises 54 per frame. From 407 it passes -271 after 13 moves (at -295),
				// is then turned 180 degrees and moved above the enemy with a random offset, and
				// falls 54 per frame. After 14 more moves it passes 407 (at 461), hurts the enemy
				// and is removed.
				for(int i = 1; i < m_szSrc.length; ++i)
				{
					if(m_szSrc[i] != null)
					{
						if(m_szSlotState[i] == 0)
						{
							m_szSrc[i].m_nY -= 54;
							if(m_szSrc[i].m_nY < -271)
							{
								m_szSlotState[i] = 1;
								m_szSrc[i].setTransform(base_sprite.TRANS_ROT180);
								m_szSrc[i].m_nX = GameNormal.m_pThis.m_pEnemySprite.m_nX + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W;
							}
						}
						else
						{
							m_szSrc[i].m_nY += 54;
							if(m_szSrc[i].m_nY > 407)
							{
								GameNormal.m_pThis.m_pEnemySprite.SetHurt(10);
								
								AddDisObject(new MyImg(GameNormal.m_pThis.m_pEnemySprite.m_nX + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, (GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2) + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, 5, 1, new base_sprite("skill3_2.png", 2, 1, 2), getZorder()));
								
								m_szSrc[i].DelThis();
								m_szSrc[i] = null;
								
								if(i == m_szSrc.length - 1)
								{
									m_nMoveFlag = 10;
									break;
								}
							}
						}
					}
				}
				
				if(m_nMoveFlag > 0)
				{
					m_nMoveFlag--;
					
					if(m_nMoveFlag == 0)
					{
						DelThis();
								
						GameNormal.m_pThis.ActionEnd();
							
						GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
					}
				}
			}
			break;
		case 100:
			// Type 100: the player dips 2 pixels on frame 2 and is hidden on frame 4, when a
			// skill100_0 image launches from its position at 67 pixels per frame.
			if(m_nStatus == 0)
			{
				m_nTimeFlag++;
				
				if(m_nTimeFlag == 2)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY += 2;
				}
				else if(m_nTimeFlag == 4)
				{
					GameNormal.m_pThis.m_pMySprite.Show(false);
						
					m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill100_0.png"));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.BOTTOM);
					AddDisObject(m_szSrc[0]);			
				}
				else if(m_nTimeFlag > 4)
				{
					m_szSrc[0].m_nY -= 67;
					
					if(m_szSrc[0].m_nY < -381)
					{
						m_nStatus = 1;
						m_nTimeFlag = 0;
						
						// Once the image is above -381, the player and the image are placed over
						// the enemy at y -339, and the player is shown again without its shadow.
						GameNormal.m_pThis.m_pMySprite.setPos(GameNormal.m_pThis.m_pEnemySprite.m_nX, -339);
						m_szSrc[0].setPos(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY);
						GameNormal.m_pThis.m_pMySprite.Show(true);
						GameNormal.m_pThis.m_pMySprite.m_pShadow.m_bShow = false;
					}
				}
			}
			else if(m_nStatus == 1)
			{
				// Falling from -339, the player needs 11 steps of 67 to pass 353 (at 398) before
				// being clamped back to 353.
				GameNormal.m_pThis.m_pMySprite.m_nY += 67;
				m_szSrc[0].m_nY += 67;
				
				if(GameNormal.m_pThis.m_pMySprite.m_nY > 353)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY = 353;

					m_szSrc[0].DelThis();
					
					base_img pImg = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, new base_sprite("skill100_2.png", 2, 1, 2));
					pImg.setCenter(base_define.HCENTER);
					pImg.m_nPlayDelayFrame = 5;
	                AddDisObject(pImg);
					
					m_nStatus = 2;

					// The two skill100_3 images, one mirrored, fall 13 per frame in status 2 and
					// jump back to 209 after passing 448.
					m_szSrc[1] = new base_img(725, 209, 1, new base_sprite("skill100_3.png"));
					AddDisObject(m_szSrc[1]);
						
					m_szSrc[2] = new base_img(583, 209, 1, new base_sprite("skill100_3.png"));
					m_szSrc[2].setTransform(base_sprite.TRANS_MIRROR);
					AddDisObject(m_szSrc[2]);
					
					base_img pImg1 = new base_img(515, 312, new base_sprite("skill100_1.png", 3, 1, 3));
					pImg1.m_nPlayDelayFrame = 6;
					AddDisObject(pImg1);
					
					base_img pImg2 = new base_img(733, 312, new base_sprite("skill100_1.png", 3, 1, 3));
					pImg2.m_nPlayDelayFrame = 6;
					AddDisObject(pImg2);
					
					base_img pImg3 = new base_img(632, 380, new base_sprite("skill100_1.png", 3, 1, 3));
					pImg3.m_nPlayDelayFrame = 6;
					AddDisObject(pImg3);
					
					GameNormal.m_pThis.m_pEnemySprite.SetHurt(40);
				}
			}
			else if(m_nStatus == 2)
			{
				m_nTimeFlag++;
				
				// m_nIndex is the bob direction: the player rises 1 pixel per frame from 353 to
				// 346 and then sinks back. Because the steps are 1 pixel and the start is exactly
				// 353, the equality tests hit 346 and 353 exactly.
				if(m_nIndex == 0)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY -= 1;
					
					if(GameNormal.m_pThis.m_pMySprite.m_nY == 346)
					{
						m_nIndex = 1;
					}
				}
				else
				{
					GameNormal.m_pThis.m_pMySprite.m_nY += 1;
					
					if(GameNormal.m_pThis.m_pMySprite.m_nY == 353)
					{
						m_nIndex = 0;
					}
				}
				
				m_szSrc[1].m_nY += 13;
				m_szSrc[2].m_nY += 13;
				if(m_szSrc[1].m_nY > 448)
				{
					m_szSrc[1].m_nY = 209;
					m_szSrc[2].m_nY = 209;
				}
				
				// Status 2 lasts 40 frames, and then the skill ends.
				if(m_nTimeFlag == 40)
				{
					DelThis();
							
					GameNormal.m_pThis.ActionEnd();
							
					GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
				}
			}
			break;
		case 101:
			// Type 101: the same jump and shaking landing as type 3, then two skill101_0 charge
			// effects at frames 9 and 20, each followed 9 frames later by a shot from the middle
			// of the player.
			if(m_nStatus == 0)
			{
				m_nTimeFlag ++;
				
				if(m_nTimeFlag < 5)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY -= 27;
				}
				else if(m_nTimeFlag < 9)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY += 27;										

					GameNormal.m_pThis.ShakeScreen(5);
				}
				else if(m_nTimeFlag == 9)
				{								
					AddDisObject(new MyImg(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, 3, 1, new base_sprite("skill101_0.png", 3, 1, 3), getZorder()));
				}	
				else if(m_nTimeFlag == 18)
				{
					m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, new base_sprite("skill101_1.png"));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[0]);
				}
				else if(m_nTimeFlag == 20)
				{
					AddDisObject(new MyImg(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, 3, 1, new base_sprite("skill101_0.png", 3, 1, 3), getZorder()));
				}
				else if(m_nTimeFlag == 29)
				{
					m_szSrc[1] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2,new base_sprite("skill101_1.png"));
					m_szSrc[1].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[1]);
				}
				
				// Each shot rises 54 per frame and, once above -271, is moved over the enemy and
				// turned 180 degrees. It then falls until below 434, where a skill101_2 burst
				// replaces it and the enemy gets SetHurt(15).
				if(m_szSrc[0] != null)
				{
					if(m_szSlotState[0] == 0)
					{
						m_szSrc[0].m_nY -= 54;
						if(m_szSrc[0].m_nY < -271)
						{
							m_szSlotState[0] = 1;
							m_szSrc[0].m_nX = GameNormal.m_pThis.m_pEnemySprite.m_nX;
							m_szSrc[0].setTransform(base_sprite.TRANS_ROT180);
						}
					}
					else
					{
						m_szSrc[0].m_nY += 54;
						if(m_szSrc[0].m_nY > 434)
						{
							AddDisObject(new MyImg(m_szSrc[0].m_nX, m_szSrc[0].m_nY, 3, 1, new base_sprite("skill101_2.png", 2, 1, 2), getZorder()));
							m_szSrc[0].DelThis();
							m_szSrc[0] = null;
							
							GameNormal.m_pThis.m_pEnemySprite.SetHurt(15);
						}
					}
				}
				
				if(m_szSrc[1] != null)
				{
					if(m_szSlotState[1] == 0)
					{
						m_szSrc[1].m_nY -= 54;
						if(m_szSrc[1].m_nY < -271)
						{
							m_szSlotState[1] = 1;
							m_szSrc[1].m_nX = GameNormal.m_pThis.m_pEnemySprite.m_nX;
							m_szSrc[1].setTransform(base_sprite.TRANS_ROT180);
						}
					}
					else
					{
						m_szSrc[1].m_nY += 54;
						if(m_szSrc[1].m_nY > 434)
						{
							AddDisObject(new MyImg(m_szSrc[1].m_nX, m_szSrc[1].m_nY, 3, 1, new base_sprite("skill101_2.png", 2, 1, 2), getZorder()));
							m_szSrc[1].DelThis();
							m_szSrc[1] = null;
							
							// Slot 1 is spawned 11 frames after slot 0 and moves at the same
							// speed, so its landing is the one that starts status 1, which waits 5
							// frames before ending the skill.
							m_nStatus = 1;
							m_nTimeFlag = 0;
							
							GameNormal.m_pThis.m_pEnemySprite.SetHurt(15);
						}
					}
				}
			}
			else if(m_nStatus == 1)
			{
				m_nTimeFlag++;
				
				if(m_nTimeFlag == 5)
			    {
					DelThis();
							
					GameNormal.m_pThis.ActionEnd();
							
					GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
			    }
			}
			break;
		case 102:
			{
				// On every frame of type 102 the player bobs through roleUpDown, whatever the
				// phase.
				roleUpDown();
				
				if(m_nStatus == 0)
				{
					m_nTimeFlag++;
					
					if(m_nTimeFlag == 1)
					{					
						AddDisObject(new MyImg(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - 67, 7, 2, new base_sprite("skill102_0.png", 3, 1, 3), getZorder()));
					}	
					else if(m_nTimeFlag == 16)
					{
						m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill102_1.png"));
						m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
						AddDisObject(m_szSrc[0]);
					}
					else if(m_nTimeFlag == 36)
					{
						m_szSrc[1] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY, new base_sprite("skill102_1.png"));
						m_szSrc[1].setCenter(base_define.HCENTER | base_define.VCENTER);
						AddDisObject(m_szSrc[1]);
					}
					
					// Slot 0 rises 40 per frame and, once above -271, is held at -271 over the
					// enemy with the skill102_2 image. Each later frame moves it up and clamps it
					// again, so it stays there until status 1.
					if(m_szSrc[0] != null)
					{
						m_szSrc[0].m_nY -= 40;
						if(m_szSrc[0].m_nY < -271)
						{
							m_szSrc[0].m_nY = -271;
							m_szSrc[0].m_nX = GameNormal.m_pThis.m_pEnemySprite.m_nX;
							m_szSrc[0].setSrc(new base_sprite("skill102_2.png"));
						}
					}
					
					if(m_szSrc[1] != null)
					{
						m_szSrc[1].m_nY -= 40;
						if(m_szSrc[1].m_nY < -271)
						{
							// Slot 1 is parked at -950 instead. From there it needs 35 steps of 40
							// to pass 434, against 18 for slot 0 from -271, so it lands well after
							// slot 0.
							m_szSrc[1].m_nY = -950;
							m_szSrc[1].m_nX = GameNormal.m_pThis.m_pEnemySprite.m_nX;
							m_szSrc[1].setSrc(new base_sprite("skill102_2.png"));
							
							m_nStatus = 1;
							m_nTimeFlag = 0;
						}
					}
				}
				else if(m_nStatus == 1)
				{
					// Both fall branches increment the shared m_nTimeFlag, so while both bolts
					// wait out the delay, the test advances by up to 2 per frame.
					if(m_szSlotState[0] == 0)
					{
						m_nTimeFlag++;
						if(m_nTimeFlag > 5)
						{
							m_szSrc[0].m_nY += 40;
							// On landing, a bolt is clamped to 434, swapped to the skill102_3
							// image, and held for 5 frames by its slot state before being removed.
							if(m_szSrc[0].m_nY > 434)
							{
								m_szSrc[0].m_nY = 434;
								m_szSrc[0].setSrc(new base_sprite("skill102_3.png"));
								m_szSlotState[0] = 5;
								
								GameNormal.m_pThis.m_pEnemySprite.SetHurt(15);
							}
						}
					}
					else
					{
						m_szSlotState[0]--;
						if(m_szSlotState[0] == 0)
						{
							m_szSrc[0].DelThis();
							m_szSrc[0] = null;
							// Setting -1 keeps the slot out of the == 0 branch above, which would
							// dereference the removed image; later frames only decrement it
							// further away from zero.
							m_szSlotState[0] = -1;
						}
					}
					
					if(m_szSlotState[1] == 0)
					{
						m_nTimeFlag++;
						if(m_nTimeFlag > 5)
						{
							m_szSrc[1].m_nY += 40;
							if(m_szSrc[1].m_nY > 434)
							{
								m_szSrc[1].m_nY = 434;
								m_szSrc[1].setSrc(new base_sprite("skill102_3.png"));
								m_szSlotState[1] = 5;
									
								GameNormal.m_pThis.m_pEnemySprite.SetHurt(15);
							}
						}
					}
					else
					{
						// Slot 1 finishing its hold ends the skill.
						m_szSlotState[1]--;
						if(m_szSlotState[1] == 0)
						{
							m_szSrc[1].DelThis();
							m_szSrc[1] = null;
							m_szSlotState[1] = -1;
							
							DelThis();
								
							GameNormal.m_pThis.ActionEnd();
								
							GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
						}
					}
				}
			}
			break;
		case 103:
			// Type 103 has no phases: every fifth frame a blade appears at x 0, 30 or 60 before
			// scaling and y -190, up to three blades.
			m_nTimeFlag++;
		
			if(m_nTimeFlag % 5 == 0)
			{
				if(m_nIndex < m_szSrc.length)
				{
					m_szSrc[m_nIndex] = new base_img((0 + m_nIndex * 30) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, -190, new base_sprite("skill103_0.png", 2, 1, 2));
					m_szSrc[m_nIndex].m_nPlayDelayFrame = 5;
					AddDisObject(m_szSrc[m_nIndex]);
					m_nIndex++;
				}
			}
		
			for(int i = 0; i < m_szSrc.length; ++i)
			{
				if(m_szSrc[i] != null)
				{
					// A blade falls 54 per frame until it is below 339 (10 moves from -190, ending
					// at 350), and its slot state is then set to 20. It counts down to 1 and is
					// held there while the blade slides right 54 per frame until past 679.
					if(m_szSlotState[i] == 0)
					{
						m_szSrc[i].m_nY += 54;
						if(m_szSrc[i].m_nY > 339)
						{
							m_szSlotState[i] = 20;
						}
					}
					else
					{
						m_szSlotState[i]--;
						if(m_szSlotState[i] <= 1)
						{
							m_szSlotState[i] = 1;
							m_szSrc[i].m_nX += 54;
							if(m_szSrc[i].m_nX > 679)
							{
								GameNormal.m_pThis.m_pEnemySprite.SetHurt(10);
								
								AddDisObject(new MyImg(GameNormal.m_pThis.m_pEnemySprite.m_nX - 40 + i * 20 * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, GameNormal.m_pThis.m_pEnemySprite.m_nY - 108, 5, 1, new base_sprite("skill103_1.png", 2, 1, 2), getZorder()));
								
								m_szSrc[i].DelThis();
								m_szSrc[i] = null;
								
								// The countdown starts when slot 2, the last blade spawned, is
								// removed.
								if(i == m_szSrc.length - 1)
								{
									m_nMoveFlag = 10;
									break;
								}
							}
						}
					}
				}
			}
							
			if(m_nMoveFlag > 0)
			{
				m_nMoveFlag--;
				
				if(m_nMoveFlag == 0)
				{
					DelThis();
							
					GameNormal.m_pThis.ActionEnd();
						
					GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
				}
			}
			break;
		case 200:
			// Type 200: the player rises 13 per frame until it is above y 475. A central
			// skill200_0 animation then appears at (203, 339), and five skill200_1 images are
			// placed at fixed starting points.
			if(m_nStatus == 0)
			{
				GameNormal.m_pThis.m_pMySprite.m_nY -= 13;
				if(GameNormal.m_pThis.m_pMySprite.m_nY < 475)
				{
					m_nStatus = 1;
					
					m_szSrc[0] = new base_img(203, 339, 1, new base_sprite("skill200_0.png", 3, 1, 3));
					m_szSrc[0].m_nPlayDelayFrame = 5;
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[0]);
					
					m_szSrc[1] = new base_img(-96, 100, new base_sprite("skill200_1.png"));
					m_szSrc[1].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[1]);
					
					m_szSrc[2] = new base_img(122, 815, new base_sprite("skill200_1.png"));
					m_szSrc[2].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[2]);
					
					m_szSrc[3] = new base_img(543, -100, new base_sprite("skill200_1.png"));
					m_szSrc[3].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[3]);
					
					m_szSrc[4] = new base_img(950, 230, new base_sprite("skill200_1.png"));
					m_szSrc[4].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[4]);
					
					m_szSrc[5] = new base_img(950, 815, new base_sprite("skill200_1.png"));
					m_szSrc[5].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[5]);
				}
			}
			else if(m_nStatus == 1)
			{
				roleUpDown();
				
				// Each image keeps its own step until it is within 54 pixels of (203, 339) on both
				// axes. Slot 5, for example, starts at (950, 815) and moves by (-40, -27): after
				// 17 moves x is 270, still 67 away, and after 18 moves it stops at (230, 329).
				if(Math.abs(m_szSrc[1].m_nX - 203) > 54 || Math.abs(m_szSrc[1].m_nY - 339) > 54)
				{
					m_szSrc[1].m_nX += 25;
					m_szSrc[1].m_nY += 20;
				}
				
				if(Math.abs(m_szSrc[2].m_nX - 203) > 54 || Math.abs(m_szSrc[2].m_nY - 339) > 54)
				{
					m_szSrc[2].m_nX += 2;
					m_szSrc[2].m_nY -= 27;
				}
				
				if(Math.abs(m_szSrc[3].m_nX - 203) > 54 || Math.abs(m_szSrc[3].m_nY - 339) > 54)
				{
					m_szSrc[3].m_nX -= 27;
					m_szSrc[3].m_nY += 33;
				}
				
				if(Math.abs(m_szSrc[4].m_nX - 203) > 54 || Math.abs(m_szSrc[4].m_nY - 339) > 54)
				{
					m_szSrc[4].m_nX -= 40;
					m_szSrc[4].m_nY += 5;
				}
				
				if(Math.abs(m_szSrc[5].m_nX - 203) > 54 || Math.abs(m_szSrc[5].m_nY - 339) > 54)
				{
					m_szSrc[5].m_nX -= 40;
					m_szSrc[5].m_nY -= 27;
				}
				else
				{
					// Only slot 5 gates the next phase: once it has stopped, m_nIndex counts 20
					// frames, and then status 2 starts.
					m_nIndex++;
					if(m_nIndex == 20)
					{
						m_nTimeFlag = 0;
						m_nStatus = 2;
						m_nIndex = 0;
					}
				}
			}
			else if(m_nStatus == 2)
			{
				m_nTimeFlag++;
				
				if(m_nTimeFlag == 1)
				{
					// Frame 1 of status 2 hurts the enemy, removes all six images and drops the
					// player 27 pixels. Frame 3 adds another 27, and frame 5 returns the player to
					// the standing pose.
					GameNormal.m_pThis.m_pEnemySprite.SetHurt(25);
					
					m_szSrc[0].DelThis();
					m_szSrc[1].DelThis();
					m_szSrc[2].DelThis();
					m_szSrc[3].DelThis();
					m_szSrc[4].DelThis();
					m_szSrc[5].DelThis();
					
					GameNormal.m_pThis.m_pMySprite.m_nY += 27;
					
					AddDisObject(new MyImg(448, 296, 5, 5, new base_sprite("skill200_2.png",1, 2, 2),getZorder() + 1));
					AddDisObject(new MyImg(570, 364, 5, 5, new base_sprite("skill200_2.png",1, 2, 2),getZorder() + 1));
					AddDisObject(new MyImg(380, 380, 5, 5, new base_sprite("skill200_2.png",1, 2, 2),getZorder() + 1));
					AddDisObject(new MyImg(448, 461, 5, 5, new base_sprite("skill200_2.png",1, 2, 2),getZorder() + 1));
				}
				else if(m_nTimeFlag == 3)
				{
					GameNormal.m_pThis.m_pMySprite.m_nY += 27;
				}
				else if(m_nTimeFlag == 5)
				{
					GameNormal.m_pThis.m_pMySprite.ChangeStatus(Role.STATUS_STAND);
				}
				else if(m_nTimeFlag == 25)
				{
					// The four bursts get 25 frames before the skill ends.
					DelThis();
							
					GameNormal.m_pThis.ActionEnd();
							
					GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
				}
			}
			break;
		case 201:
				// Type 201: frame 1 places a skill201_0 animation 95 above the player. Frames 11
				// to 14 lift the player 27 each, and frames 15 to 18 bring it down with a screen
				// shake.
				if(m_nStatus == 0)
				{
					m_nTimeFlag++;
					if(m_nTimeFlag == 1)
					{
						m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - 95, new base_sprite("skill201_0.png", 3, 1, 3));
						m_szSrc[0].m_nPlayDelayFrame = 5;
						m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
						AddDisObject(m_szSrc[0]);
					}
					else if(m_nTimeFlag > 10 && m_nTimeFlag < 15)
					{
						GameNormal.m_pThis.m_pMySprite.m_nY -= 27;
					}
					else if(m_nTimeFlag > 14 && m_nTimeFlag < 19)
					{
						GameNormal.m_pThis.m_pMySprite.m_nY += 27;										

						GameNormal.m_pThis.ShakeScreen(5);
					}
					else if(m_nTimeFlag == 19)
					{
						m_nStatus = 1;
						m_nTimeFlag = 0;
					}
				}
				else if(m_nStatus == 1)
				{
					// The animation rises 27 per frame and is clamped at 203. This starts status 2
					// with m_nTimeFlag still 0 from the previous phase change.
					m_szSrc[0].m_nY -= 27;
					if(m_szSrc[0].m_nY < 230 - 27)
					{
						m_szSrc[0].m_nY = 230 - 27;
						
						m_nStatus = 2;
					}
				}
				else if(m_nStatus == 2)
				{
					m_nTimeFlag++;
					if(m_nTimeFlag % 5 == 0)
					{
						// Every fifth frame a shot is spawned at x 108 at a random height, filling
						// slots 1 to 9.
						if(m_nIndex < m_szSrc.length - 1)
						{
							m_szSrc[m_nIndex + 1] = new base_img(108, (150 + Tools.getRandom(30, -30)) * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, new base_sprite("skill201_1.png"));
							AddDisObject(m_szSrc[m_nIndex + 1]);
							m_nIndex++;
						}
					}
					
					for(int i = 1; i < m_szSrc.length; ++i)
					{
						if(m_szSrc[i] != null)
						{
							// Shots travel 40 right and 13 down per frame; from x 108, each passes
							// 543 after 11 moves (at 548).
							m_szSrc[i].m_nX += 40;
							m_szSrc[i].m_nY += 13;
							if(m_szSrc[i].m_nX > 543)
							{
								GameNormal.m_pThis.m_pEnemySprite.SetHurt(10);
								
								AddDisObject(new MyImg(GameNormal.m_pThis.m_pEnemySprite.m_nX + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, (GameNormal.m_pThis.m_pEnemySprite.m_nY - 67) + Tools.getRandom(0, -50) * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, 5, 1, new base_sprite("skill201_2.png"), m_szSrc[i].getZorder()));
								
								m_szSrc[i].DelThis();
								m_szSrc[i] = null;
								
								// Slot 9 is the last shot spawned, and its removal starts the
								// countdown.
								if(i == m_szSrc.length - 1)
								{
									m_nMoveFlag = 10;
									break;
								}
							}
						}
					}
					
					if(m_nMoveFlag > 0)
					{
						m_nMoveFlag--;
						
						if(m_nMoveFlag == 0)
						{
						    DelThis();
									
						    GameNormal.m_pThis.ActionEnd();
								
						    GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
						}
				    }
				}
			break;
		case 202:
			// Type 202: the player is hidden on frame 1 behind a skill202_0 effect and shown again
			// on frame 35. Meanwhile, while fewer than 7 shots exist, a shot is spawned near the
			// player with a random offset every fourth frame, starting on frame 4.
			if(m_nStatus == 0)
			{
				m_nTimeFlag ++;
				
				if(m_nTimeFlag == 1)
				{					
					GameNormal.m_pThis.m_pMySprite.Show(false);
					
					AddDisObject(new MyImg(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - 135, 5, 2, new base_sprite("skill202_0.png", 3, 1, 3), getZorder()));
				}	
				else if(m_nTimeFlag == 35)
				{
					GameNormal.m_pThis.m_pMySprite.Show(true);
				}
				else if(m_nIndex < 7)
				{
					if(m_nTimeFlag % 4 == 0)
					{
						m_szSrc[m_nIndex] = new base_img(GameNormal.m_pThis.m_pMySprite.m_nX + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, (GameNormal.m_pThis.m_pMySprite.m_nY - 67) + Tools.getRandom(30, -30) * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, getZorder() + 1, new base_sprite("skill202_1.png"));
						AddDisObject(m_szSrc[m_nIndex]);
						m_nIndex ++;
					}
				}
				
				// y -171 marks a parked shot. A shot rises 67 per frame until it reaches -171 or
				// above; it is then clamped there, placed above the enemy with a random offset and
				// given a fall delay of index × 5, and after that the != -171 test skips it.
				// Parking slot 6 starts status 1.
				for(int i = 0; i < m_szSrc.length; ++i)
				{
					if(m_szSrc[i] != null && m_szSrc[i].m_nY != -171)
					{
						m_szSrc[i].m_nY -= 67;
						if(m_szSrc[i].m_nY <= -171)
						{
							m_szSlotState[i] = i * 5;
							m_szSrc[i].m_nY = -171;
							m_szSrc[i].m_nX = GameNormal.m_pThis.m_pEnemySprite.m_nX + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W;
							
							if(i == m_szSrc.length - 1)
							{
								m_nStatus = 1;
								m_nTimeFlag = 0;
							}
						}
					}
				}
			}
			else if(m_nStatus == 1)
			{
				for(int i = 0; i < m_szSrc.length; ++i)
				{
					if(m_szSrc[i] != null)
					{
						// Each parked shot waits out its delay (none for slot 0, 30 frames for
						// slot 6), then falls 67 per frame; from -171 it reaches 407 after 9 moves
						// (at 432).
						if(m_szSlotState[i] > 0)
							m_szSlotState[i]--;
						else
						{
							m_szSrc[i].m_nY += 67;
							if(m_szSrc[i].m_nY >= 407)
							{
								GameNormal.m_pThis.m_pEnemySprite.SetHurt(10);
								
								AddDisObject(new MyImg(m_szSrc[i].m_nX, m_szSrc[i].m_nY, getZorder() + 1, new base_sprite("skill202_2.png", 4, 1, 4)));
								
								m_szSrc[i].DelThis();
								m_szSrc[i] = null;
								
								// Slot 6 has the longest delay, so its landing starts the
								// countdown.
								if(i == m_szSrc.length - 1)
								{
									m_nMoveFlag = 10;
									break;
								}
							}
						}
					}
				}
							
				if(m_nMoveFlag > 0)
				{
					m_nMoveFlag--;
					
					if(m_nMoveFlag == 0)
					{
						DelThis();
								
						GameNormal.m_pThis.ActionEnd();
							
						GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
					}
				}
			}
			break;
		case 203:
			// Type 203: frame 1 places four skill203_0 effects, frame 6 places four skill203_1
			// images beside them, and frame 20 starts the rise.
			if(m_nStatus == 0)
			{
				m_nTimeFlag ++;
				
				if(m_nTimeFlag == 1)
				{	
					AddDisObject(new MyImg(27, 407, 5, 1, new base_sprite("skill203_0.png", 3, 1, 3), getZorder()));
					AddDisObject(new MyImg(108, 475, 5, 1, new base_sprite("skill203_0.png", 3, 1, 3), getZorder()));
					AddDisObject(new MyImg(190, 475, 5, 1, new base_sprite("skill203_0.png", 3, 1, 3), getZorder()));
					AddDisObject(new MyImg(271, 407, 5, 1, new base_sprite("skill203_0.png", 3, 1, 3), getZorder()));
				}
				else if(m_nTimeFlag == 6)
				{
					m_szSrc[0] = new base_img(31, 353, new base_sprite("skill203_1.png"));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[0]);
					
					m_szSrc[3] = new base_img(275, 353, new base_sprite("skill203_1.png"));
					m_szSrc[3].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[3]);
	
					m_szSrc[1] = new base_img(108, 421, new base_sprite("skill203_1.png"));
					m_szSrc[1].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[1]);
					
					m_szSrc[2] = new base_img(192, 421, new base_sprite("skill203_1.png"));
					m_szSrc[2].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[2]);
				}
				else if(m_nTimeFlag == 20)
				{
					m_nStatus = 1;
					m_nTimeFlag = 0;
				}
			}
			else if(m_nStatus == 1)
			{
				m_nTimeFlag++;
				// On even frames the player and the images rise together, and the outer two images
				// also move toward each other, until the player is above y 434.
				if(m_nTimeFlag % 2 == 0)
				{	
					GameNormal.m_pThis.m_pMySprite.m_nY -= 27;
					
					m_szSrc[0].m_nY -= 33;
					m_szSrc[0].m_nX += 19;
					
					m_szSrc[1].m_nY -= 27;
					
					m_szSrc[2].m_nY -= 27;
					
					m_szSrc[3].m_nY -= 33;
					m_szSrc[3].m_nX -= 20;
					
					if(GameNormal.m_pThis.m_pMySprite.m_nY < 434)
					{
						m_nStatus = 2;
					}
				}
			}
			else if(m_nStatus == 2)
			{				
				for(int i = 0; i < m_szSrc.length; ++i)
				{
					if(m_szSrc[i] != null)
					{
						// Each image counts down its release delay from init (5 frames for slot 3,
						// up to 20 for slot 0), then moves 54 right and 13 down per frame until it
						// is past x 500.
						m_szSlotState[i]--;
						if(m_szSlotState[i] <= 0)
						{						
							m_szSrc[i].m_nX += 54;
							m_szSrc[i].m_nY += 13;
							if(m_szSrc[i].m_nX > 500)
							{
								GameNormal.m_pThis.m_pEnemySprite.SetHurt(10);
								
								AddDisObject(new MyImg(GameNormal.m_pThis.m_pEnemySprite.m_nX + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_W / GameView.SCR_J2ME_W, (GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2) + Tools.getRandom(50, -50) * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H, 5, 1, new base_sprite("skill203_2.png", 2, 1, 2), getZorder()));
								
								m_szSrc[i].DelThis();
								m_szSrc[i] = null;
								
								if(i == 0)
								{
									m_nMoveFlag = 10;
									break;
								}
							}
						}
					}
				}
							
				if(m_nMoveFlag > 0)
				{
					m_nMoveFlag--;
					
					if(m_nMoveFlag == 0)
					{
						DelThis();
								
						GameNormal.m_pThis.ActionEnd();
							
						GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetSkillDamage());
					}
				}
			}
			break;
		case 1000:
			// Type 1000, the player's normal attack: the four images from init slide right 40 per
			// frame. When the myAttack1 image in slot 0 passes x 611, all four are removed and the
			// enemy gets SetHurt(20); status 1 no longer reads the entries.
			if(m_nStatus == 0)
			{
				for(int i = 0; i < m_szSrc.length; ++i)
				{
					if(m_szSrc[i] != null)
					{
						m_szSrc[i].m_nX += 40;
					}
				}
				
				if(m_szSrc[0] != null && m_szSrc[0].m_nX > 611)
				{
					for(int i = 0; i < m_szSrc.length; ++i)
					if(m_szSrc[i] != null)
						m_szSrc[i].DelThis();
					
					m_nStatus = 1;
					
					GameNormal.m_pThis.m_pEnemySprite.SetHurt(20);
				}
			}
			else if(m_nStatus == 1)
			{
				m_nTimeFlag++;
				
				// Three myAttack3 bursts appear around the enemy at frames 1, 6 and 11.
				if(m_nTimeFlag == 1)
				{
					AddDisObject(new MyImg(GameNormal.m_pThis.m_pEnemySprite.m_nX, GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2 - 40, 11, new base_sprite("myAttack3.png", 3, 1, 3)));
				}
				else if(m_nTimeFlag == 6)
				{
					AddDisObject(new MyImg(GameNormal.m_pThis.m_pEnemySprite.m_nX - 40, GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2, 11, new base_sprite("myAttack3.png", 3, 1, 3)));
				}
				else if(m_nTimeFlag == 11)
				{
					AddDisObject(new MyImg(GameNormal.m_pThis.m_pEnemySprite.m_nX + 30, GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2, 11, new base_sprite("myAttack3.png", 3, 1, 3)));

					// ActionEnd and the attack damage come at frame 11, while the dialog itself is
					// removed only at frame 20.
					GameNormal.m_pThis.ActionEnd();
					GameNormal.m_pThis.m_pEnemySprite.Hurt(GameNormal.m_pThis.m_pMySprite.GetAttackDamage());
				}
				else if(m_nTimeFlag == 20)
				{
					DelThis();
				}
			}
			break;
		case 1001:
			// Type 1001, the enemy's normal attack: three shots leave the enemy at frames 1, 6 and
			// 11, at its middle, 20 above it and 20 below it, and fly left 40 per frame.
			if(m_nStatus == 0)
			{
				m_nTimeFlag++;
				
				if(m_nTimeFlag == 1)
				{
					m_szSrc[0] = new base_img(GameNormal.m_pThis.m_pEnemySprite.m_nX, GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2, 11, new base_sprite("enemyAttack0.png"));
				    AddDisObject(m_szSrc[0]);
				}
				else if(m_nTimeFlag == 6)
				{
					m_szSrc[1] = new base_img(GameNormal.m_pThis.m_pEnemySprite.m_nX, GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2 - 20, 11, new base_sprite("enemyAttack0.png"));
				    AddDisObject(m_szSrc[1]);
				}
				else if(m_nTimeFlag == 11)
				{
					m_szSrc[2] = new base_img(GameNormal.m_pThis.m_pEnemySprite.m_nX, GameNormal.m_pThis.m_pEnemySprite.m_nY - GameNormal.m_pThis.m_pEnemySprite.getSrc().getHeight()/2 + 20, 11, new base_sprite("enemyAttack0.png"));
				    AddDisObject(m_szSrc[2]);
				}
			
				if(m_szSrc[0] != null)
				{
					m_szSrc[0].m_nX -= 40;
					
					// A shot that passes left of x 135 hurts the player with SetHurt(10), is
					// removed, and leaves an enemyAttack1 burst near the player.
					if(m_szSrc[0].m_nX < 135)
					{
						GameNormal.m_pThis.m_pMySprite.SetHurt(10);
						m_szSrc[0].DelThis();
						m_szSrc[0] = null;
						AddDisObject(new MyImg(GameNormal.m_pThis.m_pMySprite.m_nX - 30, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, 11, new base_sprite("enemyAttack1.png", 2, 1, 2)));
					}
				}
				
				if(m_szSrc[1] != null)
				{
					m_szSrc[1].m_nX -= 40;
					
					if(m_szSrc[1].m_nX < 135)
					{
						GameNormal.m_pThis.m_pMySprite.SetHurt(10);
						m_szSrc[1].DelThis();
						m_szSrc[1] = null;
						AddDisObject(new MyImg(GameNormal.m_pThis.m_pMySprite.m_nX, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2 - 30, 11, new base_sprite("enemyAttack1.png", 2, 1, 2)));
					}
				}
				
				if(m_szSrc[2] != null)
				{
					m_szSrc[2].m_nX -= 40;
					
					if(m_szSrc[2].m_nX < 135)
					{
						GameNormal.m_pThis.m_pMySprite.SetHurt(10);
						m_szSrc[2].DelThis();
						m_szSrc[2] = null;
						AddDisObject(new MyImg(GameNormal.m_pThis.m_pMySprite.m_nX + 30, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, 11, new base_sprite("enemyAttack1.png", 2, 1, 2)));
						// Slot 2 is spawned last, so its hit ends the action: the player takes the
						// enemy's attack value, and the dialog waits 9 frames before removing
						// itself.
						m_nStatus = 1;
						m_nTimeFlag = 0;
						
						GameNormal.m_pThis.ActionEnd();
						GameNormal.m_pThis.m_pMySprite.Hurt(GameNormal.m_pThis.m_pEnemySprite.m_pData.m_nAttack);
					}
				}
			}
			else if(m_nStatus == 1)
			{
				m_nTimeFlag++;
				if(m_nTimeFlag == 9)
					DelThis();
			}
			break;
		case 10000:
			// Item type 10000: a useItem0 effect plays at the item's spot, and on frame 15 the
			// useItem1 image appears there. Types 10001 and 10002 follow the same steps from their
			// own spots and with their own horizontal speeds.
			if(m_nStatus == 0)
			{
				m_nTimeFlag++;
				if(m_nTimeFlag == 1)
				{
					AddDisObject(new MyImg(331, 600, 5, 1, new base_sprite("useItem0.png", 3, 1, 3), getZorder()));
				}
				else if(m_nTimeFlag == 15)
				{
					m_szSrc[0] = new base_img(336, 597, new base_sprite("useItem1.png"));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[0]);
					
					m_nTimeFlag = 0;
					
					m_nStatus = 1;
				}
			}
			else if(m_nStatus == 1)
			{
				// m_szSlotState[0] counts the distance climbed. 27 steps of 13 reach 351 before
				// the test fails.
				if(m_szSlotState[0] < 339)
				{
					m_szSrc[0].m_nY -= 13;
					m_szSlotState[0] += 13;
				}
				else
				{
					m_nStatus = 2;
					m_szSlotState[0] = 13;
				}
			}
			else if(m_nStatus == 2)
			{
				// m_szSlotState[0] starts at 13 and drops by 1 each frame; it is scaled by the
				// screen height ratio and subtracted from y, so the item rises, slows and then
				// falls in an arc while moving left 6 per frame. From x 336 it reaches 156 after
				// 30 frames, with the unscaled step running from 13 down to -16.
				if(m_szSrc[0].m_nX > 156)
				{
					m_szSrc[0].m_nX -= 6;
					
					m_szSrc[0].m_nY -= m_szSlotState[0] * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H;
					m_szSlotState[0]--;
				}
				else
				{
					m_nStatus = 3;
				}
			}
			else if(m_nStatus == 3)
			{
				// The item drops 27 per frame until y is 489 or more; then a useItem2 splash and
				// this item's word label appear.
				if(m_szSrc[0].m_nY < 489)
				{
					m_szSrc[0].m_nY += 27;
				}
				else
				{
					AddDisObject(new MyImg(150, 461, 5, 5, new base_sprite("useItem2.png", 3, 1, 3), getZorder()));
					
					// m_nType - 10000 picks the label file: 10000 loads itemWord0.png, which is
					// the name released in DelThis for that type.
					m_szSrc[1] = new base_img(150, 495, getZorder() + 1, new base_sprite("itemWord" + (m_nType - 10000) + ".png"));
					m_szSrc[1].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[1]);
					
					m_nStatus = 4;
				}
			}
			else if(m_nStatus == 4)
			{
				// The label rises 13 per frame to 271. The dialog then removes itself, which
				// applies the item's effect in DelThis, and the buttons are shown again.
				if(m_szSrc[1].m_nY > 271)
				{
					m_szSrc[1].m_nY -= 13;
				}	
				else
				{
					DelThis();
					
					GameNormal.m_pThis.ShowBtn(true);
				}
			}
			break;
		case 10001:
			if(m_nStatus == 0)
			{
				m_nTimeFlag++;
				if(m_nTimeFlag == 1)
				{
					AddDisObject(new MyImg(439, 634, 5, 1, new base_sprite("useItem0.png", 3, 1, 3), getZorder()));
				}
				else if(m_nTimeFlag == 15)
				{
					m_szSrc[0] = new base_img(439, 634, new base_sprite("useItem1.png"));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[0]);
					
					m_nTimeFlag = 0;
					
					m_nStatus = 1;
				}
			}
			else if(m_nStatus == 1)
			{
				if(m_szSlotState[0] < 339)
				{
					m_szSrc[0].m_nY -= 13;
					m_szSlotState[0] += 13;
				}
				else
				{
					m_nStatus = 2;
					m_szSlotState[0] = 13;
				}
			}
			else if(m_nStatus == 2)
			{
				if(m_szSrc[0].m_nX > 156)
				{
					// Steps of 9 from x 439 need 32 frames to reach 156 (ending at 151), close to
					// the 30 frames of type 10000.
					m_szSrc[0].m_nX -= 9;
					
					m_szSrc[0].m_nY -= m_szSlotState[0] * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H;
					m_szSlotState[0]--;
				}
				else
				{
					m_nStatus = 3;
				}
			}
			else if(m_nStatus == 3)
			{
				if(m_szSrc[0].m_nY < 489)
				{
					m_szSrc[0].m_nY += 27;
				}
				else
				{
					AddDisObject(new MyImg(150, 461, 5, 5, new base_sprite("useItem2.png", 3, 1, 3), getZorder()));
					
					m_szSrc[1] = new base_img(150, 495, getZorder() + 1, new base_sprite("itemWord" + (m_nType - 10000) + ".png"));
					m_szSrc[1].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[1]);
					
					m_nStatus = 4;
				}
			}
			else if(m_nStatus == 4)
			{
				if(m_szSrc[1].m_nY > 271)
				{
					m_szSrc[1].m_nY -= 13;
				}	
				else
				{
					DelThis();
					
					GameNormal.m_pThis.ShowBtn(true);
				}
			}
			break;
		case 10002:
			if(m_nStatus == 0)
			{
				m_nTimeFlag++;
				if(m_nTimeFlag == 1)
				{
					AddDisObject(new MyImg(543, 599, 5, 1, new base_sprite("useItem0.png", 3, 1, 3), getZorder()));
				}
				else if(m_nTimeFlag == 15)
				{
					m_szSrc[0] = new base_img(543, 599, new base_sprite("useItem1.png"));
					m_szSrc[0].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[0]);
					
					m_nTimeFlag = 0;
					
					m_nStatus = 1;
				}
			}
			else if(m_nStatus == 1)
			{
				if(m_szSlotState[0] < 339)
				{
					m_szSrc[0].m_nY -= 13;
					m_szSlotState[0] += 13;
				}
				else
				{
					m_nStatus = 2;
					m_szSlotState[0] = 13;
				}
			}
			else if(m_nStatus == 2)
			{
				if(m_szSrc[0].m_nX > 156)
				{
					// Steps of 12 from x 543 need 33 frames (ending at 147), so the three items
					// follow arcs of similar length from different starting points.
					m_szSrc[0].m_nX -= 12;
					
					m_szSrc[0].m_nY -= m_szSlotState[0] * GameView.SCR_ANDROID_H / GameView.SCR_J2ME_H;
					m_szSlotState[0]--;
				}
				else
				{
					m_nStatus = 3;
				}
			}
			else if(m_nStatus == 3)
			{
				if(m_szSrc[0].m_nY < 489)
				{
					m_szSrc[0].m_nY += 27;
				}
				else
				{
					AddDisObject(new MyImg(150, 461, 5, 5, new base_sprite("useItem2.png", 3, 1, 3), getZorder()));
					
					m_szSrc[1] = new base_img(150, 495, getZorder() + 1, new base_sprite("itemWord" + (m_nType - 10000) + ".png"));
					m_szSrc[1].setCenter(base_define.HCENTER | base_define.VCENTER);
					AddDisObject(m_szSrc[1]);
					
					m_nStatus = 4;
				}
			}
			else if(m_nStatus == 4)
			{
				if(m_szSrc[1].m_nY > 271)
				{
					m_szSrc[1].m_nY -= 13;
				}	
				else
				{
					DelThis();
					
					GameNormal.m_pThis.ShowBtn(true);
				}
			}
			break;
		case 10003:
			{
				// On every frame of type 10003 the player bobs through roleUpDown, whatever the
				// phase.
				roleUpDown();
				
				if(m_nStatus == 0)
				{
					m_nTimeFlag++;
					
					if(m_nTimeFlag == 1)
					{
						// The five images go onto GameNormal.m_pThis with z-orders at or one below
						// the player's, so some sit behind the player and some level with it.
						m_szSrc[0] = new base_img(61, 81, GameNormal.m_pThis.m_pMySprite.getZorder() - 1, new base_sprite("upPart1.png"));
						m_szSrc[0].setTransform(base_sprite.TRANS_MIRROR);
						GameNormal.m_pThis.AddDisObject(m_szSrc[0]);
						
						m_szSrc[1] = new base_img(149, 81, GameNormal.m_pThis.m_pMySprite.getZorder() - 1, new base_sprite("upPart1.png"));
						GameNormal.m_pThis.AddDisObject(m_szSrc[1]);
						
						m_szSrc[2] = new base_img(13, 298, GameNormal.m_pThis.m_pMySprite.getZorder(), new base_sprite("upPart3.png"));
						GameNormal.m_pThis.AddDisObject(m_szSrc[2]);
						
						m_szSrc[3] = new base_img(13, 543, GameNormal.m_pThis.m_pMySprite.getZorder(), new base_sprite("upPart3.png"));
						GameNormal.m_pThis.AddDisObject(m_szSrc[3]);
						
						m_szSrc[4] = new base_img(13, 475, GameNormal.m_pThis.m_pMySprite.getZorder() - 1, new base_sprite("upPart0.png"));
						GameNormal.m_pThis.AddDisObject(m_szSrc[4]);
					}
					else if(m_nTimeFlag < 5)
					{
						// On frames 2 to 4 the wings also spread by 8 pixels each, on top of the
						// bounce applied below.
						m_szSrc[0].m_nX -= 8;
						m_szSrc[1].m_nX += 8;
					}
					else if(m_nTimeFlag == 6)
					{
						m_nStatus = 1;
						m_nTimeFlag = 0;
					}
				}
				else if(m_nStatus == 1)
				{
					m_nTimeFlag++;
					
					// Five frames at 27 lift the player 135 pixels.
					GameNormal.m_pThis.m_pMySprite.m_nY -= 27;
					if(m_nTimeFlag == 5)
					{
						m_nStatus = 2;
						m_nTimeFlag = 0;
					}
				}
				else if(m_nStatus == 2)
				{
					m_nTimeFlag++;
					
					if(m_nTimeFlag == 1)
					{
						// Effects play at frames 1 and 31, and at frame 61 upPart changes the
						// player's outfit.
						AddDisObject(new MyImg(149, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, 5, 2, new base_sprite("upPart4.png", 3, 1, 3), getZorder() + 1));
					}	
					else if(m_nTimeFlag == 31)
					{
						AddDisObject(new MyImg(149, GameNormal.m_pThis.m_pMySprite.m_nY - GameNormal.m_pThis.m_pMySprite.getSrc().getHeight()/2, 5, 2, new base_sprite("upPart2.png", 3, 1, 3), getZorder() + 1));
					}
					else if(m_nTimeFlag == 61)
					{
						m_nStatus = 3;
						m_nTimeFlag = 0;
						
						GameNormal.m_pThis.m_pMySprite.upPart();
					}
				}
				else if(m_nStatus == 3)
				{
					m_nTimeFlag++;
					
					if(m_nTimeFlag >= 10)
					{
						// From frame 10 of status 3 the player falls 27 per frame and is clamped
						// at 543.
						GameNormal.m_pThis.m_pMySprite.m_nY += 27;
						if(GameNormal.m_pThis.m_pMySprite.m_nY > 543)
						{
							GameNormal.m_pThis.m_pMySprite.m_nY = 543;
							
							GameNormal.m_pThis.m_pMySprite.ChangeStatus(Role.STATUS_STAND);
							
							m_szSrc[0].DelThis();
							m_szSrc[1].DelThis();
							m_szSrc[2].DelThis();
							m_szSrc[3].DelThis();
							m_szSrc[4].DelThis();
							GameNormal.m_pThis.ActionEnd();
							DelThis();
							// This return is required: DelThis has nulled m_szSrc, and the bounce
							// code below would index it.
							return;
						}
					}
				}
					
				// Runs on every frame of every phase: the left wing bounces between x 29 and 43 in
				// steps of 4, and the right wing moves the opposite way. On frame 1, the left wing
				// just placed at 61 steps to 65 and is clamped straight to 43.
				if(m_szSlotState[0] == 0)
				{
					m_szSrc[0].m_nX += 4;
					m_szSrc[1].m_nX -= 4;
					
					if(m_szSrc[0].m_nX > 43)
					{
						m_szSrc[0].m_nX = 43;
						m_szSlotState[0] = 1;
					}
				}
				else if(m_szSlotState[0] == 1)
				{
					m_szSrc[0].m_nX -= 4;
					m_szSrc[1].m_nX += 4;
						
					if(m_szSrc[0].m_nX < 29)
					{
						m_szSrc[0].m_nX = 29;
					    m_szSlotState[0] = 0;
					}
				}
					
				// The two upPart3 streaks rise 20 per frame and wrap back to 543 after passing 67,
				// so they flow upward for as long as the animation runs.
				m_szSrc[2].m_nY -= 20;
				if(m_szSrc[2].m_nY < 67)
					m_szSrc[2].m_nY = 543;
					
				m_szSrc[3].m_nY -= 20;
				if(m_szSrc[3].m_nY < 67)
					m_szSrc[3].m_nY = 543;
			}
			break;
		}
	}
}
