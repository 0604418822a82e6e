package com.lanrelor.rubik.healthrecords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrelor.rubik.healthrecord.R;

/**
 * Dialogs of the health records screens.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * The delete confirmation, not yet shown: only the positive button calls positive; cancel and
     * back just dismiss it.
     */
    public static AlertDialog delItemDialog(Activity activity, DialogInterface.OnClickListener positive) {
        return new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.dlg_error)
                .setMessage(activity.getString(R.string.dlg_delete_info))
                .setCancelable(true)
                .setPositiveButton(R.string.tip_ok, positive)
                .setNegativeButton(R.string.tip_cancel, null)
                .create();
    }
}
