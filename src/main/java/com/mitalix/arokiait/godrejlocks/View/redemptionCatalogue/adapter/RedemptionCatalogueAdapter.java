/*
 * Binds catalogue products into grid cards whose one button depends on how each product's points
 * compare with the member's point balance. The balance is read once, in the constructor, from the
 * login details stored under LOGIN_USER_DETAILS, so a later balance change shows only in a new
 * adapter. The list is the screen's own, held by reference. Add to Cart hands the whole list and
 * the button to the screen, while the dream-gift buttons hand on only ids or nothing. Cart and
 * detail taps read the position again at tap time, so recycled cards act on the product they show.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cards of the redemption catalogue: image, name and points, and one action button. A
 * product the balance covers gets "Add to Cart" (the server cart); a dearer one that is already
 * the member's dream gift gets "Go to Dream Gift"; a dearer one that may be planned gets "Add to
 * Dream Gift"; any other shows no button. A tap on the card opens the product's details. The
 * screen changes the list in place and calls notifyDataSetChanged.
 */
public class RedemptionCatalogueAdapter extends RecyclerView.Adapter<RedemptionCatalogueAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Products> list;
    private OnItemClickListener onItemClickListener;
    /**
     * A whole-number balance. It stays 0 when no login details or no display balance are stored,
     * so then only products worth 0 points or fewer get Add to Cart.
     */
    private int pointBalance;

    public RedemptionCatalogueAdapter(Context context, ArrayList<Products> products, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = products;
        this.onItemClickListener = onItemClickListener;
        // The stored login details are a string turned back into an object here. intValue drops
        // any fractional part of the display balance before it is kept.
        LoginUserDetails loginUserDetails = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS"));
        if (loginUserDetails != null && loginUserDetails.getDisplayPointBalance() != null) {
            pointBalance = loginUserDetails.getDisplayPointBalance().intValue();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_redemption_catalogue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Products products = list.get(position);
        holder.productName.setText(products.getProduct_name());
        // The cast to int drops any fractional part of the points before formatting. The
        // comparison below still uses the uncast value.
        holder.productPoints.setText(context.getString(R.string.row_points, (int) products.getPoints()));
        // With no image path, the pending Picasso load is cancelled and the drawable cleared, so a
        // recycled card does not show the last product's image.
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            Picasso.get().load(Constants.IMAGE_BASE_URL + products.getProduct_image()).into(holder.productImage);
        } else {
            Picasso.get().cancelRequest(holder.productImage);
            holder.productImage.setImageDrawable(null);
        }

        // Visibility is reset on every bind because a recycled card may have been hidden by the
        // last branch on an earlier bind.
        holder.actionBtn.setVisibility(View.VISIBLE);
        // Worked example with a balance of 500: 500 points gets Add to Cart, since equal counts as
        // covered. 600 points that is planned or already a dream gift gets Go to Dream Gift. 600
        // points with planner true gets Add to Dream Gift. 600 points with no flags hides the
        // button.
        if (products.getPoints() <= pointBalance) {
            holder.actionBtn.setText(context.getString(R.string.redemption_add_to_cart));
            holder.actionBtn.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The whole list and the button go to the listener, which picks the product by
                    // position and can change the button itself.
                    onItemClickListener.onAddCartListenerCallback(pos, list, holder.actionBtn);
                }
            });
        } else if (Boolean.TRUE.equals(products.getAddedToPlanner()) || Boolean.TRUE.equals(products.getDreamGiftexists())) {
            holder.actionBtn.setText(context.getString(R.string.redemption_go_to_dream_gift));
            holder.actionBtn.setOnClickListener(v -> onItemClickListener.onGotoDreamGift());
        } else if (Boolean.TRUE.equals(products.getPlanner())) {
            holder.actionBtn.setText(context.getString(R.string.add_to_dreamgift));
            // Unlike the cart and detail taps, this lambda captures the product bound now rather
            // than looking up the position at tap time.
            holder.actionBtn.setOnClickListener(v -> onItemClickListener.onAddPlannerListener(products.getCat_id(), String.valueOf(products.getPoints())));
        } else {
            // Removing the listener drops any action left on this recycled button from an earlier
            // bind.
            holder.actionBtn.setOnClickListener(null);
            holder.actionBtn.setVisibility(View.GONE);
        }

        // The card tap opens details through onPlannerClickListenerCallback, whichever button the
        // card shows.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onPlannerClickListenerCallback(pos, list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onPlannerClickListenerCallback(int position, Products product);

        void onAddCartListenerCallback(int position, ArrayList<Products> products, Button addBtn);

        /**
         * catId is the product's catalogue id; point is its points, sent as the dream gift's cash
         * value.
         */
        void onAddPlannerListener(int catId, String point);

        void onGotoDreamGift();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView productPoints;
        Button actionBtn;

        ViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.catalogue_product_image);
            productName = itemView.findViewById(R.id.catalogue_product_name);
            productPoints = itemView.findViewById(R.id.catalogue_product_points);
            actionBtn = itemView.findViewById(R.id.catalogue_action_btn);
        }
    }
}
