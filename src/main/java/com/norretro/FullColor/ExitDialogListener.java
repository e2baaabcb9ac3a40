/*
 * Closes the game screen by finishing GameBoard; the lose dialog uses it for its back-to-menu
 * button.
 */
package com.norretro.FullColor;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final GameBoard board;
	
	ExitDialogListener( GameBoard board ) {
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {		
		board.finish();
	}
}
