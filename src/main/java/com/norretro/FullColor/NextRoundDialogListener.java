/*
 * On the win dialog's continue button, deals a fresh random board and zeroes the step count,
 * keeping the board size.
 */
package com.norretro.FullColor;

import android.content.DialogInterface;

class NextRoundDialogListener implements DialogInterface.OnClickListener {
	final GameBoard board;
	
	NextRoundDialogListener(GameBoard board) {
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		board.resetBoard();//reset
	}
}
