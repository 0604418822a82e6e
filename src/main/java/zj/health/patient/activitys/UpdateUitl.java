/*
 * Wires an UpdataManager for a version check. It can show a loading dialog, and from a successful
 * JSON reply it copies the edition, link, content and is_update values into the manager. On exit
 * it finishes the activity and returns to the home activity. Both listeners are registered before
 * manager.request so they are in place when the reply comes back.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lanrelor.resource.AppContext;
import com.pelvofen.httpclient.adapter.AppHttpResult;
import com.pelvofen.updata.manager.UpdataManager;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.utils.DialogHelper;

/*
 * 应用更新工具类
 */
public final class UpdateUitl {
	/**
	 * 请求更新信息，解析结果并设置退出时返回首页
	 */
	public static void update(final Activity activity, boolean isShow) {
		UpdataManager manager = UpdataManager.getInstance(activity);
		final Dialog dialog = DialogHelper.loadingDialog(activity);
		// The dialog is created on every call but shown only when isShow is true.
		if (isShow && !dialog.isShowing()) {
			dialog.show();
		}
		manager.setParseInfoListener(new UpdataManager.ParseInfoListener() {
			@Override
			public void parse(UpdataManager updater, String result) {
				// Dismissal goes through runOnUiThread so it happens on the UI thread, whichever
				// thread calls parse.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
				if (updater != null && result != null) {
					JSONObject retObj;
					try {
						retObj = new JSONObject(result);
						// Values are copied only when "R" equals AppHttpResult.SUCCESS; optString
						// yields an empty string for a missing key, and malformed JSON is only
						// logged.
						if (retObj.optInt("R") == AppHttpResult.SUCCESS) {
							String currentVersion = retObj
									.optString("edition");
							String downloadUrl = retObj.optString("link");
							String describ = retObj.optString("content");
							String is_update = retObj.optString("is_update");
							updater.setCurrentVersion(currentVersion);
							updater.setDownloadUrl(downloadUrl);
							updater.setMessage(describ);
							updater.setUpdateStatus(is_update);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		manager.setOnExitListener(new UpdataManager.OnExitListener() {
			@Override
			public void exit() {
				activity.finish();
				// When the finishing activity is not the home class, home is started with
				// CLEAR_TOP and SINGLE_TOP, so activities above an existing home instance are
				// cleared and it receives the intent with "exit" set to true.
				if (activity.getClass() != AppContext.appContext().home()) {
						Intent intent = new Intent(activity,
								AppContext.appContext().home());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("exit", true);
						activity.startActivity(intent);
				}
			}
		});
		manager.request(isShow);
	}
}
