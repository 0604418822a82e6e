/*
 * Forwards saving and restoring to Icepick's Bundles helpers, choosing the overload by the
 * target's runtime type.
 */
package zj.health.patient;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.frankiesardo.icepick.bundle.Bundles;

/**
 * Icepick state saving for activities and support fragments. A null bundle does nothing.
 */
public final class BI {

	private BI() {
	}

	public static void restoreInstanceState(Object target, Bundle state) {
		if (state == null) {
			return;
		}
		if (target instanceof Activity) {
			Bundles.restoreInstanceState((Activity) target, state);
		} else if (target instanceof Fragment) {
			Bundles.restoreInstanceState((Fragment) target, state);
		}
	}

	public static void saveInstanceState(Object target, Bundle outState) {
		if (outState == null) {
			return;
		}
		if (target instanceof Activity) {
			Bundles.saveInstanceState((Activity) target, outState);
		} else if (target instanceof Fragment) {
			Bundles.saveInstanceState((Fragment) target, outState);
		}
	}
}
