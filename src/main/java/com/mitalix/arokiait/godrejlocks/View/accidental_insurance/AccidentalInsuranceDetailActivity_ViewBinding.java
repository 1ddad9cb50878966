/*
 * Links each view field of the insurance detail activity to the view with the matching ID, and
 * clears the links again. ButterKnife.bind in the activity's onCreate leads to the constructor,
 * which looks up every field inside the given source view. unbind later sets each field back to
 * null and can succeed only once.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class AccidentalInsuranceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private AccidentalInsuranceDetailActivity target;

    public AccidentalInsuranceDetailActivity_ViewBinding(AccidentalInsuranceDetailActivity target) {
        // Uses the window's decor view as the search root, so every bound ID must be somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AccidentalInsuranceDetailActivity_ViewBinding(AccidentalInsuranceDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description when the ID is missing or the view
        // has another type. A layout change that drops or retypes one of these views therefore
        // fails at bind time rather than at first use.
        target.mHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'mHost'", ConstraintLayout.class);
        target.cardView2 = Utils.findRequiredViewAsType(source, R.id.cardView2, "field 'cardView2'", CardView.class);
        target.status0 = Utils.findRequiredViewAsType(source, R.id.status0, "field 'status0'", LinearLayout.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
        target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
        target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", TextView.class);
        target.nominee_name = Utils.findRequiredViewAsType(source, R.id.nominee_name, "field 'nominee_name'", TextView.class);
        target.insurance_id = Utils.findRequiredViewAsType(source, R.id.insurance_id, "field 'insurance_id'", TextView.class);
        target.insurance_amount = Utils.findRequiredViewAsType(source, R.id.insurance_amount, "field 'insurance_amount'", TextView.class);
        target.expiry_start_date = Utils.findRequiredViewAsType(source, R.id.expiry_start_date, "field 'expiry_start_date'", TextView.class);
        target.insurance_company = Utils.findRequiredViewAsType(source, R.id.insurance_company, "field 'insurance_company'", TextView.class);
        target.insurance_type = Utils.findRequiredViewAsType(source, R.id.insurance_type, "field 'insurance_type'", TextView.class);
        target.expiry_date = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'expiry_date'", TextView.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
        target.download_pdf = Utils.findRequiredViewAsType(source, R.id.download_pdf, "field 'download_pdf'", TextView.class);
    }

    @Override
    public void unbind() {
        AccidentalInsuranceDetailActivity target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any read of these fields from the activity gets null.
        target.mHost = null;
        target.cardView2 = null;
        target.status0 = null;
        target.error = null;
        target.customer_name = null;
        target.dob = null;
        target.nominee_name = null;
        target.insurance_id = null;
        target.insurance_amount = null;
        target.expiry_start_date = null;
        target.insurance_company = null;
        target.insurance_type = null;
        target.expiry_date = null;
        target.download = null;
        target.download_pdf = null;
    }
}
