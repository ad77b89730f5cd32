package base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class base_ResourceManager {
	public static AssetManager m_pAssetManager;
	public static Context m_pContext = null;
	/**
	 * Decoded images by path, shared by every screen; the game thread and input both load.
	 */
	private static HashMap<String, Bitmap> m_szImageCache = new HashMap<String, Bitmap>();

	/**
	 * Must run before the other methods, since m_pAssetManager stays null until then.
	 */
	public static void Init(Context pC) {//初始化
		m_pContext = pC;
		m_pAssetManager = m_pContext.getResources().getAssets();// 得到assets资产
	}

	public static synchronized void clearImageCache() {
		m_szImageCache.clear();
	}
	

	/**
	 * Returns null when the asset cannot be opened; the error is only logged.
	 */
	public static AssetFileDescriptor getFileDescriptorFromAssetsFile(String fileName) {// 打开asset下文件
		AssetFileDescriptor fd = null;
		try {
			fd = m_pAssetManager.openFd(fileName);
		} catch (IOException e) {
			Log.e("打开文件错误：", fileName);
		}
		return fd;
	}
	
	/**
	 * Returns null if the asset cannot be opened or decoded; callers must check. A decoded image is
	 * kept and handed back again until its path is released or the cache cleared.
	 */
	public static synchronized Bitmap getImageFromAssetsFile(String fileName) {// 打开asset下图片
		Bitmap image = m_szImageCache.get(fileName);
		if (image != null) {
			return image;
		}
		try {
			InputStream is = m_pAssetManager.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
			if (image != null) {
				m_szImageCache.put(fileName, image);
			}
		} catch (IOException e) {
			Log.e("打开文件错误：", fileName);
		}
		return image;
	}

	public static synchronized void releaseImageCache(String sPath) {
		m_szImageCache.remove(sPath);
	}

}
