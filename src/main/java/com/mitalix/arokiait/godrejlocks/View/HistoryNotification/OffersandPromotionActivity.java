/*
 * Lists the running promotions and, on a tap, fetches that promotion again by id and shows it in a
 * popup whose action buttons follow flags in the fetched record. load() asks PromotionController
 * for the list, and onPromotionBindCallback wraps it in OffersAdapter. A row tap goes through
 * openPromotion to onPromotionDetailsById, which builds the popup and wires one button per action
 * through offerAction. A button tap builds the request fields and sends them with
 * onClickPromotionAction, whose answer comes back to onPromoActionServiceCallback as a toast.
 * Every request first shows the shared progress dialog, and the matching callback hides it again
 * on success and on failure.
 */
package com.mitalix.arokiait.godrejlocks.View.HistoryNotification;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Promotions;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

import java.util.ArrayList;

/**
 * The running offers and promotions (GetPromotionDetailsMobileApp): image, name and short
 * description of each. A tap reads the promotion with the member's details
 * (GetCustomerPromotionDetailsByPromotionID) and shows it in the promotion popup, long description
 * included, with the actions the member may take on it (claim, reserve or cancel the reservation,
 * comment), each sent with SaveCustomerPromotionDetails.
 */
public class OffersandPromotionActivity extends BaseActivity implements PromotionController.PromotionControllerCallback,
        PromotionController.PromotionCallByIdCallBack {
    /** The ActionType of each promotion action in SaveCustomerPromotionDetails. */
    static final int CLAIM = 1, RESERVE = 2, UNRESERVE = 3, COMMENT = 4;
    private Context mContext;
    /**
     * Anchor for the offline snackbars, also handed to setCoordinateLayout.
     */
    private ConstraintLayout mHost;
    private RecyclerView mOffersList;
    /**
     * Shown in place of the list when the list call fails or returns null.
     */
    private TextView mError;

    /**
     * The action-bar up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_promotion);
        mContext = this;
        mHost = findViewById(R.id.offers_host);
        mOffersList = findViewById(R.id.offers_rv);
        mError = findViewById(R.id.offers_error_tv);
        setCoordinateLayout(mHost);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.offers_title);
        }
        // Makes onPrepareOptionsMenu run so the language item is hidden and the badge is refreshed
        // on this screen.
        supportInvalidateOptionsMenu();
        // The layout manager is set before the adapter arrives, because a RecyclerView lays out no
        // rows without one.
        mOffersList.setLayoutManager(new LinearLayoutManager(mContext));
        load();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation, so the badge always shows the stored NOTIFICATION_COUNT
        // as it is at that moment.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    /**
     * Offline only a snackbar is shown; the screen has to be opened again.
     */
    private void load() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(mContext)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            // Hidden again in onPromotionBindCallback whatever the outcome.
            AppController.getInstance().showProgressDialog(mContext);
            PromotionController.getInstance().getPromotionDetails(mContext, this);
        }
    }

    @Override
    public void onPromotionBindCallback(Boolean status, ArrayList<Promotions> promotions) {
        AppController.getInstance().hideProgressDialog();
        // A true status with a null list counts as failure, while an empty non-null list shows an
        // empty RecyclerView instead of the error text.
        if (status && promotions != null) {
            mOffersList.setAdapter(new OffersAdapter(promotions));
            mOffersList.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
        } else {
            mOffersList.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The server's message on the action.
     */
    @Override
    public void onPromoActionServiceCallback(String msg, int actionType) {
        AppController.getInstance().hideProgressDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    private void openPromotion(Promotions promotion) {
        // When BlockMultipleClick.click() returns true the tap is dropped before any check or
        // request.
        if (BlockMultipleClick.click()) {
            return;
        }
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(mContext)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(mContext);
        // Only the row's id is used here, and the popup shows the record fetched by that id rather
        // than the list entry.
        PromotionController.getInstance().getPromotionDetailsById(mContext, promotion.getPromoId(), this);
    }

    @Override
    public void onPromotionDetailsById(Boolean status, Promotions promotion) {
        AppController.getInstance().hideProgressDialog();
        if (status && promotion != null) {
            // popUpPromotionDialogue gets a one-element list with index 0, so it shows exactly the
            // fetched record.
            ArrayList<Promotions> shown = new ArrayList<>();
            shown.add(promotion);
            Dialog popup = popUpPromotionDialogue(mContext, 0, shown);
            // Follows the same flag as the send button, so the comment field and its send button
            // appear or disappear together.
            popup.findViewById(R.id.promo_comment_et).setVisibility(promotion.isCanComment() ? View.VISIBLE : View.GONE);
            offerAction(popup, R.id.promo_claim, promotion.isCanClaim(), CLAIM, promotion);
            offerAction(popup, R.id.promo_reserve, promotion.isCanReserve(), RESERVE, promotion);
            // Unreserve is an int flag: only the value 1 shows the button, and any other value
            // hides it.
            offerAction(popup, R.id.promo_unreserve, promotion.getAllowUnReserve() == 1, UNRESERVE, promotion);
            offerAction(popup, R.id.promo_comment_send, promotion.isCanComment(), COMMENT, promotion);
        } else {
            Toast.makeText(mContext, R.string.something_went_wrong_please_try_again_after_some_time, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the popup's button of an action the promotion leaves open; a tap sends the action (a
     * comment needs its text) and closes the popup.
     */
    private void offerAction(final Dialog popup, int buttonId, boolean open, final int actionType, final Promotions promotion) {
        View button = popup.findViewById(buttonId);
        // The listener is attached even to hidden buttons, but a button set to GONE cannot be
        // tapped.
        button.setVisibility(open ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            // The comment field is read for every action, but its text only goes into the request
            // for COMMENT.
            EditText comment = popup.findViewById(R.id.promo_comment_et);
            // the request goes out as XML text, where tags are not allowed; a bare "&" is escaped
            // by BaseSoapClientAsyncTask and arrives as "&"
            String text = comment.getText().toString().replaceAll("[<>]", "").trim();
            // Only a comment needs text. For example, "<>" is stripped to "" and rejected here,
            // while "<b>" becomes "b" and is sent.
            if (actionType == COMMENT && text.isEmpty()) {
                comment.setError(getString(R.string.promo_comment_empty));
                return;
            }
            // The click guard runs after the empty-comment check, so a rejected comment does not
            // use up a click.
            if (BlockMultipleClick.click()) {
                return;
            }
            if (!ConnectionAndDialogue.getInstance().checkInternetConnection(mContext)) {
                AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
                return;
            }
            // The popup closes before the request goes out, so the result appears only as the
            // toast from onPromoActionServiceCallback.
            popup.dismiss();
            AppController.getInstance().showProgressDialog(mContext);
            // For example, RESERVE on promotion 12 for stored CUSTOMERID 345 gives ActionType 2,
            // ActorId 345 and PromotionId 12, with no Comments element.
            String request = "<arok1:ActionType>" + actionType + "</arok1:ActionType>"
                    + "<arok1:ActorId>" + AppController.getInstance().sharedRetrive(mContext, "CUSTOMERID") + "</arok1:ActorId>"
                    + "<arok2:PromotionId>" + promotion.getPromoId() + "</arok2:PromotionId>"
                    + (actionType == COMMENT ? "<arok2:Comments>" + text + "</arok2:Comments>" : "");
            PromotionController.getInstance().onClickPromotionAction(mContext, actionType, request, this);
        });
    }

    @Override
    protected void onPause() {
        // Leaving the screen hides the shared dialog; a callback that arrives later calls
        // hideProgressDialog once more.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    /**
     * BaseActivity hooks that have nothing to do on this screen.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }

    /**
     * Binds each promotion's name, short description and image into a row, and routes row taps to
     * openPromotion.
     */
    private class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {
        /**
         * The list passed in by onPromotionBindCallback, kept as given.
         */
        private final ArrayList<Promotions> list;

        OffersAdapter(ArrayList<Promotions> promotions) {
            this.list = promotions;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_offers_promotion, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // In the image path every "../" is removed before the path is appended to the portal
            // base, for example "../img/p.png" becomes "img/p.png".
            final Promotions promotion = list.get(position);
            holder.name.setText(promotion.getPromoName());
            holder.shortDesc.setText(promotion.getPromoShortDesc());
            // The image path is relative to the portal, as on the dashboard carousel.
            Glide.with(mContext).load("https://members.example/" + promotion.getPromoImage().replace("../", ""))
                    .error(R.drawable.ic_default_img).into(holder.image);
            // The listener is replaced on every bind, so a recycled row opens the promotion it now
            // shows.
            holder.itemView.setOnClickListener(v -> openPromotion(promotion));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the three row views once per inflated row so binding does not search the layout
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name;
            TextView shortDesc;

            ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.offer_image);
                name = itemView.findViewById(R.id.offer_name);
                shortDesc = itemView.findViewById(R.id.offer_short_desc);
            }
        }
    }
}
