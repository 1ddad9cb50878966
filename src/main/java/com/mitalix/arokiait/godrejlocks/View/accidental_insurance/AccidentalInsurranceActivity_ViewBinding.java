/*
 * Binds the accident insurance activity's view fields for ButterKnife. The constructor finds each
 * view by id under a root view, checks its type, and assigns it to the activity's field. unbind
 * nulls those fields and refuses to run a second time.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class AccidentalInsurranceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then set to null to mark the bindings as cleared.
   */
  private AccidentalInsurranceActivity target;

  public AccidentalInsurranceActivity_ViewBinding(AccidentalInsurranceActivity target) {
    // Uses the window decor view as the root. The layout must therefore be set before binding, as
    // onCreate does by calling setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  public AccidentalInsurranceActivity_ViewBinding(AccidentalInsurranceActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another class. The
    // quoted field name identifies the field in that failure.
    target.mHost = Utils.findRequiredViewAsType(source, R.id.mHost, "field 'mHost'", ConstraintLayout.class);
    target.accidental_img = Utils.findRequiredViewAsType(source, R.id.accidental_img, "field 'accidental_img'", ImageView.class);
    target.status0 = Utils.findRequiredViewAsType(source, R.id.status0, "field 'status0'", LinearLayout.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", LinearLayout.class);
    target.nominee_name = Utils.findRequiredViewAsType(source, R.id.nominee_name, "field 'nominee_name'", EditText.class);
    target.nominee_relationship = Utils.findRequiredViewAsType(source, R.id.nominee_relationship, "field 'nominee_relationship'", Spinner.class);
    target.error_tv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'error_tv'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    AccidentalInsurranceActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHost = null;
    target.accidental_img = null;
    target.status0 = null;
    target.status1 = null;
    target.nominee_name = null;
    target.nominee_relationship = null;
    target.error_tv = null;
    target.submit = null;
  }
}
