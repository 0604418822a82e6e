/*
 * Shows a toast at once. show uses Toast.LENGTH_SHORT with either a string resource or literal
 * text, and showLong uses Toast.LENGTH_LONG.
 */
package zj.health.patient.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public final class Toaster {

	/**
	 * The constructor is private and only the static methods are used.
	 */
	private Toaster() {
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
