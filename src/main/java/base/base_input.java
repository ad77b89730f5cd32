/*
 * Keeps the pressed state of keys for one input device, keyed by key code; down and up events
 * write true or false, and a code never seen reads as not pressed.
 */
package base;

import java.util.HashMap;

/**********************************
 * 虚拟输入设备类，单个
 **********************************/
public class base_input {
	/*****************************
	 * 输入设备类型
	 * 0:虚拟输入设备
	 * 1:实体按键
	 *****************************/
	public int m_nInputType = 0;
	/*****************************
	 * 设备ID，在Android 中与按键事件中的ID一一对应
	 *****************************/
	public int m_nDeviceID = 0;
	/*****************************
	 * 设备按键状态
	 *****************************/
	private HashMap<Integer, Boolean> m_szKeyStatus = new HashMap<Integer, Boolean>();
	
	/********************************
	 * 获取当前按键状态
	 ********************************/
	public boolean IsKeyPress(int nKeyCode){
		// Checking containsKey first avoids unboxing a missing entry, so unknown codes return
		// false.
		return !(m_szKeyStatus.containsKey(nKeyCode)) ? false : m_szKeyStatus.get(nKeyCode);
	}
	
	/********************************
	 * 按键按下事件
	 ********************************/
	public void KeyPressDown(int keyCode){
		m_szKeyStatus.put(keyCode,true);
	}
	/********************************
	 * 按键释放事件
	 ********************************/
	public void KeyPressUp(int keyCode){
		m_szKeyStatus.put(keyCode,false);
	}
	
	/********************************
	 * 释放所有按键
	 ********************************/
	public void RealeaseAll(){
		// Removes every entry rather than writing false, which reads the same through IsKeyPress.
		m_szKeyStatus.clear();
	}
}
