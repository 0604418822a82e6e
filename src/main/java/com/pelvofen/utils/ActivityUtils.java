package com.pelvofen.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen, reusing it when it is already in the task: the screens above it are closed
 * and it receives the intent in onNewIntent.
 */
public final class ActivityUtils {

	/**
	 * Adds extras to the intent before it is sent.
	 */
	public interface OnIntentPutListener {
		void put(Intent intent);
	}

	private ActivityUtils() {
	}

	public static void startActivity(Activity from, Class<? extends Activity> to) {
		startActivity(from, to, null);
	}

	public static void startActivity(Activity from, Class<? extends Activity> to, OnIntentPutListener listener) {
		Intent intent = new Intent(from, to);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (listener != null) {
			listener.put(intent);
		}
		from.startActivity(intent);
	}
}
