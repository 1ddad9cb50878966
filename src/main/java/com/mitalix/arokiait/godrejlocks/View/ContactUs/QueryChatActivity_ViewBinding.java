/*
 * Wires the chat screen's views into the activity's fields and sends taps on the send button to
 * the activity's onClick, then undoes both in unbind. The one-argument constructor uses the
 * window's decor view as the root, so the activity's layout must already be set; the two-argument
 * constructor does every lookup, and each view must exist or binding fails. unbind may run only
 * once: it clears the target first, nulls every bound field and detaches the send listener.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class QueryChatActivity_ViewBinding implements Unbinder {
  private QueryChatActivity target;

  /**
   * Holds the send button's view only so unbind can remove the click listener set on it.
   */
  private View view7f080404;

  public QueryChatActivity_ViewBinding(QueryChatActivity target) {
    // Takes the window's decor view as the search root, so this runs only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public QueryChatActivity_ViewBinding(final QueryChatActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType(source view, view id, field description, view type)
    // looks up a required view and casts it to the given type
    target.mQuerySummary = Utils.findRequiredViewAsType(source, R.id.query_summary, "field 'mQuerySummary'", TextView.class);
    target.mChatRecycler = Utils.findRequiredViewAsType(source, R.id.query_chat_recycler, "field 'mChatRecycler'", RecyclerView.class);
    target.mQueryDetailsFld = Utils.findRequiredViewAsType(source, R.id.query_details_fld, "field 'mQueryDetailsFld'", EditText.class);
    // Looked up untyped first because this one view is both cast into a field and given a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.send_query_btn, "field 'mResubmitQueryBtn' and method 'onClick'");

    target.mResubmitQueryBtn = Utils.castView(view, R.id.send_query_btn, "field 'mResubmitQueryBtn'", ImageButton.class);
    view7f080404 = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChatImages = Utils.findRequiredViewAsType(source, R.id.chatImges, "field 'mChatImages'", ImageView.class);
    target.mChatImageOpen = Utils.findRequiredViewAsType(source, R.id.ChatImageOpen, "field 'mChatImageOpen'", ConstraintLayout.class);
    target.mImageAdd = Utils.findRequiredViewAsType(source, R.id.imageAdd, "field 'mImageAdd'", ImageButton.class);
    target.mCloseImage = Utils.findRequiredViewAsType(source, R.id.closeImage, "field 'mCloseImage'", ImageView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'mHost'", ConstraintLayout.class);
    target.chatEdtTxtBlock = Utils.findRequiredViewAsType(source, R.id.edittext_block_linear, "field 'chatEdtTxtBlock'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QueryChatActivity target = this.target;
    // Clearing the target before anything else makes a second unbind fail here instead of touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuerySummary = null;
    target.mChatRecycler = null;
    target.mQueryDetailsFld = null;
    target.mResubmitQueryBtn = null;
    target.mChatImages = null;
    target.mChatImageOpen = null;
    target.mImageAdd = null;
    target.mCloseImage = null;
    target.mHost = null;
    target.chatEdtTxtBlock = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it alive.
    view7f080404.setOnClickListener(null);
    view7f080404 = null;
  }
}
