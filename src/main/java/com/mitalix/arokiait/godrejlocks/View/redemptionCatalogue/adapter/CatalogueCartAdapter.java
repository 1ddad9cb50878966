/*
 * Shows the member's cart lines in a RecyclerView and turns taps into listener calls; it never
 * changes a quantity itself. The screen owns both the list and the listener, and the adapter only
 * reads each Products entry. A new quantity therefore shows only after the screen edits the list
 * and notifies the adapter. Each tap reads the holder's adapter position again, so a recycled row
 * acts on the product it shows at that moment.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of the server cart: image, name, points per unit and the quantity with minus and plus.
 * Minus (down to 1) and plus hand the product and its new quantity to the screen, which updates
 * the cart on the server; remove hands the product on for removal. The product's cat_id is its
 * cart line id (CustomerCartId).
 */
public class CatalogueCartAdapter extends RecyclerView.Adapter<CatalogueCartAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to format the points string through R.string.row_points.
     */
    private Context context;
    /**
     * Held by reference as passed in, so edits the screen makes to its own list are what later
     * binds and taps see.
     */
    private ArrayList<Products> list;
    private OnItemClickListener onItemClickListener;

    public CatalogueCartAdapter(Context context, ArrayList<Products> products, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = products;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_catalogue_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Products products = list.get(position);
        holder.productName.setText(products.getProduct_name());
        // The cast to int drops any fractional part of the points toward zero before the format
        // string fills it in.
        holder.points.setText(context.getString(R.string.row_points, (int) products.getPoints()));
        holder.quantity.setText(String.valueOf(products.getQuantity()));
        // A present image path is appended to IMAGE_BASE_URL. With no path, any pending Picasso
        // load for this recycled ImageView is cancelled and the drawable cleared, so an earlier
        // product's image neither stays nor arrives late.
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            Picasso.get().load(Constants.IMAGE_BASE_URL + products.getProduct_image()).into(holder.productImage);
        } else {
            Picasso.get().cancelRequest(holder.productImage);
            holder.productImage.setImageDrawable(null);
        }
        // Minus is ignored at quantity 1, so the lowest quantity ever sent is 1: a quantity of 3
        // sends 2, and a quantity of 1 sends nothing.
        holder.minusBtn.setOnClickListener(v -> {
            // The position is read at tap time because the position given to onBindViewHolder can
            // be stale after moves; NO_POSITION means the row is being removed or laid out, and
            // the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && list.get(pos).getQuantity() > 1) {
                onItemClickListener.onQuntityIncDescCallback(list.get(pos), list.get(pos).getQuantity() - 1, true);
            }
        });
        // Plus sets no upper limit here: a quantity of 4 always sends 5 to the listener.
        holder.plusBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onQuntityIncDescCallback(list.get(pos), list.get(pos).getQuantity() + 1, true);
            }
        });
        // The adapter position goes along with the product so the screen can take that exact entry
        // out of the list and notify the adapter.
        holder.removeBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onRemoveCartItemCallback(pos, list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        /**
         * quantity is the new quantity of the cart line; isClick is true when the member changed it.
         */
        void onQuntityIncDescCallback(Products product, int quantity, Boolean isClick);

        void onRemoveCartItemCallback(int position, Products product);
    }

    /**
     * Looks up the row's views once per inflated layout, so binds reuse them without a new search.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView points;
        TextView minusBtn;
        TextView quantity;
        TextView plusBtn;
        TextView removeBtn;

        ViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.cart_item_image);
            productName = itemView.findViewById(R.id.cart_item_name);
            points = itemView.findViewById(R.id.cart_item_points);
            minusBtn = itemView.findViewById(R.id.cart_item_minus);
            quantity = itemView.findViewById(R.id.cart_item_qty);
            plusBtn = itemView.findViewById(R.id.cart_item_plus);
            removeBtn = itemView.findViewById(R.id.cart_item_remove);
        }
    }
}
