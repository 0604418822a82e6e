/*
 * Each getInstance returns a new manager, so the listeners and the four reply fields belong to one
 * check. request sends {client_type, version} as the UpdateInfo call and gives the raw reply to
 * the ParseInfoListener on a worker thread. That listener fills the fields through the setters.
 * The main thread then compares currentVersion with the installed version. Without a listener
 * nothing sets currentVersion, so no dialog appears.
 */
package com.pelvofen.updata.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanrelor.resource.AppContext;
import com.lanrelor.resource.R;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server ("UpdateInfo") for the newest version. The ParseInfoListener reads the reply
 * into the current version, download link, message and update status; when that version is newer
 * than the installed one, a dialog offers the download. Status "1" means forced: declining it
 * calls the OnExitListener.
 */
public class UpdataManager {

    /**
     * Runs on the worker thread, with result null when the exchange failed. It must not touch
     * views, and it fills the manager through the setters.
     */
    public interface ParseInfoListener {
        void parse(UpdataManager updater, String result);
    }

    /**
     * Called only from the negative button of a forced dialog.
     */
    public interface OnExitListener {
        void exit();
    }

    private final Activity activity;
    private ParseInfoListener parseInfoListener;
    private OnExitListener onExitListener;
    private String currentVersion;
    private String downloadUrl;
    private String message;
    private String updateStatus;

    /**
     * The constructor is private, and getInstance does no caching.
     */
    private UpdataManager(Activity activity) {
        this.activity = activity;
    }

    public static UpdataManager getInstance(Activity activity) {
        return new UpdataManager(activity);
    }

    public void setParseInfoListener(ParseInfoListener parseInfoListener) {
        this.parseInfoListener = parseInfoListener;
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * Fetches the update info on a background thread and hands the reply (null when the server
     * could not be reached) to the ParseInfoListener there; the dialog is shown on the main
     * thread. isShow is the caller's; the check is the same either way.
     */
    public void request(boolean isShow) {
        // Read on the calling thread before the worker starts. It is "" when the package info or
        // its versionName is missing.
        final String installed = installedVersion();
        final HttpClient client = new HttpClient(activity);
        final JSONObject params = new JSONObject();
        try {
            params.put("client_type", "android");
            params.put("version", installed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    // The session is read from AppContext.session on the worker thread. An HTTP
                    // error status still returns its body, and only an AppHttpException leaves
                    // result null.
                    result = client.post(client.getRequestParams("UpdateInfo", params, AppContext.session).toString(), null).getBody();
                } catch (AppHttpException e) {
                    e.printStackTrace();
                }
                // The listener is called even when result is null.
                if (parseInfoListener != null) {
                    parseInfoListener.parse(UpdataManager.this, result);
                }
                // The check is posted only after parse has returned, so the values it set are in
                // place when compared. A finishing activity gets no dialog.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, currentVersion "2.1" against installed "2.0.9": the first
                        // parts are 2 and 2, then 1 beats 0, so the compare returns 1 and the
                        // dialog shows. Equal versions give 0 and show nothing.
                        if (currentVersion != null && compareVersions(currentVersion, installed) > 0
                                && !activity.isFinishing()) {
                            showDialog();
                        }
                    }
                });
            }
        }).start();
    }

    private void showDialog() {
        // Only the exact string "1" forces the update. A null or any other status leaves it
        // optional.
        final boolean forced = "1".equals(updateStatus);
        // A forced dialog is not cancelable, so back and outside taps do not close it and only its
        // buttons can. The title formats currentVersion into updata_title.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.updata_title, currentVersion))
                .setMessage(message + "\n" + downloadUrl)
                .setCancelable(!forced)
                .setPositiveButton(R.string.updata_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens downloadUrl with ACTION_VIEW, so whatever app handles that URI
                        // does the download.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton(forced ? R.string.updata_exit : R.string.updata_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For an optional update the negative button only closes the dialog.
                        if (forced && onExitListener != null) {
                            onExitListener.exit();
                        }
                    }
                });
        builder.show();
    }

    private String installedVersion() {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" > "1.9"); missing or non-numeric
     * parts count as 0.
     */
    static int compareVersions(String a, String b) {
        // The dot is escaped because split takes a regex. The loop runs to the longer array, so
        // "1.0" equals "1".
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Long.compare gives -1, 0 or 1, so that sign is what the caller sees.
            int diff = Long.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // Non-digits are stripped from each part, so "3b" counts as 3 and "beta" as 0.
        String digits = parts[i].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
