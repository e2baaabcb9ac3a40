/*
 * Tests GameBoard's sound button, click effect and music across pause and resume through its
 * SoundHelper. Before each test, the background track is registered with ShadowMediaPlayer and
 * every created player is collected in a list. playing counts only the players in the started
 * state, so stopped and released players drop out of the count. The games are started through
 * GameBoardTest's helpers, the same menu path a user takes.
 */
package com.norretro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import android.widget.LinearLayout;

import com.norretro.FullColor.GameBoard;
import com.norretro.FullColor.GameBoardTest;
import com.norretro.FullColor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void registerMusic() {
		// ShadowMediaPlayer needs media info for a data source before it can prepare it. Here the
		// bg resource gets a 1000 ms track with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.norretro.FullColor/" + R.raw.bg),
				new MediaInfo(1000, 0));
		// Each player is added as it is created, including ones the helper later stops, so playing
		// must filter by state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** How many players play music now. */
	int playing() {
		int started = 0;
		for (MediaPlayer player : players) {
			if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
				started++;
			}
		}
		return started;
	}

	static int background(View view) {
		// getCreatedFromResId gives the drawable resource the background came from, to tell the on
		// image from the off image.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void soundButtonFlipsMusicImageAndSetting() {
		GameBoard board = GameBoardTest.startGame(0);
		View sound = board.findViewById(R.id.sound);
		// A fresh game with no stored setting starts looping music and shows the on image.
		assertEquals(1, playing());
		assertTrue(board.soundHelper.player.isLooping());
		assertEquals(R.drawable.sound_on, background(sound));

		sound.performClick();
		// Each click flips the static flag, the music, the button image and the stored "on" or
		// "off" string together.
		assertFalse(FullColorApp.soundOpen);
		assertEquals(0, playing());
		assertEquals(R.drawable.sound_off, background(sound));
		assertEquals("off", board.soundHelper.getPref(FullColorApp.APP_TAG, FullColorApp.SOUND_OPEN_KEY));

		sound.performClick();
		assertEquals(1, playing());
		assertEquals(R.drawable.sound_on, background(sound));
		assertEquals("on", board.soundHelper.getPref(FullColorApp.APP_TAG, FullColorApp.SOUND_OPEN_KEY));
	}

	@Test
	public void colourClickPlaysTheEffectOnlyWithSoundOn() {
		GameBoard board = GameBoardTest.startGame(0);
		View firstColour = ((LinearLayout) board.findViewById(R.id.linearLayout1)).getChildAt(0);
		firstColour.performClick();
		assertTrue(shadowOf(board.soundHelper.soundPool).wasResourcePlayed(R.raw.click));

		// clearPlayed forgets the earlier click, so the check after the sound is turned off sees
		// only new plays.
		shadowOf(board.soundHelper.soundPool).clearPlayed();
		board.findViewById(R.id.sound).performClick();
		firstColour.performClick();
		assertFalse(shadowOf(board.soundHelper.soundPool).wasResourcePlayed(R.raw.click));
	}

	@Test
	public void settingIsReadBackAfterPauseAndResume() {
		ActivityController<GameBoard> controller =
				Robolectric.buildActivity(GameBoard.class, GameBoardTest.gameIntent(0)).setup();
		GameBoard board = controller.get();
		// Pausing stops the music and resuming starts it again while sound is on. After sound is
		// turned off, the stored "off" keeps the music off through a pause and resume.
		controller.pause();
		assertEquals(0, playing());
		controller.resume();
		assertEquals(1, playing());

		board.findViewById(R.id.sound).performClick();
		controller.pause().resume();
		assertFalse(FullColorApp.soundOpen);
		assertEquals(0, playing());
		assertEquals(R.drawable.sound_off, background(board.findViewById(R.id.sound)));
	}
}
