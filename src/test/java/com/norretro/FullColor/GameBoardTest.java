/*
 * Robolectric tests drive the menu, GameBoard and About as a user would. The helpers start every
 * game through the menu's own difficulty dialog, so the Intent is the real one. To set up a win or
 * a loss, they repaint the cells directly and then press a colour button. Records and the "first"
 * flag are checked through MainActivity.getPrefs, which holds values only once a menu has been
 * created.
 */
package com.norretro.FullColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norretro.core.FullColorApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

	/** The menu as launched, with the difficulty dialog open after a click on start. */
	static MainActivity openDifficultyDialog() {
		// setupActivity runs the menu through onCreate, which fills MainActivity's static prefs
		// that later checks read.
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.start).performClick();
		return menu;
	}

	/** Picks a difficulty in the menu's dialog and gives the Intent that the menu sent. */
	public static Intent gameIntent(int which) {
		MainActivity menu = openDifficultyDialog();
		// Clicking the item goes through the menu's own dialog listener, so the Intent returned is
		// the one the menu really sends.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return shadowOf(menu).getNextStartedActivity();
	}

	public static GameBoard startGame(int which) {
		return Robolectric.buildActivity(GameBoard.class, gameIntent(which)).setup().get();
	}

	static void storeRecord(String key, String steps) {
		RuntimeEnvironment.getApplication().getSharedPreferences(FullColorApp.APP_TAG, Context.MODE_PRIVATE)
				.edit().putString(key, steps).commit();
	}

	static int color(GameBoard board, int index) {
		// colors holds colour resource ids while cells hold resolved colour values, so every
		// comparison goes through getColor.
		return board.getResources().getColor(board.colors[index]);
	}

	static void fill(GameBoard board, int index) {
		for (ColorCell[] row : board.cells) {
			for (ColorCell cell : row) {
				cell.setBackgroundColor(color(board, index));
			}
		}
	}

	static void clickColour(GameBoard board, int index) {
		LinearLayout buttons = (LinearLayout) board.findViewById(R.id.linearLayout1);
		// The bar has 14 children with the colour buttons at even positions, so colour i is child
		// 2i. Idling the main looper lets posted work such as a result dialog run before the
		// checks.
		buttons.getChildAt(2 * index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the board with colour 3 but the top-left cell, so that colour 3 wins. */
	static void winNext(GameBoard board) {
		fill(board, 3);
		board.cells[0][0].setBackgroundColor(color(board, 0));
		// One click on colour 3 joins the top-left cell to the rest, so the whole board becomes
		// one colour and steps rise by one.
		clickColour(board, 3);
	}

	/** One step before the limit, a colour that leaves a far cell apart: the board is lost. */
	static void loseNext(GameBoard board) {
		fill(board, 1);
		// On the 7 by 7 easy board this is the bottom-right corner. The click turns the top-left
		// region to colour 2 while this cell stays colour 0, so the board is not one colour when
		// steps reach the limit.
		board.cells[6][6].setBackgroundColor(color(board, 0));
		board.steps = GameBoard.stepLimit - 1;
		clickColour(board, 2);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int button) {
		// Presses a button of the latest dialog and lets its result run before returning.
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String label(GameBoard board) {
		return ((TextView) board.findViewById(R.id.step)).getText().toString();
	}

	@Test
	public void launcherShowsTheMenu() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("开始游戏", ((TextView) menu.findViewById(R.id.start)).getText().toString());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.about).getVisibility());
	}

	@Test
	public void startOffersDifficultiesAndStartsTheGame() {
		MainActivity menu = openDifficultyDialog();
		CharSequence[] items = shadowOf(dialog()).getItems();
		assertEquals("简单", items[0].toString());
		assertEquals("中等", items[1].toString());
		assertEquals("困难", items[2].toString());

		shadowOf(dialog()).clickOnItem(1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameBoard.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("difficulty"));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void gameBoardBuildsThePlayScreenAndHintsOnce() {
		GameBoard board = startGame(0);
		TableLayout table = (TableLayout) board.findViewById(R.id.tablelayout);
		// Easy gives a 7 by 7 table, and with no stored record the limit is 20.
		assertEquals(7, table.getChildCount());
		assertEquals(7, ((TableRow) table.getChildAt(6)).getChildCount());
		assertEquals("步数 0/20", label(board));
		assertEquals(14, ((LinearLayout) board.findViewById(R.id.linearLayout1)).getChildCount());
		assertNotNull(board.findViewById(R.id.refresh));
		assertNotNull(board.findViewById(R.id.sound));

		LinearLayout hint = (LinearLayout) ShadowToast.getLatestToast().getView();
		assertTrue(hint.getChildAt(0) instanceof ImageView);
		assertEquals("点击屏幕下方的大色块试试 :-)", ((TextView) hint.getChildAt(1)).getText().toString());
		// Showing the hint stores "first" as "0", which is why the second start below adds no
		// toast and the count stays 1.
		assertEquals("0", MainActivity.getPrefs().getString("first", null));

		startGame(0);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void difficultySetsSizeAndLimitFromTheRecord() {
		// With a medium record of 9, medium gives 12 rows and a limit of 10. Hard has no record
		// here and gets 14 rows and a limit of 31.
		storeRecord("medi", "9");
		assertEquals(12, startGame(1).cells.length);
		assertEquals(10, GameBoard.stepLimit);
		assertEquals(14, startGame(2).cells.length);
		assertEquals(31, GameBoard.stepLimit);
	}

	@Test
	public void colourButtonFloodsOnlyTheConnectedRegion() {
		GameBoard board = startGame(0);
		fill(board, 1);
		// Cells [0][0], [0][1] and [1][1] form one colour-0 region at the corner. Cell [3][3] is
		// colour 0 too but is cut off by colour 1, so it must not change.
		board.cells[0][0].setBackgroundColor(color(board, 0));
		board.cells[0][1].setBackgroundColor(color(board, 0));
		board.cells[1][1].setBackgroundColor(color(board, 0));
		board.cells[3][3].setBackgroundColor(color(board, 0));

		clickColour(board, 2);
		assertEquals(color(board, 2), board.cells[0][1].getColor());
		assertEquals(color(board, 2), board.cells[1][1].getColor());
		assertEquals(color(board, 0), board.cells[3][3].getColor());
		assertEquals(color(board, 1), board.cells[1][0].getColor());
		assertEquals(1, board.steps);
		assertEquals("步数 1/20", label(board));

		// Choosing the colour the region already has is not counted as a step.
		clickColour(board, 2);
		assertEquals(1, board.steps);
	}

	@Test
	public void winSavesTheRecordAndOffersANewRound() {
		GameBoard board = startGame(0);
		winNext(board);
		assertEquals("成功者!", shadowOf(dialog()).getTitle().toString());
		// Easy starts with no record, so a one-step win is a new record saved as "1". The next
		// round's label then shows a limit of 1.
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("您在1步后，创造新的纪录"));
		assertEquals("1", MainActivity.getPrefs().getString("easy", null));

		// The positive button deals a new round on the same activity; the negative one finishes
		// it.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, board.steps);
		assertEquals("步数 0/1", label(board));
		assertFalse(board.isFinishing());

		winNext(board);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(board.isFinishing());
	}

	@Test
	public void onlyALowerCountBecomesTheRecord() {
		storeRecord("hard", "3");
		GameBoard board = startGame(2);
		// Three steps plus the winning click make 4, above the record of 3, so the record stays.
		// Below, 1 plus 1 makes 2, under 3, so it replaces the record and the message says so.
		board.steps = 3;
		winNext(board);
		assertEquals("3", MainActivity.getPrefs().getString("hard", null));
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("历史最高纪录为 3 步"));

		press(AlertDialog.BUTTON_POSITIVE);
		board.steps = 1;
		winNext(board);
		assertEquals("2", MainActivity.getPrefs().getString("hard", null));
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("创造新的纪录"));
	}

	@Test
	public void aWinOnTheLastAllowedStepIsAWin() {
		GameBoard board = startGame(0);
		// Starting at limit minus 1, the winning click brings steps to exactly the limit, and the
		// board still counts as won.
		board.steps = GameBoard.stepLimit - 1;
		winNext(board);
		assertEquals("成功者!", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void reachingTheLimitLosesAndTheDialogRestartsOrLeaves() {
		GameBoard board = startGame(0);
		loseNext(board);
		assertEquals("失败者!", shadowOf(dialog()).getTitle().toString());

		// After a loss the positive button deals a new round with steps back to 0 and the easy
		// limit of 20.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, board.steps);
		assertEquals("步数 0/20", label(board));
		assertFalse(board.isFinishing());

		loseNext(board);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(board.isFinishing());
	}

	@Test
	public void refreshDealsANewBoardWithZeroSteps() {
		GameBoard board = startGame(0);
		clickColour(board, 6);
		// With every cell at colour 6, any cell that refresh did not redeal would fail the check
		// below.
		fill(board, 6);

		board.findViewById(R.id.refresh).performClick();
		assertEquals(0, board.steps);
		assertEquals("步数 0/20", label(board));
		for (ColorCell[] row : board.cells) {
			for (ColorCell cell : row) {
				assertTrue(cell.getColor() != color(board, 6));
			}
		}
	}

	@Test
	public void aboutShowsTheRules() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		// The about button's Intent is used to build About, whose three text views hold the rules.
		menu.findViewById(R.id.about).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		String text1 = ((TextView) about.findViewById(R.id.about1)).getText().toString();
		assertTrue(text1.startsWith("本游戏玩法是用尽量少的步数"));
		assertTrue(text1.contains("\n1. 用手指点击底部颜色块以选择颜色"));
		assertTrue(((TextView) about.findViewById(R.id.about2)).getText().toString().startsWith("2. "));
		assertTrue(((TextView) about.findViewById(R.id.about3)).getText().toString().startsWith("4. "));
	}

	@Test
	public void winAndLossHandOnToTheAd() {
		GameBoard board = startGame(0);
		winNext(board);
		// ExitAd.show logs once per call under its tag, so one entry means the win asked for one
		// ad, and the loss makes it two.
		assertEquals(1, ShadowLog.getLogsForTag("ExitAd").size());
		press(AlertDialog.BUTTON_POSITIVE);

		loseNext(board);
		assertEquals(2, ShadowLog.getLogsForTag("ExitAd").size());
	}
}
