/*
 * Shows a two-column grid of catalogue products that can be redeemed for points, filtered by
 * free-text search, category or points range and sorted by points, with results fetched page by
 * page from a SOAP service. Every filter change resets the paging state and calls loadProductList
 * with page 1. That call reads the shared filter fields (search text, mSelectedCategory,
 * pointRange, LowToHigh) to build a request for ProductCatalogoueController. Replies arrive in
 * onPlannerResponse, which appends to tempProductList and mirrors it into currentList for the
 * adapter, while scrolling near the end requests the next page. A category reply installs the
 * category list and, 300 ms later, requests the first product page; a cart badge in the action bar
 * follows a separate cart-count call.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CartCount;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogoueCategory;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Planner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.Utils.EndlessRecyclerViewScrollListener;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftActivity;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftController;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.adapter.CategoryAdapter;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.adapter.RedemptionCatalogueAdapter;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.cart.CartActivity;

import java.util.ArrayList;

/**
 * Receives the category and product-page service replies and the taps from both adapters, so every
 * reply and tap works on this one instance's filter and list fields.
 */
public class RedemptionCatalogueActivity extends MasterActivity implements View.OnClickListener, ProductCatalogoueController.CategoryServiceCallback, ProductCatalogoueController.RedemptionPlannerServiceCallback, CategoryAdapter.OnItemClickListener, RedemptionCatalogueAdapter.OnItemClickListener {
    /**
     * The three tab buttons choose which filter panel is visible; the chosen tab gets the blue
     * background and white text, and the other two get the plain background and black text.
     */
    @BindView(R.id.category_button)
    LinearLayout categoryButton;
    @BindView(R.id.search_button)
    LinearLayout searchButton;
    @BindView(R.id.points_range_button)
    LinearLayout pointsRangeButton;

