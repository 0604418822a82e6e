package zj.health.patient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.lanrelor.resource.R;

/**
 * Shared dialogs.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	/**
	 * A "loading" dialog the user cannot cancel; the caller shows and dismisses it.
	 */
	public static Dialog loadingDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		dialog.setMessage(activity.getString(R.string.framework_loading));
		dialog.setCancelable(false);
		return dialog;
	}
}
