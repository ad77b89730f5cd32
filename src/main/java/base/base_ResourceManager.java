package base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class base_ResourceManager {
	public static AssetManager m_pAssetManager;
	public static Context m_pContext = null;

	/**
	 * Must run before the other methods, since m_pAssetManager stays null until then.
	 */
	public static void Init(Context pC) {//初始化
		m_pContext = pC;
		m_pAssetManager = m_pContext.getResources().getAssets();// 得到assets资产
	}

	public static void clearImageCache() {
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
	 * Returns null if the asset cannot be opened or decoded; callers must check.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName) {// 打开asset下图片
		Bitmap image = null;
		try {
			InputStream is = m_pAssetManager.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			Log.e("打开文件错误：", fileName);
		}
		return image;
	}

	public static void releaseImageCache(String sPath) {
	}

}
