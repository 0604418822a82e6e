package zj.health.patient.activitys.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import zj.health.patient.utils.DialogHelper;

/**
 * A screen that shows a loading dialog while its requests run and receives their result in
 * onLoadFinish.
 */
public abstract class BaseLoadingActivity<T> extends Activity {

	protected Dialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading = DialogHelper.loadingDialog(this);
	}

	public void setLoading(boolean show) {
		if (show) {
			if (!loading.isShowing()) {
				loading.show();
			}
		} else if (loading.isShowing()) {
			loading.dismiss();
		}
	}

	public abstract void onLoadFinish(T t);
}
