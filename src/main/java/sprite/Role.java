/*
 * A battle character drawn as a sprite, run as a per-frame state machine: ChangeStatus sets up a
 * state (position, counters, a spawned attack effect) and OnFrame advances it each frame, moving
 * the sprite, spawning effects and calling back into GameNormal.m_pThis to queue skills, bring in
 * the enemy or end the fight. Hurt applies damage through MyRoleData, shows a floating number and
 * updates the HP bar of the role's camp. Camp 0 and camp 1 differ in offsets and movement
 * direction. The shadow exists only after addShadow, which Show relies on.
 */
package sprite;

import base.base_define;
import base.base_img;
import base.base_sprite;

import engine.Tools;

import game.GameNormal;
import game.GameView;
import game.MessageDlg;

public class Role extends base_img {
    /**
     * State codes stored in m_nStatus; ChangeStatus initializes each one and OnFrame drives it.
     */
    public static final int STATUS_STAND = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_ATTACK = 2;
    public static final int STATUS_HURT = 3;

    public static final int STATUS_SKILL = 4;

    public static final int STATUS_UPPART = 5;

    public int m_nType;

    public MyRoleData m_pData;

    /**
     * Reused per state: bob direction in STAND, rise (0) or fall (1) in START, and a step count
     * whose parity picks the shake direction in HURT.
     */
    private int m_nDir;

    /**
     * Vertical step for the START arc, counting down from 10 to 5 while rising, then up to 15
     * while falling.
     */
    private int m_nDropSpeed;

    /**
     * Frame counters: m_nStandFlag paces STAND and HURT, m_nAttackFlag times ATTACK, SKILL and
     * UPPART, and the two dead counters drive the death blink.
     */
    public int m_nStandFlag;
    public int m_nAttackFlag;
    public int m_nDeadFlag;
    public int m_nDeadTimes;

    /**
     * Incremented by upPart; values 0, 1 and 2 select the damage percentages.
     */
    public int m_nPart;

    public int m_nStatus;

    public boolean m_bIsDead;

    public base_img m_pAttack;
    public base_img m_pAttackOutSide;
    public base_img m_pShadow;

    /**
     * The image file is picked by nType and the role joins the display list at once; no shadow is
     * created here.
     */
    public Role(int x, int y, int z, int nType, int nCamp, MyRoleData data) {
        super(x, y, z, new base_sprite("role/" + nType + ".png"));
        m_nType = nType;
        m_pData = data;
        if (nCamp == 1) {
            // mirror horizontally for the enemy side
            setTransform(base_sprite.TRANS_MIRROR);
        }
        setCenter(base_define.HCENTER | base_define.BOTTOM);
        GameNormal.m_pThis.AddDisObject(this);
    }

    public void Show(boolean bShow) {
        m_bShow = bShow;
        // Throws if addShadow has not run yet, since m_pShadow starts null.
        m_pShadow.m_bShow = bShow;
    }

    public void addShadow() {
        // The shadow uses the same camp-dependent x offset as the attack effects (+10 or -5), sits
        // 10 px above the feet and two z-levels below the role.
        m_pShadow = new base_img(m_nX + (m_pData.m_nCamp == 0 ? 10 : -5), m_nY - 10, getZorder() - 2,
                new base_sprite("shadow.png"));
        m_pShadow.setCenter(base_define.HCENTER | base_define.VCENTER);
        GameNormal.m_pThis.AddDisObject(m_pShadow);
    }

    public void DelThis() {
        super.DelThis();
        // Null check needed because the shadow exists only once the START arc has finished.
        if (m_pShadow != null) {
            m_pShadow.DelThis();
        }
        m_pShadow = null;
        m_pAttack = null;
    }

    public void ChangeStatus(int nStatus) {
        switch (nStatus) {
            case STATUS_STAND:
                // Snaps to a fixed home spot, x 149 or 719 by camp, with y 543 being the bottom of
                // the STAND bob range.
                m_nX = m_pData.m_nCamp == 0 ? 149 : 719;
                m_nY = 543;
                break;
            case STATUS_START:
                // Starts the rising half of the entry jump.
                m_nDropSpeed = 10;
                m_nDir = 0;
                break;
            case STATUS_ATTACK:
                m_nAttackFlag = 0;
                // The attack effect is placed near the sprite's vertical middle.
                GameNormal.m_pThis.AddDisObject(
                        new MyImg(m_nX + (m_pData.m_nCamp == 0 ? 10 : -5), m_nY - getSrc().getHeight() / 2, 5, 1,
                                new base_sprite("normalAttackSprite.png", 3, 1, 3), getZorder()));
                break;
            case STATUS_HURT:
                // Counters reset only on entering HURT, so a hit while already hurt continues the
                // current shake instead of restarting it.
                if (m_nStatus != STATUS_HURT) {
                    m_nStandFlag = 0;
                    m_nDir = 0;
                }
                break;
            case STATUS_SKILL:
                m_nAttackFlag = 0;
                GameNormal.m_pThis.AddDisObject(
                        new MyImg(m_nX + (m_pData.m_nCamp == 0 ? 10 : -5), m_nY - getSrc().getHeight() / 2, 5, 1,
                                new base_sprite("normalAttackSprite.png", 3, 1, 3), getZorder()));
                break;
            case STATUS_UPPART:
                m_nAttackFlag = 0;
                GameNormal.m_pThis.AddDisObject(
                        new MyImg(m_nX + (m_pData.m_nCamp == 0 ? 10 : -5), m_nY - getSrc().getHeight() / 2, 5, 1,
                                new base_sprite("normalAttackSprite.png", 3, 1, 3), getZorder()));
                break;
        }
        // Assigned after the switch so the HURT case can still compare against the previous
        // status.
        m_nStatus = nStatus;
    }

