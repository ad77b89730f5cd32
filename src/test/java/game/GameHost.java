package game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowSurfaceView;

import engine.GameData;
import engine.User;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a device, and no more: starts MainActivity, gives its view focus and a
 * surface, and hands it keys from a remote control (or a USB gamepad), taps and lifecycle
 * changes. The game's own thread runs its frames meanwhile.
 */
public class GameHost {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final InputDevice remote = ShadowInputDevice.makeInputDeviceNamed("remote");
	private UsbDevice usb;
	private final Bitmap screen = Bitmap.createBitmap(GameView.SCR_ANDROID_W, GameView.SCR_ANDROID_H, Bitmap.Config.RGB_565);

	public GameHost() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(remote);
		SurfaceView view = GameView.m_pThis.getSurfaceView();
		view.requestFocus();
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	/** User's starting progress, as a first start has it. */
	public static void resetProgress() {
		User.m_szRoleStar = new int[] { 0, -1, -1, -1 };
		User.m_szLevelLock = new int[GameData.MonsterData.length];
		User.m_szLevelLock[0] = 1;
		User.m_szEquipLevel = new int[3];
		User.m_szUseItemOutSide = new int[3];
		User.m_szUseItemInSide = new int[3];
		User.m_nPlayTime = 0;
	}

	/** Lets the game run until the condition holds; fails after 20 seconds. */
	public void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			waitMs(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * Keys through the menus into the open level's fight, until its buttons are up; roleKeys are
	 * pressed on role select before its OK.
	 */
	public void toFight(int... roleKeys) throws InterruptedException {
		waitFor("menu", () -> GameMenu.m_pThis.m_bShow);
		key(KeyEvent.KEYCODE_ENTER);
		waitFor("role select", () -> SelectRole.m_pThis.m_bShow);
		for (int code : roleKeys) {
			key(code);
		}
		key(KeyEvent.KEYCODE_ENTER);
		waitFor("stage select", () -> SelectStageDlg.m_pThis.m_bShow);
		key(KeyEvent.KEYCODE_ENTER);
		waitFor("fight buttons", () -> GameNormal.m_pThis.m_nJoinStatus == 100);
	}

	/** One token of a play script; false for a token it does not know. */
	public boolean play(String token) throws InterruptedException {
		if (token.startsWith("wait")) {
			waitMs(Integer.parseInt(token.substring(4)));
		} else if (token.startsWith("tap")) {
			String[] xy = token.substring(3).split(":");
			tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		} else if (token.equals("pause")) {
			pause();
		} else if (token.equals("resume")) {
			controller.resume();
		} else if (token.equals("usb")) {
			usb(true);
		} else if (token.equals("unplug")) {
			usb(false);
		} else {
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + token);
			if (code == KeyEvent.KEYCODE_UNKNOWN) {
				return false;
			}
			key(code);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	public void key(int code) {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			KeyEvent event = new KeyEvent(now, now, action, code, 0, 0, usb == null ? 0 : usb.getDeviceId(), 0);
			((ShadowInputEvent) Shadow.extract(event)).setDevice(remote);
			activity.dispatchKeyEvent(event);
		}
	}

	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
			activity.getWindow().getDecorView().dispatchTouchEvent(event);
			event.recycle();
		}
	}

	public void waitMs(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void usb(boolean attach) {
		UsbManager manager = activity.getSystemService(UsbManager.class);
		if (attach) {
			usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x45e, 0x28e, 0, 0, 0, "maker", "gamepad", "1",
					new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
			shadowOf(manager).addOrUpdateUsbDevice(usb, true);
		} else {
			shadowOf(manager).removeUsbDevice(usb);
		}
		activity.sendBroadcast(new Intent(attach ? UsbManager.ACTION_USB_DEVICE_ATTACHED : UsbManager.ACTION_USB_DEVICE_DETACHED)
				.putExtra(UsbManager.EXTRA_DEVICE, usb));
		if (!attach) {
			usb = null;
		}
	}

	/**
	 * The device's part of UsbDevice: its id from its bus and device number, /dev/bus/usb/001/002
	 * giving 1002. Robolectric leaves this native call returning 0.
	 */
	@Implements(UsbDevice.class)
	public static class UsbDeviceShadow {
		@Implementation
		protected static int native_get_device_id(String sName) {
			String[] parts = sName.split("/");
			return Integer.parseInt(parts[parts.length - 2]) * 1000 + Integer.parseInt(parts[parts.length - 1]);
		}
	}

	/** The screen as the player sees it: GameView painted as its own thread paints it. */
	public Bitmap screen() {
		synchronized (GameView.m_pThis) {
			GameView.m_pThis.paint(new Canvas(screen));
		}
		return screen;
	}

	/** The game's dialogs now shown. */
	public List<String> shown() {
		List<String> names = new ArrayList<>();
		MyDlg[] dialogs = { GameMenu.m_pThis, SelectRole.m_pThis, SelectStageDlg.m_pThis, GameNormal.m_pThis,
				UpPartDlg.m_pThis, OpenBoxDlg.m_pThis, WinDlg.m_pThis, LoseDlg.m_pThis };
		for (MyDlg dialog : dialogs) {
			if (dialog.m_bShow) {
				names.add(dialog.getClass().getSimpleName());
			}
		}
		if (MessageDlg.m_pThis.m_bShow && MessageDlg.m_pThis.m_pText != null) {
			names.add("MessageDlg(" + MessageDlg.m_pThis.m_nType + ")");
		}
		return names;
	}

	/** Pauses the activity and lets the game's thread finish its last frame. */
	public void pause() throws InterruptedException {
		controller.pause();
		GameView.m_pThis.m_pThread.join();
	}

	/** Ends the activity, as leaving the app does. */
	public void close() throws InterruptedException {
		pause();
		controller.stop().destroy();
	}
}
