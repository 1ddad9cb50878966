/*
 * Keeps one app-wide, full-screen, non-cancellable dialog that shows a no-internet message. The
 * dialog is built on the first show call and dropped on dismiss. Later show calls reuse it and
 * only replace its content and text. After a dismiss, the next show call builds a new dialog for
 * the context it is given.
 */
package com.mitalix.arokiait.godrejlocks.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mitalix.arokiait.godrejlocks.R;

public class NetworkConnectionDialogue
{
    private static NetworkConnectionDialogue connectionAndDialogue;
    private Dialog dialogConnection;

    public static NetworkConnectionDialogue getInstance()
    {
        if (connectionAndDialogue == null)
        {
            connectionAndDialogue = new NetworkConnectionDialogue();
        }
        return connectionAndDialogue;
    }

    public void noInternetConnection(Context context, String MSG)
    {

        // The window is built only once, so later calls with another context keep the first dialog
        // until dismissNoInternetConnection clears it.
        if (dialogConnection == null)
        {
            dialogConnection = new Dialog(context);
            dialogConnection.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConnection.setCanceledOnTouchOutside(false);
            // Neither the back press nor an outside touch closes it; only
            // dismissNoInternetConnection does.
            dialogConnection.setCancelable(false);
            Window dialog_window = dialogConnection.getWindow();
            // A transparent background and a full-screen layout let the layout file draw the whole
            // screen.
            dialog_window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            dialog_window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Content is set again on every call, so the views looked up below come from this fresh
        // layout.
        dialogConnection.setContentView(R.layout.dialogue_no_internet_connection);
        TextView textDialog = (TextView) dialogConnection.findViewById(R.id.textDialog);
        textDialog.setPadding(15, 15, 15, 15);
        textDialog.setText(MSG);
        textDialog.setGravity(Gravity.CENTER);
        Button updateAppBtn = (Button) dialogConnection.findViewById(R.id.update_app_btn);
        updateAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialogConnection.show();
    }

    public void dismissNoInternetConnection()
    {
        if (dialogConnection != null)
        {
            dialogConnection.dismiss();
            // Clearing the reference makes the next noInternetConnection call build a new dialog.
            dialogConnection = null;
        }
    }
}
