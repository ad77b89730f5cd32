/*
 * Checks the engine's building blocks one at a time, mostly without a running game. It covers
 * dialog key navigation through a recording Dlg, timers and the clock, and input registration. It
 * also covers sprite collision boxes, the drawing of images, numbers, shapes and text, role stats
 * and damage, stage unlocking, the image cache and SaveData's splitting. Tests that need the
 * game's dialogs or role classes start a GameHost and close it at the end. Dialogs and the input
 * manager are driven by calling KeyPressed and KeyInput directly, not through the activity.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import base.base_ResourceManager;
import base.base_TimeManager;
import base.base_dlg;
import base.base_draw;
import base.base_img;
import base.base_imgNumber;
import base.base_imgbtn;
import base.base_input;
import base.base_inputCallBack;
import base.base_inputmanager;
import base.base_rectbtn;
import base.base_screen;
import base.base_sprite;
import base.base_spriteX;
import base.base_textdoc;
import base.btnmethod;
import base.timemethod;

import engine.GameData;
import engine.SaveData;
import engine.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;

import sprite.HP;
import sprite.MyRoleData;
import sprite.Role;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The rules the jobs rest on, part by part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w869dp-h720dp-land-mdpi", shadows = GameHost.UsbDeviceShadow.class)
public class RulesTest {

	/** A dialog that records what its keys led to. */
	static class Dlg extends base_dlg {
		/**
		 * Each handler appends its call here, so a test can read which handler a key reached.
		 */
		final List<String> calls = new ArrayList<>();

		Dlg() {
			// Full 869 by 720, the size of the configured screen.
			super(0, 0, 869, 720);
		}

		@Override
		protected boolean OnBtnClick(int nIndex) {
			// Reached by OK on a chosen button; other keys on that button go to the two-argument
			// form below.
			calls.add("click " + nIndex);
			return true;
		}

		@Override
		protected boolean OnBtnClick(int nIndex, int nKeyCode) {
			calls.add("key " + nIndex + " " + nKeyCode);
			return true;
		}

		@Override
		protected boolean OnOtherKey(int nKeyCode, base_input pIn) {
			calls.add("other " + nKeyCode);
			return true;
		}

		/**
		 * Presses OK and reads the chosen index back from the recorded call, substring(6) skipping
		 * "click ", so that "click 7" gives 7.
		 */
		int choice() {
			calls.clear();
			KeyPressed(KeyEvent.KEYCODE_ENTER, null);
			return Integer.parseInt(calls.get(0).substring(6));
		}
	}

	/**
	 * A 10 by 10 button at (x, y) whose index the dialog reports.
	 */
	private static base_rectbtn btn(int x, int y, int nIndex) {
		return new base_rectbtn(x, y, 10, 10, nIndex);
	}

	@Test
	public void dialogChoiceMovesAlongItsQueuesAndWraps() {
		Dlg dlg = new Dlg();
		dlg.m_szLRBtnQueue = new btnmethod[] { btn(0, 0, 0), btn(20, 0, 1), btn(40, 0, 2) };
		dlg.SelectBtn(dlg.m_szLRBtnQueue[2]);
		// From the last button, RIGHT wraps to the first, and LEFT wraps back.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertEquals(0, dlg.choice());
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_LEFT, null);
		assertEquals(2, dlg.choice());
		((base_rectbtn) dlg.m_szLRBtnQueue[0]).m_bShow = false;
		// A hidden button is skipped: RIGHT from 2 passes 0 and lands on 1, and 2 loses its
		// choice.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertEquals(1, dlg.choice());
		assertFalse(dlg.m_szLRBtnQueue[2].isChoice());

		dlg.m_szUDBtnQueue = new btnmethod[] { btn(0, 0, 3), btn(0, 20, 4) };
		dlg.SelectBtn(dlg.m_szUDBtnQueue[0]);
		// In the up-down queue, UP from the first of two buttons wraps to the second, and DOWN
		// returns.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_UP, null);
		assertEquals(4, dlg.choice());
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_DOWN, null);
		assertEquals(3, dlg.choice());
	}

	@Test
	public void autoQueueTakesTheNearestButtonThatWay() {
		Dlg dlg = new Dlg();
		dlg.m_szAutoBtnQueue = new btnmethod[] { btn(100, 50, 0), btn(300, 50, 1), btn(150, 60, 2), btn(100, 200, 3),
				btn(110, 120, 4) };
		dlg.SelectBtn(dlg.m_szAutoBtnQueue[0]);
		// RIGHT from (100, 50) picks index 1 at (300, 50) rather than index 2 at (150, 60), though
		// index 2 is nearer.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertEquals(1, dlg.choice());
		dlg.SelectBtn(dlg.m_szAutoBtnQueue[0]);
		// DOWN from (100, 50) picks index 3 at (100, 200) rather than index 4 at (110, 120); a
		// second DOWN keeps 3, since nothing lies below it.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_DOWN, null);
		assertEquals(3, dlg.choice());
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_DOWN, null);
		assertEquals(3, dlg.choice());
	}

	@Test
	public void keysWithoutAChoiceGoToOtherKeyAndWithOneToTheButton() {
		Dlg dlg = new Dlg();
		// With nothing chosen, keys go to OnOtherKey: 66 is ENTER and 22 is DPAD_RIGHT.
		dlg.KeyPressed(KeyEvent.KEYCODE_ENTER, null);
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertEquals(List.of("other 66", "other 22"), dlg.calls);
		dlg.SelectBtn(btn(0, 0, 5));
		dlg.calls.clear();
		// A chosen button receives arrows and BACK (4) through OnBtnClick with the key code, even
		// when it is in no queue.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		dlg.KeyPressed(KeyEvent.KEYCODE_BACK, null);
		assertEquals(List.of("key 5 22", "key 5 4"), dlg.calls);
		dlg.m_szAutoBtnQueue = new btnmethod[] { btn(0, 0, 0), btn(20, 0, 1) };
		dlg.SelectBtn(null);
		dlg.calls.clear();
		// An auto queue alone makes no choice from none: RIGHT still goes to OnOtherKey.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertEquals(List.of("other 22"), dlg.calls);
		dlg.m_szLRBtnQueue = dlg.m_szAutoBtnQueue;
		dlg.m_szAutoBtnQueue = new btnmethod[0];
		// The same buttons in the left-right queue do make one: RIGHT from no choice lands on
		// index 1.
		dlg.KeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertEquals(1, dlg.choice());
	}

	@Test
	public void dialogsPlaceTheirChildrenAndChooseTheFirstButton() {
		Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Dlg dlg = new Dlg();
		// The first button added becomes the choice, as choice() reports 7; the image added before
		// it does not count.
		dlg.AddDisObject(new base_img(0, 0, 5, new base_sprite(bmp)));
		dlg.AddDisObject(new base_imgbtn(0, 0, 1, new base_sprite(bmp), 7));
		assertEquals(7, dlg.choice());
		dlg.setViewXpos(30);
		dlg.setViewYpos(20);
		Dlg child = new Dlg();
		// A child dialog added to one scrolled to (30, 20) is drawn offset by -30 and -20.
		dlg.AddDisObject((base_dlg) child);
		assertEquals(new Rect(-30, -20, 839, 700), child.getDrawRect());
	}

	@Test
	public void timersFireInTimeOrderForTheirLoopCount() {
		List<Integer> fired = new ArrayList<>();
		timemethod counter = fired::add;
		// The fourth argument is the call count and the fifth the flag OnTime receives. Calls come
		// in order of the second argument: 10, then 20, then 40 twice, while 5000 is not due
		// within 30 frames.
		base_TimeManager.TimeCall(counter, 40, 30, 2, 1);
		base_TimeManager.TimeCall(counter, 20, 30, 1, 2);
		base_TimeManager.TimeCall(counter, 5000, 30, 1, 3);
		base_TimeManager.TimeCall(counter, 10, 30, 1, 3);
		for (int i = 0; i < 30; i++) {
			base_TimeManager.TimeOnFrame();
		}
		assertEquals(List.of(3, 2, 1, 1), fired);
	}

	@Test
	public void clockSetByDateAloneCountsFromThen() throws Exception {
		// Setting the date 1.1 s after the time restarts the count, so the time read back is still
		// the one set.
		base_TimeManager.setTime("10:0:0");
		Thread.sleep(1100);
		base_TimeManager.setDate("2026-12-18");
		base_TimeManager.TimeOnFrame();
		base_TimeManager.TimeOnFrame();
		assertEquals("2026-12-18 10:0:0", base_TimeManager.getStr());
	}

	@Test
	public void inputManagerRegistersDevicesAndDropsEventsWithout() {
		List<String> told = new ArrayList<>();
		List<base_input> keysFrom = new ArrayList<>();
		// A screen that records which input each key comes from, with an empty OnFrame.
		base_screen screen = new base_screen(RuntimeEnvironment.getApplication()) {
			@Override
			public void OnFrame() {
			}

			@Override
			public synchronized boolean DlgKeyPressed(int nKeyCode, base_input pIn) {
				keysFrom.add(pIn);
				return true;
			}
		};
		base_inputmanager.Init(screen);
		// Registering a callback reports the existing input 0 at once.
		base_inputmanager.RegCallback(new base_inputCallBack() {
			@Override
			public void OnNewInputReg(base_input pNewInput) {
				told.add("reg " + pNewInput.m_nDeviceID);
			}

			@Override
			public void OnNewInputUnReg(base_input pNewInput) {
				told.add("unreg " + pNewInput.m_nDeviceID);
			}
		});
		assertEquals(List.of("reg 0"), told);
		long now = SystemClock.uptimeMillis();
		KeyEvent noDevice = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0);
		// A key with no device is dropped, and KeyInput returns false.
		assertFalse(base_inputmanager.KeyInput(KeyEvent.KEYCODE_ENTER, noDevice));
		InputDevice device = ShadowInputDevice.makeInputDeviceNamed("remote");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)).addInputDevice(device);
		// The remote's key, device id 7, is handled and reaches the screen through input 0, which
		// then shows ENTER pressed.
		KeyEvent fromRemote = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 7, 0);
		((ShadowInputEvent) Shadow.extract(fromRemote)).setDevice(device);
		assertTrue(base_inputmanager.KeyInput(KeyEvent.KEYCODE_ENTER, fromRemote));
		assertSame(base_inputmanager.m_szInput.get(0), keysFrom.get(0));
		assertTrue(keysFrom.get(0).IsKeyPress(KeyEvent.KEYCODE_ENTER));
		// Unregistering id 7 reports nothing to the callback.
		base_inputmanager.InputUnReg(7);
		assertEquals(List.of("reg 0"), told);
	}

	@Test
	public void spriteXBoxesFollowActionFrameAndTransform() {
		Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		// Two 20 by 20 frames: action 0 runs frames 0 and 1, and action 1 runs frame 1. Frame 0
		// has box (0, 0, 5, 5) and frame 1 has box (10, 10, 10, 4).
		base_spriteX spx = new base_spriteX(bmp, 20, 20, new int[][] { { 0, 1 }, { 1 } },
				new int[][][] { { { 0, 0, 5, 5 } }, { { 10, 10, 10, 4 } } });
		base_img img = new base_img(100, 100, spx);
		// At (100, 100), frame 0's box covers 100 to 105 on each axis.
		assertTrue(img.collidesWith(102, 102, 1, 1, 0, 0));
		// Transform 2 mirrors x, so 20 - 0 - 5 = 15 moves the box to x 115 to 120.
		img.setTransform((byte) 2);
		assertFalse(img.collidesWith(102, 102, 1, 1, 0, 0));
		assertTrue(img.collidesWith(116, 102, 1, 1, 0, 0));
		img.setAction((byte) 1);
		// Action 1 uses frame 1, still mirrored: x is 20 - 10 - 10 = 0, giving a box from (100,
		// 110) to (110, 114). Type 1 needs the whole rectangle inside, so a 2 by 9 rectangle
		// fails.
		assertTrue(img.collidesWith(101, 111, 1, 1, 0, 0));
		assertTrue(img.collidesWith(101, 111, 2, 2, 0, 1));
		assertFalse(img.collidesWith(101, 111, 2, 9, 0, 1));
		img.setTransform((byte) 5);
		// Transform 5 flips y to 20 - 10 - 4 = 6, then swaps the axes, so the box runs from (106,
		// 110) to (110, 120).
		assertTrue(img.collidesWith(107, 115, 1, 1, 0, 0));
		assertFalse(img.collidesWith(101, 111, 1, 1, 0, 0));
	}

	private static String[] lines(base_textdoc doc) throws Exception {
		// m_sLines is private, so the split lines are read by reflection.
		Field field = base_textdoc.class.getDeclaredField("m_sLines");
		field.setAccessible(true);
		return (String[]) field.get(doc);
	}

	@Test
	public void imagesNumbersShapesAndTextDrawWhatTheyHold() throws Exception {
		base_ResourceManager.Init(RuntimeEnvironment.getApplication());
		Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// The asset's own pixel is the reference for each drawn image.
		Bitmap corner = base_ResourceManager.getImageFromAssetsFile("corner.png");
		base_img still = new base_img(0, 0, "corner.png");
		still.setStatic("corner.png", true);
		still.DrawStatic(canvas);
		assertEquals(corner.getPixel(5, 5), out.getPixel(5, 5));
		out.eraseColor(Color.TRANSPARENT);
		base_imgbtn button = new base_imgbtn(0, 0, 0, "corner.png", 1);
		button.Choice(true);
		button.checkFreshArea();
		button.Draw(canvas);
		assertEquals(corner.getPixel(5, 5), out.getPixel(5, 5));

		// Red, green and blue bands over x 0-4, 5-9 and 10-19.
		Bitmap bands = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		bands.eraseColor(Color.BLUE);
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				bands.setPixel(x, y, x < 5 ? Color.RED : Color.GREEN);
			}
		}
		base_img framed = new base_img(0, 0, new base_sprite(bands, 2, 1, 2));
		// Frame 1 is drawn with an incise over its first 10 by 10; the Rect form of setIncise then
		// sets the frame width to 5.
		framed.setFrame(1);
		framed.getSrc().setIncise(0, 0, 10, 10);
		framed.Draw(canvas);
		framed.getSrc().setIncise(new Rect(0, 0, 5, 10));
		assertEquals(5, (int) framed.getSrc().getFrameWidth());
		base_sprite mirrored = new base_sprite(bands);
		// Mirrored and cut to x 0 to 9, pixel 2 shows source x 7 (10 - 1 - 2), which is green.
		mirrored.setTransform(base_sprite.TRANS_MIRROR);
		mirrored.Draw(canvas);
		mirrored.setIncise(0, 0, 10, 10);
		out.eraseColor(Color.TRANSPARENT);
		mirrored.Draw(canvas);
		assertEquals(Color.GREEN, out.getPixel(2, 5));

		base_imgNumber number = new base_imgNumber(0, 0, new base_sprite(Bitmap.createBitmap(110, 10, Bitmap.Config.ARGB_8888), 11, 1, 11));
		// With m_nLong 2, the number is drawn 20 pixels wide, two digit frames of 10.
		number.m_nLong = 2;
		number.setNum(1234);
		number.Draw(canvas);
		assertEquals(20, number.getDrawRect().width());
		// A signed decimal string is drawn as well.
		number.setNum("-1.5");
		number.Draw(canvas);

		base_draw shapes = new base_draw(100, 100);
		shapes.AddRect(0, 0, 10, 10, true);
		shapes.setCenter(5, 5);
		// After setCenter(5, 5), the drawn rect spans 94 to 106 on each axis, 6 either side of
		// 100.
		assertEquals(new Rect(94, 94, 106, 106), shapes.getDrawRect());

		base_textdoc empty = new base_textdoc(0, 0, 50, 20, "");
		// An empty text draws without failing.
		empty.Draw(canvas);
		Paint paint = new Paint();
		paint.setTextSize(40);
		int nA = (int) paint.measureText("a");
		// A box 2 pixels wider than "a" at size 40 holds one letter per line.
		base_textdoc doc = new base_textdoc(0, 0, nA + 2, 100, "ab");
		doc.setSize(40);
		assertArrayEquals(new String[] { "a", "b" }, lines(doc));
		// setSrc runs on a daemon thread joined for up to 10 s, so a split that never ends fails
		// the test instead of hanging it.
		Thread split = new Thread(() -> doc.setSrc("WW"));
		split.setDaemon(true);
		split.start();
		split.join(10000);
		assertFalse(split.isAlive());
		// Each W takes its own line, followed by an empty last line.
		assertArrayEquals(new String[] { "W", "W", "" }, lines(doc));
		paint.setTextSize(12);
		// "iiii" fits on one line at size 12 in the default face, with one pixel to spare;
		// monospace makes it wider than the box and splits it.
		base_textdoc wide = new base_textdoc(0, 0, (int) paint.measureText("iiii") + 1, 100, "iiii");
		assertEquals(1, lines(wide).length);
		wide.setStyle(Typeface.MONOSPACE);
		assertTrue(lines(wide).length > 1);
	}

	@Test
	public void roleDataGrowsWithStarsEquipmentAndClearedLevels() {
		// Equipment levels summing to 3, and levels 0 and 1 cleared.
		GameHost.resetProgress();
		User.m_szEquipLevel = new int[] { 1, 2, 0 };
		User.m_szLevelLock[0] = 2;
		User.m_szLevelLock[1] = 2;
		// Role 1 at star 2 gets attack 4900, max HP 31000 and power of five times attack plus
		// 2660.
		MyRoleData data = new MyRoleData(1, 2);
		assertEquals(4200 + 2 * 200 + 3 * 100, data.m_nAttack);
		assertEquals(30000 + 2 * 500, data.m_nMaxHp);
		assertEquals(data.m_nAttack * 5 + 1330 * 2, data.m_nPower);
		data.reduceHp(1000);
		// StarUp raises the star to 3 and refills HP to the new maximum, 31500, although 1000 had
		// been lost.
		data.StarUp();
		assertEquals(3, data.m_nStar);
		assertEquals(30000 + 3 * 500, data.m_nHp);
		// A hit larger than the remaining HP returns true and leaves HP at 0, not below.
		assertTrue(data.reduceHp(40000));
		assertEquals(0, data.m_nHp);
		// Monster row 0 builds camp 1 with 5000 attack and 16000 HP.
		MyRoleData monster = new MyRoleData(GameData.MonsterData[0]);
		assertEquals(1, monster.m_nCamp);
		assertEquals(5000, monster.m_nAttack);
		assertEquals(16000, monster.m_nHp);
	}

	@Test
	public void roleDamageGrowsByFormAndIsNeverBelowOne() throws Exception {
		GameHost.resetProgress();
		// GameNormal.m_pThis must exist for the enemy and HP bar set below.
		GameHost host = new GameHost();
		Role mine = new Role(149, 543, 10, 0, 0, new MyRoleData(0, 0));
		GameNormal.m_pThis.m_pEnemySprite = new Role(719, 543, 10, 214, 1, new MyRoleData(GameData.MonsterData[0]));
		int nAttack = mine.m_pData.m_nAttack;
		int[] attackPer = { 3, 5, 7 };
		int[] skillPer = { 15, 30, 45 };
		for (int nPart = 0; nPart < 3; nPart++) {
			mine.m_nPart = nPart;
			// For each part, damage is the attack plus a share of the monster's 16000 HP. Attack
			// adds 3, 5 or 7 percent and skill adds 15, 30 or 45, so a part-2 skill adds 7200.
			assertEquals(nAttack + 16000 * attackPer[nPart] / 100, mine.GetAttackDamage());
			assertEquals(nAttack + 16000 * skillPer[nPart] / 100, mine.GetSkillDamage());
		}
		GameNormal.m_pThis.m_pMyHp = new HP(133, 39, mine.m_pData);
		// A defence far above the hit still costs 1 HP, since damage never falls below one.
		mine.m_pData.m_nDefence = 100000;
		int nHp = mine.m_pData.m_nHp;
		mine.Hurt(500);
		assertEquals(nHp - 1, mine.m_pData.m_nHp);
		host.close();
	}

	@Test
	public void stageFocusAndWinUnlocking() throws Exception {
		GameHost.resetProgress();
		GameHost host = new GameHost();
		// With level 17 open, focus goes to page 1, slot 5; with none open it goes to page 3, slot
		// 11, which is index 47. Both results fit 12 stages a page.
		User.m_szLevelLock[17] = 1;
		SelectStageDlg.m_pThis.updateForce();
		assertEquals(1, SelectStageDlg.m_pThis.m_nPage);
		assertEquals(5, SelectStageDlg.m_pThis.m_nSelect);
		User.m_szLevelLock = new int[GameData.MonsterData.length];
		SelectStageDlg.m_pThis.updateForce();
		assertEquals(3, SelectStageDlg.m_pThis.m_nPage);
		assertEquals(11, SelectStageDlg.m_pThis.m_nSelect);

		// Winning level 5 clears it and leaves the already-cleared level 6 at 2 rather than
		// lowering it to 1.
		User.m_szLevelLock[6] = 2;
		GameNormal.m_pThis.m_nLevel = 5;
		WinDlg.m_pThis.updateInfo();
		assertEquals(2, User.m_szLevelLock[5]);
		assertEquals(2, User.m_szLevelLock[6]);
		// Winning level 6 opens level 7.
		GameNormal.m_pThis.m_nLevel = 6;
		WinDlg.m_pThis.updateInfo();
		assertEquals(1, User.m_szLevelLock[7]);
		// Winning level 47 only marks it cleared.
		GameNormal.m_pThis.m_nLevel = 47;
		WinDlg.m_pThis.updateInfo();
		assertEquals(2, User.m_szLevelLock[47]);
		host.close();
	}

	@Test
	public void imageCacheHandsBackTheSameBitmapUntilReleased() throws Exception {
		GameHost host = new GameHost();
		Bitmap first = base_ResourceManager.getImageFromAssetsFile("corner.png");
		// The cache returns the same Bitmap until that name is released or the whole cache is
		// cleared; a missing asset gives null.
		assertSame(first, base_ResourceManager.getImageFromAssetsFile("corner.png"));
		base_ResourceManager.releaseImageCache("corner.png");
		Bitmap second = base_ResourceManager.getImageFromAssetsFile("corner.png");
		assertNotSame(first, second);
		base_ResourceManager.clearImageCache();
		assertNotSame(second, base_ResourceManager.getImageFromAssetsFile("corner.png"));
		assertNull(base_ResourceManager.getImageFromAssetsFile("none.png"));
		host.close();
	}

	@Test
	public void saveDataSplitsAsItsCommentsSay() {
		// Empty pieces between separators stay as empty strings, while a trailing separator leaves
		// a null last piece.
		assertArrayEquals(new String[] { "1", "", "2" }, SaveData.getStrArr_1("1,,2", ","));
		assertArrayEquals(new String[] { "1", "2", null }, SaveData.getStrArr_1("1,2,", ","));
		// Empty or null input gives null, and an empty row inside a 2D string gives a null row.
		assertNull(SaveData.getStrArr_1("", ","));
		assertNull(SaveData.getIntArr_2(null, ";", ","));
		int[][] rows = SaveData.getIntArr_2("1,-2;;3", ";", ",");
		assertArrayEquals(new int[] { 1, -2 }, rows[0]);
		assertNull(rows[1]);
		assertArrayEquals(new int[] { 3 }, rows[2]);
		// getIntArr_1 throws NumberFormatException on the null piece a trailing separator leaves.
		try {
			SaveData.getIntArr_1("1,2,", ",");
			fail();
		} catch (NumberFormatException e) {
			// a trailing flag leaves a null piece
		}
	}
}
