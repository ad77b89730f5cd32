/*
 * Drives each user-facing job of the game end to end. Every test resets User to first-start
 * progress, starts MainActivity through GameHost and waits for the main menu. It then sends keys
 * or taps and checks the game's static dialog instances and User. The game runs frames on its own
 * thread, so a state change a key brings about later is awaited with waitFor. Checks made straight
 * after a key rely on that key being handled during its own dispatch. Helpers chain into deeper
 * states: toFight reaches a fight, winFight wins it in one blow, and toBoxes passes the pet offer
 * and the star-up dialog.
 */
package game;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_2;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import base.base_TimeManager;
import base.base_dlg;
import base.base_inputmanager;
import base.timemethod;

import engine.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sprite.MyRoleData;
import sprite.Role;
import sprite.Skill;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each job of the game, played through MainActivity with keys and taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w869dp-h720dp-land-mdpi", shadows = GameHost.UsbDeviceShadow.class)
public class JobsTest {
	/**
	 * Replaced by tests that restart the game part way through; stop closes whichever host is
	 * current at the end.
	 */
	private GameHost host;

	@Before
	public void start() throws Exception {
		// Reset first, so the new start shows first-start progress however an earlier test left
		// User's static fields.
		GameHost.resetProgress();
		host = new GameHost();
		host.waitFor("menu", () -> GameMenu.m_pThis.m_bShow);
	}

	@After
	public void stop() throws Exception {
		// Pausing joins the game thread before the activity is stopped and destroyed, so no frame
		// of this test runs on into the next one.
		host.close();
	}

	/**
	 * Read from GameNormal on each call rather than kept, so a check sees the role the fight holds
	 * at that moment.
	 */
	private Role me() {
		return GameNormal.m_pThis.m_pMySprite;
	}

	private Role enemy() {
		return GameNormal.m_pThis.m_pEnemySprite;
	}

	/** Wins the fight in one attack, then waits for what follows the bag. */
	private void winFight() throws InterruptedException {
		host.toFight();
		// With one point of HP left, the first attack is fatal.
		enemy().m_pData.m_nHp = 1;
		host.key(KEYCODE_ENTER);
		// When m_nPetJoinIndex is -1 no pet is offered and the star-up dialog comes next;
		// otherwise the pet's talk must appear before the next key.
		host.waitFor("the bag", () -> GameNormal.m_pThis.m_nPetJoinIndex == -1 ? UpPartDlg.m_pThis.m_bShow
				: GameNormal.m_pThis.m_pTalk != null);
	}

	/** From a won fight with a pet on offer: declines it and goes on to the boxes. */
	private void toBoxes() throws InterruptedException {
		// OK on the pet offer with its first choice declines it;
		// victoryCatchesTheMonsterAndOffersItAsAPet presses LEFT first to take it.
		host.key(KEYCODE_ENTER);
		host.waitFor("star-up", () -> UpPartDlg.m_pThis.m_bShow);
		host.key(KEYCODE_ENTER);
		// Waits for the left-right queue to hold three buttons as well as for the dialog to show,
		// because the box tests press keys on those buttons at once.
		host.waitFor("box buttons", () -> OpenBoxDlg.m_pThis.m_bShow && OpenBoxDlg.m_pThis.m_szLRBtnQueue.length == 3);
	}

	@Test
	public void startOpensTheMainMenu() {
		assertEquals(Collections.singletonList("GameMenu"), host.shown());
	}

