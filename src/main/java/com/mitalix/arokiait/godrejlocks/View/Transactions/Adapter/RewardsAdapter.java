/*
 * Binds each Rewards in the list to a row_rewards row, using a ViewHolder that finds the five text
 * views once per created row. The adapter holds the caller's list, not a copy, so the caller must
 * call a notify method after changing it. When a listener is given, a tap passes the row's current
 * adapter position and the whole list to it.
 */
package com.mitalix.arokiait.godrejlocks.View.Transactions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Rewards;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The member's earnings: product, date, points earned, invoice amount and location of each reward
 * transaction. Rows respond to taps only when a listener is given.
 */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Rewards> list;
    /**
     * May be null. Rows then get no click listener and do not respond to taps.
     */
    private OnRewardItemClickListener onRewardItemClickListener;

    public RewardsAdapter(Context context, ArrayList<Rewards> rewards, OnRewardItemClickListener onRewardItemClickListener) {
        this.context = context;
        this.list = rewards;
        this.onRewardItemClickListener = onRewardItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_rewards, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Rewards rewards = list.get(position);
        holder.product.setText(rewards.getProdName());
        holder.date.setText(rewards.getTransactionDate());
        // Points and amount go through the row_points and txn_amount format strings rather than
        // raw text.
        holder.points.setText(context.getString(R.string.row_points, rewards.getRewardPoint()));
        holder.amount.setText(context.getString(R.string.txn_amount, rewards.getAmount()));
        holder.location.setText(rewards.getLocationName());
        // The listener is fixed for the adapter's lifetime, so a recycled row never keeps a
        // handler it should not have.
        if (onRewardItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time so it follows list changes. NO_POSITION, during
                // removal or pending layout, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onRewardItemClickListener.onItemRewardClickListenerCallback(pos, list);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRewardItemClickListener {
        void onItemRewardClickListenerCallback(int adapterPosition, ArrayList<Rewards> rewards);
    }

    /**
     * Caches a row's five text views so that binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView product;
        TextView date;
        TextView points;
        TextView amount;
        TextView location;

        ViewHolder(View itemView) {
            super(itemView);
            product = itemView.findViewById(R.id.reward_product);
            date = itemView.findViewById(R.id.reward_date);
            points = itemView.findViewById(R.id.reward_points);
            amount = itemView.findViewById(R.id.reward_amount);
            location = itemView.findViewById(R.id.reward_location);
        }
    }
}
