/*
 * Runs one flood-it game screen. onCreate reads the difficulty from the intent, builds a square
 * grid of ColorCells sized to the screen, deals random colors and adds seven palette buttons, each
 * wired to a CellClickListener. A tap calls floodFill, which counts a step and recolors the
 * connected same-color region around the top-left cell through recursive spreadColor. The listener
 * then calls isBoardUniform and opens the win or lose dialog. Best step counts per difficulty live
 * in shared preferences under "easy", "medi" and "hard", and each level's step limit is derived
 * from them. boardSize and stepLimit are static, so every instance shares them.
 */
package com.norretro.FullColor;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import com.norretro.core.BaseActivity;
import com.norretro.core.FullColorApp;

public class GameBoard extends BaseActivity {
	/**
	 * Obtained from MainActivity in onCreate; they hold the per-difficulty best counts and the
	 * "first" run flag.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	TableLayout table;
	/**
	 * Indexed [row][column] and created by setDifficulty, so it stays null until that runs.
	 */
	ColorCell[][] cells;
	TextView stepView;
	/**
	 * Moves taken this round; floodFill raises it only when the color really changes, and
	 * resetBoard sets it back to zero.
	 */
	int steps;
	public static final int EASY_SIZE = 7;
	public static final int MEDIUM_SIZE = 12;
	public static final int HARD_SIZE = 14;
	
	/**
	 * Overwritten by setDifficulty; a difficulty outside 0 to 2 keeps whatever value was there
	 * before.
	 */
	public static int boardSize = 5;
	/**
	 * Number of moves after which a non-uniform board loses: the stored best plus one, or the new
	 * record once saveBestSteps has set it. For example, easy with nothing stored gives 19 + 1 =
	 * 20.
	 */
	public static int stepLimit = 0;	
	public static String statusText;
	Button soundButton;

	// the color to use.
	final int[] colors = { R.color.color0, R.color.color1, R.color.color2, R.color.color3,
			R.color.color4, R.color.color5, R.color.color6 };

