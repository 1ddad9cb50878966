/*
 * Collects bank details (holder name, account number, bank name, IFSC code) and a passbook or
 * cheque image, then submits the registration request held by the hosting RegistrationNewActivity,
 * either with those bank fields or without them. Four text watchers and the image picker callback
 * keep switching between two submit controls: when the bank button is enabled, the "without bank"
 * control is disabled and greyed, and the reverse. On a bank submit, validate marks each bad
 * field, and registerNow copies the field values into the activity's request and hands it to
 * OTPController. The OTPController callback hides the progress dialog, shows a success or failure
 * dialog and finishes the activity. The accountHolderName, accountNo, bankName and ifscCode fields
 * are shared scratch copies that the watchers, setProfilePhoto and validate each overwrite before
 * reading.
 */
package com.mitalix.arokiait.godrejlocks.View.Registration.Tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.RegistrationRequest;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.OTPController;
import com.mitalix.arokiait.godrejlocks.View.Registration.RegistrationNewActivity;
import com.tfb.fbtoast.FBToast;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;

import java.io.ByteArrayOutputStream;

/**
 * Acts as its own click listener for the two submit controls and the upload control, and as the
 * focus listener for the account number field.
 */
public class BankRegisterTabFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set from getActivity in onCreateView; used for alert dialogs, toasts, resource strings and
     * colours.
     */
    Context context;
    @BindView(R.id.enroll_without_bank)
    LinearLayout enroll_without_bank;
    @BindView(R.id.enroll_without_bank_text)
    TextView enroll_without_bank_text;
    @BindView(R.id.enroll_with_bank)
    AppCompatButton enroll_with_bank;
    @BindView(R.id.call_now_bank)
    LinearLayout callNow;
    @BindView(R.id.accountHolderNameEdt)
    EditText mAccountHolderName;
    @BindView(R.id.accountNumberEdt)
    EditText mAccountNo;
    @BindView(R.id.bankNameEdt)
    EditText mBankName;
    @BindView(R.id.ifscCodeEdt)
    EditText mIFSC;
    /**
     * Field that most recently failed validation; onClick moves focus to it when validate returns
     * false.
     */
    View focusView = null;
    /**
     * Alert text shown after a failed validation when it is non-empty; validate resets it at the
     * start of each run.
     */
    String error = "";
    /**
     * elapsedRealtime timestamp of the last handled focus loss, used by onFocusChange to ignore
     * repeats within 1000 ms.
     */
    private long lastClickTime = 0;
    @BindView(R.id.upload_image)
    LinearLayout uploadImage;
    @BindView(R.id.bank_image)
    ImageView bank_image;
    /**
     * Base64 text of the chosen image, empty until setProfilePhoto runs; the watchers keep the
     * bank button disabled while it is empty, and registerNow sends it as the passbook image.
     */
    String mBankImagePath = "";
    String AccountNumber,IfscCode;
    String accountHolderName,accountNo,bankName,ifscCode;
    /**
     * Stores the given bundle as the fragment arguments.
     */
    public static BankRegisterTabFragment newInstance(Bundle bundle) {
        BankRegisterTabFragment fragment = new BankRegisterTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_register_tab, container, false);
        // Turns on loading of vector drawables from resources for the compat library; this is a
        // static, process-wide setting.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = getActivity();
        // Fills every @BindView field from the inflated view; onViewCreated and all listeners rely
        // on these bindings.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Casts the host to RegistrationNewActivity and calls its disableTab with indices 0 and 1, so
     * any other host activity throws ClassCastException here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RegistrationNewActivity) getActivity()).disableTab(0);
        ((RegistrationNewActivity) getActivity()).disableTab(1);
        enroll_with_bank.setOnClickListener(this);
        enroll_without_bank.setOnClickListener(this);
        uploadImage.setOnClickListener(this);
        // The bank button starts disabled and grey; only a watcher or setProfilePhoto can enable
        // it.
        enroll_with_bank.setEnabled(false);
        enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
        mAccountNo.setOnFocusChangeListener(this);
        // Attaches the four text watchers that recompute the state of both submit controls.
        SubmitBtnDisable();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself; any progress dialog is hidden first.
        callNow.setOnClickListener(v -> {
            AppController.getInstance().hideProgressDialog();
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100123", null)));
        });
    }

    /**
     * Dispatches on view id; each branch returns early when BlockMultipleClick.click reports a
     * repeated tap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enroll_with_bank:
                if (BlockMultipleClick.click())
                    return;

                // The progress dialog shown here is hidden only in the OTPController callback
                // inside registerNow.
                if (validate()) {
                    AppController.getInstance().showProgressDialog(requireActivity());
                    registerNow(true);
                } else {
                    // Focus goes to the last field that validate marked, in the order account
                    // number, holder name, bank name, IFSC.
                    focusView.requestFocus();
                    if (!TextUtils.isEmpty(error)) {
                        AppController.getInstance().setAlertMessage(requireActivity(), error);
                    }
                }
                break;

            case R.id.enroll_without_bank:
                if (BlockMultipleClick.click())
                    return;
                AppController.getInstance().showProgressDialog(requireActivity());
                // Skips validation; registerNow(false) leaves the bank fields of the shared
                // request untouched.
                registerNow(false);
                break;

            case R.id.upload_image:
                if (BlockMultipleClick.click())
                    return;
                // Opens the picker for images only, with an imageSize of 1920, and passes the
                // returned bitmap to setProfilePhoto.
                FileSelector.INSTANCE.imageSize(1920).requiredFileTypes(FileType.IMAGES).open(requireActivity(), new FileSelectorCallBack() {
                    @Override
                    public void onResponse(FileSelectorData fileSelectorData) {
                        setProfilePhoto(fileSelectorData.getImageBitmap());
                    }
                });
                break;
        }
    }

    /**
     * Encodes the bitmap to Base64 for upload, shows it as a preview and re-evaluates the submit
     * controls. It applies stricter length rules than the text watchers.
     */
    public void setProfilePhoto(Bitmap bitmap) {
        String encodekyc = "";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The first pass is PNG, where the quality value has no effect on size; the loop below
        // switches to JPEG only if that result is too large.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        int compressQuality = 90; // 90%
        // Size is counted in whole kilobytes by integer division, so the stream shrinks only while
        // it holds at least 1001 × 1024 = 1,025,024 bytes. For example, a 3,000,000-byte PNG is
        // 2929 KB, so it is re-encoded as JPEG at quality 90; if that gives 800,000 bytes (781 KB)
        // the loop stops, otherwise it tries 80, 70 and so on.
        while (stream.toByteArray().length / 1024 > 1000) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, stream);
            compressQuality -= 10;
        }
        byte[] byteArray = stream.toByteArray();
        bank_image.setVisibility(View.VISIBLE);
        bank_image.setImageBitmap(bitmap);
        bank_image.setPadding(2,2,2,2);
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        encodekyc = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        mBankImagePath = encodekyc;
        if (!mBankImagePath.isEmpty()) {
            accountHolderName=mAccountHolderName.getText().toString();
            accountNo=mAccountNo.getText().toString();
            bankName=mBankName.getText().toString();
            ifscCode=mIFSC.getText().toString();
            // Unlike the watchers, this requires at least 9 account characters and at least 11
            // IFSC characters, and it does not trim. For example, an 8-digit account number leaves
            // the bank button grey even with an image chosen.
            if (accountHolderName.isEmpty() || accountNo.length() < 9 || bankName.isEmpty() || ifscCode.length() < 11) {
                enroll_with_bank.setEnabled(false);
                enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                enroll_without_bank.setEnabled(true);
                enroll_without_bank.setClickable(true);
                enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
            else {
                enroll_with_bank.setEnabled(true);
                enroll_with_bank.setBackgroundResource(R.drawable.blue_corner_bg);
                enroll_without_bank.setEnabled(false);
                enroll_without_bank.setClickable(false);
                enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            }
        }
    }

    /**
     * Checks length only, 9 to 25 characters inclusive, with no digit check. For example,
     * "12345678" fails, a 9-character string passes and a 26-character string fails.
     */
    public static boolean isValidAccountNumber(String accountNumberStr) {
        if (accountNumberStr == null) {
            return false;
        }
        int length = accountNumberStr.length();
        return length >= 9 && length <= 25;
    }

    /**
     * Runs every field check so that each bad field gets its own error mark, and returns true only
     * when all checks pass. cancel becomes true only when the account number check passes, and
     * each later failure resets it to false.
     */
    private boolean validate() {
        boolean cancel = false;
        error = "";
        // The holder and bank names are trimmed, so a name of only spaces counts as empty. The
        // account number and IFSC code are read as typed.
        accountNo = mAccountNo.getText().toString();
        accountHolderName = mAccountHolderName.getText().toString().trim();
        bankName = mBankName.getText().toString().trim();
        ifscCode = mIFSC.getText().toString();
        // Fifth IFSC character; only read once the code is long enough
        Character c = ifscCode.length() > 4 ? ifscCode.charAt(4) : null;
        if (TextUtils.isEmpty(accountNo)) {
            mAccountNo.setError(getString(R.string.account_number_is_required));
            focusView = mAccountNo;
            cancel = false;
        } else if (!TextUtils.isEmpty(accountNo) && !isValidAccountNumber(accountNo)) {
            mAccountNo.setError(getString(R.string.enter_valid_account_no));
            focusView = mAccountNo;
            cancel = false;
        } else {
            mAccountNo.setError(null);
            cancel = true;
        }

        if (TextUtils.isEmpty(accountHolderName)) {
            mAccountHolderName.setError(getString(R.string.account_holder_name_is_required));
            focusView = mAccountHolderName;
            cancel = false;
        } else {
            mAccountHolderName.setError(null);
        }
        if (TextUtils.isEmpty(bankName)) {
            mBankName.setError(getString(R.string.bank_name_is_requiered));
            focusView = mBankName;
            cancel = false;
        } else {
            mBankName.setError(null);
        }
        if (TextUtils.isEmpty(ifscCode)) {
            mIFSC.setError(getString(R.string.ifsc_code_is_required));
            focusView = mIFSC;
            cancel = false;
        } else if (!TextUtils.isEmpty(ifscCode) && ifscCode.length() < 11) {
            mIFSC.setError(getString(R.string.please_enter_valid_ifsc_code));
            focusView = mIFSC;
            cancel = false;
        } else {
            // Reached only when the IFSC code has at least 11 characters, so c is non-null here.
            // The fifth character must be '0'. At exactly 11 characters, the first four must also
            // be letters: "ABCD0123456" passes and "AB1D0123456" fails at index 2. If the
            // 11-character code passes, its error is not cleared here; the IFSC watcher's
            // afterTextChanged has already cleared it once the length reached 11.
            if (c.toString().equals("0")) {
                if(ifscCode.length()==11){
                for (int i = 0; i < 4; i++) {
                    if (!Character.isLetter(ifscCode.charAt(i))) {
                        focusView = mIFSC;
                        mIFSC.setError("First Four letter should be alphabets");
                        cancel = false;
                        break;
                    }
                }} else {
                    mIFSC.setError(null);
                }
            }else {
                // Logs the rejected fifth character before marking the field.
                Log.d("BankRegisterTabFragment", "frfbu : " + c);
                mIFSC.setError("Fifth digit must be 0");
                focusView = mIFSC;
                cancel = false;
            }
        }
        if (mBankImagePath == null) {
            Toast.makeText(context, "Please choose passbook front page or cheque leaf image", Toast.LENGTH_SHORT).show();
            return false;
        }
        return cancel;
    }

    /**
     * Writes into the activity's shared registrationRequest, so the values persist on that object
     * after this call. Bank values are re-read from the fields untrimmed, not taken from
     * validate's trimmed copies.
     */
    private void registerNow(boolean isBankEnroll) {
        RegistrationRequest registrationRequest = ((RegistrationNewActivity) getActivity()).registrationRequest;
        if (isBankEnroll) {
            registrationRequest.setBankName(mBankName.getText().toString());
            registrationRequest.setAccountHolderName(mAccountHolderName.getText().toString());
            registrationRequest.setAccountno(mAccountNo.getText().toString());
            registrationRequest.setIfsc(mIFSC.getText().toString());
            registrationRequest.setBankPassbookImage(mBankImagePath);
        }
        Log.d("BankRegisterTabFragment", " mobile: " + registrationRequest.getMobile());
        Log.d("BankRegisterTabFragment", " firstName: " + registrationRequest.getFIrstName());
        Log.d("BankRegisterTabFragment", " Address: " + registrationRequest.getAddress());
        // Both outcomes hide the progress dialog and end by finishing the host activity once the
        // user dismisses the dialog.
        OTPController.getInstance().getRegistrationResponseCallback(context, registrationRequest, (status, msg) -> {
            if (status) {
                AppController.getInstance().hideProgressDialog();

                // The activity is finished only from the alert's callback, after the success
                // message is dismissed.
                AppController.getInstance().registrationSuccessAlertMessage(context, () -> {
                    getActivity().finish();
                });

            } else {
                AppController.getInstance().hideProgressDialog();
                // On failure, a dialog shows the ENROLL_FAILURE string and the activity is still
                // finished on OK, so the user cannot retry from this screen.
                AppController.getInstance().setCommonDialog(context, false, context.getResources().getString(R.string.ENROLL_FAILURE),new AppController.CallBackAlerts(){
                    @Override
                    public void onOKResponse() {
                        getActivity().finish();
                    }
                });
            }
        });
    }

    /**
     * Each watcher re-reads all four fields. If its own field reaches its threshold (holder 3,
     * account 9, bank 3, IFSC 11), it enables the bank button only when all four fields are
     * non-empty and an image is chosen. The other fields are checked only for being non-empty, so
     * typing an 11th IFSC character while the account field holds 5 digits enables the button;
     * validate then rejects the account number on click.
     */
    private void SubmitBtnDisable() {
        mAccountHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Lengths 1 and 2 match neither branch, so the controls keep whatever state they
                // had before.
                if (charSequence.length() >= 3) {
                    accountHolderName = mAccountHolderName.getText().toString();
                    accountNo = mAccountNo.getText().toString();
                    bankName = mBankName.getText().toString();
                    ifscCode = mIFSC.getText().toString();
                    if (!accountHolderName.isEmpty() && !accountNo.isEmpty() && !bankName.isEmpty() && !ifscCode.isEmpty() && !mBankImagePath.isEmpty()) {
                        enroll_with_bank.setEnabled(true);
                        enroll_with_bank.setBackgroundResource(R.drawable.blue_corner_bg);
                        enroll_without_bank.setEnabled(false);
                        enroll_without_bank.setClickable(false);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
                    } else {
                        enroll_with_bank.setEnabled(false);
                        enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                        enroll_without_bank.setEnabled(true);
                        enroll_without_bank.setClickable(true);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                } else if (charSequence.length() == 0) {
                    enroll_with_bank.setEnabled(false);
                    enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                    enroll_without_bank.setEnabled(true);
                    enroll_without_bank.setClickable(true);
                    enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mAccountNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Unlike the name watchers, any account length below 9 forces the bank button off.
                if (charSequence.length() >= 9) {
                    accountHolderName = mAccountHolderName.getText().toString();
                    accountNo = mAccountNo.getText().toString();
                    bankName = mBankName.getText().toString();
                    ifscCode = mIFSC.getText().toString();
                    if (!accountHolderName.isEmpty() && !accountNo.isEmpty() && !bankName.isEmpty() && !ifscCode.isEmpty() && !mBankImagePath.isEmpty()) {
                        enroll_with_bank.setEnabled(true);
                        enroll_with_bank.setBackgroundResource(R.drawable.blue_corner_bg);
                        enroll_without_bank.setEnabled(false);
                        enroll_without_bank.setClickable(false);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
                    } else {
                        enroll_with_bank.setEnabled(false);
                        enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                        enroll_without_bank.setEnabled(true);
                        enroll_without_bank.setClickable(true);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                } else if (charSequence.length() < 9) {
                    enroll_with_bank.setEnabled(false);
                    enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                    enroll_without_bank.setEnabled(true);
                    enroll_without_bank.setClickable(true);
                    enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the holder watcher: lengths 1 and 2 leave the controls unchanged.
                if (charSequence.length() >= 3) {
                    accountHolderName = mAccountHolderName.getText().toString();
                    accountNo = mAccountNo.getText().toString();
                    bankName = mBankName.getText().toString();
                    ifscCode = mIFSC.getText().toString();
                    if (!accountHolderName.isEmpty() && !accountNo.isEmpty() && !bankName.isEmpty() && !ifscCode.isEmpty() && !mBankImagePath.isEmpty()) {
                        enroll_with_bank.setEnabled(true);
                        enroll_with_bank.setBackgroundResource(R.drawable.blue_corner_bg);
                        enroll_without_bank.setEnabled(false);
                        enroll_without_bank.setClickable(false);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
                    } else {
                        enroll_with_bank.setEnabled(false);
                        enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                        enroll_without_bank.setEnabled(true);
                        enroll_without_bank.setClickable(true);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                } else if (charSequence.length() == 0) {
                    enroll_with_bank.setEnabled(false);
                    enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                    enroll_without_bank.setEnabled(true);
                    enroll_without_bank.setClickable(true);
                    enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mIFSC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any IFSC length below 11 forces the bank button off.
                if (charSequence.length() >= 11) {
                    accountHolderName = mAccountHolderName.getText().toString();
                    accountNo = mAccountNo.getText().toString();
                    bankName = mBankName.getText().toString();
                    ifscCode = mIFSC.getText().toString();
                    if (!accountHolderName.isEmpty() && !accountNo.isEmpty() && !bankName.isEmpty() && !ifscCode.isEmpty() && !mBankImagePath.isEmpty()) {
                        enroll_with_bank.setEnabled(true);
                        enroll_with_bank.setBackgroundResource(R.drawable.blue_corner_bg);
                        enroll_without_bank.setEnabled(false);
                        enroll_without_bank.setClickable(false);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
                    } else {
                        enroll_with_bank.setEnabled(false);
                        enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                        enroll_without_bank.setEnabled(true);
                        enroll_without_bank.setClickable(true);
                        enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }else if (charSequence.length() < 11) {
                    enroll_with_bank.setEnabled(false);
                    enroll_with_bank.setBackgroundResource(R.drawable.grey_corner_bg);
                    enroll_without_bank.setEnabled(true);
                    enroll_without_bank.setClickable(true);
                    enroll_without_bank_text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Marks the IFSC field invalid after each edit that leaves it under 11 characters,
                // including when it is emptied. The mark clears at 11 or more, before validate
                // checks the fifth character and the letters.
                if (editable.length() < 11) {
                    mIFSC.setError(context.getResources().getString(R.string.please_enter_valid_ifsc_code));
                } else {
                    mIFSC.setError(null);
                }
            }
        });

    }

    /**
     * Acts when a non-empty field loses focus; only the account number field registers this
     * listener. It checks the minimum of 9 characters but not the upper limit of 25 that
     * isValidAccountNumber applies.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        String mString = (((EditText) view).getText().toString());
        if (!b && !TextUtils.isEmpty(mString)) {
            // For example, two focus losses 400 ms apart: the second returns here and does not
            // update lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (view.getId() == R.id.accountNumberEdt) {
                // Without a connection, only a toast is shown, and the length check is skipped for
                // this focus loss.
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    FBToast.infoToast(context, "Please check your internet connection !", Toast.LENGTH_SHORT);
                } else {
                    AccountNumber = mAccountNo.getText().toString();
                    if (AccountNumber.isEmpty() || AccountNumber.length() < 9) {
                        mAccountNo.setError(context.getResources().getString(R.string.enter_valid_account_no));
                        focusView = mAccountNo;
                    } else {
                        mAccountNo.setError(null);
                    }
                }
            }
        }
    }
}
