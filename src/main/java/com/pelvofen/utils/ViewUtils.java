package com.pelvofen.utils;

import android.view.View;

/**
 * Small view helpers.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * true hides the view (GONE), false shows it.
	 */
	public static void setGone(View view, boolean gone) {
		view.setVisibility(gone ? View.GONE : View.VISIBLE);
	}
}
