/*
 * Collects the member's Aadhaar number and card images on the registration's KYC tab and copies
 * them into the shared request held by RegistrationNewActivity. onViewCreated locks the other two
 * tabs. Each upload button opens an image picker, whose result is shown on screen and kept as
 * Base64 text. Next validates the input before storing it and moving to the bank tab through
 * selectFragment.
 */
package com.mitalix.arokiait.godrejlocks.View.Registration.Tabs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.RegistrationRequest;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.View.Registration.RegistrationNewActivity;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileType;

/**
 * KYC tab of the registration (tab 1): the member's Aadhaar number and card images, which the
 * registration request sends as its identity info. The number (12 digits) and the front image are
 * needed, the back image is optional; Next stores them in the shared request and opens the bank
 * tab.
 */
public class KycRegisterTabFragment extends Fragment {
    private EditText mAadharNumber;
    private ImageView mFrontImage, mBackImage;
    /**
     * Empty until an image is picked. An empty front image blocks Next, while an empty back image
     * is stored as it is.
     */
    private String mFrontImageBase64 = "", mBackImageBase64 = "";

    public static KycRegisterTabFragment newInstance(Bundle args) {
        KycRegisterTabFragment fragment = new KycRegisterTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kyc_register_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After the base call, tabs 0 and 2 are locked so the member can leave this tab only
        // through Next; selectFragment(2) unlocks the bank tab again.
        super.onViewCreated(view, savedInstanceState);
        ((RegistrationNewActivity) getActivity()).disableTab(0);
        ((RegistrationNewActivity) getActivity()).disableTab(2);
        mAadharNumber = view.findViewById(R.id.kyc_aadhar_et);
        mFrontImage = view.findViewById(R.id.kyc_front_image);
        mBackImage = view.findViewById(R.id.kyc_back_image);
        view.findViewById(R.id.kyc_front_upload).setOnClickListener(v -> pickImage(true));
        view.findViewById(R.id.kyc_back_upload).setOnClickListener(v -> pickImage(false));
        view.findViewById(R.id.kyc_next_btn).setOnClickListener(v -> next());
    }

    private void pickImage(final boolean front) {
        if (BlockMultipleClick.click()) return;
        // The picker accepts image files only. Its result is shown in the chosen ImageView and
        // replaces the stored Base64 for that side, so picking again overwrites the earlier image.
        FileSelector.INSTANCE.imageSize(1920).requiredFileTypes(FileType.IMAGES).open(requireActivity(), fileSelectorData -> {
            ImageView image = front ? mFrontImage : mBackImage;
            image.setImageBitmap(fileSelectorData.getImageBitmap());
            image.setVisibility(View.VISIBLE);
            if (front) {
                mFrontImageBase64 = fileSelectorData.getResponseInBase64();
            } else {
                mBackImageBase64 = fileSelectorData.getResponseInBase64();
            }
        });
    }

    private void next() {
        String number = mAadharNumber.getText().toString().trim();
        // The empty check comes first so that an empty field gets its own message rather than the
        // format one.
        if (TextUtils.isEmpty(number)) {
            mAadharNumber.requestFocus();
            mAadharNumber.setError("Please enter aadhar number");
        } else if (!number.matches("\\d{12}")) {
            mAadharNumber.requestFocus();
            mAadharNumber.setError("Please enter valid aadhar number");
        } else if (mFrontImageBase64.isEmpty()) {
            AppController.getInstance().showSnackbar(getView(), "Please select aadhar card image(Front)");
        } else {
            // The number and both images are written only after every check passes, so this tab
            // never stores partly valid KYC data in the shared request.
            RegistrationRequest registrationRequest = ((RegistrationNewActivity) getActivity()).registrationRequest;
            registrationRequest.setIdentificationNumber(number);
            registrationRequest.setAadharFrontImage(mFrontImageBase64);
            registrationRequest.setAadharBackImage(mBackImageBase64);
            ((RegistrationNewActivity) getActivity()).selectFragment(2);
        }
    }
}
