/*
 * Binds catalogue products and decides, for each row, whether to show the added marker, an
 * add-to-cart button, a dream-gift button or neither. The point balance and the planner flag are
 * read from saved preferences once, in the constructor, and the cart state is queried from
 * ProductCatalogoue_DBHelper on every bind. Clicks go to OnItemClickListener, which gets the add
 * button and marker views so it can switch them after it acts. If the balance or planner flag
 * changes, rebinding is not enough; the adapter must be rebuilt.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Gift catalogue rows. A product already in the local cart shows its "added" marker. Otherwise the
 * add button adds it to the cart when the balance covers one unit, or adds it to the dream gift
 * when it does not, the product allows planning and no dream gift is planned yet, the same
 * choice as the details panel. A tap on the row opens the details panel.
 */
public class ProductCatalogoueAdapter extends RecyclerView.Adapter<ProductCatalogoueAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Products> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Stays 0 when there are no saved login details or no display balance, so then only products
     * costing 0 points or less get the cart button.
     */
    private int pointBalance;
    private boolean isPlannerAdded;

    public ProductCatalogoueAdapter(Context context, ArrayList<Products> products, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = products;
        this.onItemClickListener = onItemClickListener;
        // The saved login details are read once here; later balance changes do not reach rows
        // until a new adapter is made.
        LoginUserDetails loginUserDetails = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS"));
        if (loginUserDetails != null && loginUserDetails.getDisplayPointBalance() != null) {
            pointBalance = loginUserDetails.getDisplayPointBalance().intValue();
        }
        // parseBoolean gives false for a missing value or anything other than "true" (in any
        // case), so a missing flag allows dream-gift adds.
        isPlannerAdded = Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED"));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_catalogue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Products products = list.get(position);
        holder.productName.setText(products.getProduct_name());
        holder.productCategory.setText(products.getCategory_name());
        holder.productPoints.setText(context.getString(R.string.row_points, (int) products.getPoints()));
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            Picasso.get().load("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(holder.productImage);
        } else {
            Picasso.get().cancelRequest(holder.productImage);
            holder.productImage.setImageDrawable(null);
        }

        // Clears the listener left by a previous bind, so a recycled holder that lands in the
        // marker or hidden branch has no stale add action.
        holder.addBtn.setOnClickListener(null);
        // Checking the cart first means a product already added shows the marker even if the
        // balance has since dropped below its points.
        if (ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(products.getCat_id()) > 0) {
            holder.addBtn.setVisibility(View.GONE);
            holder.addedHost.setVisibility(View.VISIBLE);
        } else if (products.getPoints() <= pointBalance) {
            holder.addedHost.setVisibility(View.GONE);
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.addBtn.setImageResource(android.R.drawable.ic_input_add);
            holder.addBtn.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onAddCartListenerCallback(pos, list, holder.addBtn, holder.addedHost);
                }
            });
        } else if (!isPlannerAdded && Boolean.TRUE.equals(products.getPlanner())) {
            holder.addedHost.setVisibility(View.GONE);
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.addBtn.setImageResource(android.R.drawable.btn_star_big_off);
            // Unlike the other clicks, this one uses the product captured at bind time rather than
            // the current position, and sends its points as text.
            holder.addBtn.setOnClickListener(v -> onItemClickListener.onAddPlannerListener(products.getCat_id(),
                    String.valueOf(products.getPoints()), holder.addBtn, holder.addedHost));
        } else {
            // Neither in the cart, affordable nor plannable: the row offers no add action.
            holder.addBtn.setVisibility(View.GONE);
            holder.addedHost.setVisibility(View.GONE);
        }

        // A row tap reads the position at click time and passes it along with the whole list, so
        // the listener indexes into this list.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onPlannerClickListenerCallback(pos, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onPlannerClickListenerCallback(int pos, ArrayList<Products> products);

        void onAddCartListenerCallback(int pos, ArrayList<Products> products, ImageView addBtn, LinearLayout cartVisible);

        /**
         * catId is the product's catalogue id, sent on as the CatalogueId of the dream gift.
         */
        void onAddPlannerListener(int catId, String point, ImageView addBtn, LinearLayout cartVisible);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView productCategory;
        TextView productPoints;
        ImageView addBtn;
        LinearLayout addedHost;

        ViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            productName = itemView.findViewById(R.id.product_name);
            productCategory = itemView.findViewById(R.id.product_category);
            productPoints = itemView.findViewById(R.id.product_points);
            addBtn = itemView.findViewById(R.id.product_add_btn);
            addedHost = itemView.findViewById(R.id.product_added_host);
        }
    }
}
