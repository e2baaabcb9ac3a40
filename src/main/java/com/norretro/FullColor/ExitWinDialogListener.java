/*
 * Finishes the GameBoard activity when the win dialog's back-to-menu button is pressed, ending the
 * game screen.
 */
package com.norretro.FullColor;

import android.content.DialogInterface;

class ExitWinDialogListener implements DialogInterface.OnClickListener {
	final GameBoard board;
	
	ExitWinDialogListener(GameBoard board) {
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		board.finish();
	}
}