    public void SetHurt(int nShakeTime) {
        ChangeStatus(STATUS_HURT);
        GameNormal.m_pThis.ShakeScreen(nShakeTime);
    }

    public boolean Hurt(int nDamage) {
        if (m_pData.m_nCamp == 1) {
            // Only damage to camp 1 gets a random adjustment from Tools.getRandom before defence
            // is subtracted.
            nDamage += Tools.getRandom(200, -100);
        }
        nDamage -= m_pData.m_nDefence;
        // The result never drops below 1: damage 50 against defence 80 gives -30, clamped to 1.
        if (nDamage <= 0) {
            nDamage = 1;
        }
        GameNormal.m_pThis.AddDisObject(new MoveNum(m_nX + (m_pData.m_nCamp == 0 ? 100 : -100), 407, nDamage,
                new base_sprite("number/damageNum.png", 11, 1, 11)));
        // HP is read before reduceHp so the bar receives the old value together with the damage.
        int _hp = m_pData.m_nHp;
        boolean isDead = m_pData.reduceHp(nDamage);
        switch (m_pData.m_nCamp) {
            case 0:
                GameNormal.m_pThis.m_pMyHp.UpData(nDamage, _hp);
                break;
            case 1:
                GameNormal.m_pThis.m_pEnemyHp.UpData(nDamage, _hp);
                break;
        }
        if (isDead) {
            setDead(true);
        }
        return isDead;
    }

    public int GetSkillDamage() {
        // Percentages 15, 30 and 45 for parts 0, 1 and 2 (0 otherwise), applied through
        // GameView.getPer to m_pEnemySprite's max HP whichever camp this role is in.
        int nPer = 0;
        if (this.m_nPart == 0) {
            nPer = 15;
        } else if (this.m_nPart == 1) {
            nPer = 30;
        } else if (this.m_nPart == 2) {
            nPer = 45;
        }
        return m_pData.m_nAttack
                + GameView.getPer(GameNormal.m_pThis.m_pEnemySprite.m_pData.m_nMaxHp, nPer);
    }

    public int GetAttackDamage() {
        // Same scheme as GetSkillDamage with smaller percentages 3, 5 and 7.
        int nPer = 0;
        if (this.m_nPart == 0) {
            nPer = 3;
        } else if (this.m_nPart == 1) {
            nPer = 5;
        } else if (this.m_nPart == 2) {
            nPer = 7;
        }
        return m_pData.m_nAttack
                + GameView.getPer(GameNormal.m_pThis.m_pEnemySprite.m_pData.m_nMaxHp, nPer);
    }

    public void upPart() {
        // The paths use m_nType + 100 before m_nType is increased, so they name the new type; the
        // name and head shown are always those of GameNormal's own role.
        setSrc(new base_sprite("role/" + (this.m_nType + 100) + ".png"));
        GameNormal.m_pThis.m_pMyRoleName.setSrc("name/name" + (this.m_nType + 100) + ".png");
        GameNormal.m_pThis.m_pMyRoleHead.setSrc("bigHead/bigHead" + (this.m_nType + 100) + ".png");
        this.m_nType += 100;
        m_nPart++;
    }

    public void setDead(boolean bDead) {
        // Resets both counters so the blink starts fresh.
        m_bIsDead = bDead;
        m_nDeadFlag = 0;
        m_nDeadTimes = 0;
    }

