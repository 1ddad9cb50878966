/*
 * Binds each Redeemptions in the list to a row_redemption row, using a ViewHolder that finds the
 * six text views once per created row. The adapter holds the caller's list rather than a copy, so
 * the caller must call a notify method after changing it. A tap passes the row's current adapter
 * position and the whole list to the listener, which picks the item from it.
 */
package com.mitalix.arokiait.godrejlocks.View.Transactions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Redeemptions;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The member's voucher redemptions: voucher name, product, amount, gift type, date and location.
 * A tap is reported with the row's position.
 */
public class RedemptionAdapter extends RecyclerView.Adapter<RedemptionAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller. getItemCount and the click callback both read it.
     */
    private ArrayList<Redeemptions> list;
    private OnRedemItemClickListener onRedemItemClickListener;

    public RedemptionAdapter(Context context, ArrayList<Redeemptions> redeemptions, OnRedemItemClickListener onRedemItemClickListener) {
        this.context = context;
        this.list = redeemptions;
        this.onRedemItemClickListener = onRedemItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_redemption, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Redeemptions redeemptions = list.get(position);
        holder.name.setText(redeemptions.getAmountName());
        holder.product.setText(redeemptions.getProductName());
        // The reward point value is shown through the txn_redeemed_amount format string.
        holder.amount.setText(context.getString(R.string.txn_redeemed_amount, redeemptions.getRewardPoint()));
        holder.giftType.setText(redeemptions.getGiftType());
        holder.date.setText(redeemptions.getTransactionDate());
        holder.location.setText(redeemptions.getLocationName());
        // The listener is replaced on each bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener(v -> {
            // The position is taken at tap time, so it stays right after list changes. NO_POSITION
            // is skipped because the row is then being removed or is awaiting layout.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // The list passed is the one on screen, so the position can index it directly.
                onRedemItemClickListener.onItemRedemClickListenerCallback(pos, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRedemItemClickListener {
        void onItemRedemClickListenerCallback(int adapterPosition, ArrayList<Redeemptions> redeemptions);
    }

    /**
     * Caches the six text views of a row so that binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView product;
        TextView amount;
        TextView giftType;
        TextView date;
        TextView location;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.redemption_name);
            product = itemView.findViewById(R.id.redemption_product);
            amount = itemView.findViewById(R.id.redemption_amount);
            giftType = itemView.findViewById(R.id.redemption_gift_type);
            date = itemView.findViewById(R.id.redemption_date);
            location = itemView.findViewById(R.id.redemption_location);
        }
    }
}
