/*
 * Android entry point: sets up a full-screen landscape window, configures the base framework,
 * reads saved progress, listens for USB attach and detach, and shows GameView's surface. The game
 * loop thread runs from onResume to onPause, and progress is saved on each pause.
 */
package game;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import base.UsbBroadcastReceive;
import base.base_define;
import base.base_inputmanager;
import base.base_soundmanager;

import engine.SaveData;

public class MainActivity extends Activity {
	private GameView m_pGameView;
	private UsbBroadcastReceive m_pUsbAcceptReceive;
	private SaveData m_pSaveData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which InitMain calls last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		InitMain();
	}
	
	private void InitMain() {
		base_define.SCREEN_FIX_TYPE = base_define.SCREEN_FIX_FULL;
		base_define.IMGINVIEW_HEIGHT = GameView.SCR_ANDROID_H;
		base_define.IMGINVIEW_WIDTH = GameView.SCR_ANDROID_W;
		base_define.SYSTEM_FPS = false;
		base_define.TOUCH_RECEIVE = true;
		base_define.Init(this);
		// Progress is read before the first screen is built.
		m_pSaveData = new SaveData();
		m_pSaveData.read();
		// One receiver is registered for both attach and detach, and the single unregisterReceiver
		// in onDestroy removes both registrations.
		m_pUsbAcceptReceive = new UsbBroadcastReceive(this);
		IntentFilter counterActionFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		this.registerReceiver(m_pUsbAcceptReceive, counterActionFilter);
		counterActionFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
		registerReceiver(m_pUsbAcceptReceive, counterActionFilter);
		m_pGameView = new GameView(this);
		// GameView exists before the input manager is set up, and registering it as callback
		// routes new inputs to OnNewInputReg.
		base_inputmanager.Init(m_pGameView);
		base_inputmanager.RegCallback(m_pGameView);
		base_define.SYSTEM_FRESH_DELAY = 25;
		// InitView runs InitSurfaceView before the surface view is passed to setContentView.
		m_pGameView.InitView();
		setContentView(m_pGameView.getSurfaceView());
		Log.d("-----", "OnCreate()");
	}

	public void ExitApp() {
		try {
			base_soundmanager.Realease();
			m_pGameView.Realease();
			// finish leads on to onPause, which saves progress.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(m_pUsbAcceptReceive);
		Log.d("active", "onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.d("active", "onPause()");
		m_pGameView.StopThread();
		// Writing on every pause keeps progress if the process is later killed in the background.
		m_pSaveData.save();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.d("active", "onRestart()");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d("active", "onResume()");
		// onResume also follows onCreate, so this is where the loop first starts.
		m_pGameView.StartThread();
		super.onResume();
	}
}
