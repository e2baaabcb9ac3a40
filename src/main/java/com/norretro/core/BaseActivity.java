package com.norretro.core;

import android.app.Activity;
import android.os.Bundle;

import adstandin.ExitAd;

/**
 * The sound helper is ready before a subclass's onCreate goes on, so settings can be read at once.
 */
public class BaseActivity extends Activity {
	public SoundHelper soundHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The pool stays empty until init runs, and the play methods need it first.
		soundHelper = new SoundHelper(this);
	}

	public void showAdOnExit() {
		ExitAd.show(this);
	}
}
