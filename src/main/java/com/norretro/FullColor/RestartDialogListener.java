package com.norretro.FullColor;

import android.content.DialogInterface;

/**
 * This deals a new board after a loss, as the refresh button does: zero steps, label reset.
 */
class RestartDialogListener implements DialogInterface.OnClickListener {
	final GameBoard board;
	
	RestartDialogListener( GameBoard board ) {
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		board.resetBoard();//reset
	}
}