    public void OnFrame() {
        super.OnFrame();
        // m_nDeadFlag grows each frame and on every second frame m_nDeadTimes grows and visibility
        // flips; from m_nDeadTimes 20 (40 frames) the outcome call repeats on each such frame
        // while m_bIsDead stays true, with camp 0 opening dialog type 1 and camp 1 calling win.
        if (m_bIsDead) {
            m_nDeadFlag++;
            if (m_nDeadFlag % 2 == 0) {
                m_nDeadTimes++;
                if (m_nDeadTimes % 2 == 0) {
                    m_bShow = true;
                } else {
                    m_bShow = false;
                }
                if (m_nDeadTimes >= 20) {
                    if (this.m_pData.m_nCamp == 0) {
                        MessageDlg.m_pThis.setType(1);
                    } else {
                        GameNormal.m_pThis.win();
                    }
                }
            }
        }
        switch (m_nStatus) {
            case STATUS_STAND:
                // Every second frame moves 2 px, bouncing between y 535 and 543.
                m_nStandFlag++;
                if (m_nStandFlag % 2 == 0) {
                    if (m_nDir == 1) {
                        m_nY -= 2;
                        if (m_nY <= 535) {
                            m_nDir = 0;
                        }
                    } else {
                        m_nY += 2;
                        if (m_nY >= 543) {
                            m_nDir = 1;
                        }
                    }
                }
                break;
            case STATUS_START:
                // Drifts left 12 px per frame; the rise uses steps 9, 8, 7, 6, 5 (35 units) and
                // the fall 6 through 15 (105 units), each scaled by SCR_ANDROID_H / SCR_J2ME_H.
                m_nX -= 12;
                if (m_nDir == 0) {
                    m_nDropSpeed--;
                    m_nY -= (m_nDropSpeed * GameView.SCR_ANDROID_H) / GameView.SCR_J2ME_H;
                    if (m_nDropSpeed == 5) {
                        m_nDir = 1;
                    }
                } else {
                    m_nDropSpeed++;
                    m_nY += (m_nDropSpeed * GameView.SCR_ANDROID_H) / GameView.SCR_J2ME_H;
                    // Landing snaps to home via STAND, then the enemy joins and the shadow is
                    // created.
                    if (m_nDropSpeed == 15) {
                        ChangeStatus(STATUS_STAND);
                        GameNormal.m_pThis.EnemyJoin();
                        addShadow();
                    }
                }
                break;
            case STATUS_ATTACK:
                // Frame 15 jumps 40 up with an effect, 19 drops 67, 23 rises 13 and queues skill
                // 1000; the net +14 px is discarded because STAND resets the position.
                if (m_pData.m_nCamp == 0) {
                    m_nAttackFlag++;
                    if (m_nAttackFlag == 15) {
                        m_nY -= 40;
                        GameNormal.m_pThis
                                .AddDisObject(new MyImg(m_nX + (m_pData.m_nCamp == 0 ? 10 : -5), m_nY, 5, 1,
                                        new base_sprite("myAttack2.png", 3, 1, 3),
                                        getZorder()));
                    } else if (m_nAttackFlag == 19) {
                        m_nY += 67;
                    } else if (m_nAttackFlag == 23) {
                        m_nY -= 13;
                        GameNormal.m_pThis.addSkill(1000);
                        ChangeStatus(STATUS_STAND);
                    }
                } else if (m_pData.m_nCamp == 1) {
                    m_nAttackFlag++;
                    if (m_nAttackFlag == 15) {
                        m_nY -= 54;
                    } else if (m_nAttackFlag == 19) {
                        m_nY += 67;
                        GameNormal.m_pThis.AddDisObject(
                                new MyImg(m_nX + (m_pData.m_nCamp == 0 ? 10 : -5), m_nY - 20, 5, 1,
                                        new base_sprite("enemyAttack2.png", 1, 2, 2),
                                        getZorder()));
                    } else if (m_nAttackFlag == 23) {
                        m_nY -= 13;
                        GameNormal.m_pThis.addSkill(1001);
                        ChangeStatus(STATUS_STAND);
                    }
                }
                break;
            case STATUS_HURT:
                // Every second frame alternates an offset and its reverse, so each pair cancels;
                // camp 0 moves left first and camp 1 right.
                if (m_pData.m_nCamp == 0) {
                    m_nStandFlag++;
                    if (m_nStandFlag % 2 == 0) {
                        if (m_nDir % 2 == 0) {
                            m_nX -= 13;
                            m_nY += 6;
                        } else {
                            m_nX += 13;
                            m_nY -= 6;
                        }
                        m_nDir++;
                    }
                } else {
                    m_nStandFlag++;
                    if (m_nStandFlag % 2 == 0) {
                        if (m_nDir % 2 == 0) {
                            m_nX += 13;
                            m_nY += 6;
                        } else {
                            m_nX -= 13;
                            m_nY -= 6;
                        }
                        m_nDir++;
                    }
                }
                break;
            // Equals -100, which ChangeStatus stores without setup; every third frame the role
            // moves 2 px, four steps each way.
            case STATUS_STAND - 100:
                m_nStandFlag++;
                if (m_nStandFlag % 3 == 0) {
                    if (m_nDir == 0) {
                        m_nAttackFlag++;
                        m_nY -= 2;
                        if (m_nAttackFlag == 4) {
                            m_nDir = 1;
                            m_nAttackFlag = 0;
                        }
                    } else {
                        m_nAttackFlag++;
                        m_nY += 2;
                        if (m_nAttackFlag == 4) {
                            m_nDir = 0;
                            m_nAttackFlag = 0;
                        }
                    }
                }
                break;
            case STATUS_SKILL:
                // At frame 15 queues the skill whose id is the role's current type.
                m_nAttackFlag++;
                if (m_nAttackFlag == 15) {
                    GameNormal.m_pThis.addSkill(m_nType);
                }
                break;
            case STATUS_UPPART:
                m_nAttackFlag++;
                if (m_nAttackFlag == 15) {
                    // UPPART queues fixed skill 10003 at frame 15.
                    GameNormal.m_pThis.addSkill(10003);
                }
                break;
        }
    }
}
