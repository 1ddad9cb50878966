/*
 * Connects ContactUsActivity's annotated fields to views in its layout and routes clicks on three
 * of those views to the activity's onClick. The constructor looks up each view by id and fails
 * with a message naming the field if it is missing or of the wrong type. It keeps the three
 * clickable views so that unbind can later detach their listeners as well as null every field.
 * unbind may run only once per instance.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a repeated call is
     * detected.
     */
    private ContactUsActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View view7f080270;
    private View view7f080271;
    private View view7f080210;

    /**
     * Binds against the window's decor view, so it must run after setContentView, or every
     * required lookup fails.
     */
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        // Reused for each of the three clickable views in turn.
        View view;
        target.contractHost = Utils.findRequiredViewAsType(source, R.id.contactHost, "field 'contractHost'", ConstraintLayout.class);
        target.call_view = Utils.findRequiredViewAsType(source, R.id.call_view, "field 'call_view'", LinearLayout.class);
        target.bde_layout = Utils.findRequiredViewAsType(source, R.id.bde_layout, "field 'bde_layout'", LinearLayout.class);
        target.contact_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
        target.contact_number = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contact_number'", TextView.class);
        target.contactus_ll = Utils.findRequiredViewAsType(source, R.id.contactus_ll, "field 'contactus_ll'", LinearLayout.class);
        target.contactus_rv = Utils.findRequiredViewAsType(source, R.id.contactus_rv, "field 'contactus_rv'", RecyclerView.class);
        target.helplineHost = Utils.findRequiredViewAsType(source, R.id.helplineHost, "field 'helplineHost'", LinearLayout.class);
        target.lodge_queryll = Utils.findRequiredViewAsType(source, R.id.lodge_queryll, "field 'lodge_queryll'", LinearLayout.class);
        // Clickable views need the raw View for the listener and the cast value for the field, so
        // each takes two steps instead of one findRequiredViewAsType call.
        view = Utils.findRequiredView(source, R.id.lodge_query_img, "field 'lodge_query_img' and method 'onClick'");
        target.lodge_query_img = Utils.castView(view, R.id.lodge_query_img, "field 'lodge_query_img'", ImageView.class);
        view7f080270 = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a rapid
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lodge_query_ll, "field 'lodge_query_ll' and method 'onClick'");
        target.lodge_query_ll = Utils.castView(view, R.id.lodge_query_ll, "field 'lodge_query_ll'", LinearLayout.class);
        view7f080271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.helpline_ll, "field 'helpline_ll' and method 'onClick'");
        target.helpline_ll = Utils.castView(view, R.id.helpline_ll, "field 'helpline_ll'", LinearLayout.class);
        view7f080210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are plain lookups with no listener.
        target.popup_contactusLL = Utils.findRequiredViewAsType(source, R.id.popup_contactusLL, "field 'popup_contactusLL'", LinearLayout.class);
        target.no_contactus_tv = Utils.findRequiredViewAsType(source, R.id.no_contactus_tv, "field 'no_contactus_tv'", TextView.class);
        target.contactus_title = Utils.findRequiredViewAsType(source, R.id.contactus_title, "field 'contactus_title'", TextView.class);
        target.bde_contacts = Utils.findRequiredViewAsType(source, R.id.bde_contacts, "field 'bde_contacts'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contractHost = null;
        target.call_view = null;
        target.bde_layout = null;
        target.contact_name = null;
        target.contact_number = null;
        target.contactus_ll = null;
        target.contactus_rv = null;
        target.helplineHost = null;
        target.lodge_queryll = null;
        target.lodge_query_img = null;
        target.lodge_query_ll = null;
        target.helpline_ll = null;
        target.popup_contactusLL = null;
        target.no_contactus_tv = null;
        target.contactus_title = null;
        target.bde_contacts = null;

        // Detaching the listeners removes the views' references to the activity through the
        // anonymous listener classes.
        view7f080270.setOnClickListener(null);
        view7f080270 = null;
        view7f080271.setOnClickListener(null);
        view7f080271 = null;
        view7f080210.setOnClickListener(null);
        view7f080210 = null;
    }
}
