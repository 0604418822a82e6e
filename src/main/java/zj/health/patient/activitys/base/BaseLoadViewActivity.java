package zj.health.patient.activitys.base;

import android.app.Activity;

import com.pelvofen.utils.ViewUtils;

/**
 * A screen whose loading view (loadResId) shows in place of its content view (contentResId) while
 * its requests run; onLoadFinish receives the result.
 */
public abstract class BaseLoadViewActivity<T> extends Activity {

	protected abstract int loadResId();

	protected abstract int contentResId();

	public abstract void onLoadFinish(T t);

	public void setLoading(boolean show) {
		ViewUtils.setGone(findViewById(loadResId()), !show);
		ViewUtils.setGone(findViewById(contentResId()), show);
	}
}
