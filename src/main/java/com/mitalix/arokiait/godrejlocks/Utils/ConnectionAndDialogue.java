/*
 * Process-wide singleton that checks network state and builds the app's popups: a scanner-info
 * form, an OK/Cancel alert, a scan-result dialog, a second alert with OK and Cancel callbacks, and
 * a QR card. The form, the first alert and the scan-result dialog share the dialog field.
 * setAlertMessage dismisses whatever that field holds first, while the other two reuse it whenever
 * it is non-null. setAlertMessages and setQRImagePopup each keep their own dialog and rebuild it
 * when the owning Activity changes. Closing a popup sets its field to null, so the next call
 * builds a fresh one. Every method touches views and must run on the main thread.
 */
package com.mitalix.arokiait.godrejlocks.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ConnectionAndDialogue {
    /**
     * Created on the first call to getInstance and then shared by every caller.
     */
    private static ConnectionAndDialogue connectionAndDialogue;
    private Dialog dialog;
    /**
     * Overwritten by most calls with the context passed in, so it always refers to the latest
     * caller's context.
     */
    private Context context;
    public CallBackAlert callBackAlert;
    Dialog alertDialog;
    Dialog qrDialog;
    /**
     * Set during form validation to the last empty required field found. With several fields
     * empty, area wins because it is checked last.
     */
    View focusView = null;

    public static ConnectionAndDialogue
    getInstance() {
        if (connectionAndDialogue == null) {
            connectionAndDialogue = new ConnectionAndDialogue();
        }
        return connectionAndDialogue;
    }

    public boolean checkInternetConnection(Context ctx) {
        context = ctx;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network; otherwise the network must be both available and
        // connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    public void scannerInfoPopUpAlert(Context ctx, final ScannerInfoPopUpAlert callBackAlert) {
        context = ctx;
        if (context == null)
            return;
        // Built only when no dialog is held. Reopening the form while it is held shows the same
        // instance, with its typed text.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.scanner_info_popup);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCancelable(false);
        }
        final EditText project_et = dialog.findViewById(R.id.project_et);
        final EditText city_et = dialog.findViewById(R.id.city_et);
        final EditText area_et = dialog.findViewById(R.id.area_et);
        final EditText mobile_et = dialog.findViewById(R.id.mobile_et);
        Button submitbtn = dialog.findViewById(R.id.submitbtn);
        // The listener is replaced on every call, so only the latest callBackAlert receives the
        // list.
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only project, city and area are required; mobile may be empty.
                boolean cancel = false;
                if (TextUtils.isEmpty(project_et.getText().toString())) {
                    project_et.setError(ctx.getString(R.string.enter_your_project));
                    focusView = project_et;
                    cancel = true;
                }
                if (TextUtils.isEmpty(city_et.getText().toString())) {
                    city_et.setError(ctx.getString(R.string.enter_your_city));
                    focusView = city_et;
                    cancel = true;
                }
                if (TextUtils.isEmpty(area_et.getText().toString())) {
                    area_et.setError(ctx.getString(R.string.enter_your_area));
                    focusView = area_et;
                    cancel = true;
                }
                if (!cancel) {
                    // Fixed order read by index: area, city, mobile, project. For example, Pune /
                    // Baner / empty mobile / Tower A gives ["Baner", "Pune", "", "Tower A"].
                    ArrayList<String> infoList = new ArrayList<>();
                    infoList.add(area_et.getText().toString());
                    infoList.add(city_et.getText().toString());
                    infoList.add(mobile_et.getText().toString());
                    infoList.add(project_et.getText().toString());
                    callBackAlert.onScannerInfoPopup(infoList);
                    // The form closes only when validation passes; otherwise it stays open and
                    // shows the field errors.
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        dialog.show();
    }

    public void setAlertMessage(Context ctx, Boolean isDisplay, String message, final CallBackAlert callBackAlert) {
        context = ctx;
        // Whatever dialog the shared field holds, including a form or scan dialog, is closed, so
        // the alert always starts from its own fresh layout.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (context == null)
            return;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.clear_data_alert_dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        TextView textView = dialog.findViewById(R.id.textDialog);
        // message must not be null. An empty message keeps the layout's default text.
        if (!message.isEmpty())
            textView.setText(message);
        textView.setPadding(15, 15, 15, 15);
        textView.setGravity(Gravity.CENTER);
        TextView textOK = dialog.findViewById(R.id.textOk);
        TextView textCancel = dialog.findViewById(R.id.textCancel);
        // true shows Cancel and keeps the layout's OK label; false hides Cancel and relabels the
        // button "OK". A null Boolean would throw on unboxing.
        if (isDisplay)
            textCancel.setVisibility(View.VISIBLE);
        else {
            textCancel.setVisibility(View.GONE);
            textOK.setText("OK");
        }

        textOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before the callback, so the callback may open another popup
                // in the shared field.
                dialog.dismiss();
                dialog = null;
                callBackAlert.onAlertResponse();
            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup; callBackAlert is not called.
                dialog.dismiss();
                dialog = null;
            }
        });

        dialog.show();
    }

    public void showQRCodeResponseDialog(Context context, String message, final ScannerDialogCallback scannerDialogCallback) {

        // No null check on context here. A dialog already held in the shared field is reused
        // instead of replaced.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.submit_scan_dialog);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCancelable(false);
        }
        TextView textOK = dialog.findViewById(R.id.text_submit);
        TextView textView = dialog.findViewById(R.id.textDialog);
        if (!message.isEmpty())
            textView.setText(message);


        textOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When BlockMultipleClick.click() returns true, the tap is ignored and the dialog
                // stays open.
                if (BlockMultipleClick.click()) {
                    return;
                }
                dialog.dismiss();
                dialog = null;
                scannerDialogCallback.onCheckSubmitclick();
            }
        });

        dialog.show();
    }

    public void hideDialog() {
        if (dialog == null)
            return;
        dialog.dismiss();
        dialog = null;
    }

    public void setAlertMessages(Context ctx, Boolean isDisplay, String message, final CallBackAlerts callBackAlerts) {
        context = ctx;
        if (context == null)
            return;
        // A cached alert is kept only for the same Activity. For a non-Activity context the owner
        // is null and never matches, so the alert is rebuilt on every call.
        if (alertDialog != null && alertDialog.getOwnerActivity() != context)
            alertDialog = null;
        if (alertDialog == null) {
            alertDialog = new Dialog(context);
            if (context instanceof Activity)
                alertDialog.setOwnerActivity((Activity) context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.custom_alert);
            alertDialog.setCanceledOnTouchOutside(false);
        }
        TextView textView = alertDialog.findViewById(R.id.textDialog);
        if (!message.isEmpty())
            textView.setText(message);
        textView.setPadding(15, 15, 15, 15);
        textView.setGravity(Gravity.CENTER);
        TextView textOK = alertDialog.findViewById(R.id.textOk);
        TextView textCancel = alertDialog.findViewById(R.id.textCancel);
        if (isDisplay) {
            textCancel.setVisibility(View.VISIBLE);
        } else {
            textCancel.setVisibility(View.GONE);
            textOK.setText("OK");
        }
        // OK dismisses first and then calls back. Cancel below calls back first and then
        // dismisses.
        textOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBackAlerts.onOKResponse();
                alertDialog = null;
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackAlerts.onCancelResponse();
                alertDialog.dismiss();
                alertDialog = null;
            }
        });

        alertDialog.show();
    }

    /**
     * profileImage must not be null; an empty one leaves the layout's picture. Failed Glide loads
     * fall back to the account and default drawables.
     */
    public void setQRImagePopup(Context ctx, String profileImage, String memId, String cust_name, Bitmap bitmap, final CallBackQRImage callBackQRImage) {
        context = ctx;
        if (context == null)
            return;
        if (qrDialog != null && qrDialog.getOwnerActivity() != context)
            qrDialog = null;
        if (qrDialog == null) {
            qrDialog = new Dialog(context);
            if (context instanceof Activity)
                qrDialog.setOwnerActivity((Activity) context);
            qrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            qrDialog.setContentView(R.layout.qr_image_popup);
            qrDialog.setCanceledOnTouchOutside(false);
            // Back and outside taps are ignored, so the OK button is the only way to close this
            // card.
            qrDialog.setCancelable(false);
            qrDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final CircleImageView prof_img = qrDialog.findViewById(R.id.profile_img);
        final TextView cust_name_tv = qrDialog.findViewById(R.id.cust_name);

        final TextView mem_id_tv = qrDialog.findViewById(R.id.mem_id);
        final ImageView qr_img = qrDialog.findViewById(R.id.qr_img);
        AppCompatButton ok_btn = qrDialog.findViewById(R.id.ok_btn);

        cust_name_tv.setText(cust_name);
        mem_id_tv.setText(memId);

        Log.d("ConnectionAndDialogue","popup cust Image : "+profileImage);

        if (!profileImage.isEmpty()) {
            Glide.with(context).load(profileImage).error(R.drawable.account).into(prof_img);
        }
        // Because the dialog may be reused for the same Activity, a null bitmap leaves whatever QR
        // image the previous call loaded.
        if (bitmap != null) {
            Glide.with(context).load(bitmap).error(R.drawable.ic_default_img).into(qr_img);
        }

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared only after onOKResponse returns.
                qrDialog.dismiss();
                callBackQRImage.onOKResponse();
                qrDialog = null;
            }
        });
        qrDialog.show();
    }

    public interface ScannerDialogCallback {
        void onCheckSubmitclick();
    }

    public interface CallBackAlert {
        void onAlertResponse();
    }

    public interface CallBackAlerts {
        void onOKResponse();

        void onCancelResponse();
    }

    /**
     * The list holds area, city, mobile and project, in that order.
     */
    public interface ScannerInfoPopUpAlert {
        void onScannerInfoPopup(ArrayList<String> list);
    }

    public interface CallBackQRImage {
        void onOKResponse();
    }
}