	@Test
	public void exitPromptClosesTheAppOnOkOnly() throws Exception {
		// BACK on the menu lays a type 3 message over it.
		host.key(KEYCODE_BACK);
		assertEquals(Arrays.asList("GameMenu", "MessageDlg(3)"), host.shown());
		// OK with the prompt's first choice only closes it, and the activity keeps running.
		host.key(KEYCODE_ENTER);
		assertEquals(Collections.singletonList("GameMenu"), host.shown());
		// RIGHT then OK on the menu raise the same type 3 prompt again.
		host.key(KEYCODE_DPAD_RIGHT);
		host.key(KEYCODE_ENTER);
		assertEquals(Arrays.asList("GameMenu", "MessageDlg(3)"), host.shown());
		assertFalse(host.activity.isFinishing());
		// In the prompt, LEFT moves to the button that ends the activity.
		host.key(KEYCODE_DPAD_LEFT);
		host.key(KEYCODE_ENTER);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void okOnTheBigButtonOpensRoleSelect() throws Exception {
		host.key(KEYCODE_ENTER);
		host.waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
		assertFalse(GameMenu.m_pThis.m_bShow);
	}

	@Test
	public void roleSelectMovesWrapsAndLeads() throws Exception {
		host.key(KEYCODE_ENTER);
		host.waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
		// LEFT from role 0 wraps round to 3, and the chosen role's image sits at y 0.
		host.key(KEYCODE_DPAD_LEFT);
		assertEquals(3, SelectRole.m_pThis.m_nSelect);
		assertEquals(0, SelectRole.m_pThis.m_szRoleImg[3].m_nY);
		// Two steps right from 3 go 3, 0, 1.
		host.key(KEYCODE_DPAD_RIGHT);
		host.key(KEYCODE_DPAD_RIGHT);
		assertEquals(1, SelectRole.m_pThis.m_nSelect);
		host.key(KEYCODE_DPAD_LEFT);
		// OK on role 0, owned from the start, plays it: it becomes the fight's role and stage
		// select opens.
		host.key(KEYCODE_ENTER);
		host.waitFor("stage select", () -> SelectStageDlg.m_pThis.m_bShow);
		assertEquals(0, GameNormal.m_pThis.m_nMyFightIndex);
		// BACK steps back one dialog at a time: stage select, then role select, then the menu.
		host.key(KEYCODE_BACK);
		host.waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
		host.key(KEYCODE_BACK);
		host.waitFor("menu", () -> GameMenu.m_pThis.m_bShow);
	}

	@Test
	public void okOnARoleNotOwnedTakesItThenPlaysIt() throws Exception {
		host.key(KEYCODE_ENTER);
		host.waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
		// One RIGHT from role 0 and OK take role 2 at star 0 and set User.m_szUseItemOutSide[1] to
		// 1, while role select stays up; the second OK then plays role 2.
		host.key(KEYCODE_DPAD_RIGHT);
		host.key(KEYCODE_ENTER);
		assertEquals(0, User.m_szRoleStar[2]);
		assertEquals(1, User.m_szUseItemOutSide[1]);
		assertTrue(SelectRole.m_pThis.m_bShow);
		host.key(KEYCODE_ENTER);
		host.waitFor("stage select", () -> SelectStageDlg.m_pThis.m_bShow);
		assertEquals(2, GameNormal.m_pThis.m_nMyFightIndex);
	}

	@Test
	public void stageSelectPagesLocksAndBack() throws Exception {
		host.key(KEYCODE_ENTER);
		host.waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
		host.key(KEYCODE_ENTER);
		host.waitFor("stage select", () -> SelectStageDlg.m_pThis.m_bShow);
		// With only level 0 open, the stage to its right is locked, so OK shows a type 0 message
		// with the locked-stage text instead of a fight.
		host.key(KEYCODE_DPAD_RIGHT);
		host.key(KEYCODE_ENTER);
		assertEquals("本关还未解锁！", MessageDlg.m_pThis.m_pText.getSrc());
		assertTrue(host.shown().contains("MessageDlg(0)"));
		// OK closes the message and leaves stage select as it was.
		host.key(KEYCODE_ENTER);
		assertFalse(MessageDlg.m_pThis.m_bShow);
		// UP then OK turn to the second page, m_nPage 1.
		host.key(KEYCODE_DPAD_UP);
		host.key(KEYCODE_ENTER);
		host.waitFor("page 2", () -> SelectStageDlg.m_pThis.m_bShow && SelectStageDlg.m_pThis.m_nPage == 1);
		host.key(KEYCODE_BACK);
		host.waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
	}

	/** Presses the keys and waits for the enemy's hit: the damage plus its -100 to 199 spread. */
	private void hitEnemy(int nDamage, int... keys) throws InterruptedException {
		// The enemy must be at full HP before the keys, because the loss is measured from
		// m_nMaxHp; for a damage of 5000, a loss from 4900 to 5199 passes.
		int nEnemyMax = enemy().m_pData.m_nMaxHp;
		for (int key : keys) {
			host.key(key);
		}
		host.waitFor("the hit", () -> enemy().m_pData.m_nHp < nEnemyMax);
		int nLost = nEnemyMax - enemy().m_pData.m_nHp;
		assertTrue(nLost >= nDamage - 100 && nLost < nDamage + 200);
	}

	@Test
	public void attackHitsTheEnemyWhoStrikesBack() throws Exception {
		host.toFight();
		// OK uses the basic attack.
		hitEnemy(me().GetAttackDamage(), KEYCODE_ENTER);
		// The enemy's HP bar shows the loss as a frame width under 254.
		host.waitFor("the HP bar", () -> GameNormal.m_pThis.m_pEnemyHp.m_pHp.getSrc().getFrameWidth() < 254);
		// The reply lowers my HP by exactly the enemy's m_nAttack, with no spread.
		host.waitFor("the strike back", () -> me().m_pData.m_nHp == me().m_pData.m_nMaxHp - enemy().m_pData.m_nAttack);
		host.waitFor("the buttons", () -> GameNormal.m_pThis.m_nJoinStatus == 100);
	}

	/** Whether a skill of the type is still on the fight's list, as its frames run. */
	private boolean skillOn(int nType) throws Exception {
		// m_szDisObject is private to base_dlg, so it is read by reflection.
		Field field = base_dlg.class.getDeclaredField("m_szDisObject");
		field.setAccessible(true);
		// Holds GameView.m_pThis, the lock screen() takes to paint, while walking the list that
		// the game thread changes.
		synchronized (GameView.m_pThis) {
			for (Object pObj : (List<?>) field.get(GameNormal.m_pThis)) {
				if (pObj instanceof Skill && ((Skill) pObj).m_nType == nType && !((Skill) pObj).isDel()) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void skillPlaysItsBannerAndDealsItsDamage() throws Exception {
		host.toFight();
		// UP selects the skill and OK uses it; the loss is checked against the skill damage.
		hitEnemy(me().GetSkillDamage(), KEYCODE_DPAD_UP, KEYCODE_ENTER);

		// The first host is closed before a second one starts, so two game threads never run at
		// once; progress is reset so the role taken next is the only change.
		host.close();
		GameHost.resetProgress();
		host = new GameHost();
		// Right and OK take role 2; toFight's OK then plays it.
		host.toFight(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
		// Digit 4 evolves the role; role 2's next form is type 102.
		host.key(KEYCODE_4);
		host.waitFor("the next form", () -> me().m_nType == 102 && GameNormal.m_pThis.m_nJoinStatus == 100);
		hitEnemy(me().GetSkillDamage(), KEYCODE_DPAD_UP, KEYCODE_ENTER);
		// Once its hit has landed, no undeleted skill of type 102 is left on the fight's list.
		assertFalse(skillOn(102));
	}

	@Test
	public void evolveTurnsTheRoleIntoItsNextForm() throws Exception {
		host.toFight();
		int nAttack = me().GetAttackDamage();
		// Two UPs and OK evolve role 0 into form 100, part 1, with that form's name and head
		// images and a higher attack damage.
		host.key(KEYCODE_DPAD_UP);
		host.key(KEYCODE_DPAD_UP);
		host.key(KEYCODE_ENTER);
		host.waitFor("the new form", () -> me().m_nType == 100);
		assertEquals(1, me().m_nPart);
		assertEquals("name/name100.png", GameNormal.m_pThis.m_pMyRoleName.m_sSrc);
		assertEquals("bigHead/bigHead100.png", GameNormal.m_pThis.m_pMyRoleHead.m_sSrc);
		assertTrue(me().GetAttackDamage() > nAttack);
	}

	@Test
	public void digitKeysUseTheFightItems() throws Exception {
		host.toFight();
		MyRoleData data = me().m_pData;
		int nAttack = data.m_nAttack;
		// Each digit uses one item: 1 adds 500 attack, 2 heals to full, 3 sets defence to 500 and
		// 4 evolves. Each wait also needs m_nJoinStatus 100, so the next key finds the buttons up.
		host.key(KEYCODE_1);
		host.waitFor("attack up", () -> data.m_nAttack == nAttack + 500 && GameNormal.m_pThis.m_nJoinStatus == 100);
		// HP is lowered first so the heal has something to restore.
		data.m_nHp = 100;
		host.key(KEYCODE_2);
		host.waitFor("healed", () -> data.m_nHp == data.m_nMaxHp && GameNormal.m_pThis.m_nJoinStatus == 100);
		host.key(KEYCODE_3);
		host.waitFor("defence up", () -> data.m_nDefence == 500 && GameNormal.m_pThis.m_nJoinStatus == 100);
		host.key(KEYCODE_4);
		host.waitFor("evolved", () -> me().m_nType == 100);
	}

	@Test
	public void backInAFightAsksBeforeQuitting() throws Exception {
		host.toFight();
		// BACK in a fight asks with a type 2 message; OK on its first choice cancels and the fight
		// goes on.
		host.key(KEYCODE_BACK);
		assertTrue(host.shown().contains("MessageDlg(2)"));
		host.key(KEYCODE_ENTER);
		assertFalse(MessageDlg.m_pThis.m_bShow);
		assertTrue(GameNormal.m_pThis.m_bShow);
		// BACK, LEFT and OK confirm, and the game returns to stage select.
		host.key(KEYCODE_BACK);
		host.key(KEYCODE_DPAD_LEFT);
		host.key(KEYCODE_ENTER);
		host.waitFor("stage select", () -> SelectStageDlg.m_pThis.m_bShow);
		assertFalse(GameNormal.m_pThis.m_bShow);
	}

	@Test
	public void defeatOffersReviveThenTheLoseScreen() throws Exception {
		host.toFight();
		// With one HP left, attacking ends in defeat from the enemy's reply, and a type 1 message
		// offers a revive.
		me().m_pData.m_nHp = 1;
		host.key(KEYCODE_ENTER);
		host.waitFor("revive prompt", () -> host.shown().contains("MessageDlg(1)"));
		// OK accepts the revive: the role lives again at full HP and the buttons return.
		host.key(KEYCODE_ENTER);
		host.waitFor("revived", () -> !me().m_bIsDead && me().m_pData.m_nHp == me().m_pData.m_nMaxHp
				&& GameNormal.m_pThis.m_nJoinStatus == 100);
		me().m_pData.m_nHp = 1;
		host.key(KEYCODE_ENTER);
		host.waitFor("revive prompt", () -> host.shown().contains("MessageDlg(1)"));
		// The keys on the second prompt are spaced 300 ms apart; RIGHT then OK refuse the revive.
		host.waitMs(300);
		host.key(KEYCODE_DPAD_RIGHT);
		host.waitMs(300);
		host.key(KEYCODE_ENTER);
		// The lose screen is ready at m_nStatus 3 with its first button shown.
		host.waitFor("lose buttons", () -> LoseDlg.m_pThis.m_bShow && LoseDlg.m_pThis.m_nStatus == 3
				&& ((sprite.CornerBtn) LoseDlg.m_pThis.m_szAutoBtnQueue[0]).m_bShow);
		// OK there plays the same level again.
		host.key(KEYCODE_ENTER);
		host.waitFor("the level again", () -> GameNormal.m_pThis.m_bShow && !LoseDlg.m_pThis.m_bShow
				&& GameNormal.m_pThis.m_nJoinStatus == 100);
	}

	@Test
	public void victoryCatchesTheMonsterAndOffersItAsAPet() throws Exception {
		winFight();
		// The offer is role 1; LEFT then OK take it, giving it star 0 and setting
		// User.m_szUseItemInSide[0] to 1 before star-up opens.
		assertEquals(1, GameNormal.m_pThis.m_nPetJoinIndex);
		host.key(KEYCODE_DPAD_LEFT);
		host.key(KEYCODE_ENTER);
		assertEquals(0, User.m_szRoleStar[1]);
		assertEquals(1, User.m_szUseItemInSide[0]);
		host.waitFor("star-up", () -> UpPartDlg.m_pThis.m_bShow);
	}

	@Test
	public void starUpAddsAStarUpToEight() throws Exception {
		// Every role is owned at star 0, so the win leads to the star-up dialog.
		User.m_szRoleStar = new int[] { 0, 0, 0, 0 };
		winFight();
		int nMaxHp = me().m_pData.m_nMaxHp;
		host.key(KEYCODE_DPAD_LEFT);
		host.key(KEYCODE_ENTER);
		assertEquals(1, User.m_szRoleStar[0]);
		assertTrue(me().m_pData.m_nMaxHp > nMaxHp);
		// At star 8 the next OK leaves the star at 8 and shows a type 0 message.
		User.m_szRoleStar[0] = 8;
		host.key(KEYCODE_ENTER);
		assertEquals(8, User.m_szRoleStar[0]);
		assertTrue(host.shown().contains("MessageDlg(0)"));
		host.key(KEYCODE_ENTER);
		// After the message closes, RIGHT then OK go on to the boxes.
		host.key(KEYCODE_DPAD_RIGHT);
		host.key(KEYCODE_ENTER);
		host.waitFor("boxes", () -> OpenBoxDlg.m_pThis.m_bShow);

		// With the fighting role full, the dialog shows the next owned role and raises that one.
		host.close();
		host = new GameHost();
		// User is set after the start, so the progress the start restores cannot replace it.
		User.m_szRoleStar = new int[] { 8, -1, 0, -1 };
		winFight();
		host.key(KEYCODE_ENTER);
		host.waitFor("star-up", () -> UpPartDlg.m_pThis.m_bShow);
		// Role 0 is full at 8, so the dialog shows role 2, the next owned role.
		assertEquals(2, UpPartDlg.m_pThis.m_nCurrIndex);
		host.key(KEYCODE_DPAD_LEFT);
		host.key(KEYCODE_ENTER);
		// Only role 2 rises, in User and in the fight's role data; the fighting role keeps 8.
		assertArrayEquals(new int[] { 8, -1, 1, -1 }, User.m_szRoleStar);
		assertEquals(1, GameNormal.m_pThis.m_szRoleData[2].m_nStar);
		assertEquals(8, me().m_pData.m_nStar);
	}

	@Test
	public void boxesRaiseEquipmentOneOrAllAtOnce() throws Exception {
		winFight();
		toBoxes();
		// Role 1 is still unowned, which shows that toBoxes declined the pet.
		assertEquals(-1, User.m_szRoleStar[1]);
		// RIGHT then OK open one box and raise one equipment level.
		host.key(KEYCODE_DPAD_RIGHT);
		host.key(KEYCODE_ENTER);
		host.waitFor("one ball", () -> Arrays.stream(User.m_szEquipLevel).sum() == 1);
		// Two LEFTs then OK open the rest at once, bringing the total to 4 and showing the win
		// screen; each equipment number shown matches User.
		host.key(KEYCODE_DPAD_LEFT);
		host.key(KEYCODE_DPAD_LEFT);
		host.key(KEYCODE_ENTER);
		host.waitFor("win screen", () -> WinDlg.m_pThis.m_bShow);
		assertEquals(4, Arrays.stream(User.m_szEquipLevel).sum());
		for (int i = 0; i < 3; i++) {
			assertEquals(User.m_szEquipLevel[i], (int) GameNormal.m_pThis.m_szEquipNum[i].getNum());
		}
	}

	@Test
	public void winScreenOpensTheNextLevelAndPlaysIt() throws Exception {
		winFight();
		toBoxes();
		// OK leaves the boxes for the win screen, which is ready at m_nStatus 6.
		host.key(KEYCODE_ENTER);
		host.waitFor("win buttons", () -> WinDlg.m_pThis.m_bShow && WinDlg.m_pThis.m_nStatus == 6);
		// Winning level 0 marks it cleared (2) and opens level 1 (1); level 2 stays locked.
		assertArrayEquals(new int[] { 2, 1, 0 }, Arrays.copyOf(User.m_szLevelLock, 3));
		// OK plays level index 1.
		host.key(KEYCODE_ENTER);
		host.waitFor("level 2", () -> GameNormal.m_pThis.m_bShow && GameNormal.m_pThis.m_nLevel == 1
				&& !WinDlg.m_pThis.m_bShow && GameNormal.m_pThis.m_nJoinStatus == 100);
	}

	@Test
	public void tapsPressTheSameButtons() throws Exception {
		// A tap at (430, 340) on the menu opens role select, as OK does.
		host.tap(430, 340);
		host.waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
	}

	@Test
	public void usbGamepadRegistersAsASecondInput() throws Exception {
		// The gamepad is plugged in; keys then carry its device id, 1002 from the shadow's bus and
		// device numbers.
		host.play("usb");
		host.key(KEYCODE_DPAD_RIGHT);
		// Checked after a key, the second input slot holds the gamepad.
		assertEquals(1002, GameView.m_szInput[1].m_nDeviceID);
		host.key(KEYCODE_ENTER);
		// RIGHT then OK from the gamepad raise the type 3 prompt, as from the remote.
		assertTrue(host.shown().contains("MessageDlg(3)"));
		// Unplugging frees the slot and drops the id from the manager's map.
		host.play("unplug");
		assertNull(GameView.m_szInput[1]);
		assertFalse(base_inputmanager.m_szInput.containsKey(1002));
	}

	@Test
	public void pauseStopsTheLoopAndResumeGoesOn() throws Exception {
		// Pause joins the game thread, so no frame counts play time during the 1.5 s wait.
		host.pause();
		int nTime = User.m_nPlayTime;
		host.waitMs(1500);
		assertEquals(nTime, User.m_nPlayTime);
		host.controller.resume();
		// Resume starts frames again, and the count moves on.
		host.waitFor("frames again", () -> User.m_nPlayTime > nTime);
	}

	@Test
	public void playTimeCountsUp() throws Exception {
		int nTime = User.m_nPlayTime;
		// Over 2.1 s, at least two seconds are counted.
		host.waitMs(2100);
		assertTrue(User.m_nPlayTime >= nTime + 2);
	}

	@Test
	public void progressSavedOnPauseComesBackOnTheNextStart() throws Exception {
		// Each field is changed away from its first-start value.
		User.m_szRoleStar[2] = 3;
		User.m_szLevelLock[1] = 1;
		User.m_szEquipLevel[2] = 4;
		User.m_szUseItemInSide[0] = 1;
		User.m_nPlayTime = 77;
		// Closing pauses, which stores progress; resetProgress then clears memory, so only the
		// stored copy can bring the values back.
		host.close();
		GameHost.resetProgress();
		host = new GameHost();
		assertArrayEquals(new int[] { 0, -1, 3, -1 }, User.m_szRoleStar);
		assertEquals(1, User.m_szLevelLock[1]);
		assertArrayEquals(new int[] { 0, 0, 4 }, User.m_szEquipLevel);
		assertArrayEquals(new int[] { 1, 0, 0 }, User.m_szUseItemInSide);
		// Play time is at least 77, as the new run keeps counting from the stored value.
		assertTrue(User.m_nPlayTime >= 77);
	}

	@Test
	public void aFirstStartKeepsTheStartingProgress() {
		assertArrayEquals(new int[] { 0, -1, -1, -1 }, User.m_szRoleStar);
		assertEquals(1, User.m_szLevelLock[0]);
		// Apart from level 0, every level is locked: the locks sum to just level 0's 1.
		assertEquals(0, Arrays.stream(User.m_szLevelLock).sum() - 1);
		assertEquals(0, Arrays.stream(User.m_szEquipLevel).sum());
	}

	@Test
	public void timersFireOnTheGameLoop() throws Exception {
		int[] fired = new int[2];
		timemethod counter = nIndex -> fired[nIndex]++;
		// Set while the loop is paused, as the engine's timers belong to its thread.
		host.pause();
		// Flag 0 fires three times; flag 1, with -1 as its count, fires until removed.
		base_TimeManager.TimeCall(counter, 100, 50, 3, 0);
		base_TimeManager.TimeCall(counter, 50, 50, -1, 1);
		host.controller.resume();
		// After the three calls, 300 ms more leave flag 0 at 3 while flag 1 keeps firing.
		host.waitFor("three calls", () -> fired[0] == 3);
		host.waitMs(300);
		host.pause();
		assertEquals(3, fired[0]);
		assertTrue(fired[1] > 3);
		// Removes the flag 1 timer, which its count never ends.
		base_TimeManager.RemoveTimeCall(counter, 1);
	}
}
