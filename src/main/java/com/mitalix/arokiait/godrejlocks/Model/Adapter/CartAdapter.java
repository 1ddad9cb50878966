/*
 * Renders the cart table's products in one of two layouts chosen by the mode given at
 * construction. onBindViewHolder always fills the name, quantity and line total, and in cart mode
 * also fills the image, unit points and remove button. The remove button deletes the product
 * through the shared ProductCatalogoue_DBHelper instance and then calls
 * OnItemClickListener.onRemovefromCart(true). The adapter never changes its own list, so the
 * screen that owns the list has to refresh it.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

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
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of the local cart. Mode 1 is the editable cart: image, name, unit points, quantity, line
 * total and a remove button that deletes the product from the cart table and tells the screen to
 * reload. Mode 2 is the read-only checkout summary (name, quantity and line total).
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    /**
     * Any mode value other than this one gets the read-only layout, not just 2.
     */
    private static final int MODE_CART = 1;

    private Context context;
    private ArrayList<Products> list;
    private int mode;
    private OnItemClickListener onItemClickListener;

    public CartAdapter(Context context, ArrayList<Products> products, int mode, OnItemClickListener onItemClickListener) {
        this.context = context;
        // The list is kept by reference and only read here; removing a product does not shrink it,
        // so rows change only when the owner updates the list and notifies the adapter.
        this.list = products;
        this.mode = mode;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Products products = list.get(position);
        holder.productName.setText(products.getProduct_name());
        holder.quantity.setText(context.getString(R.string.row_qty, products.getQuantity()));
        // The cast to int drops any fractional part, so a line total of 149.9 shows as 149.
        holder.total.setText(context.getString(R.string.row_total, (int) products.getNet_point()));
        if (mode == MODE_CART) {
            holder.productImage.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.VISIBLE);
            holder.removeBtn.setVisibility(View.VISIBLE);
            holder.points.setText(context.getString(R.string.row_points, (int) products.getPoints()));
            // A null or empty image name leaves the image blank instead of building a URL that
            // ends in the folder path.
            if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
                Picasso.get().load("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(holder.productImage);
            } else {
                // Cancelling and clearing matter because holders are recycled: without them a
                // reused row could show, or later receive, the previous product's image.
                Picasso.get().cancelRequest(holder.productImage);
                holder.productImage.setImageDrawable(null);
            }
            holder.removeBtn.setOnClickListener(v -> {
                // The position is read at click time, not bind time, so it stays correct after
                // other rows move; NO_POSITION means the row is being removed or laid out, and the
                // click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // Deletes by the product's catalogue id, so every cart entry with that id
                    // goes, whatever its quantity.
                    ProductCatalogoue_DBHelper.getInstance(context).removeProduct(list.get(pos).getCat_id());
                    onItemClickListener.onRemovefromCart(true);
                }
            });
        } else {
            holder.productImage.setVisibility(View.GONE);
            holder.points.setVisibility(View.GONE);
            holder.removeBtn.setVisibility(View.GONE);
            // Clears any remove handler left from an earlier cart-mode bind of this recycled
            // holder.
            holder.removeBtn.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onRemovefromCart(boolean status);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView points;
        TextView quantity;
        TextView total;
        TextView removeBtn;

        ViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.cart_product_image);
            productName = itemView.findViewById(R.id.cart_product_name);
            points = itemView.findViewById(R.id.cart_product_points);
            quantity = itemView.findViewById(R.id.cart_product_qty);
            total = itemView.findViewById(R.id.cart_product_total);
            removeBtn = itemView.findViewById(R.id.cart_remove_btn);
        }
    }
}
