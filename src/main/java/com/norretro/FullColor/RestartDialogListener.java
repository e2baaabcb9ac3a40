package com.norretro.FullColor;

import android.content.DialogInterface;

/**
 * This recolours the board and zeroes steps but leaves the step label unchanged.
 */
class RestartDialogListener implements DialogInterface.OnClickListener {
	final GameBoard board;
	
	RestartDialogListener( GameBoard board ) {
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		board.randomizeColors();//reset
		board.steps = 0;
	}
}
