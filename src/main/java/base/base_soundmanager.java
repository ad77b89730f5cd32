/*
 * Plays short effects through one SoundPool keyed by asset path, and background music through a
 * single MediaPlayer. Init reads the volume used for both. LoadSound must register a path before
 * PlaySound will play it, and setBGM must choose a track before PlayBGM or StopBGM have any
 * effect. base_screen starts and stops the BGM along with its frame loop.
 */
package base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class base_soundmanager {

	private static SoundPool 		m_pSoundPool;
	private static HashMap<String, Integer> m_pSPMap	= new HashMap<String, Integer>();
	
	private static MediaPlayer 		m_pBGMPlayer	= null;
	private static float 			m_fVolume;
	
	/**
	 * The music stream volume is read once here, as a share of its maximum, and used for every
	 * effect and for the BGM.
	 */
	public static void Init(Context c){
		AudioManager audioManager;
		audioManager = (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
		m_fVolume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	public static void LoadSound(String sPath)
	{
		// The pool is created on the first load with up to 10 simultaneous streams, and a path
		// that is already loaded is skipped.
		if(m_pSoundPool == null)	m_pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		if(m_pSPMap.containsKey(sPath))
			return;
		
		AssetFileDescriptor pF = base_ResourceManager.getFileDescriptorFromAssetsFile(sPath);
		int nID = m_pSoundPool.load(pF.getFileDescriptor(), pF.getStartOffset(),pF.getLength(), 1);
		try {
			pF.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A zero ID means the load failed, so the path is not registered and PlaySound ignores it.
		if(nID != 0)
			m_pSPMap.put(sPath, nID);
	}
	
	public static void PlayBGM(){
		if(base_define.BGM_NOSOUND)	return;
		
		try {
			// prepare is needed each time, since setBGM leaves the player unprepared, and StopBGM
			// or the end of a track leaves it stopped.
			if(m_pBGMPlayer != null && !m_pBGMPlayer.isPlaying()){
				m_pBGMPlayer.prepare();
				m_pBGMPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void PlaySound(String sPath)
	{
		if(m_pSoundPool == null || !m_pSPMap.containsKey(sPath))
			return;
		
		// Both channels use the volume from Init, at priority 1, with no loop and the normal rate.
		m_pSoundPool.play(m_pSPMap.get(sPath), m_fVolume, m_fVolume, 1, 0, 1.0f);
	}
	
	/**
	 * Unloads every effect and frees the BGM player; the pool itself stays, so LoadSound can reuse
	 * it.
	 */
	public static void Realease(){
		Iterator<Integer> _ite = m_pSPMap.values().iterator();  
		  
	    while( _ite.hasNext() ) {  
	        int t = _ite.next();  
	        m_pSoundPool.unload(t);
	    }  
	    m_pSPMap.clear();
	    
	    if(m_pBGMPlayer != null){
	    	m_pBGMPlayer.release();
	    	m_pBGMPlayer	= null;
	    }
	}
	
	public static void StopBGM(){
		if(m_pBGMPlayer != null)	m_pBGMPlayer.stop();
	}
	
	/**
	 * Frees the previous player, if any, and builds a new unprepared one for the asset; errors
	 * while setting it up are only printed.
	 */
	public static void setBGM(String sPath, boolean bLoop){
		if(m_pBGMPlayer != null)	{
			m_pBGMPlayer.release();
		}
			
		m_pBGMPlayer = new MediaPlayer();
		
		try {
			AssetFileDescriptor pF = base_ResourceManager.getFileDescriptorFromAssetsFile(sPath);
			m_pBGMPlayer.setDataSource(pF.getFileDescriptor(), pF.getStartOffset(),pF.getLength());
			pF.close();
			m_pBGMPlayer.setLooping(bLoop);
			// A finished track is stopped, so the next PlayBGM can prepare it again.
			m_pBGMPlayer.setOnCompletionListener(mp -> mp.stop());
			m_pBGMPlayer.setVolume(m_fVolume, m_fVolume);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
