/*
 * Connects KycDetailsFragment's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each field's view by id in the source view and assigns it. unbind
 * then nulls the same fields and forgets the target, so unbind is valid only once after
 * construction.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class KycDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private KycDetailsFragment target;

    @UiThread
    public KycDetailsFragment_ViewBinding(KycDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the layout or
        // the view is not of the given class. A layout change that drops or retypes one of these
        // views therefore breaks binding at once.
        target.mKycHost = Utils.findRequiredViewAsType(source, R.id.kycHost, "field 'mKycHost'", LinearLayout.class);
        target.mKycEditLayout = Utils.findRequiredViewAsType(source, R.id.kyc_edit_layout, "field 'mKycEditLayout'", LinearLayout.class);
        target.mIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.identificationNumberEdt, "field 'mIdentificationNumber'", EditText.class);
        target.mAadharFrontUpload = Utils.findRequiredViewAsType(source, R.id.aadhar_front_image_upload, "field 'mAadharFrontUpload'", LinearLayout.class);
        target.mAadharFrontImage = Utils.findRequiredViewAsType(source, R.id.aadhar_front_image, "field 'mAadharFrontImage'", ImageView.class);
        target.mAadharBackUpload = Utils.findRequiredViewAsType(source, R.id.aadhar_back_image_upload, "field 'mAadharBackUpload'", LinearLayout.class);
        target.mAadharBackImage = Utils.findRequiredViewAsType(source, R.id.aadhar_back_image, "field 'mAadharBackImage'", ImageView.class);
        target.mResetButton = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'mResetButton'", AppCompatButton.class);
        target.mKycNextButton = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mKycNextButton'", AppCompatButton.class);
        target.mKycSubmittedLayout = Utils.findRequiredViewAsType(source, R.id.kyc_submitted_layout, "field 'mKycSubmittedLayout'", LinearLayout.class);
        target.mKycAadharTxt = Utils.findRequiredViewAsType(source, R.id.aadharNoTxt, "field 'mKycAadharTxt'", EditText.class);
        target.success_image = Utils.findRequiredViewAsType(source, R.id.success_image, "field 'success_image'", ImageView.class);
        target.pending_image = Utils.findRequiredViewAsType(source, R.id.pending_image, "field 'pending_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KycDetailsFragment target = this.target;
        // A second unbind finds target null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds no references to any view of the layout.
        target.mKycHost = null;
        target.mKycEditLayout = null;
        target.mIdentificationNumber = null;
        target.mAadharFrontUpload = null;
        target.mAadharFrontImage = null;
        target.mAadharBackUpload = null;
        target.mAadharBackImage = null;
        target.mResetButton = null;
        target.mKycNextButton = null;
        target.mKycSubmittedLayout = null;
        target.mKycAadharTxt = null;
        target.success_image = null;
        target.pending_image = null;
    }
}
