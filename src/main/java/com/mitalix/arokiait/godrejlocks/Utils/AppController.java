/*
 * Gathers app-wide helpers behind one lazily created shared instance: custom dialogs, a progress
 * loader, network checks, date and time string conversions, SharedPreferences storage, bitmap and
 * PDF handling, and a password-keyed character scrambler. Each dialog method builds a Dialog from
 * a layout, wires its buttons to a caller-supplied callback interface declared in this class, and
 * keeps the Dialog in an instance field so later calls can check, reuse or replace it. Because one
 * object serves every screen, those fields and the expected-date value are shared across callers.
 * The progress loader and showCustomDialog both use the dialog field, so each one sees the other's
 * Dialog there. Login details are stored as Gson JSON under one key in the MITALIX_LOCAL
 * preferences file, and the PDF helpers write into the app's external downloads folder and open
 * the file through a FileProvider.
 */
package com.mitalix.arokiait.godrejlocks.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.SliderAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.TermsModel;
import com.mitalix.arokiait.godrejlocks.Model.SliderItem;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.smarteist.autoimageslider.SliderView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * No constructor is declared, so the implicit public one exists as well; callers that want shared
 * dialog state must go through getInstance rather than new.
 */
public class AppController {
    /**
     * Set to the context given to the most recent alert, common, call, registration, language,
     * scan, dream-gift, popup or animation dialog call, and set to null when such a call receives
     * null.
     */
    Context context;
    /**
     * Holds the one shared instance; it is created on the first getInstance call and kept for the
     * life of the process.
     */
    private static AppController appControllerInstance;
    /**
     * One Dialog per kind of popup, so a new call of one kind replaces or checks only its own
     * field; dialog is shared by showProgressDialog, hideProgressDialog and showCustomDialog, and
     * mDialogs by showTCDialog and showDashDialog.
     */
    Dialog alertDialog, commonDialog, mDialogs, dialog = null, registration_dialog = null, popupDialog, scanDialog, dreamDialog, callDialog, commonAnimationDialog, mChangePasswordDialogs;
    /**
     * Filled by the date picker inside showDreamGiftDateDialog and handed to onSubmitDate; as a
     * field of the shared instance it keeps its last value between dialogs.
     */
    String expectedDate;

    /**
     * synchronized makes concurrent first calls create a single instance; every later call returns
     * that same object.
     */
    public static synchronized AppController getInstance() {
        if (appControllerInstance == null) {
            appControllerInstance = new AppController();
        }
        return appControllerInstance;
    }

