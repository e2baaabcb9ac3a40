package com.norretro.FullColor;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives a text toast its text view, as a device does for an app that targets SDK 29 or lower;
 * Robolectric's own toast shadow leaves it without one.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
	/**
	 * Replaces Toast.makeText in the tests that use this shadow; the duration is passed on
	 * unchanged.
	 */
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		TextView view = new TextView(context);
		view.setText(text);
		// Without this view, code that reads the text through getView would get null.
		toast.setView(view);
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}
}
