/*
 * Refresh button handler: deals a new random board and zeroes the step count mid-game.
 */
package com.norretro.FullColor;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final GameBoard board;

	RefreshClickListener(GameBoard board) {
		this.board = board;
	}

	public void onClick(View view) {
		board.resetBoard();
	}
}
