/*
 * onCreate reads the product from the intent and fills the detail views. It loads the image with
 * Picasso from IMAGE_BASE_URL plus the product's image path, then lets bindActionButton pick the
 * button's action. Cart additions go through ProductCatalogoueController and are followed by a
 * cart count fetch. Dream gift additions go through DreamGiftController after a date dialog, then
 * update the product locally and rebind the button. The badge view exists only after
 * onCreateOptionsMenu, so the count is kept in cartBadgeNumber and applied by updateCartIcon
 * whenever the count or the view arrives.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftActivity;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftController;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.cart.CartActivity;
import com.squareup.picasso.Picasso;

/**
 * Details of one redemption catalogue product, handed over as the Serializable extra
 * "CatalogueProduct". Its button follows the catalogue card: add to the server cart when the
 * balance covers the points, go to the dream gift when the product already is it, or add it to
 * the dream gift (with an expected date) when it may be planned. The toolbar cart shows the
 * server cart count and opens the cart.
 */
public class ProductDetailsActivity extends MasterActivity {
    ConstraintLayout mHost;
    ImageView mProductImage;
    TextView mProductName;
    TextView mProductPoints;
    TextView mProductCategory;
    TextView mDeliveryType;
    TextView mMerchantName;
    TextView mProductCode;
    TextView mProductDescription;
    TextView mProductTc;
    Button mActionBtn;

