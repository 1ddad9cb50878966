/*
 * Binds each CatalogoueRedemptions in the list to a row_catalogoue_redemption row. ViewHolder
 * looks up the row's six text views once, when the row is created. The adapter holds the caller's
 * list itself, not a copy, so changes to it show only after the caller calls a notify method. A
 * tap hands the listener the row's current adapter position together with the whole list, and the
 * receiver picks the item from it.
 */
package com.mitalix.arokiait.godrejlocks.View.Transactions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogoueRedemptions;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The member's catalogue redemptions: product, code, category, quantity, date and status. A tap is
 * reported with the row's position, for the screen to open the redemption's details.
 */
public class CatalogoueRedemAdapter extends RecyclerView.Adapter<CatalogoueRedemAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller. Both getItemCount and the click callback read it directly.
     */
    private ArrayList<CatalogoueRedemptions> list;
    private OnCatRedemItemClickListener onCatRedemItemClickListener;

    public CatalogoueRedemAdapter(Context context, ArrayList<CatalogoueRedemptions> catalogoueRedemptions, OnCatRedemItemClickListener onCatRedemItemClickListener) {
        this.context = context;
        this.list = catalogoueRedemptions;
        this.onCatRedemItemClickListener = onCatRedemItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_catalogoue_redemption, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CatalogoueRedemptions redemption = list.get(position);
        holder.product.setText(redemption.getProductName());
        holder.code.setText(redemption.getProductCode());
        holder.category.setText(redemption.getCategoryName());
        // Quantity goes through the row_qty format string, not straight into the view.
        holder.quantity.setText(context.getString(R.string.row_qty, redemption.getQuantity()));
        holder.date.setText(redemption.getRedemptionDate());
        holder.status.setText(redemption.getStatus());
        // The listener is set again on every bind, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured from the bind. After
            // insertions or removals it still points at the right item, and it is NO_POSITION
            // while the row is being removed or laid out.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // Passes the same list the adapter displays, so the position indexes it directly.
                onCatRedemItemClickListener.onItemCatRedemClickListenerCallback(pos, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCatRedemItemClickListener {
        void onItemCatRedemClickListenerCallback(int adapterPosition, ArrayList<CatalogoueRedemptions> catalogoueRedemptions);
    }

    /**
     * Holds the looked-up views so binding does not repeat findViewById for each item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView product;
        TextView code;
        TextView category;
        TextView quantity;
        TextView date;
        TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            product = itemView.findViewById(R.id.cat_redemption_product);
            code = itemView.findViewById(R.id.cat_redemption_code);
            category = itemView.findViewById(R.id.cat_redemption_category);
            quantity = itemView.findViewById(R.id.cat_redemption_qty);
            date = itemView.findViewById(R.id.cat_redemption_date);
            status = itemView.findViewById(R.id.cat_redemption_status);
        }
    }
}
