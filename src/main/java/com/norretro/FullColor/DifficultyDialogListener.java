/*
 * Passes the dialog's which value (the chosen item or button) to MainActivity.selectDifficulty
 * unchanged.
 */
package com.norretro.FullColor;

import android.content.DialogInterface;

class DifficultyDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DifficultyDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.selectDifficulty(which);
	}
}
