package zj.health.patient;

import android.app.Activity;
import android.view.View;

import com.f2prateek.dart.Dart;

/**
 * View lookup without casts, and extra injection through Dart.
 */
public final class BK {

	private BK() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findById(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findById(View view, int id) {
		return (T) view.findViewById(id);
	}

	/**
	 * Fills the activity's @InjectExtra fields from its intent.
	 */
	public static void inject(Activity activity) {
		Dart.inject(activity);
	}

	/**
	 * Nothing is view-injected, so there is nothing to release.
	 */
	public static void reset(Object target) {
	}
}