    Context context;
    Products product;
    /**
     * Stays 0, and the badge stays hidden, until a cart count fetch succeeds.
     */
    int cartBadgeNumber = 0;
    /**
     * Null until onCreateOptionsMenu runs, which may happen after the first count arrives.
     */
    TextView mBadgeCount;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        context = this;
        mHost = findViewById(R.id.coordinate_parent);
        mProductImage = findViewById(R.id.details_prod_image);
        mProductName = findViewById(R.id.details_prod_name);
        mProductPoints = findViewById(R.id.details_prod_pnt);
        mProductCategory = findViewById(R.id.details_prod_category);
        mDeliveryType = findViewById(R.id.details_delivery_type);
        mMerchantName = findViewById(R.id.details_merchant_name);
        mProductCode = findViewById(R.id.details_prod_code);
        mProductDescription = findViewById(R.id.details_prod_description);
        mProductTc = findViewById(R.id.details_prod_tc);
        mActionBtn = findViewById(R.id.details_action_btn);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.redemption_product_details));
        }
        // Precondition: the launching intent must carry a Products under "CatalogueProduct". Every
        // line below reads it.
        product = (Products) getIntent().getSerializableExtra("CatalogueProduct");

        mProductName.setText(product.getProduct_name());
        // The points are cast to int for the row_points format, so any fractional part is not
        // shown.
        mProductPoints.setText(getString(R.string.row_points, (int) product.getPoints()));
        mProductCategory.setText(getString(R.string.redemption_category_value, product.getCategory_name()));
        mDeliveryType.setText(getString(R.string.redemption_delivery_type_value, product.getDelivery_type()));
        mMerchantName.setText(getString(R.string.redemption_merchant_value, product.getMerchant_name()));
        mProductCode.setText(getString(R.string.redemption_product_code_value, product.getProduct_code()));
        mProductDescription.setText(product.getProduct_desc());
        mProductTc.setText(getString(R.string.redemption_tc_value, product.getTc()));
        // The image is loaded only when a path is present. Otherwise the view keeps its layout
        // default.
        if (product.getProduct_image() != null && !product.getProduct_image().isEmpty()) {
            Picasso.get().load(Constants.IMAGE_BASE_URL + product.getProduct_image()).into(mProductImage);
        }
        bindActionButton();
    }

    /**
     * Same choice as the catalogue card, against the stored display balance.
     */
    private void bindActionButton() {
        // Defaults to 0 when no login details or display balance are stored, so only products
        // costing 0 points or less offer add to cart.
        int pointBalance = 0;
        LoginUserDetails loginUserDetails = AppController.getInstance().getLoginUserDetails(context);
        if (loginUserDetails != null && loginUserDetails.getDisplayPointBalance() != null) {
            // The balance is truncated before comparing. A display balance of 1200.75 becomes
            // 1200, which still covers a 1200-point product.
            pointBalance = loginUserDetails.getDisplayPointBalance().intValue();
        }
        // Made visible first because this method runs again after a dream gift addition, and an
        // earlier run may have hidden the button.
        mActionBtn.setVisibility(View.VISIBLE);
        // Affordability is checked first. A product the member can pay for shows add to cart even
        // when it is already the dream gift.
        if (product.getPoints() <= pointBalance) {
            mActionBtn.setText(getString(R.string.redemption_add_to_cart));
            mActionBtn.setOnClickListener(v -> addToCart());
        } else if (Boolean.TRUE.equals(product.getAddedToPlanner()) || Boolean.TRUE.equals(product.getDreamGiftexists())) {
            mActionBtn.setText(getString(R.string.redemption_go_to_dream_gift));
            mActionBtn.setOnClickListener(v -> {
                startActivity(new Intent(context, DreamGiftActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                // Finished so that going back from the dream gift does not return to this details
                // screen.
                finish();
            });
        } else if (Boolean.TRUE.equals(product.getPlanner())) {
            mActionBtn.setText(getString(R.string.add_to_dreamgift));
            mActionBtn.setOnClickListener(v -> addToDreamGift());
        } else {
            // The listener is cleared as well as the button hidden, so a leftover handler from an
            // earlier run cannot fire.
            mActionBtn.setOnClickListener(null);
            mActionBtn.setVisibility(View.GONE);
        }
    }

    private void addToCart() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(context);
        // The progress dialog is hidden before either branch, so it never stays up after the
        // request.
        ProductCatalogoueController.getInstance().GetAddToCartData(context, product.getCat_id(), status -> {
            AppController.getInstance().hideProgressDialog();
            if (status) {
                Toast.makeText(context, "Added to cart.", Toast.LENGTH_SHORT).show();
                // The count is fetched again after an addition so the badge matches the server
                // cart.
                getCartCount();
            } else {
                Toast.makeText(context, "Failed to add cart.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addToDreamGift() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        // The progress dialog appears only after a date is picked. Dismissing the date dialog
        // sends nothing.
        AppController.getInstance().showDreamGiftDateDialog(context, this, giftDate -> {
            AppController.getInstance().showProgressDialog(context);
            DreamGiftController.getInstance().onAddtoPlanner(context, giftDate, product.getCat_id(), String.valueOf(product.getPoints()), status -> {
                AppController.getInstance().hideProgressDialog();
                if (status) {
                    // The product is marked locally instead of being fetched again. Rebinding then
                    // switches the button to go to dream gift. On failure the button is left
                    // unchanged and nothing is shown.
                    product.setAddedToPlanner(true);
                    bindActionButton();
                }
            });
        });
    }

    private void getCartCount() {
        // A failed fetch leaves the badge showing the previous count.
        ProductCatalogoueController.getInstance().GetCartCount(context, (status, cartCount) -> {
            if (status) {
                cartBadgeNumber = cartCount.getTotalCartCatalogue();
                updateCartIcon();
            }
        });
    }

    private void updateCartIcon() {
        // This covers a count that arrives before the menu exists. onCreateOptionsMenu calls this
        // again once the view is set.
        if (mBadgeCount == null) return;
        // At 0 the badge is emptied and hidden rather than showing "0".
        mBadgeCount.setText(cartBadgeNumber > 0 ? String.valueOf(cartBadgeNumber) : "");
        mBadgeCount.setVisibility(cartBadgeNumber > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The cart item comes first; BaseActivity then adds its own menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart, menu);
        RelativeLayout cartView = (RelativeLayout) menu.findItem(R.id.action_cart).getActionView();
        mBadgeCount = cartView.findViewById(R.id.badge_counter);
        // Applies a count that arrived before the menu was created.
        updateCartIcon();
        cartView.setOnClickListener(v -> {
            startActivity(new Intent(context, CartActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs whenever the connectivity receiver reports a connection, so the cart count is fetched
     * as soon as the screen can reach the server.
     */
    @Override
    public void setUpUI() {
        getCartCount();
    }

    @Override
    protected void onPause() {
        // Hides any dialog left by a pending request when the screen leaves the foreground.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    /**
     * Nothing here waits for the member's active status.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {
    }

    /**
     * This screen asks for no location.
     */
    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
    }
}
