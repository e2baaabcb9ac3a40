/*
 * Handles a palette button tap: an optional click sound, a flood fill from the top-left with that
 * button's color, then a win or lose check.
 */
package com.norretro.FullColor;

import android.util.Log;
import android.view.View;

import com.norretro.core.FullColorApp;

class CellClickListener implements View.OnClickListener {
	final GameBoard board;
	final int index;
	
	CellClickListener( GameBoard board, int index ) {
		this.board = board;
		this.index = index;
	}
	
    public void onClick(View view) {
    	if (FullColorApp.soundOpen) {
    		board.soundHelper.playClick();
    	}
    	
        board.floodFill( board.getResources().getColor(board.colors[index]) );
        
        // The win test comes first, so a board made uniform on exactly the last allowed step still
        // wins.
        if ( board.isBoardUniform() ) {
        	Log.v("the log", "ok..........");
        	board.showWinDialog();
        } else {          
            if(board.steps >= GameBoard.stepLimit) {
                board.showLoseDialog();
            }
        }
    }
}
