/*
 * Abstract base activity for the app's screens, combining connectivity handling, a member-status
 * check and several modal dialogs. Each onStart registers a fresh connectivity receiver whose
 * connected callback calls the subclass's setUpUI, and onStop unregisters it.
 * checkUserActiveStatus asks UserDetailsController whether the member is still active when online,
 * then either hands control to onActiveMemberApprove or shows a deactivation dialog that logs the
 * member out. Most dialogs share the single dialog field, which onPause dismisses and clears, so
 * the deactivation dialogs' isShowing guard only blocks a dialog that is currently showing.
 */
package com.mitalix.arokiait.godrejlocks.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.InternetConnectivityReceiver;
import com.mitalix.arokiait.godrejlocks.View.Login.LoginActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB.ProductCatalogoue_DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Subclasses must supply setUpUI and onActiveMemberApprove; the location fields below are declared
 * here but not used by this class's own methods.
 */
@SuppressLint("Registered")
public abstract class MasterActivity extends BaseActivity {
    /**
     * Shared by deActivateDialog, DeactiveUserDialogue, setAlertMessage, setAlertMessages and
     * showCustomDialog. A dialog that is showing stops either deactivation dialog from showing.
     */
    Dialog dialog = null;
    /**
     * Kept apart from dialog, so onPause and the other alert methods never dismiss or replace the
     * registration success dialog.
     */
    Dialog registration_dialog = null;
    /**
     * Overwritten by setContext and by every alert method that takes a Context, so it holds
     * whichever context was passed last.
     */
    Context context;
    private static final String TAG = "MasterActivity";

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5 * 60 * 1000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 5;

    /**
     * Code used in requesting runtime permissions.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 1011;
    public static final int REQUEST_PERMISSIONS_LOCATION_SETTINGS_REQUEST_CODE = 1643;
    public static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Static, so one value is shared by every MasterActivity instance for the life of the process.
     */
    public static CurrentLocation mLocationDetails;
    // A fused location client variable which is further user to get the user's current location
    public FusedLocationProviderClient mFusedLocationClient;
    InternetConnectivityReceiver mInternetConnectivityReceiver;
    ConstraintLayout mHost;
    /**
     * Built on the first showSnackbar call and reused after that.
     */
    private Snackbar mSnackbar;
    public Location mCurrentLocation;
    public Location mLastLocation;
    public LocationCallback mLocationCallback;
    public LocationRequest mLocationRequest;

    public CallBackAlert callBackAlert;

    /**
     * Supplies the parent view for the Snackbar, so it must be set before the first showSnackbar
     * call.
     */
    @Override
    public void setCoordinateLayout(ConstraintLayout mHost) {
        this.mHost = mHost;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A new receiver is made on each start, and onStop unregisters it, so at most one registration
     * is live while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mInternetConnectivityReceiver = new InternetConnectivityReceiver(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected() {
                Log.d("MASTER", "onInternetConnected: ");
                setUpUI();
            }
        });

        registerReceiver(mInternetConnectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        resetTitles();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here pairs each onStart registration; without it the receiver would stay
        // registered after the activity stops.
        if (mInternetConnectivityReceiver != null) unregisterReceiver(mInternetConnectivityReceiver);
    }

    /**
     * Runs again each time the receiver reports a connection, so implementations must tolerate
     * being called more than once.
     */
    public abstract void setUpUI();

