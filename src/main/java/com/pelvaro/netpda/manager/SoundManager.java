/*
 * Plays scan feedback tones and a key-click sound. Two clips are preloaded into a SoundPool, keyed
 * 2 for success and 1 for failure to match SCAN_NORMAL and SCAN_ABNORMAL, and are played by key.
 * The click uses a fresh MediaPlayer each time. releases frees the pool and clears the singleton,
 * so the next getInstance builds a new one.
 */
package com.pelvaro.netpda.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.pelvaro.netpda.R;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {
	
	public final static int SCAN_ABNORMAL = 1;// 扫描异常
	public final static int SCAN_NORMAL = 2;// 扫描正常
	
	private static SoundManager soundManager;
	
	public static SoundManager getInstance(Context context){
		if(soundManager == null){
			soundManager = new SoundManager(context);
		}
		return soundManager;
	}
	
	private MediaPlayer player;
	private SoundPool sp;
	private Map<Integer, Integer> spMap = new HashMap<Integer, Integer>();
	private Context context;
	
	public SoundManager(Context context){
		this.context = context;
		
		initSoundPool();
	}
	
	public void initSoundPool(){
		try {
			// Up to two clips may sound at once, mixed on the music stream.
			sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			spMap.put(2, sp.load(context, R.raw.scan_new0, 1));
			spMap.put(1, sp.load(context, R.raw.scan_abnormal, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 扫描成功的提示音
	 */
	public void playSuccessSound(){
		playSound(2);
	}
	
	/**
	 * 扫描失败的提示音
	 */
	public void playFailureSound(){
		playSound(1);
	}
	
	/**
	 * 按键和触摸屏幕的声音
	 */
	public void playKeyAndTouchSound(){
		// The previous player is released before a new one replaces it, so repeated taps hold at
		// most one MediaPlayer.
		if(player != null){
			player.release();
			player = null;
		}
		player = MediaPlayer.create(context, R.raw.key);
		player.setLooping(false);
		player.start();
	}
	
	/**
	 * 播放提示音
	 * @param soundKey
	 */
	private void playSound(int soundKey){
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float volumnRatio = 1f;
		// Plays on both channels at full volume with priority 1, no loop and normal rate. soundKey
		// must be 1 or 2, because no other key has an entry in spMap.
		sp.play(spMap.get(soundKey), volumnRatio, volumnRatio, 1, 0, 1f);
	}
	
	public void releases(){
		if(sp != null){
			sp.release();
		}
		soundManager = null;
	}

}
