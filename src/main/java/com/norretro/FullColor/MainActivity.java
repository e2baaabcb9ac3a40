/*
 * Runs the start menu. It opens the app's private settings into static fields that GameBoard and
 * the tests read, and shows a three-item difficulty dialog. A pick in that dialog starts GameBoard
 * with the item index as a string extra, as the tests check. The about button opens About.
 */
package com.norretro.FullColor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.norretro.core.BaseActivity;
import com.norretro.core.FullColorApp;

/**
 * The main menu. It also opens the settings where GameBoard keeps its records and "first".
 */
public class MainActivity extends BaseActivity {
	/**
	 * Static, so GameBoard and the tests read the same settings through getPrefs. It is null until
	 * a MainActivity has run onCreate, and each onCreate replaces both it and the editor.
	 */
	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;

	public static SharedPreferences getPrefs() {
		return prefs;
	}

	public static SharedPreferences.Editor getPrefsEditor() {
		return prefsEditor;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		prefs = getSharedPreferences(FullColorApp.APP_TAG, MODE_PRIVATE);
		prefsEditor = prefs.edit();

		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AlertDialog.Builder build = new AlertDialog.Builder(MainActivity.this);
				build.setTitle("选择难度");
				build.setItems(new String[] { "简单", "中等", "困难" },
						new DifficultyDialogListener(MainActivity.this));
				build.create().show();
			}
		});
		findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, About.class));
			}
		});
	}

	// the menu stays below the game, so the game's finish returns to it
	public void selectDifficulty(int which) {
		Intent intent = new Intent(this, GameBoard.class);
		// The index goes as a string, so item 1 (中等) sends "1", which the tests read back with
		// getStringExtra.
		intent.putExtra("difficulty", String.valueOf(which));
		startActivity(intent);
	}
}