    /**
     * When online, the server decides; when offline, the check is skipped and
     * onActiveMemberApprove runs at once with the caller's API name.
     */
    @Override
    public void checkUserActiveStatus(ConstraintLayout host, String API) {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            UserDetailsController.getInstance().getUserActiveStatus(MasterActivity.this, API, new UserDetailsController.CheckIfUserActiveCallback() {
                @Override
                public void onUserActiveDeactiveStatusResponse(Boolean status, String API_NAME) {
                    if (status) {
                        // Passes on the API name returned with the response rather than the one
                        // given to checkUserActiveStatus.
                        onActiveMemberApprove(API_NAME);
                    } else {
                        deActivateDialog(getString(R.string.DEACTIVE_MESSAGE));
                    }

                }
            });
        } else {
            onActiveMemberApprove(API);
        }

    }

    /**
     * Returns early while a dialog is showing, and builds nothing when the activity behind the
     * weak reference is gone or finishing, because a dialog cannot be shown on a finishing
     * activity's window.
     */
    public void deActivateDialog(String MSG) {
        if (dialog != null && dialog.isShowing()) return;
        if (getMasterActivityWeakReference().get() != null && !getMasterActivityWeakReference().get().isFinishing()) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.common_custom_alert);
            dialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so OK is the only way out, and pressing it always logs the member
            // out.
            dialog.setCancelable(false);
            TextView title = dialog.findViewById(R.id.textDialog);
            title.setText(MSG);
            title.setPadding(15, 15, 15, 15);
            title.setGravity(Gravity.CENTER);
            TextView ok = dialog.findViewById(R.id.textOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Clearing the field lets a later deactivation dialog pass the isShowing
                    // guard.
                    dialog = null;
                    AppController.getInstance().hideProgressDialog();
                    // Preferences are cleared first and ISLOGIN is written afterwards, so the "0"
                    // flag survives the clear.
                    AppController.getInstance().clearSharedPreference(MasterActivity.this);
                    AppController.getInstance().sharedStorage(MasterActivity.this, "ISLOGIN", "0");
                    // Also wipes the product catalogue table, which DeactiveUserDialogue does not
                    // do.
                    ProductCatalogoue_DBHelper.getInstance(MasterActivity.this).deleteTableData();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // CLEAR_TOP removes any activities above an existing LoginActivity in the back
                    // stack before showing it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });

            dialog.show();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the shared dialog from outliving the visible activity;
        // registration_dialog is left alone.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Shows a {@link Snackbar}.
     *
     * @param mainTextStringId The id for the string resource for the Snackbar text.
     * @param actionStringId   The text of the action item.
     * @param listener         The listener associated with the Snackbar action.
     */
    @Override
    public void showSnackbar(final int mainTextStringId, final int actionStringId,
                             View.OnClickListener listener) {
        // Keyboard is hidden first so it does not cover the bottom Snackbar.
        hideKeyboard(this);
        // Because the Snackbar is made only once, later calls show the first text, action label
        // and listener and ignore new arguments.
        if (mSnackbar == null) {
            mSnackbar = Snackbar.make(
                    mHost,
                    getString(mainTextStringId),
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(actionStringId), listener);
        }


        mSnackbar.show();
    }

    public interface CallBackAlert {
        void onAlertResponse();
    }

    /**
     * Used by setAlertMessages: onOKResponse for the OK button and onCancelResponse for the cancel
     * button.
     */
    public interface CallBackAlerts {
        void onOKResponse();

        void onCancelResponse();
    }

    /**
     * Used by showCustomDialog, which calls it only from the OK button; cancel and close just
     * dismiss.
     */
    public interface CustomAlertCallback {
        void onPositiveAction();
    }

    public interface RegisterationSuccessBackAlert {
        void onRegisterationSuccessResponse();
    }

    /**
     * Replaces the shared dialog without dismissing any earlier one; setCancelable is not called,
     * so the back key can close it without firing the callback.
     */
    @Override
    public void setAlertMessage(Context context, final String msg, final ConnectionAndDialogue.CallBackAlert callBackAlert) {
        this.context = context;
        if (context == null) return;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_custom_alert);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = dialog.findViewById(R.id.textDialog);
        title.setText(msg);
        title.setPadding(15, 15, 15, 15);
        title.setGravity(Gravity.CENTER);
        TextView ok = dialog.findViewById(R.id.textOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;

                // Callback runs after the dialog is dismissed and the field cleared, so it can
                // safely open another dialog.
                callBackAlert.onAlertResponse();
            }
        });
        dialog.show();
    }
    /**
     * Not cancelable, so only the submit_ok view closes it, and that always fires the success
     * callback.
     */
    public void registrationSuccessAlertMessage(Context context, RegisterationSuccessBackAlert registerationSuccessBackAlert) {
        this.context = context;
        if (context == null) return;
        registration_dialog = new Dialog(context);
        registration_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        registration_dialog.setContentView(R.layout.registration_success_layout);
        registration_dialog.setCanceledOnTouchOutside(false);
        registration_dialog.setCancelable(false);
        LinearLayout ok = registration_dialog.findViewById(R.id.submit_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registration_dialog.dismiss();
                registration_dialog = null;
                registerationSuccessBackAlert.onRegisterationSuccessResponse();
            }
        });
        registration_dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setAlertMessages(Context context, Boolean isCustomeTileVisible, String msg, final CallBackAlerts callBackAlerts) {
        this.context = context;
        // Any current dialog is dismissed before the null context check, so even a null context
        // closes the old dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (context == null) return;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.setCanceledOnTouchOutside(false);
        }

        TextView title = dialog.findViewById(R.id.textDialog);
        // An empty message keeps the layout's own default text.
        if (!msg.isEmpty()) title.setText(msg);
        title.setPadding(15, 15, 15, 15);
        title.setGravity(Gravity.CENTER);
        TextView ok = dialog.findViewById(R.id.textOk);
        TextView cancel = dialog.findViewById(R.id.textCancel);
        // true shows the cancel button; false hides it and relabels the confirm button "OK".
        if (isCustomeTileVisible) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
            ok.setText("OK");
        }
        // OK dismisses before its callback, while cancel fires its callback before dismissing.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBackAlerts.onOKResponse();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackAlerts.onCancelResponse();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Serialises obj with Java serialization, so obj and everything it references must be
     * Serializable, or a NotSerializableException (an IOException) reaches the caller.
     */
    public static byte[] getBytes(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        // flush and close push ObjectOutputStream's buffered bytes into bos before toByteArray
        // reads them; closing a ByteArrayOutputStream has no effect, so reading afterwards still
        // works.
        oos.flush();
        oos.close();
        bos.close();
        byte[] data = bos.toByteArray();
        return data;
    }


    /**
     * Same logout flow as deActivateDialog, but with no finishing-activity check, and the
     * catalogue table is left intact.
     */
    @Override
    public void DeactiveUserDialogue(String MSG) {
        if (dialog != null && dialog.isShowing()) return;

        dialog = new Dialog(MasterActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_custom_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.textDialog);
        title.setText(MSG);
        title.setPadding(15, 15, 15, 15);
        title.setGravity(Gravity.CENTER);
        TextView ok = dialog.findViewById(R.id.textOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                AppController.getInstance().hideProgressDialog();
                AppController.getInstance().clearSharedPreference(getApplicationContext());
                AppController.getInstance().sharedStorage(getApplicationContext(), "ISLOGIN", "0");
                AppController.getInstance().clearSharedPreference(getApplicationContext());
                AppController.getInstance().sharedStorage(getApplicationContext(), "ISLOGIN", "0");
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }


    /**
     * Called with the API name once the member is confirmed active, or at once when offline.
     */
    @Override
    public abstract void onActiveMemberApprove(String API_NAME);

    public void showCustomDialog(final Boolean isCustomTileVisible, Context context, String message, String title, CustomAlertCallback customAlertCallback) {

        this.context = context;
        // The previous dialog is dropped without being dismissed before a new one replaces it.
        dialog = null;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Full-width window; the transparent background set below lets the layout's own shape show
        // instead of the default frame.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTV = dialog.findViewById(R.id.textDialog);

        titleTV.setText(message);

        TextView ok = dialog.findViewById(R.id.textOk);

        // With the cancel button hidden, the title argument becomes the confirm button's label
        // instead of a heading.
        if (!isCustomTileVisible) {
            TextView cancel = dialog.findViewById(R.id.textCancel);
            cancel.setVisibility(View.GONE);
            ok.setText(title);
        }


        dialog.findViewById(R.id.textOk).

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the dismiss, so anything it shows appears while
                        // this dialog is still closing.
                        customAlertCallback.onPositiveAction();
                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.textCancel).

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // close_dialog, like cancel, only dismisses and never calls the callback.
        dialog.findViewById(R.id.close_dialog).

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.getWindow().

                setBackgroundDrawable(new
                        ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();


    }

}