	/**
	 * Reads the stored sound setting: "0" or "on", in any case, turns sound on and starts the
	 * background track, and any other value turns it off. Runs in onCreate and again in onResume,
	 * so music restarts after onPause stopped it, and each call installs a fresh toggle listener.
	 */
	private void setupSoundButton() {
		soundButton = (Button) findViewById(R.id.sound);
		String open = soundHelper.getPref(FullColorApp.APP_TAG, FullColorApp.SOUND_OPEN_KEY);
		
		if (open.compareToIgnoreCase("0") == 0) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
			FullColorApp.soundOpen = true;
			soundHelper.playBackground(this, R.raw.bg);
			
		} else if (open.compareToIgnoreCase("on") == 0) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
			FullColorApp.soundOpen = true;
			soundHelper.playBackground(this, R.raw.bg);
			
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
			soundHelper.stopBackground();
			FullColorApp.soundOpen = false;
		}

		soundButton.setOnClickListener(new SoundToggleListener(this));
	}

	public native String a();

	// fills the board with one color
	public void floodFill(int color) {// at 0,0
		int currColor = cells[0][0].getColor();
		// This guard is required: with equal colors, spreadColor would keep matching cells it had
		// just recolored and recurse forever. Picking the corner's current color therefore costs
		// no step.
		if (currColor != color) {
			steps++;// counts the move
			stepView.setText("步数 " + steps + "/" + stepLimit);
			cells[0][0].setBackgroundColor(color);// recolor the origin, then spread from it
			spreadColor(0, 0, currColor, color);
		}
	}

	// fills surrounding regions of the same original color i within boardSize
	// boundaries
	public void spreadColor(int i, int j, int orig, int newC) {
		// stay inside the board
		if (i > 0 && cells[i - 1][j].getColor() == orig) {
			// Each neighbor is recolored before the recursive call, so it no longer matches orig
			// and is never entered twice; this is what ends the recursion. In every condition the
			// bounds test comes first, and && skips the array access when it would leave the
			// board.
			cells[i - 1][j].setBackgroundColor(newC);
			spreadColor(i - 1, j, orig, newC);
		}
		if (i < boardSize - 1 && cells[i + 1][j].getColor() == orig) {// don't write outside the board!
			// Recursion depth grows with the size of the region and can reach the cell count, for
			// example 14 × 14 = 196 on hard.
			cells[i + 1][j].setBackgroundColor(newC);
			spreadColor(i + 1, j, orig, newC);
		}
		if (j < boardSize - 1 && cells[i][j + 1].getColor() == orig) {
			cells[i][j + 1].setBackgroundColor(newC);
			spreadColor(i, j + 1, orig, newC);
		}
		if (j > 0 && cells[i][j - 1].getColor() == orig) {
			cells[i][j - 1].setBackgroundColor(newC);
			spreadColor(i, j - 1, orig, newC);
		}
	}

	// use different difficulty
	public void setDifficulty(String diff) {
		TextView status = (TextView) findViewById(R.id.step);
		// diff is the intent's "difficulty" extra: 0 is easy, 1 medium and 2 hard. A null or
		// non-numeric string makes Integer.parseInt throw NumberFormatException.
		switch (Integer.parseInt(diff)) {
		case 0:
			boardSize = EASY_SIZE;
			// The defaults 19, 22 and 30 apply only while no best is stored. The +1 allows one
			// move more than the record, for example stored 15 gives a limit of 16.
			stepLimit = Integer.parseInt(prefs.getString("easy", "19")) + 1;
			break;
		case 1:
			boardSize = MEDIUM_SIZE;
			stepLimit = Integer.parseInt(prefs.getString("medi", "22")) + 1;
			break;
		case 2:
			boardSize = HARD_SIZE;
			stepLimit = Integer.parseInt(prefs.getString("hard", "30")) + 1;
			break;
		default:
			break;
		}
		status.setText("步数" + " 0/" + stepLimit);
		table = (TableLayout) findViewById(R.id.tablelayout);
		TableRow[] row = new TableRow[boardSize];
		cells = new ColorCell[boardSize][boardSize];
		// size the board
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		for (int i = 0; i < boardSize; i++) {
			row[i] = new TableRow(GameBoard.this);
			table.addView(row[i]);
			for (int j = 0; j < boardSize; j++) {
				cells[i][j] = new ColorCell(GameBoard.this);
				// Cells are square, screenWidth / (boardSize + 3) pixels with integer division,
				// for example 720 / 10 = 72 on easy and 720 / 17 = 42 on hard.
				cells[i][j].setWidth(screenWidth / (boardSize + 3));
				cells[i][j].setHeight(screenWidth / (boardSize + 3));
				row[i].addView(cells[i][j]);
			}
		}
	}

	/**
	 * Adds seven palette buttons to the bottom layout, each followed by a one-space TextView as a
	 * gap. Button k gets colors[k] and a CellClickListener holding k, so tapping it floods with
	 * that color.
	 */
	public void createColorButtons() {
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		LinearLayout lay = (LinearLayout) findViewById(R.id.linearLayout1);
		Button[] colorButton = new Button[7];
		
		int k;
		for (k = 0; k < 7; k++) {
			colorButton[k] = new Button(GameBoard.this);
			lay.addView(colorButton[k]);
			
			TextView tx = new TextView(GameBoard.this);
			tx.setText(" ");
			lay.addView(tx);
		}

		for (k = 0; k < 7; k++) {
			colorButton[k].setBackgroundColor(getResources().getColor(colors[k]));
			// Buttons are added in the first loop and styled in this second pass; each is a square
			// of screenWidth / 8, for example 90 px on a 720 px screen.
			colorButton[k].setWidth(screenWidth / 8);
			colorButton[k].setHeight(screenWidth / 8);
			colorButton[k].setOnClickListener(new CellClickListener(this, k));
		}
	}//the history low
	/**
	 * Stores s as the best for the current size only when it beats the stored value, reading a
	 * missing value as 99999. A new record also becomes stepLimit. Any size other than easy or
	 * medium is saved under "hard", and commit runs in every case.
	 */
	public void saveBestSteps(int s) {
		if (boardSize == EASY_SIZE) {
			if (s < Integer.parseInt(prefs.getString("easy", "99999"))) {
				prefsEditor.putString("easy", "" + s);
				stepLimit = s;
			}
		} else if (boardSize == MEDIUM_SIZE) {
			if (s < Integer.parseInt(prefs.getString("medi", "99999"))) {
				prefsEditor.putString("medi", "" + s);
				stepLimit = s;
			}
		} else {
			if (s < Integer.parseInt(prefs.getString("hard", "99999"))) {
				prefsEditor.putString("hard", "" + s);
				stepLimit = s;
			}
		}
		prefsEditor.commit();
	}

	/**
	 * Plays the lose sound if enabled, then shows a dialog whose continue button deals a new board
	 * through RestartDialogListener and whose menu button finishes the activity.
	 */
	public void showLoseDialog() {
		if (FullColorApp.soundOpen) {
			soundHelper.playLose();
		}

		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("失败者!");
		build.setIcon(getResources().getDrawable(R.drawable.lose));
		build.setMessage("矮油，亲，失败啦！\n要继续挑战吗？");
		build.setPositiveButton("继续挑战", new RestartDialogListener(this));
		build.setNegativeButton("回主菜单", new ExitDialogListener(this));
		build.create().show();
		
		showAdOnExit();
	}

	public void showWinDialog() {
		if (FullColorApp.soundOpen) {
			soundHelper.playWin();
		}
		
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("成功者!");
		build.setIcon(getResources().getDrawable(R.drawable.win));
		// best is read before saving and savedBest after, so they differ only when this win set a
		// new record.
		int best = 0;
		int savedBest = 1;
		switch (boardSize) {
		case EASY_SIZE:
			best = Integer.parseInt(prefs.getString("easy", "9999"));
			// savedBest is read only after saveBestSteps has committed, so it sees any new value.
			saveBestSteps(steps);
			savedBest = Integer.parseInt(prefs.getString("easy", "9999"));
			break;
		case MEDIUM_SIZE:
			best = Integer.parseInt(prefs.getString("medi", "9999"));
			saveBestSteps(steps);
			savedBest = Integer.parseInt(prefs.getString("medi", "9999"));
			break;
		case HARD_SIZE:
			best = Integer.parseInt(prefs.getString("hard", "9999"));
			saveBestSteps(steps);
			savedBest = Integer.parseInt(prefs.getString("hard", "9999"));
			break;
		}
		// For example, on easy with no stored best: best reads 9999, 15 steps get saved, savedBest
		// reads 15, and 9999 > 15 picks the record message. If boardSize matches no case, best
		// stays 0 and savedBest 1, so the plain message reports 0.
		if (best > savedBest) {
			build.setMessage("您在"+steps+ "步后，创造新的纪录！\n亲，打算继续挑战记录吗？");
		} else {
			build.setMessage("您在"+steps+ "步后，完成挑战！\n历史最高纪录为 " + best
					+ " 步，亲，打算继续挑战记录吗？");
		}
		// Continue deals a new board of the same size via NextRoundDialogListener; the menu button
		// finishes the activity.
		build.setPositiveButton("继续挑战", new NextRoundDialogListener(this));
		build.setNegativeButton("回主菜单", new ExitWinDialogListener(this));
		build.create().show();
		
		showAdOnExit();
	}

	/**
	 * Compares every cell with the top-left one and returns false at the first mismatch; true
	 * means the whole board is one color.
	 */
	public boolean isBoardUniform() {
		Log.v("the log", "...............");
		for (int i = 0; i < boardSize; i++) {
			for (int j = 0; j < boardSize; j++) {
				if (cells[0][0].getColor() != cells[i][j].getColor()) {
					return false;
				}
			}
		}
		return true;
	}

	 // Assigns random colors to every cell.
    public void randomizeColors()
    {
        Random randyGenerator = new Random();
        for(int i = 0; i< boardSize; i++) {
                for (int j = 0; j < boardSize; j++) {
                	// nextInt(6) returns 0 to 5, so cells only take colors[0] to colors[5].
                	cells[i][j].setBackgroundColor( getResources().getColor(colors[randyGenerator.nextInt( 6 )]) );         
                }
        }
    }
    
  //this board is reset so play can go on
	public void resetBoard() {
		// Called by the refresh button and by the continue buttons of both dialogs. Board size
		// stays the same, and the label shows stepLimit as it now stands, which may be a record
		// just saved.
		randomizeColors();
		steps = 0;
		stepView.setText("步数" + " " + steps + "/" + stepLimit);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gameboard);
		prefs = MainActivity.getPrefs();
		prefsEditor = MainActivity.getPrefsEditor();
		
	
		// "first" defaults to "1", so the hint toast shows on the first run, with the info image
		// placed before its usual view; then "0" is stored.
		int first = Integer.parseInt(prefs.getString("first", "1"));
		if (first == 1) {
		    Toast toast = Toast.makeText(this, "点击屏幕下方的大色块试试 :-)", Toast.LENGTH_LONG);  
	        View v = toast.getView();  
			
	        ImageView view = new ImageView(this);  
	        view.setImageResource(R.drawable.info);
	        
	        LinearLayout ll = new LinearLayout(this);  
	        ll.addView(view);  
	        ll.addView(v);  
	        toast.setView(ll);  
	        
	        toast.show();
	        
			prefsEditor.putString("first", "0");
			prefsEditor.commit();
		}

		Button buttonReset = (Button) findViewById(R.id.refresh);
		buttonReset.setOnClickListener(new RefreshClickListener(this));
		stepView = (TextView) findViewById(R.id.step);
		
		steps = 0;
		// Must run before resetBoard: it creates the cells array that resetBoard colors and sets
		// the stepLimit shown in the label.
		setDifficulty(getIntent().getStringExtra("difficulty"));
		
		resetBoard();
		createColorButtons();
		
		// setupSoundButton runs before soundHelper.init(this), and Android calls onResume right
		// after onCreate, so it runs twice on start.
		setupSoundButton();		
		soundHelper.init(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Background music stops here and in onPause; onResume restarts it through
		// setupSoundButton when the stored setting is on.
		soundHelper.stopBackground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		Log.v("---->", "onPause");
		soundHelper.stopBackground();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Log.v("---->", "onResume");
		setupSoundButton();
	}
}
