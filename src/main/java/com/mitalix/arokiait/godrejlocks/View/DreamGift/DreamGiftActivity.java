/*
 * Shows the customer's saved wishlist ("dream gift") entries, lets them open one to compare their
 * point balance with its cost, and starts redemption or removal. Loading is a chain of callbacks:
 * setUpUI checks the stored balance and calls checkUserActiveStatus with a RESUME tag.
 * onActiveMemberApprove picks its next step by that tag, and DreamGiftController first asks
 * whether any entry exists before the list is fetched with a SOAP envelope. The list adapter's
 * callbacks write the shared fields planner, positions and catalogueIdExist, which the later
 * redeem and remove calls read, so an entry must be chosen before those run. Type 1 entries go to
 * the cart as products, and type 4 entries are redeemed as vouchers after a confirmation dialog.
 */
package com.mitalix.arokiait.godrejlocks.View.DreamGift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.DreamGiftListAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogueVoucher;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Planner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.GetVouchers.ManageBalanceController;
import com.mitalix.arokiait.godrejlocks.View.GetVouchers.RedemptionTypeActivity;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.cart.CartActivity;
import com.tfb.fbtoast.FBToast;

import java.util.ArrayList;

/**
 * The activity is its own PlannerCallback for the existence check and the list fetch. The remove,
 * product-detail, cart and voucher requests each pass their own anonymous callback instead.
 */
