/*
 * Shows the reward catalogue as a product list with a category row, a slide-in detail panel and a
 * toolbar cart badge. When onActiveMemberApprove runs it refreshes the point labels and, if
 * online, sends a SOAP category request; onCatalogoueResponse fills the category row and requests
 * every product, and onPlannerResponse keeps the full list while showing a shortened one. Tapping
 * a category filters the full list, and tapping a product fills the detail panel, whose plus,
 * minus and add buttons read and write cart rows through ProductCatalogoue_DBHelper and check each
 * change against the stored point balance. A product the user cannot afford can go to the dream
 * gift planner instead. Back closes the panel first, then the category filter, then the screen.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.CatalogoueCategoryAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.ProductCatalogoueAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogoueCategory;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardController;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftController;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Acts as the listener for both adapters and for both controller callbacks, so every list tap and
 * every service response comes back to this activity.
 */
public class ProductActivity extends MasterActivity implements View.OnClickListener, CatalogoueCategoryAdapter.CallBackCategory, ProductCatalogoueController.CategoryServiceCallback, ProductCatalogoueController.RedemptionPlannerServiceCallback
        , ProductCatalogoueAdapter.OnItemClickListener {

    @BindView(R.id.category_gridView)
    RecyclerView mCategoryGrid;
    @BindView(R.id.productRecycler)
    RecyclerView mProductRecycler;
    /**
     * A vertical LinearLayoutManager for the product list, created in onCreate.
     */
    private RecyclerView.LayoutManager mCommonLayoutManager;
    @BindView(R.id.coordinate_parent)
    ConstraintLayout mHost;

    /**
     * Every product from the last successful product response; viewMore filters this list by
     * category.
     */
    ArrayList<Products> plannerLists = new ArrayList<>();
    /**
     * The shortened list built in onPlannerResponse and shown again by ViewAll; it is cleared and
     * refilled on each successful response.
     */
    ArrayList<Products> catalogueAllProducts = new ArrayList<>();

    @BindView(R.id.categoryName)
    TextView categoryName;
    /**
     * True while the list shows a single category, so back returns to the shortened list and does
     * not leave the screen.
     */
    public boolean viewMore = false;
    Button GridViewItems, BackSelectedItem;
    int backposition = -1;
    String selectedItem;
    @BindView(R.id.redeemable_points_tvs)
    TextView mDetailsRedeemablePoints;
    @BindView(R.id.redem_point_bal)
    TextView mRedemPointBal;
    /**
     * The badge inside the cart action view, looked up again each time onPrepareOptionsMenu runs.
     */
    TextView mBadgeCount;
    Context context;
    /**
     * Holds the row count that addProductsToDB returns.
     */
    int cartBadgeNumber = 0;
    /**
     * The product that the detail panel's plus, minus and add buttons act on.
     */
    Products mSelectedProduct = null;
    @BindView(R.id.prod_count)
    TextView mDetailsProdCount;
    @BindView(R.id.planner_details_host)
    LinearLayout mDetailsHost;
    @BindView(R.id.details_prod_image)
    ImageView mDetailsProdImage;
    @BindView(R.id.details_prod_name)
    TextView mDetailsProdName;
    @BindView(R.id.details_delivery_type)
    TextView mDetailsDeliveryType;
    @BindView(R.id.details_prod_tc)
    TextView mDetailsProdTC;
    @BindView(R.id.details_merchant_name)
    TextView mDetailsMercahntname;
    @BindView(R.id.details_prod_code)
    TextView mDetailsProdCode;
    @BindView(R.id.details_prod_description)
    TextView mDetailsProdesc;
    @BindView(R.id.details_prod_tot_pnt)
    TextView mDetailsProdTotponts;
    @BindView(R.id.details_prod_pnt)
    TextView mDetailsProdPnts;
    @BindView(R.id.details_prod_category)
    TextView mDetailsProdCategory;

    @BindView(R.id.plus_btn)
    ImageView mPlusBtn;
    @BindView(R.id.minus_btn)
    ImageView mMinusBtn;
    @BindView(R.id.details_add_cartBtn)
    TextView mDetailAddBtn;
    @BindView(R.id.planner_list_host)
    LinearLayout mListHost;
    @BindView(R.id.cart_transaction_host)
    LinearLayout mCartTransactionHost;

    /**
     * The product last shown in the detail panel, kept so onResume can redraw the panel.
     */
    Products showDetailsProducts;
    /**
     * Starts true so cart taps are ignored until a product response or an offline check sets it to
     * false; onCartClick sets it true again, so repeated taps start at most one cart screen.
     */
    Boolean isCartClicked = true;

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through the same staged back handling.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back works in three stages: hide an open detail panel, then leave a category filter,
        // then close the screen.
        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDetailsHost.setVisibility(View.GONE);
            // The user's active status is checked again whenever the panel closes.
            this.checkUserActiveStatus(mHost, "");
        } else if (viewMore == true) {
            ViewAll();
        } else {
            // finish() after super keeps the screen closed even if the superclass does not finish
            // it.
            super.onBackPressed();
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Lets vector drawables from resources load on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        // Binds the @BindView fields, so no bound view may be used before this line.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Gifts");
        }
        categoryName.setVisibility(View.GONE);
        mProductRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) mCommonLayoutManager).setAutoMeasureEnabled(true);
        mProductRecycler.setLayoutManager(mCommonLayoutManager);

        mProductRecycler.setNestedScrollingEnabled(false);
        // Gives the product list its own view pool, not shared with the category row.
        mProductRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mProductRecycler.setItemAnimator(new DefaultItemAnimator());

        mPlusBtn.setOnClickListener(this);
        mMinusBtn.setOnClickListener(this);
        mDetailAddBtn.setOnClickListener(this);

        // Consume clicks so they do not reach the list underneath
        mDetailsHost.setOnClickListener(view -> {

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the panel was open, redraw it from the stored product so the quantity and button
        // state follow cart or planner changes made elsewhere.
        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            showDetailedData(showDetailsProducts);
        }
    }

    /**
     * Builds the catalogue SOAP request and sends it; the reply comes back through
     * onPlannerResponse, which also hides the progress dialog shown here.
     */
    private void callPlannerService(int catalogoue_id) {
        AppController.getInstance().showProgressDialog(this);
        String redemptionPlannerRequest = "" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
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
                "\t \t\t       <arok2:ObjCatalogueDetails>\n";
        // Passing -1 leaves out the CatogoryId element, so the request is not limited to one
        // category; the shown code only ever passes -1.
        if (catalogoue_id != -1) {
            redemptionPlannerRequest = redemptionPlannerRequest + "<arok2:CatogoryId>" + catalogoue_id + "</arok2:CatogoryId>\n";
        }
        // The merchant id and the customer id above are read from shared storage and joined into
        // the XML as plain text.
        redemptionPlannerRequest = redemptionPlannerRequest +
                "<arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>\n" +
                "                <arok2:CatalogueType>1</arok2:CatalogueType> \n" +
                "\t            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // This activity is passed as the callback, so the result arrives in onPlannerResponse.
        ProductCatalogoueController.getInstance().onCallRedemptionPlannerService(context, Constants.CATALOGOUE_CALL, redemptionPlannerRequest, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // This method runs whenever the menu is redrawn, so the cart menu is inflated only when
        // its item is missing, which keeps the item from being added twice.
        if (menu.findItem(R.id.action_cart) == null) getMenuInflater().inflate(R.menu.cart, menu);

        // The cart item uses a custom action view, so clicks are set on that layout and not
        // handled through onOptionsItemSelected.
        RelativeLayout rl = (RelativeLayout) menu.findItem(R.id.action_cart).getActionView();

        mBadgeCount = (TextView) rl.findViewById(R.id.badge_counter);

        // The badge is refreshed from the database row count each time the menu is prepared.
        updateCartIcon(ProductCatalogoue_DBHelper.getInstance(context).totalNoOfRow());

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onCartClick(v);
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    public void onCartClick(View view) {
        // Ignored while a tap is already being handled or the product list has not arrived yet.
        if (isCartClicked) {
            return;
        }
        // Set before starting the cart screen so a second quick tap cannot start it again.
        isCartClicked = true;
        Log.d("onMenuItemClick", "onMenuItemClick: ");
        startActivity(new Intent(context, CartCheckoutActivity.class));
    }

    private void updateCartIcon(int cartCount) {
        // A count of 0 or less clears and hides the badge and also closes the detail panel.
        if (cartCount > 0) {
            mBadgeCount.setText(String.valueOf(cartCount));
        } else {
            mBadgeCount.setText("");
            mDetailsHost.setVisibility(View.GONE);
        }
        mBadgeCount.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
    }

    //Category Layout Setting
    private void gridViewSetting(ArrayList<CatalogoueCategory> catalogoueCategories) {
        // One column per category, each 100 dp wide.
        int noOfColumns = catalogoueCategories.size();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.density;
        // Converts dp to pixels; for example 5 categories at density 2.0 give 5 × 100 × 2 = 1000
        // pixels.
        int gridWidth = (int) (noOfColumns * 100 * scale);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        mCategoryGrid.setHasFixedSize(true);
        mCategoryGrid.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCategoryGrid.setItemAnimator(new DefaultItemAnimator());
    }

    //Category Response
    @Override
    public void onCatalogoueResponse(Boolean status, ArrayList<CatalogoueCategory> catalogoueCategories) {
        // A failed or empty category reply changes nothing and does not request products.
        if (status && catalogoueCategories != null) {
            mCategoryGrid.setAdapter(new CatalogoueCategoryAdapter(context, catalogoueCategories, this));
            // The products are requested only after the categories arrive, and with no category
            // filter.
            callPlannerService(-1);
        }
    }

    @Override
    public void onClickCategory(CatalogoueCategory catalogoueCategory) {
        // A category id of -1 stands for the "all" entry and brings back the shortened list.
        if (catalogoueCategory.getCategoryID() == -1) {
            ViewAll();
        } else {
            // A blank Products object carries only the category id and name that viewMore needs
            // for filtering and the title.
            Products products = new Products();
            products.setCategory_id(catalogoueCategory.getCategoryID());
            products.setCategory_name(catalogoueCategory.getCategoryName());
            viewMore(products);
        }

    }

    //Planner Response
    @Override
    public void onPlannerResponse(Boolean status, ArrayList<Products> plannerList) {
        if (status) {
            // The full reply is kept for category filtering before it is shortened below.
            plannerLists = plannerList;

            // Keep the first product of each category plus up to three more of the same category
            catalogueAllProducts.clear();
            int noOfCategory = 0;
            // noOfCategory is one counter shared by all categories and is reset to 0 only when a
            // new category appears; for categories A,A,A,A,A,B,B the result is A,A,A,A,B,B, and
            // for A,B,A the last A counts as the first extra after the reset caused by B.
            for (int index = 0; index < plannerList.size(); index++) {
                // The first product is always kept.
                if (catalogueAllProducts.size() < 1) {
                    catalogueAllProducts.add(plannerList.get(index));
                    noOfCategory = 0;
                } else {
                    final int finalIndex = index;
                    // Linear search of the kept list for the current product's category, so each
                    // product costs one scan of the list built so far.
                    Optional<Products> getProducts = catalogueAllProducts.stream().filter(m ->
                            m.getCategory_id() == plannerList.get(finalIndex).getCategory_id()).findFirst();
                    if (!getProducts.isPresent()) {
                        catalogueAllProducts.add(plannerList.get(index));
                        noOfCategory = 0;
                    } else if (noOfCategory < 3) {
                        catalogueAllProducts.add(plannerList.get(index));
                        noOfCategory++;
                    }
                }
            }
            mProductRecycler.setVisibility(View.VISIBLE);
            mProductRecycler.setAdapter(new ProductCatalogoueAdapter(context, catalogueAllProducts, this));
            // Cart rows may have changed while the request ran, so the badge is refreshed here.
            updateCartIcon(ProductCatalogoue_DBHelper.getInstance(context).totalNoOfRow());
        } else {
            mProductRecycler.setVisibility(View.GONE);
            categoryName.setVisibility(View.GONE);
            AppController.getInstance().showToastMSG(context, "No products found !!");
        }
        // Cart taps are enabled from here on, whether or not the request succeeded.
        isCartClicked = false;
        // Closes the dialog opened in callPlannerService.
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }

    @Override
    public void setUpUI() {
        // Re-checks the user's active status with the root layout as the host.
        checkUserActiveStatus(mHost, "");
    }


    /**
     * Shows the shortened list again and clears the category filter and title; if it is empty, the
     * list is hidden and a toast is shown.
     */
    public void ViewAll() {
        viewMore = false;
        categoryName.setVisibility(View.GONE);
        if (catalogueAllProducts != null && catalogueAllProducts.size() > 0) {
            mProductRecycler.setVisibility(View.VISIBLE);
            mProductRecycler.setAdapter(new ProductCatalogoueAdapter(context, catalogueAllProducts, this));
        } else {
            mProductRecycler.setVisibility(View.GONE);
            categoryName.setVisibility(View.GONE);
            AppController.getInstance().showToastMSG(context, "No products found !!");
        }
    }


    /**
     * Collects the products of one category from the full list and shows them under the category
     * name; if none match, the list is hidden and a toast is shown.
     */
    public void viewMore(Products products) {
        ArrayList<Products> tempProduct = new ArrayList<>();
        for (Products temPro : plannerLists) {
            if (products.getCategory_id() == temPro.getCategory_id()) {
                // A product is added only when the argument has no product code, as with the one
                // built in onClickCategory.
                if (products.getProduct_code() == null) {
                    tempProduct.add(temPro);
                }
            }
        }

        if (tempProduct.size() > 0) {
            // Set only when something is shown, so back returns to the shortened list only from a
            // filled category view.
            viewMore = true;
            categoryName.setVisibility(View.VISIBLE);
            categoryName.setText(products.getCategory_name());
            mProductRecycler.setVisibility(View.VISIBLE);
            mProductRecycler.setAdapter(new ProductCatalogoueAdapter(context, tempProduct, this));
        } else {
            categoryName.setVisibility(View.GONE);
            mProductRecycler.setVisibility(View.GONE);
            AppController.getInstance().showToastMSG(context, "No products found !!");
        }
    }

    @Override
    public void onPlannerClickListenerCallback(int pos, ArrayList<Products> products) {
        // The adapter passes the list it shows, so pos indexes that list and not plannerLists.
        showDetailedData(products.get(pos));
    }

    /**
     * Fills the detail panel from one product and picks the action controls from the stored
     * balance, the cart quantity and the planner flag; a null product leaves the panel unchanged.
     */
    public void showDetailedData(Products products) {
        if (products == null)
            return;
        showDetailsProducts = products;
        mSelectedProduct = products;
        mDetailsProdName.setText(products.getProduct_name());
        mDetailsDeliveryType.setText("Delivery Type : " + products.getDelivery_type());
        mDetailsProdTC.setText("T & C : " + products.getTc());
        mDetailsMercahntname.setText("Merchant name : " + products.getMerchant_name());
        mDetailsProdCode.setText("Product Code : " + products.getProduct_code());
        mDetailsProdesc.setText(products.getProduct_desc());
        // Points are cast to int for display, so fractional points are truncated, for example
        // 249.9 shows as 249.
        mDetailsProdPnts.setText("Points/Product : " + ((int) products.getPoints()));
        mDetailsProdTotponts.setText("Total Points : " + ((int) products.getNet_point()));
        mDetailsProdCategory.setText("Category : " + products.getCategory_name());
        // The image is loaded only when a file name is present; otherwise the previous image stays
        // in the view.
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            Picasso.get().load("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(mDetailsProdImage);
            mDetailsProdImage.setPadding(0, 0, 0, 0);
        }
        // The cart row is looked up by cat_id, the same key addToCart and the plus and minus
        // buttons use.
        int currentQuantity = ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(products.getCat_id());

        LoginUserDetails loginUserDetails = AppController.getInstance().convertStringToObject
                (AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS"));
        // An affordable product shows either "Add" (quantity 0) or the quantity counter; for
        // example points 300 against a balance of 1000 with 2 in the cart shows the counter at 2.
        if (products.getPoints() <= loginUserDetails.getDisplayPointBalance().intValue()) {
            if (currentQuantity == 0) {
                mDetailAddBtn.setText("Add");
                mDetailAddBtn.setVisibility(View.VISIBLE);
                mCartTransactionHost.setVisibility(View.GONE);
            } else {
                mDetailAddBtn.setVisibility(View.GONE);
                mCartTransactionHost.setVisibility(View.VISIBLE);
                mDetailsProdCount.setText("" + currentQuantity);
            }
        } else {
            // The planner flag is stored as a string and read with Boolean.parseBoolean, so a
            // missing or unexpected value counts as false.
            boolean isPlanned = Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED"));
            // An unaffordable product can be offered for the planner only if it allows planning
            // and no planner entry is recorded yet; otherwise no action control is shown.
            if (!isPlanned && products.getPlanner()) {
                mDetailAddBtn.setText("Add to Dream Gift");
                mDetailAddBtn.setVisibility(View.VISIBLE);
                mCartTransactionHost.setVisibility(View.GONE);
            } else {
                mDetailAddBtn.setVisibility(View.GONE);
                mCartTransactionHost.setVisibility(View.GONE);
            }
        }
        // The panel is made visible before the slide-in starts so the animation can be seen.
        mDetailsHost.setVisibility(View.VISIBLE);
        mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
    }


    @Override
    public void onAddCartListenerCallback(int pos, ArrayList<Products> products, ImageView addBtn, LinearLayout cartVisible) {
        // Passes the row's own views so addToCart updates the list row and not the detail panel.
        addToCart(products.get(pos), addBtn, cartVisible);
    }

    @Override
    public void onAddPlannerListener(int pos, String point, ImageView addBtn, LinearLayout cartVisible) {
        // pos is sent to the planner as the product id; on success the row's add button is swapped
        // for its cart view, and on failure a connection message is shown.
        DreamGiftController.getInstance().onAddtoPlanner(context, "", pos, point, new DreamGiftController.PlannerAddCallback() {
            @Override
            public void onPlannerAddedResponse(Boolean isAdded) {
                if (isAdded) {
                    addBtn.setVisibility(View.GONE);
                    cartVisible.setVisibility(View.VISIBLE);
                } else {
                    AppController.getInstance().showToastMSG(context, context.getResources().getString(R.string.INTERNET_ALERT));
                }
            }
        });
    }

    /**
     * Adds one unit of a product to the cart if it is not in the cart already and the cart total
     * plus its points stays within the balance.
     */
    public void addToCart(Products products, ImageView addBtn,
                          LinearLayout cartVisible) {
        mSelectedProduct = products;
        // A product already in the cart is left alone; its quantity changes only through plus and
        // minus.
        if (ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(products.getCat_id()) != 0) {
            return;
        }
        // The whole cart total is checked, not only this product; for example a cart total of 800
        // plus 300 points against a balance of 1000 gives 1100 and is refused.
        if (ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + products.getPoints()
                > AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getDisplayPointBalance().intValue()) {
            AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable points to redeem this product.");
            return;
        }
        products.setQuantity(1);
        // addProductsToDB returns the new row count, which becomes the badge number.
        cartBadgeNumber = ProductCatalogoue_DBHelper.getInstance(context).addProductsToDB(products);
        updateCartIcon(cartBadgeNumber);
        // A null addBtn means the call came from the detail panel, so the panel counter starts at
        // 1 in place of the list row controls.
        if (addBtn != null) {
            addBtn.setVisibility(View.GONE);
            cartVisible.setVisibility(View.VISIBLE);
        } else {
            mDetailsProdCount.setText("1");
            mDetailAddBtn.setVisibility(View.GONE);
            mCartTransactionHost.setVisibility(View.VISIBLE);
        }
        AppController.getInstance().showToastMSG(context, products.getProduct_name() + " has been added to cart !");
    }

    @Override
    public void onClick(View v) {
        // The current quantity is read back from the counter text, so that text must always hold a
        // plain integer.
        int clickValue = 0;
        double totalPoints = 0;
        switch (v.getId()) {
            case R.id.plus_btn:
                clickValue = Integer.parseInt(mDetailsProdCount.getText().toString()) + 1;
                // Only one more unit is added to the stored cart total before comparing with the
                // balance, matching a step of one.
                totalPoints = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + mSelectedProduct.getPoints();
                Log.d("CURRENT NET POINT", "onClick: " + totalPoints);
                if (totalPoints
                        > AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getDisplayPointBalance().intValue()) {
                    AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable points to redeem this product.");
                    return;
                }
                mDetailsProdCount.setText("" + clickValue);
                mDetailsProdTotponts.setText(
                        "Total Points : " + ((int) (mSelectedProduct.getPoints() * clickValue))
                );
                // Saves the line total and the new quantity; for example points 250 going from 2
                // to 3 stores 750 and 3.
                ProductCatalogoue_DBHelper.getInstance(context).updateCart(mSelectedProduct.getPoints() * clickValue, clickValue, mSelectedProduct.getCat_id());
                break;
            case R.id.minus_btn:
                clickValue = Integer.parseInt(mDetailsProdCount.getText().toString());
                // The quantity cannot drop below 1 here, so minus never removes a product from the
                // cart.
                if (clickValue > 1) {
                    clickValue -= 1;
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart(
                            mSelectedProduct.getPoints() * clickValue, clickValue, mSelectedProduct.getCat_id()
                    );
                    mDetailsProdCount.setText("" + clickValue);
                    mDetailsProdTotponts.setText("Total Points : " + ((int) (clickValue * mSelectedProduct.getPoints())));
                }
                break;
            case R.id.details_add_cartBtn:

                // Adding needs a verified address first, then both verified and complete status
                // equal to 1; in either case a dialog offers a phone call and nothing is added.
                if (AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified() == false) {
                    AppController.getInstance().setCallRedirectDialog(context, false, context.getString(R.string.please_submit_your_address_proof_give_a_missed_call), new AppController.CallBackCallAlerts() {
                        @Override
                        public void onOKResponse() {
                        }

                        @Override
                        public void onCallRedirectResponse() {
                            AppController.getInstance().hideProgressDialog();
                            // Opens the dialer with the number filled in; the user still has to
                            // place the call.
                            startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", "5550100100", null)));
                        }
                    });

                } else if (!(AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() == 1
                        && AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() == 1)) {
                    AppController.getInstance().setCallRedirectDialog(context, false, getString(R.string.your_verification_is_pending_give_a_missed_call), new AppController.CallBackCallAlerts() {
                        @Override
                        public void onOKResponse() {

                        }

                        @Override
                        public void onCallRedirectResponse() {
                            AppController.getInstance().hideProgressDialog();
                            context.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", "5550100100", null)));
                        }
                    });
                } else {
                    // Affordability is checked against the stored balance alone; addToCart then
                    // checks the cart total as well.
                    LoginUserDetails loginUserDetails = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS"));
                    if (mSelectedProduct.getPoints() <= loginUserDetails.getDisplayPointBalance().intValue()) {
                        addToCart(mSelectedProduct, null, null);
                    } else {
                        boolean isPlanned = Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED"));
                        if (!isPlanned) {
                            // The product's cat_id and its points as text are sent to the planner.
                            DreamGiftController.getInstance().onAddtoPlanner(context, "", mSelectedProduct.getCat_id(), String.valueOf(mSelectedProduct.getPoints()), new DreamGiftController.PlannerAddCallback() {
                                @Override
                                public void onPlannerAddedResponse(Boolean isAdded) {
                                    if (isAdded) {
                                        // onResume is called directly so the still-open panel is
                                        // redrawn and shows the new planner state.
                                        onResume();
                                    }
                                }
                            });
                        } else {
                            AppController.getInstance().showToastMSG(context, "Already added to planner.");
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onPause() {
        // Hides any open progress dialog before the screen leaves the foreground, including one
        // waiting for the product response.
        AppController.getInstance().hideProgressDialog();
        super.onPause();

    }

    @Override
    public void onActiveMemberApprove(String message) {
        // Point labels are filled from the stored login details, not from the callback argument,
        // which only decides whether a value or a dash is shown.
        DashboardController.getInstance().getCustomerData(context, new DashboardController.DashboardCallback() {
            @Override
            public void onLoginUserDetailsResponse(Boolean status, LoginUserDetails loginUserDetails) {
                if (loginUserDetails != null) {
                    mRedemPointBal.setText("" + AppController.getInstance().convertStringToObject(AppController.getInstance().
                            sharedRetrive(context, "LOGIN_USER_DETAILS")).getDisplayPointBalance().intValue());
                    mDetailsRedeemablePoints.setText("" + AppController.getInstance().convertStringToObject(AppController.getInstance().
                            sharedRetrive(context, "LOGIN_USER_DETAILS")).getDisplayPointBalance().intValue());
                } else {
                    mRedemPointBal.setText(" - ");
                    mDetailsRedeemablePoints.setText(" - ");
                }
            }
        });
        Log.d("POINT", "onResume: " + new Gson().toJson(AppController.getInstance().
                sharedRetrive(context, "LOGIN_USER_DETAILS")));
        // Offline, the category request is skipped and cart taps are turned on so the cart can
        // still be opened.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            isCartClicked = false;
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            // Requests the category list for the fixed vendor id; the reply arrives in
            // onCatalogoueResponse, which then starts the product request.
            ProductCatalogoueController.getInstance().onCallCategoryService(context, Constants.CATEGORY_CALL,
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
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
                            "</soapenv:Envelope>", this);
        }
    }

    /**
     * A single-method callback that reports whether an add to cart succeeded.
     */
    interface CallBackAfterAddtoCart {
        public void onCallBackAfterAddtoCart(boolean isAdded);
    }
}
