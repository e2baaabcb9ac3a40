/*
 * Toggles sound from the game screen's sound button. It flips the global FullColorApp.soundOpen
 * flag, swaps the icon, starts or stops the background music, and stores "on" or "off" for
 * setupSoundButton to read back on resume.
 */
package com.norretro.FullColor;

import android.view.View;

import com.norretro.core.FullColorApp;

class SoundToggleListener implements View.OnClickListener {
	final GameBoard board;

	SoundToggleListener(GameBoard board) {
		this.board = board;
	}

	public void onClick(View view) {
		if (FullColorApp.soundOpen) {
			board.soundButton.setBackgroundResource(R.drawable.sound_off);
			FullColorApp.soundOpen = false;
			board.soundHelper.stopBackground();
			board.soundHelper.setPref(FullColorApp.APP_TAG, FullColorApp.SOUND_OPEN_KEY, "off");
			
		} else {
			board.soundButton.setBackgroundResource(R.drawable.sound_on);
			FullColorApp.soundOpen = true;
			board.soundHelper.playBackground(board, R.raw.bg);
			board.soundHelper.setPref(FullColorApp.APP_TAG, FullColorApp.SOUND_OPEN_KEY, "on");
		}
	}
}
