/*
 * Binds the views of BankDetailsFragment: the constructor looks up each view by id in the inflated
 * layout and stores it in the fragment's matching field, and unbind sets those fields back to
 * null. ButterKnife.bind in the fragment's onCreateView finds this class by its name and creates
 * it, so its fields must match the fragment's @BindView declarations.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class BankDetailsFragment_ViewBinding implements Unbinder {
    private BankDetailsFragment target;

    /**
     * findRequiredViewAsType throws when an id is absent from the layout or has a different view
     * type, naming the field in the message, so a layout change that drops or retypes one of these
     * views fails at bind time.
     */
    public BankDetailsFragment_ViewBinding(BankDetailsFragment target, View source) {
        this.target = target;

        target.call_now_bank = Utils.findRequiredViewAsType(source, R.id.call_now_bank, "field 'call_now_bank'", LinearLayout.class);
        target.edit_bank_layout = Utils.findRequiredViewAsType(source, R.id.edit_bank_layout, "field 'edit_bank_layout'", LinearLayout.class);
        target.bank_submitted_layout = Utils.findRequiredViewAsType(source, R.id.bank_submitted_layout, "field 'bank_submitted_layout'", LinearLayout.class);
        target.accountHolderNameTxt = Utils.findRequiredViewAsType(source, R.id.accountHolderNameTxt, "field 'accountHolderNameTxt'", TextView.class);
        target.accountNumberTxt = Utils.findRequiredViewAsType(source, R.id.accountNumberTxt, "field 'accountNumberTxt'", TextView.class);
        target.bankNameTxt = Utils.findRequiredViewAsType(source, R.id.bankNameTxt, "field 'bankNameTxt'", TextView.class);
        target.ifscCodeTxt = Utils.findRequiredViewAsType(source, R.id.ifscCodeTxt, "field 'ifscCodeTxt'", TextView.class);
        target.success_image = Utils.findRequiredViewAsType(source, R.id.success_image, "field 'success_image'", ImageView.class);
        target.pending_image = Utils.findRequiredViewAsType(source, R.id.pending_image, "field 'pending_image'", ImageView.class);
        target.submitted_text_layout = Utils.findRequiredViewAsType(source, R.id.submitted_text_layout, "field 'submitted_text_layout'", LinearLayout.class);
        target.rejected_text_layout = Utils.findRequiredViewAsType(source, R.id.rejected_text_layout, "field 'rejected_text_layout'", LinearLayout.class);
        target.mAccountHolderName = Utils.findRequiredViewAsType(source, R.id.accountHolderNameEdt, "field 'mAccountHolderName'", EditText.class);
        target.mAccountNo = Utils.findRequiredViewAsType(source, R.id.accountNumberEdt, "field 'mAccountNo'", EditText.class);
        target.mBankName = Utils.findRequiredViewAsType(source, R.id.bankNameEdt, "field 'mBankName'", EditText.class);
        target.mIFSC = Utils.findRequiredViewAsType(source, R.id.ifscCodeEdt, "field 'mIFSC'", EditText.class);
        target.bank_image = Utils.findRequiredViewAsType(source, R.id.bank_image, "field 'bank_image'", ImageView.class);
        target.upload_image = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'upload_image'", LinearLayout.class);
        target.bank_submit = Utils.findRequiredViewAsType(source, R.id.bank_submit, "field 'bank_submit'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        BankDetailsFragment target = this.target;
        // Clearing target makes a second unbind call throw, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any later use of them before a new
        // bind throws a NullPointerException.
        target.call_now_bank = null;
        target.edit_bank_layout = null;
        target.bank_submitted_layout = null;
        target.accountHolderNameTxt = null;
        target.accountNumberTxt = null;
        target.bankNameTxt = null;
        target.ifscCodeTxt = null;
        target.success_image = null;
        target.pending_image = null;
        target.submitted_text_layout = null;
        target.rejected_text_layout = null;
        target.mAccountHolderName = null;
        target.mAccountNo = null;
        target.mBankName = null;
        target.mIFSC = null;
        target.bank_image = null;
        target.upload_image = null;
        target.bank_submit = null;
    }
}