    /**
     * Uses LENGTH_LONG for every message shown through this helper, including the PDF error
     * messages below.
     */
    public void showToastMSG(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A missing ConnectivityManager or no active network gives null NetworkInfo, which counts as
     * not connected here.
     */
    public boolean isConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Static, so it can be used without the singleton; returns the active network's info, or null
     * when the system service is unavailable or no network is active.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        } else {
            return null;
        }
    }

    /**
     * Shows at most one alert at a time: while alertDialog is set, further calls return without
     * showing their message, and the field is cleared only by the OK tap.
     */
    public void setAlertMessage(Context context, String message) {
        if (alertDialog != null) {
            return;
        }
        this.context = context;
        // The null check comes after this.context is assigned, so a null call still overwrites the
        // stored context.
        if (context == null) {
            return;
        }
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.common_custom_alert);
        alertDialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, the OK button is the only way out, which keeps the
        // field-reset in its listener reliable.
        alertDialog.setCancelable(false);
        TextView textDailog = alertDialog.findViewById(R.id.textDialog);
        textDailog.setText(message);
        textDailog.setGravity(Gravity.CENTER);
        TextView textOk = alertDialog.findViewById(R.id.textOk);
        textOk.setOnClickListener(view -> {
            // Dismiss first, then null the field so the next setAlertMessage call is not blocked
            // by the early return above.
            alertDialog.dismiss();
            alertDialog = null;
        });
        alertDialog.show();
    }


    /**
     * Every call drops the stored reference and builds a fresh Dialog, so the if-null block below
     * always runs; a Dialog from an earlier call is not dismissed here.
     */
    public void setCommonDialog(Context context, Boolean isShow, String message, CallBackAlerts callBackAlerts) {
        this.context = context;
        if (commonDialog != null) {
            commonDialog = null;
        }
        if (context == null) {
            return;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context);
            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            commonDialog.setContentView(R.layout.common_alert_dialog);
            commonDialog.setCanceledOnTouchOutside(false);
            Window window = commonDialog.getWindow();
            // Full-width, content-height window with a transparent background so the layout's own
            // shape shows instead of the default frame.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView textDailog = commonDialog.findViewById(R.id.textDialog);
        // An empty message leaves whatever text the layout defines in textDialog; only a non-empty
        // one replaces it.
        if (!message.isEmpty())
            textDailog.setText(message);
        textDailog.setPadding(15, 15, 15, 15);
        textDailog.setGravity(Gravity.CENTER);
        TextView textOk = commonDialog.findViewById(R.id.textOk);
        TextView fistText = commonDialog.findViewById(R.id.firstText);
        // isShow toggles the extra firstText line; GONE also removes its space from the layout.
        if (isShow)
            fistText.setVisibility(View.VISIBLE);
        else
            fistText.setVisibility(View.GONE);

        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog, even another common dialog, without this one still on screen.
                commonDialog.dismiss();
                callBackAlerts.onOKResponse();
            }
        });
        commonDialog.show();
    }

    /**
     * Same build-fresh pattern as setCommonDialog, but the dialog offers two actions: tapping the
     * message text and tapping OK lead to different callback methods.
     */
    public void setCallRedirectDialog(Context context, Boolean isShow, String message, CallBackCallAlerts callBackCallAlerts) {
        this.context = context;
        if (callDialog != null) {
            callDialog = null;
        }
        if (context == null) {
            return;
        }
        if (callDialog == null) {
            callDialog = new Dialog(context);
            callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            callDialog.setContentView(R.layout.common_alert_dialog);
            callDialog.setCanceledOnTouchOutside(false);
            Window window = callDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView textDailog = callDialog.findViewById(R.id.textDialog);
        if (!message.isEmpty())
            textDailog.setText(message);
        textDailog.setPadding(15, 15, 15, 15);
        textDailog.setGravity(Gravity.CENTER);
        TextView textOk = callDialog.findViewById(R.id.textOk);
        TextView fistText = callDialog.findViewById(R.id.firstText);
        if (isShow)
            fistText.setVisibility(View.VISIBLE);
        else
            fistText.setVisibility(View.GONE);

        // The message text itself is the call-redirect target; tapping it dismisses the dialog and
        // calls onCallRedirectResponse instead of onOKResponse.
        textDailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
                callBackCallAlerts.onCallRedirectResponse();
            }
        });

        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
                callBackCallAlerts.onOKResponse();
            }
        });
        callDialog.show();
    }


    /**
     * Takes BaseActivity.RegisterationSuccessBackAlert as its callback type; the dialog cannot be
     * cancelled, so the submit_ok layout is the only exit.
     */
    public void registrationSuccessAlertMessage(Context context, BaseActivity.RegisterationSuccessBackAlert registerationSuccessBackAlert) {
        this.context = context;
        if (context == null) {
            return;
        }
        registration_dialog = new Dialog(context);
        registration_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        registration_dialog.setContentView(R.layout.registration_success_layout);
        registration_dialog.setCanceledOnTouchOutside(false);
        registration_dialog.setCancelable(false);
        LinearLayout textOk = registration_dialog.findViewById(R.id.submit_ok);
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registration_dialog.dismiss();
                // Clearing the field before the callback leaves no stale reference if the callback
                // triggers another registration dialog.
                registration_dialog = null;
                registerationSuccessBackAlert.onRegisterationSuccessResponse();
            }
        });
        registration_dialog.show();
    }

    /**
     * Single-method callback shaped like the success-response callback used by
     * registrationSuccessAlertMessage.
     */
    public interface RegisterationSuccessBackAlert {
        public void onRegisterationSuccessResponse();
    }

    /**
     * Callback for setCommonDialog's OK button, called after the dialog is dismissed.
     */
    public interface CallBackAlerts {
        public void onOKResponse();
    }

    /**
     * Callback for setCommonAnimationDialog's button, called after that dialog is dismissed.
     */
    public interface CommonAnimationCallBack {
        public void onOKResponse();
    }

    /**
     * Two-action callback for setCallRedirectDialog: one method for a tap on the message text, one
     * for the OK button.
     */
    public interface CallBackCallAlerts {
        public void onCallRedirectResponse();

        public void onOKResponse();
    }

    /**
     * Callback for setCommonPopupDialog's button, called after the popup is dismissed.
     */
    public interface CallBackPopupAlerts {
        public void onOKResponse();
    }

    /**
     * Shows terms in a WebView, picking the TermsModel whose language matches the stored language
     * code, and hands the choice to customTCCallback; the dialog cannot be cancelled, so Accept or
     * Decline must be tapped.
     */
    public void showTCDialog(Context context, ArrayList<TermsModel> termsModels, CustomTCCallback customTCCallback) {
        // mDialogs is also used by showDashDialog, so opening one of these two dialogs replaces
        // the other's reference.
        mDialogs = null;
        mDialogs = new Dialog(context);
        mDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogs.setContentView(R.layout.row_termscondition_layout);
        mDialogs.setCanceledOnTouchOutside(false);
        mDialogs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WebView webView = (mDialogs.findViewById(R.id.tc));
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on so scripts inside the supplied HTML run; the WebViewClient keeps link
        // navigation inside this WebView.
        webSettings.setJavaScriptEnabled(true);

        webSettings.getAllowContentAccess();
        webSettings.setBuiltInZoomControls(false);
        webSettings.getDefaultFixedFontSize();
        webSettings.getTextZoom();
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        // Each branch walks the whole list and loads every matching entry with non-empty HTML, so
        // with duplicates the last one loaded is shown; a language code outside en, hi, kn, te and
        // ta loads nothing.
        if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("en")) {
            for (int i = 0; i < termsModels.size(); i++) {
                if (termsModels.get(i).getLanguage().equalsIgnoreCase("English")) {
                    // A matching entry with null or empty HTML is skipped rather than clearing
                    // content loaded from an earlier match.
                    if (termsModels.get(i).getHTML() != null && !termsModels.get(i).getHTML().isEmpty()) {
                        webView.loadDataWithBaseURL(null, termsModels.get(i).getHTML(), "text/html", "UTF-8", null);
                    }
                }
            }
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("hi")) {
            Log.d("AppController", "HINDI");
            for (int i = 0; i < termsModels.size(); i++) {
                if (termsModels.get(i).getLanguage().equalsIgnoreCase("Hindi")) {
                    if (termsModels.get(i).getHTML() != null && !termsModels.get(i).getHTML().isEmpty()) {
                        Log.d("AppController", termsModels.get(i).getHTML());
                        webView.loadDataWithBaseURL(null, termsModels.get(i).getHTML(), "text/html", "UTF-8", null);
                    }
                }
            }
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("kn")) {
            for (int i = 0; i < termsModels.size(); i++) {
                if (termsModels.get(i).getLanguage().equalsIgnoreCase("Kannada")) {
                    if (termsModels.get(i).getHTML() != null && !termsModels.get(i).getHTML().isEmpty()) {
                        webView.loadDataWithBaseURL(null, termsModels.get(i).getHTML(), null, "text/html", "UTF-8");
                    }
                }
            }
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("te")) {
            Log.d("AppController", "Telgudd");
            for (int i = 0; i < termsModels.size(); i++) {
                if (termsModels.get(i).getLanguage().equalsIgnoreCase("Telugu")) {
                    if (termsModels.get(i).getHTML() != null && !termsModels.get(i).getHTML().isEmpty()) {
                        Log.d("AppController", termsModels.get(i).getHTML());
                        webView.loadDataWithBaseURL(null, termsModels.get(i).getHTML(), null, "text/html", "UTF-8");
                    }
                }
            }
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("ta")) {
            for (int i = 0; i < termsModels.size(); i++) {
                if (termsModels.get(i).getLanguage().equalsIgnoreCase("Tamil")) {
                    if (termsModels.get(i).getHTML() != null && !termsModels.get(i).getHTML().isEmpty()) {
                        webView.loadDataWithBaseURL(null, termsModels.get(i).getHTML(), null, "text/html", "UTF-8");
                    }
                }
            }
        }
        // Both buttons are forced visible here regardless of how the layout declares them.
        mDialogs.findViewById(R.id.declien_btn).setVisibility(View.VISIBLE);
        mDialogs.findViewById(R.id.accept_btn).setVisibility(View.VISIBLE);
        mDialogs.setCancelable(false);
        mDialogs.findViewById(R.id.accept_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed and then passed to the callback, so the receiver gets
                // the same Dialog object already off screen.
                mDialogs.dismiss();
                customTCCallback.onAcceptAction(mDialogs);
            }
        });

        mDialogs.findViewById(R.id.declien_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialogs.dismiss();
                        customTCCallback.onDeclineAction(mDialogs);
                    }
                });

        mDialogs.show();
    }

    /**
     * Shows the promotion list in an image slider; unlike the terms dialog this one can be
     * dismissed by back or an outside tap as well as the close button.
     */
    public void showDashDialog(Context context, ArrayList<SliderItem> promotions) {

        mDialogs = null;
        mDialogs = new Dialog(context);
        mDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogs.setContentView(R.layout.pop_ondashboard);
        mDialogs.setCanceledOnTouchOutside(true);
        mDialogs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        SliderView sliderView = mDialogs.findViewById(R.id.imageSlider);

        // The adapter receives the caller's list directly, so promotions decides what the slider
        // pages show.
        SliderAdapter adapter = new SliderAdapter(context, promotions);

        sliderView.setSliderAdapter(adapter);

        mDialogs.findViewById(R.id.close_btnDialog).setVisibility(View.VISIBLE);
        mDialogs.setCancelable(true);
        mDialogs.findViewById(R.id.close_btnDialog)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View View) {
                        // Only the close button clears mDialogs; dismissing by back or outside tap
                        // leaves the field pointing at the closed dialog.
                        mDialogs.dismiss();
                        mDialogs = null;
                    }
                });

        mDialogs.show();
    }

    /**
     * If the shared dialog field already holds a Dialog, that Dialog is shown again instead of a
     * new loader, even when it was created by showCustomDialog.
     */
    public void showProgressDialog(Context mContext) {
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loader);
        // Transparent window background so only the custom_loader layout is visible over the
        // screen.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Not cancellable by the user; it stays until hideProgressDialog is called.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Overload chosen when the caller's argument is typed as ConstraintLayout; it shows the same
     * long Snackbar as the View overload.
     */
    public void showSnackbar(ConstraintLayout ll_holder, String message) {
        Snackbar.make(ll_holder, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Snackbar.make looks up a suitable parent starting from this view, so any view inside the
     * screen works as the anchor.
     */
    public void showSnackbar(View ll_holder, String message) {
        Snackbar.make(ll_holder, message, Snackbar.LENGTH_LONG).show();
    }

    public void printLog(String TAG, String message) {
    }

    /**
     * Dismisses whatever Dialog the shared dialog field holds, which can be a showCustomDialog
     * dialog, and clears the field; with nothing stored it does nothing.
     */
    public void hideProgressDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;
    }

    /**
     * The context must implement View.OnClickListener, since it is cast for each view; otherwise
     * the first view throws ClassCastException.
     */
    public void addClickListeneres(Context context, View... nextBtn1) {
        for (View v : nextBtn1) {
            v.setOnClickListener((View.OnClickListener) context);
        }
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value 10 does not change the output;
     * NO_WRAP yields one unbroken Base64 line.
     */
    public String BitmaptoBase64Convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, outputStream);
        byte[] imageInByte = outputStream.toByteArray();
        return Base64.encodeToString(imageInByte, Base64.NO_WRAP);
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio; for example 4000x3000
     * with maxSize 1000 gives ratio 1.33, so 1000x750, while 3000x4000 takes the else branch and
     * gives 750x1000.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // A square image has ratio exactly 1, goes to the else branch, and becomes maxSize by
        // maxSize; smaller images are scaled up the same way.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the pattern runs; otherwise the whole text must
        // match Android's email address pattern.
        return !(TextUtils.isEmpty(target)) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Writes into the MITALIX_LOCAL file, which clearSharedPreference wipes on logout.
     */
    public void sharedStorage(Context context, String var, String inputData) {

        SharedPreferences sharedPref = context.getSharedPreferences("MITALIX_LOCAL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(var, inputData);
        // commit writes synchronously, so a sharedRetrive call right after sees the new value.
        editor.commit();
    }

    /**
     * Returns an empty string when the key has never been stored, so callers test for empty rather
     * than null.
     */
    public String sharedRetrive(Context context, String var) {
        SharedPreferences sharedPref = context.getSharedPreferences("MITALIX_LOCAL", Context.MODE_PRIVATE);
        String retrive = sharedPref.getString(var, "");
        return retrive;
    }

    /**
     * Language values live in a separate SHARED_Language file, which clearSharedPreference does
     * not clear, so the language choice survives it.
     */
    public void sharedStorage2(Context context, String var, String inputData) {

        SharedPreferences sharedPref = context.getSharedPreferences("SHARED_Language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(var, inputData);
        editor.commit();
    }

    public String sharedRetrive2(Context context, String var) {
        SharedPreferences sharedPref = context.getSharedPreferences("SHARED_Language", Context.MODE_PRIVATE);
        String retrive = sharedPref.getString(var, "");
        return retrive;
    }

    /**
     * Clears three preference files synchronously; login details stored by getLoginUserDetails's
     * key live in MITALIX_LOCAL, so they go with the first clear.
     */
    public void clearSharedPreference(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("MITALIX_LOCAL", Context.MODE_PRIVATE);
        sharedPref.edit().clear().commit();

        SharedPreferences sharedPref2 = context.getSharedPreferences("LOGIN_USER_DETAILS", Context.MODE_PRIVATE);
        sharedPref2.edit().clear().commit();

        SharedPreferences sharedPref3 = context.getSharedPreferences("IS_PLANNER_ADDED", Context.MODE_PRIVATE);
        sharedPref3.edit().clear().commit();
    }

    /**
     * Serialises every field Gson can see on LoginUserDetails into a JSON string, the form read
     * back by convertStringToObject.
     */
    public String convertObjectToString(LoginUserDetails object) {
        Gson gson = new Gson();
        String ObjVal = gson.toJson(object);
        return ObjVal;
    }

    /**
     * Reads the LOGIN_USER_DETAILS key from the MITALIX_LOCAL file, not the preference file of the
     * same name cleared below it; with nothing stored the empty string reaches Gson, which returns
     * null.
     */
    public LoginUserDetails getLoginUserDetails(Context context) {
        LoginUserDetails loginUserDetailsData = convertStringToObject(sharedRetrive(context, "LOGIN_USER_DETAILS"));
        return loginUserDetailsData;
    }

    /**
     * Gson maps JSON fields onto LoginUserDetails by name; malformed JSON makes fromJson throw
     * instead of returning an object.
     */
    public LoginUserDetails convertStringToObject(String data) {
        Gson gson = new Gson();
        LoginUserDetails clientPojo = gson.fromJson(data, LoginUserDetails.class);
        return clientPojo;
    }

    //for compare two date
    @SuppressLint("SimpleDateFormat")
    public Date dateParserToCompare(String dates) throws ParseException {

        // Uses the device's default time zone and stops at the end of the pattern, so input such
        // as yyyy-MM-ddTHH:mm:ss yields midnight of its date part; unparseable input throws
        // ParseException to the caller.
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = format1.parse(dates);
        return date1;
    }

    /**
     * Only text containing T is reformatted: the date part before T, in year-month-day order, is
     * rebuilt as day/month/year; anything else is returned unchanged.
     */
    public String dateUIFormat(String reqDate) {
        if (reqDate.contains("T")) {
            reqDate = reqDate.split("T")[0];
            reqDate = reqDate.split("-")[2] + "/" + reqDate.split("-")[1] + "/" + reqDate.split("-")[0];
        }
        return reqDate;
    }

    /**
     * Swaps the first two slash-separated fields, so a/b/c becomes b/a/c; fewer than three fields
     * throws ArrayIndexOutOfBoundsException.
     */
    public String dateNewUIFormat(String reqDate) {
        reqDate = reqDate.split("/")[1] + "/" + reqDate.split("/")[0] + "/" + reqDate.split("/")[2];
        return reqDate;
    }

    /**
     * Keeps field order and only turns dashes into slashes for the first three fields, so a-b-c
     * becomes a/b/c and any fourth field is dropped.
     */
    public String dateNewUIFormats(String reqDate) {
        reqDate = reqDate.split("-")[0] + "/" + reqDate.split("-")[1] + "/" + reqDate.split("-")[2];
        return reqDate;
    }

    /**
     * Returns whole days from startDate to endDate, both as dd/MM/yyyy; the count is truncated
     * toward zero and negative when endDate is earlier.
     */
    @SuppressLint("SimpleDateFormat")
    public long getDifferenceTwoDate(String startDate, String endDate) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        Date date2 = null;
        try {
            // endDate is parsed first, so if it fails startDate is never parsed; either failure
            // leaves a null date and the method returns 0.
            date2 = myFormat.parse(endDate);
            date1 = myFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = 0, Days = 0;
        if (date1 != null && date2 != null) {
            difference = date2.getTime() - date1.getTime();
            System.out.println("startDate : " + date1);
            System.out.println("endDate : " + date2);
            System.out.println("different : " + difference);
            // 24*60*60*1000 is 86,400,000 ms per day; a gap of 172,800,000 ms gives 2, and
            // 100,000,000 ms gives 1.
            Days = difference / (24 * 60 * 60 * 1000);

            long remainder = difference % (24 * 60 * 60 * 1000);
        }

        return Days;
    }

    /**
     * For text containing T this returns the part before T with its dash-separated fields in the
     * same order; other text is returned unchanged.
     */
    public String dateAPIFormat(String reqDate) {
        if (reqDate.contains("T")) {
            reqDate = reqDate.split("T")[0];
            reqDate = reqDate.split("-")[0] + "-" + reqDate.split("-")[1] + "-" + reqDate.split("-")[2];
        }
        return reqDate;
    }

    /**
     * Turns day/month/year into year-month-day, reversing the three fields; null, empty or
     * slash-free input is returned as given.
     */
    public String dateAPIFormat2(String reqDate) {
        if (reqDate != null && !reqDate.isEmpty()) {
            if (reqDate.contains("/")) {
                reqDate = reqDate.split("/")[2] + "-" + reqDate.split("/")[1] + "-" + reqDate.split("/")[0];
            }
        }

        return reqDate;
    }

    /**
     * Swaps the first two slash fields and joins with dashes, so a/b/c becomes b-a-c; null, empty
     * or slash-free input is returned as given.
     */
    public String dateAPIFormat3(String reqDate) {
        if (reqDate != null && !reqDate.isEmpty()) {
            if (reqDate.contains("/")) {
                reqDate = reqDate.split("/")[1] + "-" + reqDate.split("/")[0] + "-" + reqDate.split("/")[2];
            }
        }
        return reqDate;
    }

    /**
     * Builds a plain-text share with the referral code placed both at the top and inside the
     * invitation message, then opens the system chooser.
     */
    public void shareApp(Activity context, final String referalCode) {
        String msg = "Dear Carpenter, You can enroll into Sample Rewards Club. Please register to the program by downloading this app https://download.example/app and using the referral code " + referalCode + " to avail the benefits of SRC.";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Referral Code is : " + referalCode + "\n\n" + msg);
        // Started for result with request code 101, so the calling Activity's onActivityResult
        // receives that code when the chooser returns.
        context.startActivityForResult(Intent.createChooser(shareIntent, "Refer and Earn"), 101);
    }

    /**
     * Each language box shows its tick, calls the matching callback and closes the dialog; the
     * dialog is a local variable, so repeated calls each build and show a new one.
     */
    public void setLanguage(Boolean isShow, Context context, LanguageCallBackAlert callBackAlert) {
        this.context = context;
        if (context == null)
            return;
        // This local Dialog shadows the dialog field, so the language picker does not touch the
        // shared progress/custom dialog slot.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_language_setting_acivity);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout bnText = dialog.findViewById(R.id.bengali_box);
        LinearLayout enText = dialog.findViewById(R.id.eng_box);
        LinearLayout hnText = dialog.findViewById(R.id.hindi_box);
        LinearLayout tlText = dialog.findViewById(R.id.telugu_box);
        LinearLayout tamText = dialog.findViewById(R.id.tamil_box);
        LinearLayout kanText = dialog.findViewById(R.id.kannada_box);
        ImageView eng_succ_img = dialog.findViewById(R.id.en_succ_img);
        ImageView bn_succ_img = dialog.findViewById(R.id.bn_succ_img);
        ImageView hn_succ_img = dialog.findViewById(R.id.hi_succ_img);
        ImageView kan_succ_img = dialog.findViewById(R.id.kan_succ_img);
        ImageView tam_succ_img = dialog.findViewById(R.id.tam_succ_img);
        ImageView tel_succ_img = dialog.findViewById(R.id.tel_succ_img);

        bnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tick is set just before dismiss, so it is visible only for the moment the
                // dialog closes; the callback runs before dismiss.
                bn_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.onBengaliAction();
                dialog.dismiss();

            }
        });
        hnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hn_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.onHindiAction();
                dialog.dismiss();
            }
        });
        enText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eng_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.onEnglishAction();
                dialog.dismiss();
            }
        });
        tlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tel_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.onTeluguAction();
                dialog.dismiss();
            }
        });
        tamText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tam_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.onTamilAction();
                dialog.dismiss();
            }
        });
        kanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kan_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.onKannadaAction();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Validates the three fields on submit and calls passwordChangeCallback only when every check
     * passes; the dialog fills the screen and can be cancelled by back or an outside tap.
     */
    public void changePasswordDialog(Context context, PasswordChangeCallback passwordChangeCallback) {
        mChangePasswordDialogs = null;
        mChangePasswordDialogs = new Dialog(context);
        mChangePasswordDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mChangePasswordDialogs.setContentView(R.layout.change_password_layout);
        mChangePasswordDialogs.setCanceledOnTouchOutside(true);
        mChangePasswordDialogs.setCancelable(true);
        mChangePasswordDialogs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView oldPassword = (mChangePasswordDialogs.findViewById(R.id.CP_OTP));
        TextView newPassword = (mChangePasswordDialogs.findViewById(R.id.CP_EnterPin));
        TextView rePassword = (mChangePasswordDialogs.findViewById(R.id.CP_ReEnterPin));
        Button submitButton = mChangePasswordDialogs.findViewById(R.id.CP_smbt);
        submitButton.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure: old password empty, old password
            // different from the value stored under PWD in MITALIX_LOCAL, new password empty, then
            // confirmation mismatch.
            if (oldPassword.getText().toString().isEmpty()) {
                oldPassword.setError("Enter Old Password!");
            } else if (!oldPassword.getText().toString().equals(sharedRetrive(context, "PWD"))) {
                oldPassword.setError("Invalid Old Password");
            } else if (newPassword.getText().toString().isEmpty()) {
                newPassword.setError("Enter new password!");
            } else if (!newPassword.getText().toString().equals(rePassword.getText().toString())) {
                rePassword.setError("Password mismatch!");
            } else {
                // Callback first, then dismiss; the confirmation value passed is already known to
                // equal the new password.
                passwordChangeCallback.onClick(oldPassword.getText().toString(), newPassword.getText().toString(), rePassword.getText().toString());
                mChangePasswordDialogs.dismiss();
            }
        });
        mChangePasswordDialogs.show();
    }

    /**
     * Takes a zero-based month as Calendar.MONTH does, so 0 gives January's short name in the
     * default locale; values outside 0 to 11 return an empty string.
     */
    public static String getMonthShortName(int monthNumber) {
        String monthName = "";
        if (monthNumber >= 0 && monthNumber < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                // Setting day 1 before the month keeps set(MONTH) from rolling over; on day 31,
                // setting month 1 would otherwise land in March.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, monthNumber);
                SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                month_date.setCalendar(cal);
                monthName = month_date.format(cal.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return monthName;
    }

    /**
     * Only checks, never requests: returns the permissions not yet granted in the order
     * RECEIVE_SMS, READ_SMS, SEND_SMS, CAMERA, or an empty list when all four are granted.
     */
    public List<String> checkAndRequestPermissions(Context context) {
        int sendSMS = ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS);
        int receiveSMS = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
        int camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        if (readSMS != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        if (sendSMS != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        if (camera != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        return listPermissionsNeeded;
    }

    /**
     * Scrambles data with a key built from the first eight characters of PASSWORD and a random
     * number, returning lowercase hex pairs followed by that random number in decimal; a null or
     * empty PASSWORD returns data unchanged.
     */
    public String encryptionBeforeRegd(Context context, String data, String PASSWORD) {
        String encryptedData = "";
        Long multiplier = null;
        Long increment = null;
        int modReminder = 0;
        String tempPASSWORD = PASSWORD;
        if (PASSWORD == null || PASSWORD.length() <= 0) {
            return data;
        } else {
            if (data == null) {
                // A null data with a usable password becomes an empty string, so the result is
                // then just the trailing random number.
                data = "";
            }
            if (PASSWORD.toString().length() > 8) {
                tempPASSWORD = PASSWORD.substring(0, 8);
            }
            String PasswordConvertedAsciiValue = "";

            // Concatenates each character's decimal code, so ab becomes 9798 and abcdef becomes
            // 979899100101102.
            for (int iCount = 0; iCount < tempPASSWORD.length(); iCount++) {

                PasswordConvertedAsciiValue = PasswordConvertedAsciiValue + (int) tempPASSWORD.charAt(iCount);

            }
            // Integer division fixes the spacing of the five sampled digits; for the 15-digit
            // abcdef string (15-1)/5 is 2, so indices 2, 4, 6, 8 and 10 are read.
            int seedNumberFirst = (int) Math.floor((PasswordConvertedAsciiValue.length() - 1) / 5);
            // For abcdef those indices hold 9, 9, 1, 0, 0, giving multiplier 99100; a leading 0
            // digit is replaced by 1 before parsing.
            multiplier = Long.parseLong((PasswordConvertedAsciiValue.charAt(seedNumberFirst) == '0' ? '1' : PasswordConvertedAsciiValue.charAt(seedNumberFirst)) + "" + PasswordConvertedAsciiValue.charAt(seedNumberFirst * 2) + PasswordConvertedAsciiValue.charAt(seedNumberFirst * 3) + PasswordConvertedAsciiValue.charAt(seedNumberFirst * 4) + PasswordConvertedAsciiValue.charAt(seedNumberFirst * 5));
            // The length is divided as integers before ceil, so a six-character key gives
            // increment 3.
            increment = (long) Math.ceil(tempPASSWORD.length() / 2);
            // 2^31 - 1 is 2147483647, the modulus of the sequence; values taken modulo it stay
            // below Integer.MAX_VALUE.
            modReminder = (int) (Math.pow(2, 31) - 1);
            // A multiplier below 2 returns null instead of a string.
            if (multiplier < 2) {
                return null;
            }
            // Math.random times one billion, rounded, then modulo 100,000,000 gives a value from 0
            // to 99,999,999.
            Long RandNo1 = Math.round(Math.random() * 1000000000L) % 100000000L;

            String PasswordConverted = PasswordConvertedAsciiValue + RandNo1;

            // Keeps only the first ten digits of the key digits plus random number, so the parsed
            // long has at most ten digits and its product with a five-digit multiplier fits in a
            // long.
            while (PasswordConverted.length() > 10) {
                PasswordConverted = PasswordConverted.substring(0, 10);
            }
            long lastMulVal = (((multiplier * Long.parseLong(PasswordConverted)) + increment) % modReminder);

            // each character is XORed with a byte taken from a linear congruential sequence
            long R1 = lastMulVal;
            for (int i = 0; i < data.length(); i++) {
                char t1 = data.charAt(i);
                // R1 divided by the modulus is below 1, so the mask is floor of that fraction
                // times 255, a value from 0 to 254 XORed with the character code.
                String t2 = String.valueOf((int) t1 ^ (int) (Math.floor((Double.parseDouble(String.valueOf(R1)) / modReminder) * 255)));
                // Results below 16 get a leading 0, so each such byte is written as exactly two
                // hex digits.
                if (Integer.parseInt(t2) < 16) {
                    encryptedData = encryptedData + "0" + Integer.toHexString(Integer.parseInt(t2));
                } else {
                    encryptedData = encryptedData + Integer.toHexString(Integer.parseInt(t2));
                }

                // R1 is always below the modulus, so its string form parses as an int; the next
                // state is multiplier times R1 plus increment, modulo 2147483647.
                R1 = (multiplier * Integer.parseInt(String.valueOf(R1)) + increment) % modReminder;
            }
            String RandNo1Value = Long.toHexString(RandNo1);
            while (RandNo1Value.length() < 8) {
                RandNo1Value = "0" + RandNo1Value;
            }
            // The decimal random number is appended after all hex pairs, so the output ends with
            // the value that was mixed into the starting state.
            encryptedData = encryptedData + RandNo1;
        }

        return encryptedData;
    }

    /**
     * Reverse-geocodes one address for the coordinates; returns null when none is found, and a
     * partly or wholly filled CurrentLocation when the lookup or postcode parsing fails.
     */
    public CurrentLocation getAddress(Context ctx, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
        CurrentLocation currentLocation = new CurrentLocation();
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // A null or empty result list is treated as no address and returns null, unlike
            // exceptions, which fall through to return currentLocation.
            if (addresses == null || addresses.isEmpty()) return null;
            Address obj = addresses.get(0);


            currentLocation.setAddress(obj.getAddressLine(0));
            currentLocation.setCity(obj.getSubAdminArea());
            currentLocation.setCountry(obj.getCountryName());
            currentLocation.setState(obj.getAdminArea());
            currentLocation.setCountry_Code(obj.getCountryCode());
            currentLocation.setLatitude(obj.getLatitude());
            currentLocation.setLongitude(obj.getLongitude());

            // The postcode is parsed last, so if it is missing or non-numeric and Integer.valueOf
            // throws NumberFormatException, every other field is already filled.
            currentLocation.setZip(Integer.valueOf(obj.getPostalCode()));
            Log.d("IGA", "Address" + new Gson().toJson(obj));

        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            Log.d("Location Eception : ", e.getMessage());
        }
        return currentLocation;
    }

    /**
     * Measures the view's natural height, starts it at 0, makes it visible, then grows it frame by
     * frame to that height.
     */
    public static void expand(final View v) {
        v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        // Height is set to 0 before VISIBLE so the view does not draw at full size for a frame
        // before the animation starts.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the height becomes WRAP_CONTENT instead of the measured pixel
                // value, so later content changes can still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is the height in dp times 4 ms; a 300 px view at density 2 is 150 dp, giving
        // 600 ms.
        a.setDuration(((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density)) * 4);
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height toward 0 and sets it GONE on the final frame.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At interpolatedTime 1 the view is hidden rather than given height 0, so it stops
                // taking layout space.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(0);
        v.startAnimation(a);
    }

    /**
     * Shows the loader, downloads pdfUrl into the app's external downloads folder under a
     * timestamped name, then opens it in a PDF viewer; the loader is hidden on completion, on
     * viewer failure and on error.
     */
    public void downloadPDFURL(final Context context, String filename, String pdfUrl, String checkFor) {
        AppController.getInstance().showProgressDialog(context);
        String filenameUpadated = "";
        if (!filename.isEmpty()) {
            // Name is checkFor + filename + _ + timestamp, so checkFor TC and filename Policy give
            // TCPolicy_yyyyMMdd_HHmmss; an empty filename gives TC_yyyyMMdd_HHmmss.
            filenameUpadated = checkFor + filename + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
            Log.d("TAG", "TERMSCONDITIONS: " + filenameUpadated);
        } else {
            filenameUpadated = checkFor + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
            Log.d("TAG", "TERMSCONDITIONS: " + filenameUpadated);
        }
        // This File must match the directory and name given to PRDownloader below, since the
        // viewer intent opens this path.
        final File file = new File(context.getExternalFilesDir((Environment.DIRECTORY_DOWNLOADS)) + "/" + filenameUpadated + ".pdf");
        Log.d("ContentValues", "downloadPDFURL: " + context.getExternalFilesDir((Environment.DIRECTORY_DOWNLOADS)) + "/" + filenameUpadated + ".pdf");

        PRDownloader.download(pdfUrl, context.getExternalFilesDir((Environment.DIRECTORY_DOWNLOADS)).toString(), filenameUpadated + ".pdf").build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        try {
                            Log.d("ContentValues", "onDownloadComplete: File download completed");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK lets startActivity work from a non-Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri apkURI = FileProvider.getUriForFile(
                                        context,
                                        context.getPackageName() + ".provider", file);

                                intent.setDataAndType(apkURI, "application/pdf");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                            }
                            context.startActivity(intent);
                            AppController.getInstance().hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while opening, including no app that handles
                            // application/pdf, shows the no-reader message and still hides the
                            // loader.
                            showToastMSG(context, context.getResources().getString(R.string.no_pdf_reader_found_to_open_this_file));
                            AppController.getInstance().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Download failures only log the server message and hide the loader; no
                        // message is shown to the user.
                        Log.d("ContentValues", "onError: " + error.getServerErrorMessage());
                        AppController.getInstance().hideProgressDialog();
                    }
                });
    }

    /**
     * Decodes res from Base64 into a timestamped PDF in the app's external downloads folder and
     * opens it; null or empty res only shows the download-failed message.
     */
    public void pdfCreationFromBase64(final Context context, String webUrl, String res) {
        if (res != null && !res.isEmpty()) {
            // The file name starts with Attachment followed by webUrl and the time, so webUrl must
            // be usable inside a file name.
            final String fileNames = "Attachment" + webUrl + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
            Log.d("TAG", "onClickDownloadEWarranty: " + fileNames);
            showToastMSG(context, "File Path : Download/" + fileNames);
            final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileNames + ".pdf");
            // Flag 0 is Base64.DEFAULT; invalid Base64 throws IllegalArgumentException here,
            // before the try block below.
            byte[] pdfAsBytes = Base64.decode(res, 0);
            // false opens the file for overwrite; try-with-resources closes the stream even if
            // write throws.
            try (FileOutputStream os = new FileOutputStream(file, false)) {
                os.write(pdfAsBytes);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
                showToastMSG(context, context.getResources().getString(R.string.Unable_to_Download_PDF_Please_try_again_after_sometime));
                // A write failure shows the message and returns, so no viewer is opened for a
                // missing or partial file.
                return;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same Uri choice as downloadPDFURL: content Uri with a read grant from Android N,
                // file Uri before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkURI = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider", file);

                    intent.setDataAndType(apkURI, "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToastMSG(context, context.getResources().getString(R.string.no_pdf_reader_found_to_open_this_file));
            }
        } else {
            getInstance().showToastMSG(context, context.getResources().getString(R.string.Unable_to_Download_PDF_Please_try_again_after_sometime));
            return;
        }
    }

    /**
     * Shares the dialog field with the progress loader: while that field holds any Dialog,
     * including a loader, this call returns without showing the message.
     */
    public void showCustomDialog(Context context, final Boolean isShowNegetiveBtn, String message, String btnPositive, final CustomAlertBack customAlertBack) {
        if (dialog != null) {
            return;
        }

        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The tooltip layout is used only when the context's class simple name is one of the
            // four listed; any other screen gets custom_alert.
            if (context.getClass().getSimpleName().equalsIgnoreCase("AssessmentActivity") || context.getClass().getSimpleName().equalsIgnoreCase("ELearningActivity") || context.getClass().getSimpleName().equalsIgnoreCase("ELearningVideoScenesActivity") || context.getClass().getSimpleName().equalsIgnoreCase("ELearningScenesActivity"))
                dialog.setContentView(R.layout.custom_alert_tooltip);
            else
                dialog.setContentView(R.layout.custom_alert);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView textDailog = dialog.findViewById(R.id.textDialog);
        textDailog.setText(message);
        TextView textOk = dialog.findViewById(R.id.textOk);
        // When the negative button is hidden, OK also takes btnPositive as its text; with both
        // buttons shown, OK keeps the layout's text and btnPositive is not used.
        if (!isShowNegetiveBtn) {
            dialog.findViewById(R.id.textCancel).setVisibility(View.GONE);
            textOk.setText(btnPositive);
        }
        dialog.findViewById(R.id.textOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When BlockMultipleClick.click() returns true the tap is ignored and the dialog
                // stays open.
                if (BlockMultipleClick.click()) {
                    return;
                }
                dialog.dismiss();
                // Clearing the shared field lets the next showCustomDialog or showProgressDialog
                // build a new Dialog.
                dialog = null;
                customAlertBack.onPositiveAction();
            }
        });
        dialog.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Cancel closes and clears the field without calling any callback.
                dialog.dismiss();
                dialog = null;
            }
        });

        dialog.show();
    }

    /**
     * Callback for showCustomDialog's OK button, called after the dialog is dismissed and the
     * shared field cleared.
     */
    public interface CustomAlertBack {
        public void onPositiveAction();
    }

    /**
     * Accepts HH:mm or HH:mm:ss; 01:30 gives 3,600,000 + 1,800,000 = 5,400,000 ms and 01:30:15
     * gives 5,415,000; any other number of colon-separated parts returns 0.
     */
    public long getTimeInMillies(String time) {

        long timeInMillie = 0;
        String[] split = time.split(":");

        if (split.length == 2) {

            // Each product is computed in int before being added to the long total.
            timeInMillie = timeInMillie + Integer.parseInt(split[0]) * 60 * 60 * 1000;

            timeInMillie = timeInMillie + Integer.parseInt(split[1]) * 60 * 1000;
        } else if (split.length == 3) {
            timeInMillie = timeInMillie + Integer.parseInt(split[0]) * 60 * 60 * 1000;

            timeInMillie = timeInMillie + Integer.parseInt(split[1]) * 60 * 1000;

            timeInMillie = timeInMillie + Integer.parseInt(split[2]) * 1000;
        }


        return timeInMillie;
    }

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute;
     * 5,415,000 ms gives 1, 90-60=30 and 5415-5400=15, so 01:30:15.
     */
    public String getTimeMilliesToTimeString(long timeInMillie) {

        // %02d pads to two digits but does not truncate, so 100 or more hours prints three digits.
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMillie),
                TimeUnit.MILLISECONDS.toMinutes(timeInMillie) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMillie)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMillie) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillie)));

        System.out.println(hms);
        Log.d("timemilitoTime", hms);
        return hms;
    }


    /**
     * Offers two choices, with PAN and without PAN, each dismissing the dialog and then calling
     * its own callback method; a fresh Dialog is built on every call.
     */
    public void setScanPopupDialog(Context context, ScanCallBackAlerts scanCallBackAlerts) {
        this.context = context;
        if (scanDialog != null) {
            scanDialog = null;
        }
        if (context == null) {
            return;
        }
        if (scanDialog == null) {
            scanDialog = new Dialog(context);
            scanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            scanDialog.setContentView(R.layout.scan_popup_dialog);
            scanDialog.setCanceledOnTouchOutside(false);
            Window window = scanDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView withPan = scanDialog.findViewById(R.id.with_pan);
        TextView withoutPan = scanDialog.findViewById(R.id.without_pan);

        withPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanDialog.dismiss();
                scanCallBackAlerts.withPanClick();
            }
        });
        withoutPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanDialog.dismiss();
                scanCallBackAlerts.withoutPanClick();
            }
        });

        scanDialog.show();
    }

    /**
     * Callback pair for setScanPopupDialog, one method per button.
     */
    public interface ScanCallBackAlerts {
        public void withPanClick();

        public void withoutPanClick();
    }


    /**
     * Returns true only when an active network reports both downstream and upstream bandwidth
     * above 16 kbps; no active network gives false.
     */
    public boolean isThereInternetSpeed(Context context) {
        boolean isInternetByUser = false;
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (connectivityManager.getActiveNetworkInfo() != null) {
            final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            final int downSpeed = capabilities.getLinkDownstreamBandwidthKbps();
            final int upSpeed = capabilities.getLinkUpstreamBandwidthKbps();
            Log.d("Internet Speed", "Download Speed : " + downSpeed + ", Upload Speed : " + upSpeed);
            // Both directions must exceed 16; a link reporting 20 down and 10 up counts as too
            // slow.
            if (downSpeed > 16 && upSpeed > 16) {
                isInternetByUser = true;
            } else {
                isInternetByUser = false;
            }
        } else {
            isInternetByUser = false;
        }
        if (!isInternetByUser) {
            Log.d("AppController", "fejwfinef");
        }
        return isInternetByUser;
    }


    /**
     * Needs an Activity as well as a Context, because the date picker is shown through that
     * Activity's framework FragmentManager.
     */
    public void showDreamGiftDateDialog(Context context, Activity dreamPopupScreen, DreamGiftDialogAlerts dreamGiftDialogAlerts) {
        this.context = context;
        if (dreamDialog != null) {
            dreamDialog = null;
        }
        if (context == null) {
            return;
        }
        if (dreamDialog == null) {
            dreamDialog = new Dialog(context);
            dreamDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dreamDialog.setContentView(R.layout.dream_gift_date_dialog);
            dreamDialog.setCanceledOnTouchOutside(false);
            Window window = dreamDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView submitDate = dreamDialog.findViewById(R.id.submit_date);
        TextView date_txt = dreamDialog.findViewById(R.id.date_txt);
        date_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker callback puts onlydate in the label and stores date in expectedDate;
                // submit later sends expectedDate, not the label text.
                new DatePickerFragmentss(new DatePickerFragmentss.CalenderCallBack() {
                    @Override
                    public void OnCalenderClickResult(String onlydate, String date, Integer position) throws ParseException {

                        date_txt.setText(onlydate);
                        expectedDate = date;
                    }
                }, 8, "From").show(dreamPopupScreen.getFragmentManager().beginTransaction(), "DATE PICKER");
            }
        });
        submitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission is allowed only when the label has text; the check reads the label,
                // not expectedDate.
                if (!date_txt.getText().toString().isEmpty()) {
                    dreamDialog.dismiss();
                    dreamGiftDialogAlerts.onSubmitDate(expectedDate);
                } else {
                    // Empty label shows a short toast and keeps the dialog open.
                    Toast.makeText(context, "Please select expected date", Toast.LENGTH_SHORT).show();
                }

            }
        });

        dreamDialog.show();
    }

    /**
     * Callback for showDreamGiftDateDialog's submit button, receiving the stored expectedDate.
     */
    public interface DreamGiftDialogAlerts {
        public void onSubmitDate(String date);
    }


    /**
     * Same build-fresh pattern as setCommonDialog, with the caller also choosing the button text.
     */
    public void setCommonPopupDialog(Context context, Boolean isShow, String btnText, String message, CallBackPopupAlerts callBackPopupAlerts) {
        this.context = context;
        if (popupDialog != null) {
            popupDialog = null;
        }
        if (context == null) {
            return;
        }
        if (popupDialog == null) {
            popupDialog = new Dialog(context);
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.setContentView(R.layout.common_popup_dialog);
            popupDialog.setCanceledOnTouchOutside(false);
            Window window = popupDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView textDailog = popupDialog.findViewById(R.id.textDialog);
        if (!message.isEmpty())
            textDailog.setText(message);
        textDailog.setPadding(15, 15, 15, 15);
        textDailog.setGravity(Gravity.CENTER);
        TextView textOk = popupDialog.findViewById(R.id.textOk);
        TextView fistText = popupDialog.findViewById(R.id.firstText);
        // The button text is always replaced, even by an empty string, unlike the message, which
        // keeps the layout default when empty.
        textOk.setText(btnText);
        if (isShow)
            fistText.setVisibility(View.VISIBLE);
        else
            fistText.setVisibility(View.GONE);

        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
                callBackPopupAlerts.onOKResponse();
            }
        });
        popupDialog.show();
    }


    /**
     * Like setCommonPopupDialog but shows an image chosen by imageText instead of the optional
     * firstText line.
     */
    public void setCommonAnimationDialog(Context context, String imageText, String btnText, String message, CommonAnimationCallBack commonAnimationCallBack) {
        this.context = context;
        if (commonAnimationDialog != null) {
            commonAnimationDialog = null;
        }
        if (context == null) {
            return;
        }
        if (commonAnimationDialog == null) {
            commonAnimationDialog = new Dialog(context);
            commonAnimationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            commonAnimationDialog.setContentView(R.layout.common_animation_dialog);
            commonAnimationDialog.setCanceledOnTouchOutside(false);
            Window window = commonAnimationDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView textDailog = commonAnimationDialog.findViewById(R.id.textDialog);
        if (!message.isEmpty())
            textDailog.setText(message);
        textDailog.setPadding(15, 15, 15, 15);
        textDailog.setGravity(Gravity.CENTER);
        TextView textOk = commonAnimationDialog.findViewById(R.id.textOk);
        ImageView imageOk = commonAnimationDialog.findViewById(R.id.popup_image);
        textOk.setText(btnText);

        // Codes 101 to 106 map to four drawables, two codes sharing each of the first two; any
        // other value keeps the image set in the layout.
        if (imageText.equals("101")) {
            imageOk.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2001));
        } else if (imageText.equals("102")) {
            imageOk.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2001));
        } else if (imageText.equals("103")) {
            imageOk.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2002));
        } else if (imageText.equals("104")) {
            imageOk.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2002));
        } else if (imageText.equals("105")) {
            imageOk.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2003));
        } else if (imageText.equals("106")) {
            imageOk.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2004));
        }

        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonAnimationDialog.dismiss();
                commonAnimationCallBack.onOKResponse();
            }
        });
        commonAnimationDialog.show();
    }

    /**
     * Receives all three entered values from changePasswordDialog once validation has passed.
     */
    public interface PasswordChangeCallback {
        public void onClick(String oldPassword, String newPassword, String confirmPass);
    }


    /**
     * Receives the terms dialog after it is dismissed, for Accept or Decline.
     */
    public interface CustomTCCallback {
        public void onAcceptAction(Dialog view);

        public void onDeclineAction(Dialog view);
    }

    /**
     * One method per language box in setLanguage; each is called before the dialog closes.
     */
    public interface LanguageCallBackAlert {
        public void onBengaliAction();

        public void onHindiAction();

        public void onEnglishAction();

        public void onKannadaAction();

        public void onTamilAction();

        public void onTeluguAction();
    }

    /**
     * Single positive action that receives the Dialog it came from.
     */
    public interface CustomAlertCallback {
        public void onPositiveAction(Dialog view);
    }

    /**
     * Positive and negative actions, each receiving the Dialog it came from.
     */
    public interface CustomAlertCallbacks {
        public void onPositiveAction(Dialog view);

        public void onNegetiveActon(Dialog view);
    }


}
