/*
 * Owns the game's audio: a looping MediaPlayer for the background track, three boss and six
 * ordinary MediaPlayers, and a SoundPool of short effects addressed by small integer keys. The
 * constructor loads everything at once, and volumes start from the device music-stream level,
 * scaled to 0..1, unless the activity reports music off, in which case both are zero. BGvolume
 * drives MediaPlayer playback and YXvolume drives effects, and other screens such as Set write
 * these fields directly. Destroy releases every player and the pool, so nothing may play
 * afterwards.
 */
package com.yg.xiaomao;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class Sound
{
	SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;
	MediaPlayer bgPlayer;
	MediaPlayer[] bossPlayer = new MediaPlayer[3];
	MediaPlayer[] putongPlayer = new MediaPlayer[6];

	boolean bgSound = true;
	boolean yxSound = true;
	
	/**
	 * Volumes are fractions from 0 to 1 handed to setVolume and play, and XTvolume keeps the
	 * system music level read at start-up.
	 */
	float BGvolume = 0;
	float YXvolume = 0;
	float XTvolume = 0;

	public void setBGSound(boolean sound)
	{
		bgSound = sound;
	}

	public void setYXSound(boolean sound)
	{
		yxSound = sound;
	}

	MainActivity mActivity;

	public Sound(MainActivity _mActivity)
	{
		mActivity = _mActivity;

		initSounds();
	}

	public float getVolume()
	{
		AudioManager mgr = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ratio of current to maximum music-stream volume; for example 9 of 15 gives 0.6.
		return streamVolumeCurrent / streamVolumeMax;
	}

	public void initSounds()
	{
		XTvolume = getVolume();

		BGvolume = XTvolume;
		Log.v("Sound", "BGvolume===" + BGvolume);

		YXvolume = XTvolume;
		Log.v("Sound", "YXvolume===" + YXvolume);

		
		if(!MainActivity.activity.isMusicOpen())
		{
			BGvolume = 0;
			YXvolume = 0;
		}
		
		
		if (BGvolume > 0)
		{
			bgSound = true;
		}
		if (YXvolume > 0)
		{
			yxSound = true;
		}
		
		bgPlayer = MediaPlayer.create(mActivity, R.raw.bg_0);
		
		bossPlayer[0] = MediaPlayer.create(mActivity, R.raw.boss_1);
		bossPlayer[1] = MediaPlayer.create(mActivity, R.raw.boss_2);
		bossPlayer[2] = MediaPlayer.create(mActivity, R.raw.boss_3);

		putongPlayer[0] = MediaPlayer.create(mActivity, R.raw.putong_1);
		putongPlayer[1] = MediaPlayer.create(mActivity, R.raw.putong_2);
		putongPlayer[2] = MediaPlayer.create(mActivity, R.raw.putong_3);
		putongPlayer[3] = MediaPlayer.create(mActivity, R.raw.putong_4);
		putongPlayer[4] = MediaPlayer.create(mActivity, R.raw.putong_5);
		putongPlayer[5] = MediaPlayer.create(mActivity, R.raw.putong_6);

		// Up to 10 effects can sound at once, all on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);

		soundPoolMap = new HashMap<Integer, Integer>();

		// Effect keys run from 10 to 29; callers of playSound pass these keys, and the map turns
		// them into the ids that load returned.
		soundPoolMap.put(10, soundPool.load(mActivity, R.raw.dianjiwupin, 1));
		soundPoolMap.put(11, soundPool.load(mActivity, R.raw.shangdian, 1));

		soundPoolMap.put(12, soundPool.load(mActivity, R.raw.fanhui, 1));

		soundPoolMap.put(13, soundPool.load(mActivity, R.raw.jb_0, 1));
		soundPoolMap.put(14, soundPool.load(mActivity, R.raw.jb_1, 1));
		soundPoolMap.put(15, soundPool.load(mActivity, R.raw.jb_2, 1));
		soundPoolMap.put(16, soundPool.load(mActivity, R.raw.jb_3, 1));

		soundPoolMap.put(17, soundPool.load(mActivity, R.raw.gw_0, 1));
		soundPoolMap.put(18, soundPool.load(mActivity, R.raw.gw_1, 1));
		soundPoolMap.put(19, soundPool.load(mActivity, R.raw.gw_2, 1));

		soundPoolMap.put(20, soundPool.load(mActivity, R.raw.nsw_0, 1));
		soundPoolMap.put(21, soundPool.load(mActivity, R.raw.nsw_1, 1));
		soundPoolMap.put(22, soundPool.load(mActivity, R.raw.nsw_2, 1));

		soundPoolMap.put(23, soundPool.load(mActivity, R.raw.nvsw_0, 1));
		soundPoolMap.put(24, soundPool.load(mActivity, R.raw.nvsw_1, 1));
		soundPoolMap.put(25, soundPool.load(mActivity, R.raw.nvsw_2, 1));

		soundPoolMap.put(26, soundPool.load(mActivity, R.raw.p_dw, 1));
		soundPoolMap.put(27, soundPool.load(mActivity, R.raw.p_hy, 1));
		soundPoolMap.put(28, soundPool.load(mActivity, R.raw.p_gx, 1));
		soundPoolMap.put(29, soundPool.load(mActivity, R.raw.p_dq, 1));
	}

	/**
	 * Plays the effect at YXvolume on both channels; loop goes straight to SoundPool, so 0 plays
	 * once and -1 repeats until stopped. sound must be one of the keys put in initSounds.
	 */
	public void playSound(int sound, int loop)
	{
		if (yxSound)
		{
			soundPool.play(soundPoolMap.get(sound), YXvolume, YXvolume, 1, loop, 1f);
		}
	}

	/**
	 * Starts the given player looping at BGvolume; with BGvolume at 0 the player is not started at
	 * all.
	 */
	public void PlayBGSound(MediaPlayer mPlayer)
	{
		if (mPlayer != null && BGvolume > 0 )
		{
			mPlayer.setVolume(BGvolume, BGvolume);

			mPlayer.setLooping(true);

			mPlayer.start();
		}
		else if(mPlayer == null)
		{
			Log.v("mPlayer", "mPlayer====" + mPlayer);
		}
	}

	public void stopBGSound(MediaPlayer mPlayer)
	{
		if (mPlayer != null && mPlayer.isPlaying())
		{
			mPlayer.stop();
		}
	}
	
	public void pauseBGSound(MediaPlayer mPlayer)
	{
		if (mPlayer != null && mPlayer.isPlaying())
		{
			mPlayer.pause();
		}
	}
	
	// type 3 selects the boss players, type 6 the ordinary ones
	public void stopBG(int type,int Id)
	{
		if(type == 3)
		{
			if(bossPlayer[Id].isPlaying())
			{
				stopBGSound(bossPlayer[Id]);
			}
		}
		else if(type == 6)
		{
			if(putongPlayer[Id].isPlaying())
			{
				stopBGSound(putongPlayer[Id]);
			}			
		}		
	}
	
	/**
	 * Same type codes as stopBG: 3 takes an index 0 to 2 into bossPlayer, 6 an index 0 to 5 into
	 * putongPlayer, and any other type does nothing.
	 */
	public void pauseBG(int type,int Id)
	{
		if(type == 3)
		{
			if(bossPlayer[Id].isPlaying())
			{
				pauseBGSound(bossPlayer[Id]);
			}
		}
		else if(type == 6)
		{
			if(putongPlayer[Id].isPlaying())
			{
				pauseBGSound(putongPlayer[Id]);
			}			
		}		
	}

	/**
	 * Empties and releases the pool before the players; every slot of bossPlayer and putongPlayer
	 * must still hold a player, as each is released in turn.
	 */
	public void Destroy()
	{

		soundPoolMap.clear();
		soundPoolMap = null;
		soundPool.release();
		soundPool = null;

		bgPlayer.release();
		bgPlayer = null;
		for (int i = 0; i < 3; i++)
		{
			bossPlayer[i].release();
			bossPlayer[i] = null;
		}
		bossPlayer = null;
		for (int i = 0; i < 6; i++)
		{
			putongPlayer[i].release();
			putongPlayer[i] = null;
		}
		putongPlayer = null;
	}

}
