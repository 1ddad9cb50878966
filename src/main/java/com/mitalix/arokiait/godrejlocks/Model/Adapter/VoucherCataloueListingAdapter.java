/*
 * Binds each CatalogueVoucher with its own list of amounts, looked up by product code in the map
 * passed to the constructor. On each bind a fresh spinner adapter is made and the Redeem and Dream
 * Gift buttons are enabled or disabled. The buttons read the login details and the selected amount
 * only when clicked, then pass the list, the position and those values to
 * voucherListAdpaterCallback. Detail clicks on the image and the name share one listener.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogueVoucher;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;

import java.util.ArrayList;
import java.util.Map;

/**
 * E-voucher rows: image, name and an amount picked from the voucher's point list (keyed by product
 * code). Redeem and Dream Gift hand the picked amount on with the member's email and first name;
 * a tap on the image or name opens the details panel. Without any amount for the voucher both
 * buttons stay disabled.
 */
public class VoucherCataloueListingAdapter extends RecyclerView.Adapter<VoucherCataloueListingAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CatalogueVoucher> list;
    private Map<String, ArrayList<String>> pointMap;
    private voucherListAdpaterCallback callback;

    public VoucherCataloueListingAdapter(Context context, ArrayList<CatalogueVoucher> vouchers, Map<String, ArrayList<String>> pointMap, voucherListAdpaterCallback callback) {
        this.context = context;
        this.list = vouchers;
        this.pointMap = pointMap;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voucher_listing, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CatalogueVoucher voucher = list.get(position);
        holder.name.setText(voucher.getProductName());
        holder.currency.setText(voucher.getCountryCurrencyCode());
        if (voucher.getProductImage() != null && !voucher.getProductImage().isEmpty()) {
            // Product images are treated as complete URLs, unlike the catalogue rows that add a
            // site folder.
            Glide.with(context).load(voucher.getProductImage()).into(holder.image);
        } else {
            // Clearing stops a recycled row from showing, or later receiving, another voucher's
            // image.
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }

        // A null map or a product code with no entry both end with an empty amount list, so the
        // row still binds.
        ArrayList<String> points = pointMap != null ? pointMap.get(voucher.getProductCode()) : null;
        if (points == null) {
            points = new ArrayList<>();
        }
        // A new adapter is set on every bind, so a recycled or rebound row goes back to the first
        // amount instead of keeping an earlier pick.
        holder.amountSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.row_spinner_item, points));
        // The enabled state is set on every bind in both directions, so a recycled holder never
        // keeps another voucher's state.
        holder.redeemBtn.setEnabled(!points.isEmpty());
        holder.dreamGiftBtn.setEnabled(!points.isEmpty());

        holder.redeemBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Both checks must pass: a click during removal, or with no amount selected, sends
            // nothing.
            if (pos != RecyclerView.NO_POSITION && holder.amountSpinner.getSelectedItem() != null) {
                // Login details are fetched at click time, so the current saved user's email and
                // first name are sent, not values from bind time.
                LoginUserDetails user = AppController.getInstance().getLoginUserDetails(context);
                // The selected amount goes out as the text of the spinner item, in the
                // redeemablePoint argument.
                callback.onRedeemVoucherFromAdapter(list, pos, user.getEmail(), holder.amountSpinner.getSelectedItem().toString(), user.getFirstName());
            }
        });
        holder.dreamGiftBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && holder.amountSpinner.getSelectedItem() != null) {
                LoginUserDetails user = AppController.getInstance().getLoginUserDetails(context);
                // Same arguments as Redeem, sent to the wish-list callback instead.
                callback.onAddToWishListVoucherFromAdapter(list, pos, user.getEmail(), holder.amountSpinner.getSelectedItem().toString(), user.getFirstName());
            }
        });
        // One listener is shared by the image and the name, so both open the same details, keyed
        // by the position at click time.
        View.OnClickListener details = v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                callback.onDetailVoucherFromAdapter(list, pos);
            }
        };
        holder.image.setOnClickListener(details);
        holder.name.setOnClickListener(details);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface voucherListAdpaterCallback {
        void onRedeemVoucherFromAdapter(ArrayList<CatalogueVoucher> arrayList, int pos, String emailId, String redeemablePoint, String name);

        void onAddToWishListVoucherFromAdapter(ArrayList<CatalogueVoucher> arrayList, int pos, String emailId, String redeemablePoint, String name);

        void onDetailVoucherFromAdapter(ArrayList<CatalogueVoucher> arrayList, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView currency;
        Spinner amountSpinner;
        Button redeemBtn;
        Button dreamGiftBtn;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.voucher_row_image);
            name = itemView.findViewById(R.id.voucher_row_name);
            currency = itemView.findViewById(R.id.voucher_row_currency);
            amountSpinner = itemView.findViewById(R.id.voucher_row_amount_spinner);
            redeemBtn = itemView.findViewById(R.id.voucher_row_redeem_btn);
            dreamGiftBtn = itemView.findViewById(R.id.voucher_row_dreamgift_btn);
        }
    }
}
