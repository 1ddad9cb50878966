/*
 * Shows and edits the customer's bank details on the profile screen. An empty account number or
 * verification status "2" shows the edit form; otherwise the saved details appear with a pending
 * or verified icon. An image picked through FileSelector is shrunk and Base64-encoded into
 * mBankImagePath by setProfilePhoto. Submitting runs validate, which checks the four fields and
 * that image, then UpdateCustomerBankData writes the form into the Customer object held by
 * ProfileActivity and sends it through UserDetailsController. refreshPageAfterBankSubmit fetches
 * the customer again by SOAP request and redraws through setUi.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;
import com.tfb.fbtoast.FBToast;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;

import java.io.ByteArrayOutputStream;

/**
 * Acts as the click listener for both the submit button and the upload area, dispatching on view
 * id in onClick.
 */
public class BankDetailsFragment extends Fragment implements View.OnClickListener {
    Context context;
    @BindView(R.id.call_now_bank)
    LinearLayout call_now_bank;
    @BindView(R.id.edit_bank_layout)
    LinearLayout edit_bank_layout;
    @BindView(R.id.bank_submitted_layout)
    LinearLayout bank_submitted_layout;
    @BindView(R.id.accountHolderNameTxt)
    TextView accountHolderNameTxt;
    @BindView(R.id.accountNumberTxt)
    TextView accountNumberTxt;
    @BindView(R.id.bankNameTxt)
    TextView bankNameTxt;
    @BindView(R.id.ifscCodeTxt)
    TextView ifscCodeTxt;
    @BindView(R.id.success_image)
    ImageView success_image;
    @BindView(R.id.pending_image)
    ImageView pending_image;
    @BindView(R.id.submitted_text_layout)
    LinearLayout submitted_text_layout;
    @BindView(R.id.rejected_text_layout)
    LinearLayout rejected_text_layout;
    @BindView(R.id.accountHolderNameEdt)
    EditText mAccountHolderName;
    @BindView(R.id.accountNumberEdt)
    EditText mAccountNo;
    @BindView(R.id.bankNameEdt)
    EditText mBankName;
    @BindView(R.id.ifscCodeEdt)
    EditText mIFSC;
    @BindView(R.id.bank_image)
    ImageView bank_image;
    @BindView(R.id.upload_image)
    LinearLayout upload_image;
    @BindView(R.id.bank_submit)
    AppCompatButton bank_submit;
    /**
     * Same Customer instance that the hosting ProfileActivity exposes, read in onViewCreated, so
     * the setters in UpdateCustomerBankData change the activity's object too.
     */
    private Customer customers;
    /**
     * Holds Base64 image text rather than a file path; it stays empty until an image is picked,
     * and validate refuses to pass while it is empty.
     */
    String mBankImagePath = "";
    /**
     * Set by validate to the last failing field, so a later failing check overwrites an earlier
     * one and the IFSC field wins when several fail.
     */
    View focusView = null;
    String id;
    String accountNo, accountHolderName, bankName, ifscCode;
    String error = "";
    String dates;

    public static BankDetailsFragment newInstance(Bundle bundle) {
        BankDetailsFragment bankDetailsFragment = new BankDetailsFragment();
        bankDetailsFragment.setArguments(bundle);
        return bankDetailsFragment;
    }

