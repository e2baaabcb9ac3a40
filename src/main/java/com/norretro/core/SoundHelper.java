/*
 * Keeps string settings and the game's sounds for one context. setPref commits a value that
 * getPref reads back. init fills the SoundPool that the three play methods use, so it must run
 * before them. playBackground and stopBackground own a single looping MediaPlayer, and at most one
 * exists at a time.
 */
package com.norretro.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.norretro.FullColor.R;

/**
 * Short effects play from a SoundPool filled by init; the music is one looping MediaPlayer.
 */
public class SoundHelper {
	final Context context;
	SoundPool soundPool;
	int clickId, winId, loseId;
	MediaPlayer player;

	public SoundHelper(Context context) {
		this.context = context;
	}

	// "0" when nothing is stored
	public String getPref(String tag, String key) {
		return context.getSharedPreferences(tag, Context.MODE_PRIVATE).getString(key, "0");
	}

	public void setPref(String tag, String key, String value) {
		// commit writes at once, so a getPref straight after sees the new value.
		context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public void init(Context context) {
		// Up to three effects can sound together on the music stream; load returns ids at once
		// while decoding goes on in the background.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		clickId = soundPool.load(context, R.raw.click, 1);
		winId = soundPool.load(context, R.raw.win, 1);
		loseId = soundPool.load(context, R.raw.lose, 1);
	}

	public void playClick() {
		soundPool.play(clickId, 1, 1, 0, 0, 1);
	}

	public void playWin() {
		soundPool.play(winId, 1, 1, 0, 0, 1);
	}

	public void playLose() {
		soundPool.play(loseId, 1, 1, 0, 0, 1);
	}

	// a second call replaces the music that plays
	public void playBackground(Context context, int resId) {
		stopBackground();
		// create gives null when the resource can't be prepared, so the player is only started
		// when one came back.
		player = MediaPlayer.create(context, resId);
		if (player != null) {
			player.setLooping(true);
			player.start();
		}
	}

	public void stopBackground() {
		if (player != null) {
			player.stop();
			// Setting the field to null makes a later stop or a replacing playBackground skip the
			// released player.
			player.release();
			player = null;
		}
	}
}
