/*
 * getPanDetailsApi runs when the view is created and chooses between the submitted layout and the
 * form, based on the first PAN entry's verification state. Picking a card image stores it as
 * Base64 in mPanImage. Submit checks the connection, then the number, then the image, and hands
 * over to validateAndSave. validateAndSave chains the validation call, the save call and a fresh
 * getPanDetailsApi. The progress dialog shown at the start of validateAndSave stays up across both
 * chained calls and is hidden on every way out.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.PanData;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileType;

import java.io.ByteArrayOutputStream;

/**
 * The PAN tab of ProfileActivity, where the dashboard's "Add PAN" and "PAN rejected" prompts lead.
 * Like the KYC tab it shows the submitted PAN (GetPanDetails: name, number, pending or verified
 * icon) or, when there is none or it was rejected ("3"), a form for the number and the card image.
 * Submit checks the number with ValidatePanDetails and then saves it with the name and date of
 * birth that the check returned (SaveCustomerPanDetails), and shows the submitted PAN.
 */
public class PanDetailsFragment extends Fragment implements View.OnClickListener {
    /** Base64 of the picked card image; empty until one is picked. */
    private String mPanImage = "";
    private Context context;
    /**
     * The submitted and edit layouts are always toggled opposite to each other, and the pending
     * and success icons are set only when the submitted layout is shown.
     */
    private View mHost, mSubmittedLayout, mEditLayout, mSuccessImage, mPendingImage;
    private TextView mNameTxt, mNumberTxt;
    private EditText mNumberEdt;
    private ImageView mPanImageView;

    /**
     * The bundle becomes the fragment's arguments; ProfileActivity passes its intent extras here.
     */
    public static PanDetailsFragment newInstance(Bundle bundle) {
        PanDetailsFragment fragment = new PanDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pan_details, container, false);
        // The host activity, also used by the request callbacks to build toasts and strings.
        context = getActivity();
        mHost = root.findViewById(R.id.pan_host);
        mSubmittedLayout = root.findViewById(R.id.pan_submitted_layout);
        mEditLayout = root.findViewById(R.id.pan_edit_layout);
        mSuccessImage = root.findViewById(R.id.pan_success_image);
        mPendingImage = root.findViewById(R.id.pan_pending_image);
        mNameTxt = root.findViewById(R.id.pan_name_txt);
        mNumberTxt = root.findViewById(R.id.pan_number_txt);
        mNumberEdt = root.findViewById(R.id.pan_number_edt);
        mPanImageView = root.findViewById(R.id.pan_image);
        root.findViewById(R.id.pan_image_upload).setOnClickListener(this);
        root.findViewById(R.id.pan_submit_btn).setOnClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view fetches the PAN state again.
        getPanDetailsApi();
    }

    @Override
    public void onClick(View view) {
        // The guard covers both the image button and the submit button.
        if (BlockMultipleClick.click()) {
            return;
        }
        if (view.getId() == R.id.pan_image_upload) {
            // The picked image arrives later in the callback, which passes its bitmap to
            // setPanPhoto.
            FileSelector.INSTANCE.imageSize(1920).requiredFileTypes(FileType.IMAGES).open(requireActivity(),
                    fileSelectorData -> setPanPhoto(fileSelectorData.getImageBitmap()));
            return;
        }
        // Trimmed and upper-cased before any check, so " abcde1234f " becomes "ABCDE1234F". Its
        // ten characters pass the length check, which only sets a minimum.
        String number = mNumberEdt.getText().toString().trim().toUpperCase();
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, getString(R.string.INTERNET_ALERT));
        } else if (TextUtils.isEmpty(number)) {
            mNumberEdt.requestFocus();
            mNumberEdt.setError(getString(R.string.pan_enter_number));
        } else if (number.length() < 10) {
            mNumberEdt.requestFocus();
            mNumberEdt.setError(getString(R.string.pan_enter_valid_number));
        } else if (mPanImage.isEmpty()) {
            AppController.getInstance().showSnackbar(mHost, getString(R.string.pan_select_image));
        } else {
            validateAndSave(number);
        }
    }

    /** As the other tabs do: PNG, re-encoded as JPEG while over 1000 KB, Base64 on one line. */
    private void setPanPhoto(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // Size is measured in whole KB, so 1000 KB stops the loop. For example, a 2500 KB PNG is
        // re-encoded as JPEG at quality 90, then 80 and so on until it is no larger than that.
        for (int quality = 90; bos.toByteArray().length / 1024 > 1000; quality -= 10) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        mPanImageView.setImageBitmap(bitmap);
        mPanImageView.setVisibility(View.VISIBLE);
        // NO_WRAP keeps the Base64 on one line with no line breaks.
        mPanImage = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    private void validateAndSave(String number) {
        AppController.getInstance().showProgressDialog(context);
        // The dialog shown here stays up through the validation and the save, and each exit path
        // below hides it.
        UserDetailsController.getInstance().getPanValidate(context, number, (status, isPanValid, panNumber, firstName, dateOfBirth) -> {
            // isPanValid arrives as text; Boolean.parseBoolean treats only "true", in any letter
            // case, as valid, and anything else is refused.
            if (!status || !Boolean.parseBoolean(isPanValid)) {
                AppController.getInstance().hideProgressDialog();
                AppController.getInstance().showSnackbar(mHost, context.getString(R.string.pan_not_verified));
                return;
            }
            // The saved number, name and date of birth come from the validation answer, not from
            // the typed text; only the image is taken from this screen.
            PanData panData = new PanData();
            panData.setPanNumber(panNumber);
            panData.setPanName(firstName);
            panData.setPanDob(dateOfBirth);
            panData.setIsPanValid(isPanValid);
            panData.setPanImage(mPanImage);
            UserDetailsController.getInstance().panSaveRequest(context, panData, saved -> {
                AppController.getInstance().hideProgressDialog();
                if (saved) {
                    Toast.makeText(context, context.getString(R.string.pan_detail_save_successfully), Toast.LENGTH_SHORT).show();
                    // Reloading after a successful save switches the tab to the submitted layout.
                    getPanDetailsApi();
                } else {
                    Toast.makeText(context, context.getString(R.string.pan_detail_save_failed), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    private void getPanDetailsApi() {
        AppController.getInstance().showProgressDialog(context);
        UserDetailsController.getInstance().getPanDetails(context, (status, panList) -> {
            AppController.getInstance().hideProgressDialog();
            if (!status) {
                Toast.makeText(context, context.getString(R.string.something_went_wrong_please_try_again_after_some_time), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no entry, or a first entry marked "3", the form is shown. "0" shows the
            // submitted PAN with the pending icon, "1" with the success icon, and any other value
            // shows it with neither icon.
            boolean submitted = !panList.isEmpty() && !panList.get(0).getIsVerified().equals("3");
            mSubmittedLayout.setVisibility(submitted ? View.VISIBLE : View.GONE);
            mEditLayout.setVisibility(submitted ? View.GONE : View.VISIBLE);
            if (submitted) {
                mNameTxt.setText(panList.get(0).getPanName());
                mNumberTxt.setText(panList.get(0).getPanNumber());
                mPendingImage.setVisibility(panList.get(0).getIsVerified().equals("0") ? View.VISIBLE : View.GONE);
                mSuccessImage.setVisibility(panList.get(0).getIsVerified().equals("1") ? View.VISIBLE : View.GONE);
            }
        });
    }
}
