/*
 * Tracks attached USB devices in a static map keyed by device id, and updates it from attach and
 * detach broadcasts. The constructor stores the context that every static method uses, so it must
 * run before any of them, and it seeds the map with one scan. An attach rescans the system device
 * list and records a new device. A detach finds a recorded device that is no longer listed, drops
 * it and unregisters its input under the same id. Each change shows a toast.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;

public class UsbBroadcastReceive extends BroadcastReceiver{
	private static HashMap<Integer , UsbDevice> m_szDevice=new HashMap<Integer , UsbDevice>();
	
	private static Context m_pContext;
	public UsbBroadcastReceive(Context c){
		m_pContext=c;
		CheckUsbDevice(true); 
	}
				
	public static void CheckUsbDevice(boolean bFlg){
		UsbManager usbManager = (UsbManager) m_pContext.getSystemService(Context.USB_SERVICE);  
		if(bFlg){
			HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();  
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			while(deviceIterator.hasNext()){    
				UsbDevice device = deviceIterator.next();
				int nDevID=device.getDeviceId();
				if (!m_szDevice.containsKey(nDevID)){
					addDevice(device);
					// Only the first unrecorded device is taken per call.
					break;
				}
			}
		}else{
			HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList(); 
			Iterator<UsbDevice> havedevice=m_szDevice.values().iterator();
			while(havedevice.hasNext()){    
				UsbDevice device = havedevice.next();
				// Each broadcast removes at most one device, the first recorded one that is
				// missing from the current list.
				if (!deviceList.containsValue(device)){
					removeDevice(device);
					break;
				}
			}
		}
	}
	
	public static boolean HaveDevice(int nDeviceID){
		return m_szDevice.containsKey(nDeviceID);
	}
	
	
	private static void removeDevice(UsbDevice device){
		Toast.makeText(m_pContext, "=====", Toast.LENGTH_LONG).show();
		m_szDevice.remove(device.getDeviceId());
		base_inputmanager.InputUnReg(device.getDeviceId());
		
		Toast.makeText(m_pContext, "设备已被拔出:"+device.getDeviceId(), Toast.LENGTH_LONG).show();
	}
	
	private static void addDevice(UsbDevice device){
		m_szDevice.put(device.getDeviceId(), device);
		Toast.makeText(m_pContext, "检测到新Usb设备接入"+device.getDeviceId(), Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction(); 
		if(action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED))
			CheckUsbDevice(false);
		if(action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))
			CheckUsbDevice(true);
	}
	
}
