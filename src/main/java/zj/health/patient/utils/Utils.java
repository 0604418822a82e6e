package zj.health.patient.utils;

import android.util.TypedValue;
import android.view.View;

/**
 * Small view helpers.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * The resource id that the theme attribute attrResId points to in the view's theme, 0 if the
	 * theme does not set it.
	 */
	public static int getResId(View view, int attrResId) {
		TypedValue value = new TypedValue();
		if (view.getContext().getTheme().resolveAttribute(attrResId, value, true)) {
			return value.resourceId;
		}
		return 0;
	}
}