    @BindView(R.id.category_txt)
    TextView mCategoryTxt;
    @BindView(R.id.points_range_txt)
    TextView mPointsRangeTxt;
    @BindView(R.id.search_txt)
    TextView mSearchTxt;
    @BindView(R.id.searchFilter)
    EditText searchFilter;

    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.points_range_layout)
    LinearLayout pointsRangeLayout;

    /**
     * Points chips: each chip tap marks only that chip as selected and all the others as
     * unselected.
     */
    @BindView(R.id.allPoint)
    TextView allPoint;
    @BindView(R.id.point_0_1000)
    TextView point01000;
    @BindView(R.id.point_1000_4999)
    TextView point10004999;
    @BindView(R.id.point_5000_24999)
    TextView point500024999;
    @BindView(R.id.point_25000)
    TextView point25000;
    /**
     * Sort chip whose label flips between "Low to High" and "High to Low" on each tap.
     */
    @BindView(R.id.hightoLowLowtoHight)
    TextView hightoLowLowtoHight;
    @BindView(R.id.categoryRecycler)
    RecyclerView mCategoryRecycler;
    @BindView(R.id.productRecycler)
    RecyclerView mProductRecycler;

    /**
     * Shown in place of the product grid when page 1 comes back empty or fails.
     */
    @BindView(R.id.error_text)
    TextView mErrorText;
    @BindView(R.id.redeemable_points_tv)
    TextView mRedemPointBal;
    @BindView(R.id.coordinate_parent)
    ConstraintLayout mHost;
    /**
     * Null until the first successful page creates it, hence the null checks before
     * notifyDataSetChanged; reused for every later page.
     */
    RedemptionCatalogueAdapter productAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    Context context;
    /**
     * Empty means no points filter; otherwise a "low-high" string sent as MultipleRedIds.
     */
    String pointRange ="";
    /**
     * Empty means no Sort element is sent; the sort chip sets it to "0" or "1".
     */
    String LowToHigh ="";
    /**
     * Last known cart count; a failed count call leaves it unchanged.
     */
    int cartBadgeNumber = 0;
    Boolean isCartClicked = true;
    /**
     * -1 means no category, and the request then omits CatogoryId; the search tab resets it to -1,
     * while the category tab keeps it.
     */
    int mSelectedCategory = -1;
    boolean isRefresh = true;
    /**
     * False until the first successful page installs the adapter.
     */
    boolean isLoaded = false;
    private GridLayoutManager mCommonLayoutManager;
    /**
     * Set only when a page after the first fails; while true, loadProductList returns at once,
     * until a filter change or a category reply clears it.
     */
    boolean listFull = false;
    /**
     * startIndex holds the page number of the latest request, which onPlannerResponse uses to tell
     * a first-page reply from a later one; pageLimit is sent as NoOfRows.
     */
    int startIndex = 1,pageLimit = 10;
    /**
     * Cleared when the first adapter is installed; from then on, onResume replaces the scroll
     * listener.
     */
    Boolean isFirstLoad = true;

    /**
     * Collects every page of the current query in arrival order; it is cleared only by a
     * successful page-1 reply.
     */
    ArrayList<Products> tempProductList = new ArrayList<>();
    /**
     * The list given to the adapter; after each page it is emptied and refilled from
     * tempProductList.
     */
    ArrayList<Products> currentList = new ArrayList<>();
    /**
     * Null until onPrepareOptionsMenu finds the badge view, so updateCartIcon does nothing before
     * then.
     */
    TextView mBadgeCount;

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the action-bar Up arrow through the same path as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_catalogue);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        // Must run before any @BindView field is used, so it comes before the balance text and the
        // recycler setup below.
        ButterKnife.bind(this);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Reads the stored login details and shows the display balance as an int, so a balance of
        // 1520.75 would read "Redeemable Points 1520".
        mRedemPointBal.setText("Redeemable Points "+ AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getDisplayPointBalance().intValue());


        mProductRecycler.setHasFixedSize(true);
         // Two columns, scrolling vertically.
         mCommonLayoutManager = new GridLayoutManager(context, 2);
        mCommonLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mProductRecycler.setLayoutManager(mCommonLayoutManager);
        // With nested scrolling off, the grid does not pass nested scroll events to a scrolling
        // parent.
        mProductRecycler.setNestedScrollingEnabled(false);
        mProductRecycler.setHasFixedSize(false);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mProductRecycler.setRecycledViewPool(recycledViewPool);
        mProductRecycler.setItemAnimator(new DefaultItemAnimator());

        // Starts in the same visual state the search tab produces, but without making any network
        // call.
        searchLayout.setVisibility(View.VISIBLE);
        categoryLayout.setVisibility(View.GONE);
        pointsRangeLayout.setVisibility(View.GONE);
        searchFilter.getText().clear();
        searchButton.setBackgroundResource(R.drawable.blue_corner_bg);
        categoryButton.setBackgroundResource(R.drawable.corner_bg4);
        pointsRangeButton.setBackgroundResource(R.drawable.corner_bg4);
        mSearchTxt.setTextColor(context.getResources().getColor(R.color.white));
        mCategoryTxt.setTextColor(context.getResources().getColor(R.color.black));
        mPointsRangeTxt.setTextColor(context.getResources().getColor(R.color.black));

        searchButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        pointsRangeButton.setOnClickListener(this);

        allPoint.setOnClickListener(this);
        point01000.setOnClickListener(this);
        point10004999.setOnClickListener(this);
        point500024999.setOnClickListener(this);
        point25000.setOnClickListener(this);
        hightoLowLowtoHight.setOnClickListener(this);
        // Tapping the right-hand drawable of the search field starts a new search
        searchFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable, in the order left, top,
                // right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts when its X position falls within the right drawable's width of
                    // the field's right edge; the list is then reset and page 1 is requested with
                    // the typed text.
                    if(event.getRawX() >= (searchFilter.getRight() - searchFilter.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        listFull = false;
                        currentList.clear();
                        loadProductList(1);
                        return true;
                    }
                }
                return false;
            }
        });

        // The keyboard's search action does the same reset and page-1 load; any other action
        // returns false and is left to the default handling.
        searchFilter.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                listFull = false;
                currentList.clear();
                loadProductList(1);
                handled = true;
            }
            return handled;
        });

        // Must run before any loadProductList call, because page-1 loads call
        // scrollListener.resetState.
        setUp();
    }

    private void setUp() {
        // Removes the previous listener first, so only one listener can ask for the next page.
        if (scrollListener != null) mProductRecycler.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(mCommonLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Shows the dialog at once; loadProductList shows it again when it requests, or
                // hides it when the list is marked full or the device is offline.
                AppController.getInstance().showProgressDialog(RedemptionCatalogueActivity.this);
                // Passes the listener's page value plus one as the page to load.
                loadProductList(page+1);
            }
        };
        mProductRecycler.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is refreshed on every resume, including when coming back from
        // CartActivity.
        checkUserActiveStatus(mHost,"");
        getCartCountApi();
        // The first resume keeps the listener made in onCreate; later resumes replace it, which
        // also resets its paging counters.
        if(!isFirstLoad){
           setUp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppController.getInstance().hideProgressDialog();
    }

    /**
     * Takes every filter value from the fields at call time, so callers update those fields before
     * calling.
     */
    public void loadProductList(int page){
        Log.d("RedemptionCatalogueActivity","calls1");
        // Hides any dialog the scroll listener just opened, so a full list never leaves a spinner
        // on screen.
        if(listFull){
         AppController.getInstance().hideProgressDialog();
         return;
        }
        Log.d("RedemptionCatalogueActivity","calls2");
        // Recorded before the request is sent, so the reply is judged against this page; if a
        // second request starts first, its page overwrites this one.
        this.startIndex = page;
        // A new query restarts the scroll listener's counters so endless loading begins again from
        // the top.
        if(page == 1){
            scrollListener.resetState();
            if(productAdapter!=null) productAdapter.notifyDataSetChanged();
        }
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                AppController.getInstance().showProgressDialog(context);
                   // The page number goes out as StartIndex, together with the current search text
                   // and filters.
                   callPlannerService(page,searchFilter.getText().toString(),mSelectedCategory,pointRange,LowToHigh);
        } else {
            AppController.getInstance().hideProgressDialog();
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        }

    }

    /**
     * Each branch first checks BlockMultipleClick and ignores the tap when it returns true; most
     * branches then clear listFull and currentList before requesting page 1, so results from the
     * old filter are not mixed in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allPoint:
                if(BlockMultipleClick.click()){
                    return;
                }
                allPoint.setBackgroundResource(R.drawable.point_bg_select);
                point01000.setBackgroundResource(R.drawable.point_bg_unselect);
                point10004999.setBackgroundResource(R.drawable.point_bg_unselect);
                point500024999.setBackgroundResource(R.drawable.point_bg_unselect);
                point25000.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_unselect);
                // "All" clears only the points range; the category and sort stay as they were.
                pointRange = "";
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;

            case R.id.category_button:
                if(BlockMultipleClick.click()){
                    return;
                }
                // The category tab clears the range and the sort but keeps mSelectedCategory, so
                // page 1 is still filtered by an earlier category choice.
                LowToHigh = "";
                pointRange ="";
                allPoint.setBackgroundResource(R.drawable.point_bg_unselect);
                point01000.setBackgroundResource(R.drawable.point_bg_unselect);
                point10004999.setBackgroundResource(R.drawable.point_bg_unselect);
                point500024999.setBackgroundResource(R.drawable.point_bg_unselect);
                point25000.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_unselect);

                searchLayout.setVisibility(View.GONE);
                pointsRangeLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.VISIBLE);
                searchFilter.getText().clear();
                categoryButton.setBackgroundResource(R.drawable.blue_corner_bg);
                searchButton.setBackgroundResource(R.drawable.corner_bg4);
                pointsRangeButton.setBackgroundResource(R.drawable.corner_bg4);
                mCategoryTxt.setTextColor(context.getResources().getColor(R.color.white));
                mSearchTxt.setTextColor(context.getResources().getColor(R.color.black));
                mPointsRangeTxt.setTextColor(context.getResources().getColor(R.color.black));
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;

            case R.id.points_range_button:
                if(BlockMultipleClick.click()){
                    return;
                }
                // The points tab changes only the visible panel; the range, sort and category are
                // kept.
                searchLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                pointsRangeLayout.setVisibility(View.VISIBLE);
                searchFilter.getText().clear();
                pointsRangeButton.setBackgroundResource(R.drawable.blue_corner_bg);
                searchButton.setBackgroundResource(R.drawable.corner_bg4);
                categoryButton.setBackgroundResource(R.drawable.corner_bg4);
                mPointsRangeTxt.setTextColor(context.getResources().getColor(R.color.white));
                mSearchTxt.setTextColor(context.getResources().getColor(R.color.black));
                mCategoryTxt.setTextColor(context.getResources().getColor(R.color.black));
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;
            case R.id.search_button:
                if(BlockMultipleClick.click()){
                    return;
                }
                // The search tab clears every filter, including the category, and requests
                // categories instead of products; product page 1 then comes from
                // onCatalogoueResponse.
                LowToHigh = "";
                pointRange ="" ;
                mSelectedCategory = -1;
                allPoint.setBackgroundResource(R.drawable.point_bg_unselect);
                point01000.setBackgroundResource(R.drawable.point_bg_unselect);
                point10004999.setBackgroundResource(R.drawable.point_bg_unselect);
                point500024999.setBackgroundResource(R.drawable.point_bg_unselect);
                point25000.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_unselect);
                categoryLayout.setVisibility(View.GONE);
                pointsRangeLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchFilter.getText().clear();
                searchButton.setBackgroundResource(R.drawable.blue_corner_bg);
                categoryButton.setBackgroundResource(R.drawable.corner_bg4);
                pointsRangeButton.setBackgroundResource(R.drawable.corner_bg4);
                mSearchTxt.setTextColor(context.getResources().getColor(R.color.white));
                mCategoryTxt.setTextColor(context.getResources().getColor(R.color.black));
                mPointsRangeTxt.setTextColor(context.getResources().getColor(R.color.black));
                listFull = false;
                currentList.clear();
                // Notifying after the clear empties the grid right away while the category call is
                // pending.
                if(productAdapter!=null) productAdapter.notifyDataSetChanged();
                CallCategoryApi();
                break;

            case R.id.point_0_1000:
                if(BlockMultipleClick.click()){
                    return;
                }
                point01000.setBackgroundResource(R.drawable.point_bg_select);
                allPoint.setBackgroundResource(R.drawable.point_bg_unselect);
                point10004999.setBackgroundResource(R.drawable.point_bg_unselect);
                point500024999.setBackgroundResource(R.drawable.point_bg_unselect);
                point25000.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_unselect);
                // The range string is sent unchanged as MultipleRedIds.
                pointRange = "0-1000";
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;
            case R.id.point_1000_4999:
                if(BlockMultipleClick.click()){
                    return;
                }
                point10004999.setBackgroundResource(R.drawable.point_bg_select);
                allPoint.setBackgroundResource(R.drawable.point_bg_unselect);
                point01000.setBackgroundResource(R.drawable.point_bg_unselect);
                point500024999.setBackgroundResource(R.drawable.point_bg_unselect);
                point25000.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_unselect);
                pointRange = "1000-4999";
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;
            case R.id.point_5000_24999:
                if(BlockMultipleClick.click()){
                    return;
                }
                point500024999.setBackgroundResource(R.drawable.point_bg_select);
                allPoint.setBackgroundResource(R.drawable.point_bg_unselect);
                point01000.setBackgroundResource(R.drawable.point_bg_unselect);
                point10004999.setBackgroundResource(R.drawable.point_bg_unselect);
                point25000.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_unselect);
                pointRange = "5000-24999";
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;
            case R.id.point_25000:
                if(BlockMultipleClick.click()){
                    return;
                }
                point25000.setBackgroundResource(R.drawable.point_bg_select);
                allPoint.setBackgroundResource(R.drawable.point_bg_unselect);
                point01000.setBackgroundResource(R.drawable.point_bg_unselect);
                point10004999.setBackgroundResource(R.drawable.point_bg_unselect);
                point500024999.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_unselect);
                // The top chip sends "25000-9999999" as its range.
                pointRange = "25000-9999999";
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;

            case R.id.hightoLowLowtoHight:
                if(BlockMultipleClick.click()){
                    return;
                }
                point25000.setBackgroundResource(R.drawable.point_bg_unselect);
                allPoint.setBackgroundResource(R.drawable.point_bg_unselect);
                point01000.setBackgroundResource(R.drawable.point_bg_unselect);
                point10004999.setBackgroundResource(R.drawable.point_bg_unselect);
                point500024999.setBackgroundResource(R.drawable.point_bg_unselect);
                hightoLowLowtoHight.setBackgroundResource(R.drawable.point_bg_select);
                // When the label reads "Low to High", a tap changes it to "High to Low" and sends
                // Sort 0; the next tap changes it back to "Low to High" and sends Sort 1.
                if(hightoLowLowtoHight.getText().toString().equals("Low to High")){
                    hightoLowLowtoHight.setText("High to Low");
                    LowToHigh = "0";
                } else {
                    hightoLowLowtoHight.setText("Low to High");
                    LowToHigh = "1";
                }
                listFull = false;
                currentList.clear();
                loadProductList(1);
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the cart total and redraws the badge.
     */
    private void getCartCountApi() {
        ProductCatalogoueController.getInstance().GetCartCount(context, new ProductCatalogoueController.GetCartCountCallback() {
            @Override
            public void onCartCountResponse(Boolean status, CartCount cart) {
                // On failure the old count is kept but still redrawn; for example, a reply of 3
                // sets the badge to "3".
                if (status) cartBadgeNumber = cart.getTotalCartCatalogue();
                updateCartIcon(cartBadgeNumber);
            }
        });
    }

    /**
     * Builds the catalogue request with its elements in a fixed order and leaves out any optional
     * element whose filter is unset. For example, page 2 with category 5, range "0-1000", no sort
     * and empty search text sends CatogoryId 5, MultipleRedIds 0-1000 and StartIndex 2, with no
     * Sort or SearchText element.
     */
    private void callPlannerService(int startIndex, String searchText, int categoryID, String pointRange, String sort) {
        StringBuilder req = new StringBuilder();
        req.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:Domain>GVLC</arok2:Domain>\n" +
                "            <arok2:NoOfRows>"+ pageLimit +"</arok2:NoOfRows>\n" +
                "\t \t\t  <arok2:ObjCatalogueDetails>\n");

        // The -1 sentinel leaves out CatogoryId, so results cover every category.
        if (categoryID != -1) {
            req.append("<arok2:CatogoryId>" + categoryID + "</arok2:CatogoryId>\n");
        }

        // MerchantId comes from the stored "Merchant_Id" value, just as ActorId above comes from
        // "CUSTOMERID".
        req.append("<arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>\n");

        if (!pointRange.isEmpty()) {
            req.append("    <arok2:MultipleRedIds>"+pointRange+"</arok2:MultipleRedIds>\n");
        }

        req.append("<arok2:CatalogueType>1</arok2:CatalogueType>\n" +
                "<arok2:SelectedStatus>-1</arok2:SelectedStatus>\n"
        );
        if (!sort.isEmpty()) {
            req.append("            <arok2:Sort>"+sort+"</arok2:Sort>\n");
        }

        req.append("\t            </arok2:ObjCatalogueDetails>\n");

        if (!searchText.isEmpty()) {
            // Escape user input so it cannot break or alter the XML request
            String escapedSearch = searchText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            req.append("            <arok2:SearchText>"+escapedSearch+"</arok2:SearchText>\n");
        }
        // StartIndex carries the page number as given (page 3 sends 3), not a row offset computed
        // from pageLimit.
        req.append("            <arok2:StartIndex>"+startIndex+"</arok2:StartIndex>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");
        // Passes this activity as the callback, so the reply arrives in onPlannerResponse.
        ProductCatalogoueController.getInstance().onCallRedemptionPlannerService(context, Constants.CATALOGOUE_CALL, req.toString(), this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu can run many times, so the cart menu is inflated only when its item
        // is missing; otherwise the item would be added again.
        if (menu.findItem(R.id.action_cart) == null) getMenuInflater().inflate(R.menu.cart,menu);
        // The cart item uses a custom action view, so its click listener is set on that layout;
        // taps on an action view do not reach onOptionsItemSelected.
        RelativeLayout relativeLayout = (RelativeLayout) menu.findItem(R.id.action_cart).getActionView();
        mBadgeCount = relativeLayout.findViewById(R.id.badge_counter);
        // Draws the stored count as soon as the badge view exists, which covers count replies that
        // arrived before the menu was ready.
        updateCartIcon(cartBadgeNumber);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onCartClick(view);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens the cart screen with the same slide transition that the other screens opened from here
     * use.
     */
    public void onCartClick(final View view) {
        Log.d("onMenuItemClick", "onMenuItemClick: ");
        Intent intent = new Intent(context, CartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    private void updateCartIcon(int cartBadgeNumber) {
        if (mBadgeCount == null) return;
        // A count of 0 or less clears the text and hides the badge; a count of 4 shows "4".
        String countStr = cartBadgeNumber > 0 ? String.valueOf(cartBadgeNumber) : "";
        mBadgeCount.setText(countStr);
        mBadgeCount.setVisibility(cartBadgeNumber > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCatalogoueResponse(Boolean status, ArrayList<CatalogoueCategory> catalogoueList) {
        AppController.getInstance().hideProgressDialog();
        if (status) {
            if (catalogoueList != null) {
                // The adapter receives the current mSelectedCategory along with the category list.
                mCategoryRecycler.setAdapter(new CategoryAdapter(context, mSelectedCategory, catalogoueList, RedemptionCatalogueActivity.this));
                // Waits 300 ms and then loads page 1; listFull is cleared first so the load is not
                // cut short.
                new Handler().postDelayed(() -> {
                    listFull = false;
                    loadProductList(1);
                }, 300L);
            }

        }
    }

    @Override
    public void onCategoryClickListenerCallback(int position, CatalogoueCategory mCategoryList) {
        // Stores the tapped category id and reloads page 1; the range and sort are kept.
        mSelectedCategory = mCategoryList.getCategoryID();
        listFull = false;
        currentList.clear();
        loadProductList(1);
    }

    @Override
    public void onPlannerResponse(Boolean status, ArrayList<Products> plannerList) {
        AppController.getInstance().hideProgressDialog();
        if (status) {
            AppController.getInstance().hideProgressDialog();
            if (plannerList != null && plannerList.size() >= 1) {
                mProductRecycler.setVisibility(View.VISIBLE);
                mErrorText.setVisibility(View.GONE);
            }else {
                // An empty first page shows the error text and returns early, without touching the
                // lists or the adapter.
                if(startIndex == 1){
                    mErrorText.setVisibility(View.VISIBLE);
                    mProductRecycler.setVisibility(View.GONE);
                    AppController.getInstance().hideProgressDialog();
                    return;
                }
            }

            // A successful page-1 reply drops everything collected for the previous query before
            // adding the new rows.
            if(startIndex ==  1) {
                listFull = false;
                tempProductList.clear();
                currentList.clear();
                if(productAdapter!=null) productAdapter.notifyDataSetChanged();
                isRefresh = false;
            }

            // Adding at index size appends, so pages keep their arrival order: two pages of 10
            // give 20 rows, with page 2's rows at positions 10 to 19.
            for(Products pro : plannerList){
                tempProductList.add(tempProductList.size(),pro);
            }

            // currentList is rebuilt from the accumulated list after every page instead of having
            // only the new rows added.
            currentList.clear();
            currentList.addAll(tempProductList);

            // The first success creates the adapter over currentList; later replies refill that
            // same list and only notify.
            if(!isLoaded){
                isLoaded = true;
                isFirstLoad = false;
                productAdapter = new RedemptionCatalogueAdapter(context, currentList, this);
                mProductRecycler.setAdapter(productAdapter);
            } else {
                productAdapter.notifyDataSetChanged();
            }
            updateCartIcon(cartBadgeNumber);
        } else {
            // A failed later page marks the list full, which stops further scroll loads; a failed
            // first page switches to the error view.
            if(startIndex !=  1){
                listFull = true;
            } else {
                mProductRecycler.setVisibility(View.GONE);
                mErrorText.setVisibility(View.VISIBLE);
            }
        }
        isCartClicked = false;
    }

    @Override
    public void onPlannerClickListenerCallback(int position, Products productList) {
        // Empties the grid before opening details, so it stays empty until a later page-1 load
        // refills it.
        currentList.clear();
        if(productAdapter!=null) productAdapter.notifyDataSetChanged();
        // The tapped product travels to the details screen as the "CatalogueProduct" extra.
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("CatalogueProduct", productList));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }
    @Override
    public void setUpUI() {
        setMasterActivityWeakReference();
        checkUserActiveStatus(mHost, "");
    }
    @Override
    public void onAddCartListenerCallback(int position, ArrayList<Products> mPlannercartList,Button btn) {
        AppController.getInstance().showProgressDialog(context);
        ProductCatalogoueController.GetAddToCartCallback cb = new ProductCatalogoueController.GetAddToCartCallback() {
            @Override
            public void onAddToCartResponse(Boolean status) {
                AppController.getInstance().hideProgressDialog();
                if (status) {
                    Toast.makeText(context,"Added to cart.",Toast.LENGTH_SHORT).show();
                    getCartCountApi();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,"Failed to add cart.",Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        };
        int productID = mPlannercartList.get(position).getCat_id();
        ProductCatalogoueController.getInstance().GetAddToCartData(context,productID,cb);
    }

    @Override
    public void onAddPlannerListener(int catID, String point) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showDreamGiftDateDialog(context, this, new AppController.DreamGiftDialogAlerts() {
            @Override
            public void onSubmitDate(String giftDate) {
                // The weak reference is set before the planner call is made.
                setMasterActivityWeakReference();
                AppController.getInstance().showProgressDialog(RedemptionCatalogueActivity.this);
                // Sends the chosen date with the catalogue id and points; success runs setUpUI,
                // and failure just hides the dialog.
                DreamGiftController.getInstance().onAddtoPlanner(context, giftDate, catID, point, new DreamGiftController.PlannerAddCallback() {
                    @Override
                    public void onPlannerAddedResponse(Boolean status) {
                        if (status) {
                            setUpUI();
                        } else {
                            AppController.getInstance().hideProgressDialog();
                        }
                    }
                });
            }
        });
    }



    @Override
    public void onGotoDreamGift() {
        startActivity(new Intent(context, DreamGiftActivity.class));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        // Finishing here takes this screen out of the back stack, so back from the dream-gift
        // screen does not come back here.
        finish();
    }

    @Override
    protected void onPause() {
        // Hides the dialog before the screen is paused, so it does not stay up over a screen that
        // is going to the background.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onLocationDataGot(CurrentLocation location) {

    }

    @Override
    public void onActiveMemberApprove(String API) {
        Log.d("POINT", "onResume: "+new Gson().toJson(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")));
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            DreamGiftController.getInstance().GetPlannerAddedOrNot(context, new DreamGiftController.PlannerCallback() {
                @Override
                public void onPlannerExistCheck(Boolean status) {
                    AppController.getInstance().sharedStorage(context, "IS_PLANNER_ADDED", "false");
                }

                @Override
                public void onPlannerServiceResponse(Boolean status, String error, ArrayList<Planner> customerBeneficiary) {

                }
                @Override
                public void onRemovePlannerResponse(Boolean status) {
                }
            });
        } else {
            // Offline: shows the snackbar and returns without asking for categories, so no
            // products load from here.
            isCartClicked = false;
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }

        CallCategoryApi();

    }

    /**
     * Category request. The progress dialog shown here is closed when the reply arrives
     * in onCatalogoueResponse.
     */
    private void CallCategoryApi() {
        AppController.getInstance().showProgressDialog(this);
        // ActorId is the stored "CUSTOMERID" and venderId comes from Constants.VENDER_ID; the
        // request carries no paging or filter fields.
        String req = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueCategoryDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "               <arok2:ObjCatalogueCategoryDetails>\n" +
                "               <arok2:venderId>" + Constants.VENDER_ID + "</arok2:venderId>\n" +
                "               </arok2:ObjCatalogueCategoryDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueCategoryDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The reply comes back to onCatalogoueResponse on this activity.
        ProductCatalogoueController.getInstance().onCallCategoryService(context, Constants.CATEGORY_CALL, req, RedemptionCatalogueActivity.this);
    }


}
