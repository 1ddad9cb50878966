// Stand-in for com.vmb.fileSelect.ProgressDialogue of the file-selector library: the spinner that
// FileSelector shows from open() until the picker answers.
package com.vmb.fileSelect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public final class ProgressDialogue {
    public static final ProgressDialogue INSTANCE = new ProgressDialogue();

    private Dialog dialog;

    private ProgressDialogue() {
    }

    void showDialog(Context context) {
        dismissDialog();
        dialog = new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
