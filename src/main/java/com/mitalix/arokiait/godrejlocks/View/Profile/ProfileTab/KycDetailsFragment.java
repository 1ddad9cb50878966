/*
 * Shows and collects Aadhar KYC details for the profile. On view creation it fetches the stored
 * details and reads the first record's verification flag; that flag decides whether the form shows
 * the submitted number with a status image or the edit form. In the edit form the user types a
 * 12-character number and picks front and back images through FileSelector. Each picked bitmap is
 * compressed to at most about 1000 KB and kept as a Base64 string in a field. Submitting validates
 * these fields, packs them into AadharData and posts them through UserDetailsController; on
 * success it fetches the details again so the layout reflects the new record.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.AadharData;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class KycDetailsFragment extends Fragment implements View.OnClickListener {
    /**
     * Base64 text of the compressed front and back images; an empty string means no image is
     * picked. Submit requires only the front one, and reset sets both back to empty.
     */
    String mAadharFrontImagePath = "", mAadharBackImagePath = "";
    @BindView(R.id.aadhar_front_image_upload)
    LinearLayout mAadharFrontUpload;
    @BindView(R.id.aadhar_front_image)
    ImageView mAadharFrontImage;
    @BindView(R.id.aadhar_back_image_upload)
    LinearLayout mAadharBackUpload;
    @BindView(R.id.aadhar_back_image)
    ImageView mAadharBackImage;
    @BindView(R.id.identificationNumberEdt)
    EditText mIdentificationNumber;
    @BindView(R.id.reset_btn)
    AppCompatButton mResetButton;
    @BindView(R.id.submit_btn)
    AppCompatButton mKycNextButton;
    @BindView(R.id.kycHost)
    LinearLayout mKycHost;
    @BindView(R.id.kyc_submitted_layout)
    LinearLayout mKycSubmittedLayout;
    @BindView(R.id.aadharNoTxt)
    EditText mKycAadharTxt;
    /**
     * Set to the host activity in onCreateView and later cast to Activity for runOnUiThread, so it
     * is null until the view has been created.
     */
    Context context;
    /**
     * Built only when submit validation passes, and read by saveAadharApi, which sends it.
     */
    private AadharData aadharData;
    @BindView(R.id.kyc_edit_layout)
    LinearLayout mKycEditLayout;

    @BindView(R.id.success_image)
    ImageView success_image;
    @BindView(R.id.pending_image)
    ImageView pending_image;

    /**
     * Attaches the given bundle as fragment arguments, so a fragment recreated by the system gets
     * the same arguments.
     */
    public static KycDetailsFragment newInstance(Bundle bundl) {
        KycDetailsFragment kycDetailsFragment = new KycDetailsFragment();
        kycDetailsFragment.setArguments(bundl);
        return kycDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_kyc_details, container, false);
        // Process-wide switch that lets AppCompat inflate vector drawables from resources; it
        // affects every screen, not only this fragment.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = getActivity();
        // Fills every @BindView field from root; the fields stay null until this runs, and
        // onViewCreated relies on them being set.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAadharFrontUpload.setOnClickListener(this);
        mAadharBackUpload.setOnClickListener(this);
        mResetButton.setOnClickListener(this);
        mKycNextButton.setOnClickListener(this);
        // Starts grey; the text watcher and setFrontPhoto turn it blue once a 12-character number
        // and a front image exist. Only the background changes, so clicks still reach onClick,
        // which runs its own checks.
        mKycNextButton.setBackgroundResource(R.drawable.grey_corner_bg);
        SubmitBtnDisable();
        // Runs on every view creation, and its result decides whether the form or the submitted
        // summary is shown.
        getCustomerAadharDetailsApi();
    }

    /**
     * Only attaches a watcher that recolours the submit button and never disables it. Example:
     * typing the twelfth digit when a front image is already chosen turns it blue; deleting one
     * digit turns it grey again.
     */
    private void SubmitBtnDisable() {
        mIdentificationNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole text after the edit; the trimmed check below also keeps the
                // button grey when the 12 characters include leading or trailing spaces.
                if (s.length() == 12) {
                    if (!TextUtils.isEmpty(mIdentificationNumber.getText().toString().trim()) && mIdentificationNumber.getText().toString().trim().length() == 12 && !mAadharFrontImagePath.isEmpty()) {
                        mKycNextButton.setBackgroundResource(R.drawable.blue_corner_bg);
                    } else {
                        mKycNextButton.setBackgroundResource(R.drawable.grey_corner_bg);
                    }
                } else {
                    mKycNextButton.setBackgroundResource(R.drawable.grey_corner_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aadhar_front_image_upload:
                // When click() returns true the tap is treated as a repeat and ignored.
                if (BlockMultipleClick.click()) {
                    return;
                }
                // The bitmap chosen in the picker is handed to setFrontPhoto from the callback;
                // the back-image case below works the same way with setBackPhoto.
                FileSelector.INSTANCE.imageSize(1920).requiredFileTypes(FileType.IMAGES).open(requireActivity(), new FileSelectorCallBack() {
                    @Override
                    public void onResponse(@Nullable FileSelectorData fileSelectorData) {
                        setFrontPhoto(fileSelectorData.getImageBitmap());
                    }
                });
                break;
            case R.id.aadhar_back_image_upload:
                if (BlockMultipleClick.click()) {
                    return;
                }
                FileSelector.INSTANCE.imageSize(1920).requiredFileTypes(FileType.IMAGES).open(requireActivity(), new FileSelectorCallBack() {
                    @Override
                    public void onResponse(@Nullable FileSelectorData fileSelectorData) {
                        setBackPhoto(fileSelectorData.getImageBitmap());
                    }
                });
                break;
            // Clearing the text fires the watcher with an empty string, which turns the submit
            // button grey; the image previews are hidden and the upload areas are shown again.
            case R.id.reset_btn:
                mAadharFrontImagePath = "";
                mAadharBackImagePath = "";
                mAadharFrontImage.setVisibility(View.GONE);
                mAadharBackImage.setVisibility(View.GONE);
                mAadharFrontUpload.setVisibility(View.VISIBLE);
                mAadharBackUpload.setVisibility(View.VISIBLE);
                mIdentificationNumber.getText().clear();
                break;
            case R.id.submit_btn:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // With no connection only a snackbar is shown, and neither the checks nor the
                // request run.
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    AppController.getInstance().showSnackbar(mKycHost, context.getResources().getString(R.string.INTERNET_ALERT));
                } else {
                    // Checks run in this order and stop at the first failure: number and front
                    // image both missing, number empty, trimmed number shorter than 12, front
                    // image missing. Example: an 8-digit number with no image fails the third
                    // check, so the user sees the field error and not the image snackbar.
                    if (TextUtils.isEmpty(mIdentificationNumber.getText().toString().trim()) && mAadharFrontImagePath.isEmpty()) {
                        AppController.getInstance().showSnackbar(mKycHost, "Please fill all the details");
                    } else if (TextUtils.isEmpty(mIdentificationNumber.getText().toString().trim())) {
                        mIdentificationNumber.requestFocus();
                        mIdentificationNumber.setError("Please enter aadhar number");
                    } else if (!TextUtils.isEmpty(mIdentificationNumber.getText().toString().trim()) && mIdentificationNumber.getText().toString().trim().length() < 12) {
                        mIdentificationNumber.requestFocus();
                        mIdentificationNumber.setError("Please enter valid aadhar number");
                    } else if (mAadharFrontImagePath.isEmpty()) {
                        AppController.getInstance().showSnackbar(mKycHost, "Please select aadhar card image(Front)");
                    } else {
                        // The back image is optional; if none was picked, an empty string is sent.
                        aadharData = new AadharData();
                        aadharData.setAadharNumber(mIdentificationNumber.getText().toString());
                        aadharData.setAadharFrontImage(mAadharFrontImagePath);
                        aadharData.setAadharBackImage(mAadharBackImagePath);
                        saveAadharApi();
                    }
                }
                break;
        }

    }


    /**
     * Shows the bitmap in place of the upload area and stores its encoded form for submission,
     * then recolours the submit button by the same rule the text watcher uses.
     */
    private void setFrontPhoto(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        // PNG ignores the quality argument, so the first pass is lossless; only when that result
        // is over the limit does the loop switch to JPEG at 90, then 80, 70 and so on.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // Because of the integer division by 1024, the loop runs only from 1001 KB, that is
        // 1,025,024 bytes, upward. Example: a 2,500 KB PNG is re-encoded as JPEG at quality 90; if
        // that gives 1,200 KB, quality 80 is tried, and the loop stops at the first result of 1000
        // KB or less.
        while ((bos.toByteArray().length / 1024) > 1000) { // Loop while image size is greater than 1000 kb
            bos.reset(); // Reset bos.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// Compress image with quality variable
            quality = quality - 10;// Decrease quality by 10
        }
        byte[] b = bos.toByteArray();
        mAadharFrontUpload.setVisibility(View.GONE);
        mAadharFrontImage.setVisibility(View.VISIBLE);
        mAadharFrontImage.setImageBitmap(bitmap);
        mAadharFrontImage.setPadding(2, 2, 2, 2);
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        mAadharFrontImagePath = Base64.encodeToString(b, Base64.NO_WRAP);
        if (!mAadharFrontImagePath.isEmpty()) {
            if (!TextUtils.isEmpty(mIdentificationNumber.getText().toString().trim()) && mIdentificationNumber.getText().toString().trim().length() == 12 && !mAadharFrontImagePath.isEmpty()) {
                mKycNextButton.setBackgroundResource(R.drawable.blue_corner_bg);
            } else {
                mKycNextButton.setBackgroundResource(R.drawable.grey_corner_bg);
            }
        }
    }

    /**
     * Same compression and display as setFrontPhoto, but the submit button is not recoloured,
     * because the back image is not part of the rule the button colour follows.
     */
    private void setBackPhoto(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        while ((bos.toByteArray().length / 1024) > 1000) { // Loop while image size is greater than 1000 kb
            bos.reset(); // Reset bos.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// Compress image with quality variable
            quality = quality - 10;// Decrease quality by 10
        }
        byte[] b = bos.toByteArray();
        mAadharBackUpload.setVisibility(View.GONE);
        mAadharBackImage.setVisibility(View.VISIBLE);
        mAadharBackImage.setImageBitmap(bitmap);
        mAadharBackImage.setPadding(2, 2, 2, 2);
        mAadharBackImagePath = Base64.encodeToString(b, Base64.NO_WRAP);
    }

    //region GET AADHAR DETAILS
    private void getCustomerAadharDetailsApi() {
        // The dialog is hidden as the first step of the callback, whatever the outcome.
        AppController.getInstance().showProgressDialog(context);
        UserDetailsController.getInstance().getAadharDetails(context, new UserDetailsController.GetAadharDetails() {
            @Override
            public void onGetAadharDetailsData(Boolean status, ArrayList<AadharData> aadharData) {
                AppController.getInstance().hideProgressDialog();
                // A successful response with an empty list changes nothing, so the layout stays as
                // inflated.
                if (status) {
                    if (!aadharData.isEmpty()) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first record is read. Any flag other than "3" shows the
                                // read-only summary: "0" shows the pending image, "1" shows the
                                // success image, and other values leave both images as they were.
                                // "3" shows the edit form.
                                if (!aadharData.get(0).getIsVerified().equals("3")) {
                                    mKycSubmittedLayout.setVisibility(View.VISIBLE);
                                    mKycEditLayout.setVisibility(View.GONE);

                                    if (aadharData.get(0).getIsVerified().equals("0")) {
                                        pending_image.setVisibility(View.VISIBLE);
                                        success_image.setVisibility(View.GONE);
                                    } else if (aadharData.get(0).getIsVerified().equals("1")) {
                                        success_image.setVisibility(View.VISIBLE);
                                        pending_image.setVisibility(View.GONE);
                                    }
                                    mKycAadharTxt.setText(aadharData.get(0).getAadharNumber());
                                } else if (aadharData.get(0).getIsVerified().equals("3")) {
                                    mKycSubmittedLayout.setVisibility(View.GONE);
                                    mKycEditLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong_please_try_again_after_some_time), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * On success it calls getCustomerAadharDetailsApi again, so the layout switches according to
     * the flag of the stored record.
     */
    private void saveAadharApi() {
        AppController.getInstance().showProgressDialog(context);
        UserDetailsController.getInstance().aadharSaveRequest(context,aadharData, new UserDetailsController.AadharSaveData() {
            @Override
            public void onAadharSaveData(Boolean status) {
                AppController.getInstance().hideProgressDialog();
                if (status) {
                    Toast.makeText(context, context.getString(R.string.aadhar_detail_save_successfully), Toast.LENGTH_SHORT).show();
                    getCustomerAadharDetailsApi();
                } else {
                    Toast.makeText(context, context.getString(R.string.aadhar_detail_save_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
