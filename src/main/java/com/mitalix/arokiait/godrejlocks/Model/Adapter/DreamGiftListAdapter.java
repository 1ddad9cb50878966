/*
 * Binds each Planner entry, works out its required points and eligibility on every bind, and loads
 * its image with Glide. The three buttons each report only the row's current adapter position to
 * DreamGiftListCallBack. The screen must then read the Planner from its own list at that index, so
 * that list and this adapter's list must stay in step. Required points are recomputed on each
 * bind, so updating a Planner and rebinding the row refreshes the status text and the Redeem
 * button.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Planner;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * Dream gift rows: image, name, points required and how far the member is from them, with
 * Details, Redeem and Remove buttons. As on the details panel, a voucher (catalogue type 4)
 * needs five times its listed points, and Redeem is enabled only when nothing is left to achieve
 * and the redeemable balance covers the requirement.
 */
public class DreamGiftListAdapter extends RecyclerView.Adapter<DreamGiftListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Planner> list;
    private DreamGiftListCallBack dreamGiftListCallBack;

    public DreamGiftListAdapter(Context context, ArrayList<Planner> planners, DreamGiftListCallBack dreamGiftListCallBack) {
        this.context = context;
        this.list = planners;
        this.dreamGiftListCallBack = dreamGiftListCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dream_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Planner planner = list.get(position);
        holder.name.setText(planner.getProdName());

        // For any catalogue type other than 1 or 4, or a null type, required stays 0, so
        // eligibility then depends only on the points still to achieve.
        int required = 0;
        if (Integer.valueOf(1).equals(planner.getCatalogueType())) {
            required = planner.getPointREq();
        } else if (Integer.valueOf(4).equals(planner.getCatalogueType())) {
            // Example: a voucher listed at 200 points needs 1000.
            required = planner.getPointREq() * 5;
        }
        holder.points.setText(context.getString(R.string.row_points_required, required));
        // Both conditions must hold. With required 1000, a balance of 1200 and 0 still to achieve,
        // the row is eligible; with a balance of 900 it is not, and the status shows the 100-point
        // gap.
        boolean eligible = planner.getPointReqToAchive() <= 0 && planner.getRedeemablePointBal() >= required;
        if (eligible) {
            holder.status.setText(R.string.row_eligible_to_redeem);
        } else {
            // The shortfall is the required points minus the redeemable balance: 1000 required and
            // 700 held shows 300.
            holder.status.setText(context.getString(R.string.row_points_short, required - planner.getRedeemablePointBal()));
        }
        // Enabled state is set on every bind in both directions, so a recycled holder never keeps
        // an earlier row's Redeem state.
        holder.redeemBtn.setEnabled(eligible);

        String image = planner.getProdImage();
        // Type 1 images are names under the catalogue site's image folder, while type 4 image
        // values are loaded as complete URLs.
        if (image != null && !image.isEmpty() && Integer.valueOf(1).equals(planner.getCatalogueType())) {
            Glide.with(context).load("https://loyaltyclub.example/UploadFiles/CatalogueImages/" + image).into(holder.image);
        } else if (image != null && !image.isEmpty() && Integer.valueOf(4).equals(planner.getCatalogueType())) {
            Glide.with(context).load(image).into(holder.image);
        } else {
            // Clearing cancels any pending Glide load, so a recycled row does not show or later
            // receive another gift's image.
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }

        // Each button reads the position at click time and ignores NO_POSITION, so a click during
        // removal or relayout does nothing.
        holder.detailsBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                dreamGiftListCallBack.onPlannerDetailsResponse(pos);
            }
        });
        holder.redeemBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                dreamGiftListCallBack.onPlannerRedeemResponse(pos);
            }
        });
        holder.removeBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                dreamGiftListCallBack.onPlannerRemoveResponse(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface DreamGiftListCallBack {
        void onPlannerDetailsResponse(int position);

        void onPlannerRedeemResponse(int position);

        void onPlannerRemoveResponse(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView points;
        TextView status;
        Button detailsBtn;
        Button redeemBtn;
        Button removeBtn;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.dream_gift_image);
            name = itemView.findViewById(R.id.dream_gift_name);
            points = itemView.findViewById(R.id.dream_gift_points);
            status = itemView.findViewById(R.id.dream_gift_status);
            detailsBtn = itemView.findViewById(R.id.dream_gift_details_btn);
            redeemBtn = itemView.findViewById(R.id.dream_gift_redeem_btn);
            removeBtn = itemView.findViewById(R.id.dream_gift_remove_btn);
        }
    }
}
