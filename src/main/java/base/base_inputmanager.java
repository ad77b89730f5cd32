/*
 * Static registry that maps device IDs to base_input state, with ID 0 as the shared default device
 * that Init creates. KeyInput routes each key event: devices that UsbBroadcastReceive.HaveDevice
 * reports get their own base_input, which is registered and announced to the callback on their
 * first event, and every other event goes to device 0. A key-down goes first to the registered
 * screen's DlgKeyPressed and is then recorded; other actions are only recorded as releases. Init
 * must run before InputUnReg, RegCallback and Resume, which use m_szInput directly.
 */
package base;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Iterator;

/****************************
 * 输入管理器
 ****************************/
public class base_inputmanager {
	/*****************************
	 * 输入设备挂载的屏幕
	 *****************************/
	public static base_screen m_pRegScreen = null;
	
	/*****************************
	 * 输入设备HASHMAP
	 *****************************/
	public static HashMap<Integer,base_input> m_szInput = null;
	
	/****************************
	 * 输入设备事件回调函数
	 ****************************/
	private static base_inputCallBack m_pInputCallback = null;
	
	/*****************************
	 * 上方向键
	 ****************************/
	public final static short KEY_UP = KeyEvent.KEYCODE_DPAD_UP;
	/*****************************
	 * 下方向键
	 ****************************/
	public final static short KEY_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	/*****************************
	 * 左方向键
	 ****************************/
	public final static short KEY_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	/*****************************
	 * 右方向键
	 ****************************/
	public final static short KEY_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	/*****************************
	 * 回车键
	 *****************************/
	public final static short KEY_ENTER = KeyEvent.KEYCODE_ENTER;
	/*****************************
	 * 方向键中间的确认键
	 *****************************/
	public final static short KEY_ENTER2 = KeyEvent.KEYCODE_DPAD_CENTER;
	/*****************************
	 * 退出键
	 ****************************/
	public final static short KEY_BACK = KeyEvent.KEYCODE_BACK;
	/****************************
	 * 数字键0-9
	 ****************************/
	public final static short KEY_NUM0 = KeyEvent.KEYCODE_0;
	public final static short KEY_NUM1 = KeyEvent.KEYCODE_1;
	public final static short KEY_NUM2 = KeyEvent.KEYCODE_2;
	public final static short KEY_NUM3 = KeyEvent.KEYCODE_3;
	public final static short KEY_NUM4 = KeyEvent.KEYCODE_4;
	public final static short KEY_NUM5 = KeyEvent.KEYCODE_5;
	public final static short KEY_NUM6 = KeyEvent.KEYCODE_6;
	public final static short KEY_NUM7 = KeyEvent.KEYCODE_7;
	public final static short KEY_NUM8 = KeyEvent.KEYCODE_8;
	public final static short KEY_NUM9 = KeyEvent.KEYCODE_9;
	/*****************************
	 * 手柄按键1，2，3，4
	 ****************************/
	public final static short KEY_JOY1 = KeyEvent.KEYCODE_BUTTON_1;
	public final static short KEY_JOY2 = KeyEvent.KEYCODE_BUTTON_2;
	public final static short KEY_JOY3 = KeyEvent.KEYCODE_BUTTON_3;
	public final static short KEY_JOY4 = KeyEvent.KEYCODE_BUTTON_4;
	/*****************************
	 * 开始键
	 *****************************/
	public final static short KEY_JOYSTART = KeyEvent.KEYCODE_BUTTON_10;
	/*****************************
	 * 选择键
	 ****************************/
	public final static short KEY_JOYSELECT = KeyEvent.KEYCODE_BUTTON_9;

	/*****************************
	 * 初始化输入管理器
	 * @param pScreen 输入设备挂载的屏幕
	 ****************************/
	public static void Init(base_screen pScreen){
		// Replaces the whole map, dropping previously registered devices, and puts a fresh default
		// device under key 0.
		m_pRegScreen = pScreen;
		m_szInput = new HashMap<Integer,base_input>();
		base_input pIn = new base_input();
		m_szInput.put(0, pIn);
	}
	
	/*****************************
	 * 输入设备反注册
	 * @param nDeviceID
	 ****************************/
	public static void InputUnReg(int nDeviceID){
		// Unknown IDs are ignored; the callback hears only about a device that was actually
		// removed.
		if(m_szInput.containsKey(nDeviceID)){
			base_input pIn = m_szInput.remove(nDeviceID);
			if(m_pInputCallback != null)
				m_pInputCallback.OnNewInputUnReg(pIn);
		}
	}
	
	/*****************************
	 * 处理按键事件，分发给对应的输入设备
	 * @param keyCode 按键值
	 * @param event 键盘事件
	 * @return 屏幕DlgKeyPressed的返回值
	 *****************************/
	public static boolean KeyInput(int keyCode,KeyEvent event){
		boolean lRet = false;
		try{
			// Events with no device attached are ignored and return false.
			if(event.getDevice() != null){
				if(UsbBroadcastReceive.HaveDevice(event.getDeviceId())){
					// A recognised device gets an entry of type 1 on its first event, whether that
					// event is a down or an up.
					if(!m_szInput.containsKey(event.getDeviceId())){
						base_input pIn = new base_input();
						pIn.m_nDeviceID = event.getDeviceId();
						pIn.m_nInputType = 1;
						m_szInput.put(pIn.m_nDeviceID, pIn);
						if(m_pInputCallback != null)
							m_pInputCallback.OnNewInputReg(pIn);
					}
					base_input pIn = m_szInput.get(event.getDeviceId());
					// The screen sees the key before KeyPressDown records it, so during
					// DlgKeyPressed IsKeyPress still reports the earlier state (false on a first
					// press, true on a repeated down).
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						lRet = m_pRegScreen.DlgKeyPressed(keyCode, pIn);
						pIn.KeyPressDown(keyCode);
					}
					else{
						pIn.KeyPressUp(keyCode);
					}
				}
				else{
					base_input pIn = m_szInput.get(0);
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						lRet = m_pRegScreen.DlgKeyPressed(keyCode, pIn);
						pIn.KeyPressDown(keyCode);
					}
					else
						pIn.KeyPressUp(keyCode);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return lRet;
	}
	
	/*****************************
	 * 注册事件回调函数
	 * @param pInputCallback
	 *****************************/
	public static void RegCallback(base_inputCallBack pInputCallback){
		m_pInputCallback = pInputCallback;
		// The new callback is told about the default device at once, so it knows device 0 as well
		// as later ones; a null argument throws here.
		m_pInputCallback.OnNewInputReg(m_szInput.get(0));
	}
	
	/*****************************
	 * 恢复所有按键状态为弹起
	 ******************************/
	public static void Resume(){
		// Clears every device's key map so all keys read as released afterwards.
		Iterator<base_input> _ite = m_szInput.values().iterator();
		while(_ite.hasNext()){
			base_input pIn = _ite.next();
			pIn.RealeaseAll();
		}
	}
}