public class DreamGiftActivity extends MasterActivity implements View.OnClickListener, DreamGiftController.PlannerCallback {
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow goes through onBackPressed, so it first closes an opened entry, just
        // as the back key does.
        onBackPressed();
        return true;
    }

    /**
     * ButterKnife routes both buttons here. The connection check runs first, so with no network
     * either tap only shows the snackbar.
     */
    @OnClick({R.id.addPlanner_btn, R.id.redeem_btn})
    public void onClick(View view) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
            return;
        }
        switch (view.getId()) {
            case R.id.addPlanner_btn:
                // The launch is tagged directedFrom=dreamGift, and this screen is finished, so it
                // is no longer on the back stack behind the next screen.
                startActivity(new Intent(getApplicationContext(), RedemptionTypeActivity.class).putExtra("directedFrom", "dreamGift"));
                finish();
                break;
            case R.id.redeem_btn:
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    // Meant for the detail panel, where planner was set by the open-entry
                    // callback. Both conditions must hold: nothing left to achieve, and a balance
                    // of at least the listed points. For example, a balance of 500 against 500
                    // passes and 499 does not. When they fail, the tap does nothing and shows no
                    // message.
                    if (planner.getPointReqToAchive() <= 0 && planner.getRedeemablePointBal() >= planner.getPointREq()) {
                        setMasterActivityWeakReference();
                        AppController.getInstance().showProgressDialog(this);
                        // The REDEEM tag matches the branch in onActiveMemberApprove that calls
                        // redeemPlanner.
                        checkUserActiveStatus(dreamgitHost, REDEEM);
                    }
                }
                break;
        }
    }

    /**
     * Sends the REMOVE tag, whose branch in onActiveMemberApprove removes the entry at positions.
     * The detail panel is hidden and the list shown at once, before the server has answered.
     */
    private void removeDreamGift() {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(this);
            checkUserActiveStatus(dreamgitHost, REMOVE);
            mDreamGiftDetail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_right));
            mDreamGiftDetail.setVisibility(View.GONE);
            d_dreamgift_rv.setVisibility(View.VISIBLE);
            note_text.setVisibility(View.VISIBLE);
        } else {
            AppController.getInstance().showSnackbar(dreamgitHost, context.getResources().getString(R.string.INTERNET_ALERT));
        }
    }

    /**
     * Set to this activity in onCreate. The request callbacks below all use it, so it must be set
     * before any request starts.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_gift);
        context = this;
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null until then.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.my_dream_gift));
        }

        // Makes onPrepareOptionsMenu run again, which hides the language item and refreshes the
        // notification badge.
        supportInvalidateOptionsMenu();
        d_dreamgift_rv.setVisibility(View.VISIBLE);
        note_text.setVisibility(View.VISIBLE);
        d_dreamgift_rv.setHasFixedSize(true);
        // Auto-measure lets the linear layout manager size the list to its rows, and the list is
        // shown empty until setUpUI's chain supplies an adapter.
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        d_dreamgift_rv.setLayoutManager(mCommonLayoutManager);
        d_dreamgift_rv.setNestedScrollingEnabled(false);
        d_dreamgift_rv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        d_dreamgift_rv.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onBackPressed() {
        // Back first closes an opened entry and reloads the list through setUpUI, so data changed
        // while the panel was open is fetched again. Only a back press from the list itself leaves
        // the screen.
        if (mDreamGiftDetail.getVisibility() == View.VISIBLE) {
            mDreamGiftDetail.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDreamGiftDetail.setVisibility(View.GONE);
            d_dreamgift_rv.setVisibility(View.VISIBLE);
            note_text.setVisibility(View.VISIBLE);
            setUpUI();
        } else {
            super.onBackPressed();
            finish();
        }

    }


    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
    }

    RecyclerView.LayoutManager mCommonLayoutManager;
    @BindView(R.id.d_dreamgift_rv)
    RecyclerView d_dreamgift_rv;

    @BindView(R.id.table_layout)
    LinearLayout table_layout;

    /**
     * Shown, with error_tv holding the reason, when the list fails to load or its last entry is
     * removed.
     */
    @BindView(R.id.empty_planner_host)
    LinearLayout mEmptyHost;

    @BindView(R.id.note_text)
    LinearLayout note_text;

    @BindView(R.id.error_tv)
    TextView error_tv;

    /**
     * Shown alone, with the list, panel and empty host hidden, when the stored point balance is
     * "0".
     */
    @BindView(R.id.zero_point_balance_gift)
    TextView zeroPointBalanceText;

    @BindView(R.id.dreamgift_detailLL)
    ScrollView mDreamGiftDetail;

    @BindView(R.id.addPlanner_btn)
    Button mAddtoPlannerBtn;

    /**
     * Replaced by the server's list on each successful load. The adapter is built from it, and
     * removals edit it in place before notifyDataSetChanged.
     */
    ArrayList<Planner> dreamgiftLists = new ArrayList<>();
    DreamGiftListAdapter dreamGiftListAdapter;
    @BindView(R.id.dreamgitHost)
    ConstraintLayout dreamgitHost;

    /**
     * Tags passed to checkUserActiveStatus. onActiveMemberApprove compares API_NAME to them with
     * equals, so the text must match exactly.
     */
    final String RESUME = "RESUME";
    final String REDEEM = "REDEEM";
    final String REMOVE = "REMOVE";
    /**
     * The entry last opened, redeemed or removed from a row. It is null until one of the adapter
     * callbacks runs, and it is read by the redeem button, setImageDetails, removePlanner and
     * redeemPlanner.
     */
    Planner planner;
    /**
     * Index of that entry in dreamgiftLists, read by the REMOVE branch of onActiveMemberApprove.
     */
    int positions;

    @BindView(R.id.avergaePointOne)
    TextView avergaePointOne;

    @BindView(R.id.avergaePointTwo)
    TextView avergaePointTwo;

    @BindView(R.id.PossibelDateOne)
    TextView PossibelDateOne;

    @BindView(R.id.PossibelDateTwo)
    TextView PossibelDateTwo;

    @BindView(R.id.voucher_img)
    ImageView voucher_img;

    @BindView(R.id.redrm_ll)
    LinearLayout redrm_ll;

    @BindView(R.id.redeemable_points_tv)
    TextView redeemable_points_tv;

    @BindView(R.id.voucher_name_tv)
    TextView voucher_name_tv;

    @BindView(R.id.points_earn_tv)
    TextView points_earn_tv;

    @BindView(R.id.redeem_btn)
    TextView redeem_btn;

    @BindView(R.id.points_req_tv)
    TextView points_req_tv;

    @Override
    public void setUpUI() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
        } else {
            // The stored balance is compared as text. Only "0" skips the server calls. Any other
            // value, including one that was never stored, goes on to the RESUME check.
            if (AppController.getInstance().sharedRetrive(context, "PointBalance").equalsIgnoreCase("0")) {
                mDreamGiftDetail.setVisibility(View.GONE);
                d_dreamgift_rv.setVisibility(View.GONE);
                note_text.setVisibility(View.GONE);
                mEmptyHost.setVisibility(View.GONE);
                zeroPointBalanceText.setVisibility(View.VISIBLE);
            } else {
                // Nothing is loaded here directly; the list arrives only after
                // onActiveMemberApprove receives RESUME.
                checkUserActiveStatus(dreamgitHost, RESUME);
            }
        }
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
        } else if (API_NAME.equals(RESUME)) {
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                AppController.getInstance().showProgressDialog(this);
                // The activity is the callback, so the answer arrives in onPlannerExistCheck. The
                // progress dialog shown here is hidden there or in onPlannerServiceResponse.
                DreamGiftController.getInstance().GetPlannerAddedOrNot(context, this);
            } else {
                AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
            }

        } else if (API_NAME.equals(REDEEM)) {
            // REDEEM and REMOVE act on planner and positions as the list callbacks last left them.
            redeemPlanner();
        } else if (API_NAME.equals(REMOVE)) {
            removePlanner(positions);
        }
    }

    public void setImageDetails(String img) {
        // The choice depends on planner's own image field, not on img. A null or empty field shows
        // the default drawable, and otherwise Glide loads img. For type 1, the built URL is
        // therefore used only when the raw name is present.
        if (planner.getProdImage() != null && !planner.getProdImage().isEmpty()) {

            Glide.with(context).load(img).into(voucher_img);
            // Padding is cleared only for a loaded image; the default drawable keeps the view's
            // padding.
            voucher_img.setPadding(0, 0, 0, 0);
        } else {
            voucher_img.setImageResource(R.drawable.ic_default_img);
        }
    }

    @Override
    public void onPlannerServiceResponse(Boolean isResponseSuccess, String errorMsg, ArrayList<Planner> dreamgiftList) {
        // On success, the adapter is rebuilt with callbacks for opening, redeeming and removing a
        // row. On failure, the list and panel are hidden, and the empty host shows errorMsg, or
        // keeps its current text when errorMsg is empty.
        if (isResponseSuccess) {
            // Primes the cart gate from the first entry so it has a value before any row is
            // opened. The product code must contain "~". The text between the first and second "~"
            // is taken, so "P100~0~X" gives "0".
            if (!dreamgiftList.isEmpty())
                catalogueIdExist = dreamgiftList.get(0).getProdCode().toString().split("~")[1];
            dreamgiftLists = dreamgiftList;
            dreamGiftListAdapter = new DreamGiftListAdapter(context, dreamgiftLists, new DreamGiftListAdapter.DreamGiftListCallBack() {
                @Override
                public void onPlannerDetailsResponse(int position) {
                    // Opening a row stores the entry and its index, refreshes the cart gate from
                    // its own code, and then swaps the list for the detail panel.
                    positions = position;

                    planner = dreamgiftLists.get(position);
                    catalogueIdExist = planner.getProdCode().toString().split("~")[1];

                    AppController.getInstance().hideProgressDialog();
                    mDreamGiftDetail.setVisibility(View.VISIBLE);
                    d_dreamgift_rv.setVisibility(View.GONE);
                    note_text.setVisibility(View.GONE);
                    mEmptyHost.setVisibility(View.GONE);
                    int redeemble_point = 0;
                    // The projection table is shown for type 1 and hidden for type 4. For any
                    // other type, it keeps its previous visibility.
                    if (planner.getCatalogueType().equals(1))
                        table_layout.setVisibility(View.VISIBLE);
                    else if (planner.getCatalogueType().equals(4))
                        table_layout.setVisibility(View.GONE);
                    // The cost depends on catalogue type. Type 1 uses the listed points, and type
                    // 4 uses five times that, so 200 listed becomes 1000. Any other type leaves
                    // the cost at 0.
                    if (planner.getCatalogueType().equals(1))
                        redeemble_point = planner.getPointREq();
                    else if (planner.getCatalogueType().equals(4))
                        redeemble_point = planner.getPointREq() * 5;
                    // The entry is eligible only when nothing is left to achieve and the balance
                    // covers the type-adjusted cost. The button is then enabled with the accent
                    // tint; otherwise it is disabled with the light green tint.
                    if (planner.getPointReqToAchive() <= 0 && planner.getRedeemablePointBal() >= redeemble_point) {
                        points_earn_tv.setText(context.getResources().getString(R.string.congratulations_you_are_eligible_to_redeem_your_dreamgift_product));
                        redrm_ll.setVisibility(View.VISIBLE);
                        redeem_btn.setEnabled(true);
                        redeem_btn.setBackgroundTintList(context.getColorStateList(R.color.colorAccent));
                    } else {
                        // The shortfall shown is cost minus balance: a cost of 1000 and a balance
                        // of 750 give 250. When the balance already covers the cost but points
                        // remain to achieve, the figure is zero or negative, for example 1000 -
                        // 1200 = -200.
                        points_earn_tv.setText(context.getResources().getString(R.string.you_need) + " " + (redeemble_point - planner.getRedeemablePointBal()) + " " + context.getResources().getString(R.string.more_points_to_redeem_this_products));
                        redrm_ll.setVisibility(View.VISIBLE);
                        redeem_btn.setEnabled(false);
                        redeem_btn.setBackgroundTintList(context.getColorStateList(R.color.lightGreen));
                    }
                    redeemable_points_tv.setText(context.getResources().getString(R.string.redeemble_points_on_today) + " " + planner.getRedeemablePointBal() + " " + context.getResources().getString(R.string.points_required));
                    voucher_name_tv.setText(planner.getProdName());
                    points_req_tv.setText(context.getResources().getString(R.string.points_requireds) + " " + redeemble_point);
                    // The four projection fields share one try. If an earlier one fails, the later
                    // ones stay blank. intValue() drops the fraction, so 12.9 shows
                    // as 12.
                    avergaePointOne.setText("");
                    avergaePointTwo.setText("");
                    PossibelDateOne.setText("");
                    PossibelDateTwo.setText("");
                    try {
                        avergaePointOne.setText(String.valueOf(planner.getEarlyExpectedPoints().intValue()));
                        avergaePointTwo.setText(String.valueOf(planner.getAvgEarningPoints().intValue()));
                        PossibelDateOne.setText(String.valueOf(planner.getEarlyExpectedDate()));
                        PossibelDateTwo.setText(String.valueOf(planner.getAvgExpDate()));
                    } catch (Exception e) {
                    }


                    String image = "";
                    // Type 1 stores only a file name, which is appended to the catalogue image
                    // folder URL. Type 4 passes its stored value to Glide unchanged. Other types
                    // get the default image directly.
                    if (planner.getCatalogueType().equals(1)) {
                        image = "https://loyaltyclub.example/UploadFiles/CatalogueImages/" + planner.getProdImage();
                        setImageDetails(image);
                    } else if (planner.getCatalogueType().equals(4)) {
                        setImageDetails(planner.getProdImage());
                    } else {
                        voucher_img.setImageResource(R.drawable.ic_default_img);
                    }
                }

                @Override
                public void onPlannerRedeemResponse(int position) {
                    // Unlike the detail-screen button, this goes straight to redeemPlanner without
                    // checkUserActiveStatus; the cart gate reads this entry's flag.
                    planner = dreamgiftLists.get(position);
                    catalogueIdExist = planner.getProdCode().toString().split("~")[1];
                    positions = position;
                    redeemPlanner();
                }

                @Override
                public void onPlannerRemoveResponse(int position) {
                    // Removing from a row skips the active-status check and the detail panel, and
                    // calls removePlanner with that row's index directly.
                    planner = dreamgiftLists.get(position);
                    positions = position;
                    removePlanner(position);
                }
            });


            // Each successful load installs a new adapter, replacing the previous one and its
            // callbacks.
            d_dreamgift_rv.setAdapter(dreamGiftListAdapter);
            AppController.getInstance().hideProgressDialog();
        } else {
            AppController.getInstance().hideProgressDialog();
            mDreamGiftDetail.setVisibility(View.GONE);
            d_dreamgift_rv.setVisibility(View.GONE);
            note_text.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(errorMsg))
                error_tv.setText(errorMsg);
            mEmptyHost.setVisibility(View.VISIBLE);
        }
        AppController.getInstance().hideProgressDialog();
    }


    @Override
    public void onPlannerExistCheck(Boolean isPlannerExist) {
        // True fetches the full list with action type 6 and the stored CUSTOMERID as actor, and
        // the answer arrives in onPlannerServiceResponse. False hides the whole host and shows the
        // empty-wishlist text instead.
        if (isPlannerExist) {
            String inputString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header>\n" +
                    "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                    "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                    "</wsse:UsernameToken>\n" +
                    "</wsse:Security>\n" +
                    "</soapenv:Header>" +
                    "   <soapenv:Body>\n" +
                    "      <arok:GetRedemptionPlannerDetails>\n" +
                    "         <arok:objPlannerRetriveRequest>\n" +
                    "            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                    "         </arok:objPlannerRetriveRequest>\n" +
                    "      </arok:GetRedemptionPlannerDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
            DreamGiftController.getInstance().getPlannerDetails(context, inputString, this);
        } else {
            AppController.getInstance().hideProgressDialog();
            dreamgitHost.setVisibility(View.GONE);
            error_tv.setText("Your redemption wishlist is empty.\n Click 'Add to Wishlist' \n to add a product from the catalogue.");
            mEmptyHost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemovePlannerResponse(Boolean isRemoved) {

    }

    /**
     * Sends action type 17 with the customer id and planner's RedemptionPlannerId, so planner must
     * be the same entry as pos. On success, the callback deletes that index locally instead of
     * reloading the list.
     */
    public void removePlanner(final int pos) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
        } else {
            AppController.getInstance().showProgressDialog(context);
            String inputString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header>\n" +
                    "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                    "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                    "</wsse:UsernameToken>\n" +
                    "</wsse:Security>\n" +
                    "</soapenv:Header>" +
                    "   <soapenv:Body>\n" +
                    "      <arok:GetPlannerAddedOrNot>\n" +
                    "        <arok:objPlannerRetriveRequest>\n" +
                    "           <arok1:ActionType>17</arok1:ActionType>\n" +
                    "           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                    "           <arok2:RedemptionPlannerId>" + planner.getRedemptionPlannerId() + "</arok2:RedemptionPlannerId>\n" +
                    "         </arok:objPlannerRetriveRequest>\n" +
                    "      </arok:GetPlannerAddedOrNot>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
            DreamGiftController.getInstance().onRemovePlanner(context, inputString, new DreamGiftController.PlannerCallback() {
                @Override
                public void onPlannerServiceResponse(Boolean isResponseSuccess, String errorMsg, ArrayList<Planner> dreamgiftList) {

                }

                @Override
                public void onRemovePlannerResponse(Boolean isRemoved) {
                    // The dialog is hidden before the result is checked. A failed removal leaves
                    // the list unchanged and shows no message.
                    AppController.getInstance().hideProgressDialog();
                    if (isRemoved) {
                        // pos must still be this entry's index in dreamgiftLists when the answer
                        // arrives.
                        dreamgiftLists.remove(pos);
                        if (dreamgiftLists.isEmpty()) {
                            d_dreamgift_rv.setVisibility(View.GONE);
                            note_text.setVisibility(View.GONE);
                            mEmptyHost.setVisibility(View.VISIBLE);
                            error_tv.setText(getResources().getString(R.string.MINUS_SIX));
                            // IS_PLANNER_ADDED is stored as "false" only when the last entry is
                            // gone; while entries remain, it is left as it was.
                            AppController.getInstance().sharedStorage(context, "IS_PLANNER_ADDED", "false");
                        }
                        dreamGiftListAdapter.notifyDataSetChanged();
                        Toast.makeText(context, getString(R.string.dreamgift_removed_suucessfully), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPlannerExistCheck(Boolean isPlannerExist) {

                }
            });
        }
    }

    /**
     * Gate for adding the product to the cart. "0" allows it. It is set to "1" before the request,
     * so repeat taps while the request runs show the already-added message.
     */
    String catalogueIdExist = "";

    /**
     * Fetches fresh product details by planner's catalogue id and branches on planner's type. Type
     * 1 takes the cart path in redeemProduct, and type 4 becomes a CatalogueVoucher for
     * redeemVoucher. Any other type, or a failed fetch, only hides the dialog.
     */
    public void redeemPlanner() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
        } else {
            AppController.getInstance().showProgressDialog(context);
            ProductCatalogoueController.getInstance().GetProductdetailsById(context, planner.getCatalogoueId(), new ProductCatalogoueController.GetProductdetailsByIdCallback() {
                @Override
                public void onProductdetailsByIdRespo(Boolean isResposneSuccess, Products productdetai) {
                    AppController.getInstance().hideProgressDialog();
                    if (isResposneSuccess) {
                        if (planner.getCatalogueType().equals(1)) {
                            redeemProduct(productdetai);
                        }
                        if (planner.getCatalogueType().equals(4)) {
                            CatalogueVoucher catDetails = new CatalogueVoucher();
                            catDetails.setCatalogueId(productdetai.getCat_id());
                            catDetails.setDeliveryType(productdetai.getDelivery_type());
                            // The redeemable points come from planner's listed value, converted to
                            // text. The other voucher fields come from the freshly fetched
                            // product.
                            catDetails.setRedeemablePoint(String.valueOf(planner.getPointREq()));
                            catDetails.setProductCode(productdetai.getProduct_code());
                            catDetails.setProductName(productdetai.getProduct_name());
                            catDetails.setProductImage(productdetai.getProduct_image());
                            catDetails.setVenderId(productdetai.getVender_id());
                            catDetails.setVenderName(productdetai.getVender_name());

                            // Name and email are read from the stored LOGIN_USER_DETAILS text,
                            // which is parsed separately for each value.
                            String customerName = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName();
                            String customerEmail = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail();
                            redeemVoucher(customerEmail, customerName, catDetails);
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks run in order, and the first failure decides the outcome. They are: address proof
     * verified; verification and profile-completion status both 1; product redeem limit text "0";
     * and the catalogueIdExist gate. The first two failures offer a dial prompt, the limit shows a
     * dialog, and a closed gate shows the already-added toast.
     */
    public void redeemProduct(Products products) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
        } else {
            if (AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified()) {
                if (AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() == 1 && AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() == 1) {
                    if (AppController.getInstance().getLoginUserDetails(context).getProductRedeemLimit().equalsIgnoreCase("0")) {
                        if (catalogueIdExist.equals("0")) {
                            catalogueIdExist = "1";
                            AppController.getInstance().showProgressDialog(this);
                            // On success the cart opens and this screen finishes. On failure a
                            // toast is shown and catalogueIdExist goes back to "0".
                            ProductCatalogoueController.getInstance().GetAddToCartData(context, planner.getCatalogoueId(), new ProductCatalogoueController.GetAddToCartCallback() {
                                @Override
                                public void onAddToCartResponse(Boolean isResposneSuccess) {
                                    AppController.getInstance().hideProgressDialog();
                                    if (isResposneSuccess) {
                                        startActivity(new Intent(context, CartActivity.class));
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        DreamGiftActivity.this.finish();
                                    } else {
                                        catalogueIdExist = "0";
                                        Toast.makeText(context, "Something went wrong. Please try again later !", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            FBToast.infoToast(context, getString(R.string.dreamgift_already_added_to_redeemlist), 0);
                        }
                    } else
                        AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_gifts), new AppController.CallBackAlerts() {
                            @Override
                            public void onOKResponse() {

                            }
                        });
                } else
                    AppController.getInstance().setCallRedirectDialog(context, false, getString(R.string.your_verification_is_pending_give_a_missed_call), new AppController.CallBackCallAlerts() {
                        @Override
                        public void onCallRedirectResponse() {
                            AppController.getInstance().hideProgressDialog();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null)));
                        }

                        @Override
                        public void onOKResponse() {

                        }
                    });
            } else {
                AppController.getInstance().setCallRedirectDialog(context, false, context.getString(R.string.please_submit_your_address_proof_give_a_missed_call), new AppController.CallBackCallAlerts() {
                    @Override
                    public void onCallRedirectResponse() {
                        AppController.getInstance().hideProgressDialog();
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null)));
                    }

                    @Override
                    public void onOKResponse() {

                    }
                });
            }
        }
    }


    /**
     * Uses the same check order as redeemProduct, except that the limit checked is the voucher
     * redeem limit and no catalogueIdExist gate applies. The request is sent through
     * ManageBalanceController only after the user confirms the dialog.
     */
    public void redeemVoucher(String customerEmail, String customerName, CatalogueVoucher catDetails) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(dreamgitHost, "Please check your internet connection !");
        } else {
            if (AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified()) {
                if (AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() == 1 && AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() == 1) {
                    if (AppController.getInstance().getLoginUserDetails(context).getVoucherRedeemLimit().equalsIgnoreCase("0"))
                        showCustomDialog(true, context, getString(R.string.are_you_sure_want_to_redeem_voucher), getString(R.string.ok),
                                new MasterActivity.CustomAlertCallback() {
                                    @Override
                                    public void onPositiveAction() {
                                        AppController.getInstance().showProgressDialog(context);
                                        ManageBalanceController.getInstance().onRedeemVoucher(context, catDetails, customerName, customerEmail, new ManageBalanceController.VoucherRedeemCallback() {
                                            @Override
                                            public void onRedeemVoucher(Boolean isSuccess, String errorMsg) {

                                                // The result is posted with runOnUiThread before any
                                                // dialog is touched, so it is handled on the UI
                                                // thread whichever thread the controller calls back
                                                // on.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Success, or failure with a non-empty server
                                                        // message, ends in a dialog whose OK closes the
                                                        // screen. A failure with an empty message shows a
                                                        // toast and leaves the screen open. The progress
                                                        // dialog is hidden in every case.
                                                        if (isSuccess) {
                                                            showCustomDialog(false, context, getString(R.string.success_msg_for_redeemption_voucher), getString(R.string.ok), new CustomAlertCallback() {
                                                                @Override
                                                                public void onPositiveAction() {
                                                                    DreamGiftActivity.this.finish();
                                                                }
                                                            });
                                                        } else {
                                                            if (!errorMsg.isEmpty()) {
                                                                showCustomDialog(false, context, errorMsg, getString(R.string.ok), new CustomAlertCallback() {
                                                                    @Override
                                                                    public void onPositiveAction() {
                                                                        DreamGiftActivity.this.finish();
                                                                    }
                                                                });
                                                            } else {
                                                                FBToast.infoToast(context, getString(R.string.redeemption_failed), 0);
                                                            }
                                                        }
                                                        AppController.getInstance().hideProgressDialog();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                    else
                        AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_gifts), new AppController.CallBackAlerts() {
                            @Override
                            public void onOKResponse() {
                            }
                        });
                } else
                    AppController.getInstance().setCallRedirectDialog(context, false, getString(R.string.your_verification_is_pending_give_a_missed_call), new AppController.CallBackCallAlerts() {
                        @Override
                        public void onCallRedirectResponse() {
                            AppController.getInstance().hideProgressDialog();
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null)));
                        }

                        @Override
                        public void onOKResponse() {

                        }
                    });
            } else {
                AppController.getInstance().setCallRedirectDialog(context, false, context.getString(R.string.please_submit_your_address_proof_give_a_missed_call), new AppController.CallBackCallAlerts() {
                    @Override
                    public void onCallRedirectResponse() {
                        AppController.getInstance().hideProgressDialog();
                        // This address-proof prompt, like the verification prompt above, hides the
                        // progress dialog only when the user chooses to dial.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null)));
                    }

                    @Override
                    public void onOKResponse() {

                    }
                });

            }
        }
    }

    @Override
    protected void onPause() {
        // Hides the progress dialog when the activity pauses, for example when the dialer or the
        // cart opens, so the dialog is not left attached.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu must contain language_setting; findItem returns null for an item that is not
        // there.
        menu.findItem(R.id.language_setting).setVisible(false);
        // The badge text comes from the stored NOTIFICATION_COUNT, and returning true keeps the
        // menu displayed.
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }
}
