package com.mitalix.arokiait.godrejlocks.View;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Promotions;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.LocaleManager;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.HistoryNotification.NotificationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Base of every screen: applies the chosen language, holds the toolbar menu (language chooser and
 * notifications with their badge), the shared alert dialogs, the snackbar host, the location
 * permission hooks and the member active-status check. Screens supply onActiveMemberApprove and
 * onLocationDataGot.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final int REQUEST_LOCATION_PERMISSIONS = 1011;

    /**
     * The last known device location of the screen, for screens that keep one.
     */
    public Location mCurrentLocation;
    private WeakReference<Activity> mMasterActivityWeakReference;
    private ConstraintLayout mHost;
    private Dialog mDialog, mRegistrationDialog, mForgotDialog, mPopupDialog;
    private TextView mBadge;
    private int mBadgeCount;

    public abstract void onActiveMemberApprove(String API_NAME);

    public abstract void onLocationDataGot(CurrentLocation mLocationDetails);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so that the deactivation dialog always has a screen to check, even on screens
        // that never call setMasterActivityWeakReference.
        setMasterActivityWeakReference();
    }

    public void setMasterActivityWeakReference() {
        mMasterActivityWeakReference = new WeakReference<Activity>(this);
    }

    public WeakReference<? extends Activity> getMasterActivityWeakReference() {
        return mMasterActivityWeakReference;
    }

    public void setCoordinateLayout(ConstraintLayout mHost) {
        this.mHost = mHost;
    }

    /**
     * Rebuilds the options menu, so its titles follow the current language and the badge is read
     * again when the screen comes back.
     */
    public void resetTitles() {
        supportInvalidateOptionsMenu();
    }

    /*----------------------------------------------MenuOption----------------------------------*/

    /**
     * Screens with a menu of their own inflate it before calling here; it already holds the
     * notification item, so the base menu is added only when it is missing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.notification) == null) {
            getMenuInflater().inflate(R.menu.base_menu, menu);
        }
        final MenuItem notification = menu.findItem(R.id.notification);
        View actionView = notification.getActionView();
        mBadge = null;
        if (actionView != null) {
            mBadge = actionView.findViewById(R.id.notification_badge);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(notification);
                }
            });
        }
        setBadgeCount(mBadgeCount);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notification) {
            startActivity(new Intent(this, NotificationActivity.class));
            return true;
        } else if (item.getItemId() == R.id.language_setting) {
            showLanguageChooser();
            return true;
        } else if (item.getItemId() == R.id.home) {
            // the menu's home item (not the Up button) goes back to the dashboard
            startActivity(new Intent(this, DashboardActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Text that is not a whole number counts as no notifications.
     */
    public void setBadgeCount(String count) {
        int value;
        try {
            value = Integer.parseInt(count.trim());
        } catch (NumberFormatException | NullPointerException e) {
            value = 0;
        }
        setBadgeCount(value);
    }

    /**
     * The badge is hidden while there is nothing unread. A count given before the menu exists is
     * kept and shown once the menu is built.
     */
    public void setBadgeCount(int count) {
        mBadgeCount = count;
        if (mBadge == null) return;
        if (count > 0) {
            mBadge.setText(String.valueOf(count));
            mBadge.setVisibility(View.VISIBLE);
        } else {
            mBadge.setVisibility(View.GONE);
        }
    }

    /**
     * The chosen language is stored and the screen is built again in it.
     */
    private void showLanguageChooser() {
        AppController.getInstance().setLanguage(true, this, new AppController.LanguageCallBackAlert() {
            @Override
            public void onBengaliAction() {
                changeLanguage("bn");
            }

            @Override
            public void onHindiAction() {
                changeLanguage("hi");
            }

            @Override
            public void onEnglishAction() {
                changeLanguage(LocaleManager.ENGLISH);
            }

            @Override
            public void onKannadaAction() {
                changeLanguage("kn");
            }

            @Override
            public void onTamilAction() {
                changeLanguage("ta");
            }

            @Override
            public void onTeluguAction() {
                changeLanguage("te");
            }
        });
    }

    private void changeLanguage(String language) {
        LocaleManager.setNewLocale(this, language);
        recreate();
    }

    /*----------------------------------------------Snackbar, keyboard----------------------------*/

    /**
     * Shown on the host given to setCoordinateLayout, or on the screen's content when none was
     * given; it stays until its action is tapped.
     */
    public void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        hideKeyboard(this);
        View host = mHost != null ? mHost : findViewById(android.R.id.content);
        Snackbar.make(host, getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener)
                .show();
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*----------------------------------------------Location permission---------------------------*/

    /**
     * Both coarse and fine location must be granted.
     */
    public boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION_PERMISSIONS);
    }

    /**
     * Looks the address of a coordinate up off the main thread and hands it to onLocationDataGot;
     * null when the geocoder finds nothing for it.
     */
    public class GeoCoderAsync extends AsyncTask<Void, Void, CurrentLocation> {
        private final double latitude, longitude;

        public GeoCoderAsync(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected CurrentLocation doInBackground(Void... voids) {
            try {
                return AppController.getInstance().getAddress(BaseActivity.this, latitude, longitude);
            } catch (RuntimeException e) {
                // no address for this coordinate
                return null;
            }
        }

        @Override
        protected void onPostExecute(CurrentLocation currentLocation) {
            onLocationDataGot(currentLocation);
        }
    }

    /*----------------------------------------------Member status---------------------------------*/

    /**
     * Only looks for a deactivated account, which is logged out; it never calls
     * onActiveMemberApprove, so a screen may call it from there. Offline nothing is checked.
     */
    public void checkUserActiveStatus(ConstraintLayout host, String API) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) return;
        UserDetailsController.getInstance().getUserActiveStatus(this, API, new UserDetailsController.CheckIfUserActiveCallback() {
            @Override
            public void onUserActiveDeactiveStatusResponse(Boolean status, String apiname) {
                if (!status) {
                    DeactiveUserDialogue(getString(R.string.DEACTIVE_MESSAGE));
                }
            }
        });
    }

    /**
     * One at a time. OK logs out: the stored session is cleared and the login screen (the app's
     * launch screen) opens in place of this one.
     */
    public void DeactiveUserDialogue(String MSG) {
        if (mDialog != null) return;
        Activity activity = getMasterActivityWeakReference().get();
        if (activity == null || activity.isFinishing()) return;
        showMessageDialog(MSG, new Runnable() {
            @Override
            public void run() {
                logout();
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Tells a member whose login was accepted but whose account is not verified why they cannot go
     * on; OK drops the session that the login stored, so the member stays logged out.
     */
    public void VerifiedStatusDialogue(String MSG) {
        if (mDialog != null) return;
        showMessageDialog(MSG, new Runnable() {
            @Override
            public void run() {
                logout();
            }
        });
    }

    private void logout() {
        AppController.getInstance().hideProgressDialog();
        AppController.getInstance().clearSharedPreference(getApplicationContext());
        AppController.getInstance().sharedStorage(getApplicationContext(), "ISLOGIN", "0");
    }

    private void showMessageDialog(String msg, final Runnable onOk) {
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.common_custom_alert);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        TextView title = mDialog.findViewById(R.id.textDialog);
        title.setText(msg);
        title.setPadding(15, 15, 15, 15);
        title.setGravity(Gravity.CENTER);
        mDialog.findViewById(R.id.textOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
                onOk.run();
            }
        });
        mDialog.show();
    }

    /*----------------------------------------------Dialogs---------------------------------------*/

    public void setAlertMessage(Context context, String msg) {
        AppController.getInstance().setAlertMessage(context, msg);
    }

    /**
     * OK dismisses first and then runs the callback.
     */
    public void setAlertMessage(Context context, final String msg, final ConnectionAndDialogue.CallBackAlert callBackAlert) {
        if (context == null) return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_custom_alert);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = dialog.findViewById(R.id.textDialog);
        title.setText(msg);
        title.setPadding(15, 15, 15, 15);
        title.setGravity(Gravity.CENTER);
        dialog.findViewById(R.id.textOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBackAlert.onAlertResponse();
            }
        });
        dialog.show();
    }

    /**
     * Takes MasterActivity's callback type, so that MasterActivity's method of the same signature
     * overrides this one and a lambda has one target. The callback runs on OK.
     */
    public void registrationSuccessAlertMessage(Context context, final MasterActivity.RegisterationSuccessBackAlert registerationSuccessBackAlert) {
        if (context == null) return;
        mRegistrationDialog = new Dialog(context);
        mRegistrationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRegistrationDialog.setContentView(R.layout.registration_success_layout);
        mRegistrationDialog.setCanceledOnTouchOutside(false);
        mRegistrationDialog.setCancelable(false);
        LinearLayout ok = mRegistrationDialog.findViewById(R.id.submit_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegistrationDialog.dismiss();
                mRegistrationDialog = null;
                registerationSuccessBackAlert.onRegisterationSuccessResponse();
            }
        });
        mRegistrationDialog.show();
    }

    /**
     * Asks for the registered mobile number; submit passes only a 10-digit number on. The cancel
     * button shows when showCancel is true; back and an outside touch close the dialog either way.
     */
    public void forgotPasswordDailog(Boolean showCancel, Context context, final ForgotCallBackAlert forgotCallBackAlert) {
        if (context == null) return;
        mForgotDialog = new Dialog(context);
        mForgotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mForgotDialog.setContentView(R.layout.forgot_password_dialog);
        mForgotDialog.setCanceledOnTouchOutside(true);
        mForgotDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText mobile = mForgotDialog.findViewById(R.id.forgot_mobile_et);
        TextView cancel = mForgotDialog.findViewById(R.id.forgot_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForgotDialog.dismiss();
            }
        });
        mForgotDialog.findViewById(R.id.forgot_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mobile.getText().toString().trim();
                if (!number.matches("\\d{10}")) {
                    mobile.setError(getString(R.string.enter_valid_mobile_number));
                    return;
                }
                mForgotDialog.dismiss();
                forgotCallBackAlert.submit(true, number);
            }
        });
        mForgotDialog.show();
    }

    /**
     * Asks a member whose KYC is not on file to submit it; OK and Cancel close the dialog and are
     * reported to the callback.
     */
    public void popUpKYCShellDialogue(Context context, final CallBackAlerts callBackAlerts) {
        if (context == null) return;
        mPopupDialog = new Dialog(context);
        mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupDialog.setContentView(R.layout.custom_alert);
        mPopupDialog.setCanceledOnTouchOutside(false);
        mPopupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView message = mPopupDialog.findViewById(R.id.textDialog);
        message.setText(R.string.kyc_submit_message);
        mPopupDialog.findViewById(R.id.textOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupDialog.dismiss();
                callBackAlerts.onOKResponse();
            }
        });
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupDialog.dismiss();
                callBackAlerts.onCancelResponse();
            }
        };
        mPopupDialog.findViewById(R.id.textCancel).setOnClickListener(cancel);
        mPopupDialog.findViewById(R.id.close_dialog).setOnClickListener(cancel);
        mPopupDialog.show();
    }

    /**
     * Shows the tapped promotion large: its image (path as the dashboard carousel builds it), name
     * and long description. Returns the dialog, whose action buttons a screen may show.
     */
    public Dialog popUpPromotionDialogue(Context context, int position, ArrayList<Promotions> promotions) {
        Promotions promotion = promotions.get(position);
        mPopupDialog = new Dialog(context);
        mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupDialog.setContentView(R.layout.promotion_popup);
        mPopupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView image = mPopupDialog.findViewById(R.id.promo_image);
        Glide.with(context).load("https://members.example/" + promotion.getPromoImage().replace("../", ""))
                .error(R.drawable.ic_default_img).into(image);
        ((TextView) mPopupDialog.findViewById(R.id.promo_name)).setText(promotion.getPromoName());
        ((TextView) mPopupDialog.findViewById(R.id.promo_description)).setText(promotion.getPromoLongDesc());
        mPopupDialog.findViewById(R.id.promo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupDialog.dismiss();
            }
        });
        mPopupDialog.show();
        return mPopupDialog;
    }

    public interface RegisterationSuccessBackAlert {
        void onRegisterationSuccessResponse();
    }

    public interface ForgotCallBackAlert {
        void submit(boolean status, String mobileno);
    }

    public interface CallBackAlerts {
        void onOKResponse();

        void onCancelResponse();
    }
}