    /**
     * Redraws each time the tab becomes visible; the null check skips calls that arrive before
     * onViewCreated has loaded customers, since setUi reads it and the bound views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && customers != null) {
            setUi();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_details, container, false);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = getActivity();
        // Fills the @BindView fields; this must run before onViewCreated, which calls setUi and
        // attaches listeners to those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means the fragment only works when hosted by ProfileActivity; with a null
        // customer the layout keeps its default visibility.
        customers = ((ProfileActivity) getActivity()).customers;
        if (customers != null) {
            setUi();
        }

        call_now_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().hideProgressDialog();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null)));
            }
        });

        bank_submit.setOnClickListener(this);
        upload_image.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Status "0" shows the pending icon, "1" the verified icon, and "2" switches back to the form
     * with rejected text and a ReSubmit label; any other status leaves both icons as the layout
     * set them.
     */
    private void setUi() {
        if (customers.getAccountNumber().isEmpty()) {
            bank_submitted_layout.setVisibility(View.GONE);
            edit_bank_layout.setVisibility(View.VISIBLE);
        } else {
            if (!customers.getAccountNumber().isEmpty()) {
                bank_submitted_layout.setVisibility(View.VISIBLE);
                edit_bank_layout.setVisibility(View.GONE);
                bankNameTxt.setText(customers.getBankName());
                accountNumberTxt.setText(customers.getAccountNumber());
                accountHolderNameTxt.setText(customers.getAccountHolderName());
                ifscCodeTxt.setText(customers.getIfsc());

                if (customers.getBankAccountVerifiedStatus().equalsIgnoreCase("0")) {
                    success_image.setVisibility(View.GONE);
                    pending_image.setVisibility(View.VISIBLE);
                } else if (customers.getBankAccountVerifiedStatus().equalsIgnoreCase("1")) {
                    success_image.setVisibility(View.VISIBLE);
                    pending_image.setVisibility(View.GONE);
                } else if (customers.getBankAccountVerifiedStatus().equalsIgnoreCase("2")) {
                    bank_submitted_layout.setVisibility(View.GONE);
                    edit_bank_layout.setVisibility(View.VISIBLE);
                    success_image.setVisibility(View.GONE);
                    pending_image.setVisibility(View.GONE);
                    rejected_text_layout.setVisibility(View.VISIBLE);
                    bank_submit.setText("ReSubmit");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_submit:
                // When BlockMultipleClick.click() returns true the tap is ignored.
                if (BlockMultipleClick.click()) {
                    return;
                }
                if (validate()) {
                    // The dialog shown here is hidden inside the updateProfile callback.
                    AppController.getInstance().showProgressDialog(requireActivity());
                    UpdateCustomerBankData();
                } else {
                    // focusView is non-null here because every failing path in validate assigns
                    // it.
                    focusView.requestFocus();
                    if (!TextUtils.isEmpty(error)) {
                        AppController.getInstance().setAlertMessage(requireActivity(), error);
                    }
                }
                break;

            case R.id.upload_image:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Restricts the picker to images with imageSize 1920; the callback passes the
                // chosen bitmap to setProfilePhoto.
                FileSelector.INSTANCE
                        .imageSize(1920)
                        .requiredFileTypes(FileType.IMAGES)
                        .open(requireActivity(), new FileSelectorCallBack() {
                            @Override
                            public void onResponse(FileSelectorData fileSelectorData) {
                                setProfilePhoto(fileSelectorData.getImageBitmap());
                            }
                        });
                break;
        }
    }


    /**
     * Checks length only, 9 to 25 characters inclusive, so "123456789" passes, "12345678" fails,
     * and letters are not rejected; null returns false.
     */
    public static boolean isValidAccountNumber(String string) {
        if (string == null) {
            return false;
        }
        int length = string.length();
        if (length < 9 || length > 25) {
            return false;
        }
        return true;
    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show at once;
     * account number and IFSC are read untrimmed while the two names are trimmed.
     */
    private boolean validate() {
        boolean valid = true;
        Character character = null;
        error = "";
        accountNo = mAccountNo.getText().toString();
        accountHolderName = mAccountHolderName.getText().toString().trim();
        bankName = mBankName.getText().toString().trim();
        ifscCode = mIFSC.getText().toString();

        // The fifth IFSC character must exist before it can be read
        if (ifscCode.length() > 4) {
            character = ifscCode.charAt(4);
        }

        if (TextUtils.isEmpty(accountNo)) {
            mAccountNo.setError(getString(R.string.account_number_is_required));
            focusView = mAccountNo;
            valid = false;
        } else if (!TextUtils.isEmpty(accountNo) && !isValidAccountNumber(accountNo)) {
            mAccountNo.setError(getString(R.string.enter_valid_account_no));
            focusView = mAccountNo;
            valid = false;
        } else {
            mAccountNo.setError(null);
        }

        if (TextUtils.isEmpty(accountHolderName)) {
            mAccountHolderName.setError(getString(R.string.account_holder_name_is_required));
            focusView = mAccountHolderName;
            valid = false;
        } else {
            mAccountHolderName.setError(null);
        }

        if (TextUtils.isEmpty(bankName)) {
            mBankName.setError(getString(R.string.bank_name_is_requiered));
            focusView = mBankName;
            valid = false;
        } else {
            mBankName.setError(null);
        }

        if (TextUtils.isEmpty(ifscCode)) {
            mIFSC.setError(getString(R.string.ifsc_code_is_required));
            focusView = mIFSC;
            valid = false;
        } else if (!TextUtils.isEmpty(ifscCode) && ifscCode.length() < 11) {
            mIFSC.setError(getString(R.string.please_enter_valid_ifsc_code));
            focusView = mIFSC;
            valid = false;
        } else if (character.toString().equals("0")) {
            if (ifscCode.length() == 11) {
                for (int i = 0; i < 4; i++) {
                    if (!Character.isLetter(ifscCode.charAt(i))) {
                        focusView = mIFSC;
                        valid = false;
                        mIFSC.setError("First Four letter should be alphabets");
                        break;
                    }
                }
            } else {
                mIFSC.setError(null);
            }
        } else {
            Log.d("BankDetailsFragment", "frfbu : " + character);
            mIFSC.setError("Fifth digit must be 0");
            focusView = mIFSC;
            valid = false;
        }
        // A missing image only raises a toast, with no field error, and focus falls on the IFSC
        // field.
        if (mBankImagePath == null || mBankImagePath.isEmpty()) {
            Toast.makeText(context, "Please choose passbook front page or cheque leaf image", Toast.LENGTH_SHORT).show();
            valid = false;
            focusView = mIFSC;
        }
        return valid;
    }

    /**
     * Starts with a PNG at quality 100; while the result is over 1000 KiB (integer division, so up
     * to 1,024,000 + 1,023 bytes passes) it re-encodes as JPEG at 90, 80 and so on. A
     * 1,100,000-byte PNG gives 1074 and triggers the first JPEG pass. The view shows the original
     * bitmap, not the compressed bytes.
     */
    public void setProfilePhoto(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        int options = 90;
        while (outputStream.toByteArray().length / 1024 > 1000) {
            outputStream.reset();//Empty the stream
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);//Compress at the current quality into the stream
            options -= 10;//Every time reduced by 10
        }
        byte[] b = outputStream.toByteArray();
        bank_image.setImageBitmap(bitmap);
        bank_image.setPadding(2, 2, 2, 2);
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        mBankImagePath = Base64.encodeToString(b, Base64.NO_WRAP);
        bank_image.setVisibility(View.VISIBLE);
    }

    /**
     * Dates of birth and anniversary pass through dateAPIFormat2 before sending, and form text
     * goes in as typed, without trimming.
     */
    private void UpdateCustomerBankData() {
        Customer customer = new Customer();
        customers.setDob(AppController.getInstance().dateAPIFormat2(customers.getDob()));
        customers.setAnniversary(AppController.getInstance().dateAPIFormat2(customers.getAnniversary()));
        customers.setAccountHolderName(mAccountHolderName.getText().toString());
        customers.setAccountNumber(mAccountNo.getText().toString());
        customers.setBankName(mBankName.getText().toString());
        customers.setIfsc(mIFSC.getText().toString());
        customers.setBankPassbookImage(mBankImagePath);

        // On success the "ShowPopUp" flag is stored as "False" and the dashboard opens; in both
        // outcomes the progress dialog from onClick is closed.
        UserDetailsController.getInstance().updateProfile(context, customers, success -> {
            if (success) {
                FBToast.infoToast(context, "Successfully Updated", Toast.LENGTH_SHORT);
                AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                context.startActivity(new Intent(context, DashboardActivity.class));
            } else {
                FBToast.infoToast(context, "Failed to Update", Toast.LENGTH_SHORT);
            }
            AppController.getInstance().hideProgressDialog();
        });
    }

    /**
     * Builds a GetCustomerDetails envelope with the stored CUSTOMERID concatenated straight into
     * the XML, then on success replaces customers and redraws.
     */
    private void refreshPageAfterBankSubmit() {
        id = AppController.getInstance().sharedRetrive(context, "CUSTOMERID");
        AppController.getInstance().showProgressDialog(requireActivity());
        String requestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME_PLACEHOLDER</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD_PLACEHOLDER</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCustomerDetails>\n" +
                "         <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok2:CustomerId>" + id + "</arok2:CustomerId>\n" +
                "          </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:GetCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        UserDetailsController.getInstance().getUserData(context, requestData, new UserDetailsController.UserDetailsCallback() {
            @Override
            public void onUserDetailsResponse(Boolean status, Customer customer) {
                // Closes the dialog before the status check, so it also closes when the request
                // fails.
                AppController.getInstance().hideProgressDialog();
                if (status) {
                    customers = customer;
                    setUi();
                }
            }
        });
    }

}
