/*
 * Shows categories as a row of chips and highlights the one whose id equals selectedCategoryId,
 * instead of tracking a selected position. The selection lives in the adapter. A tap stores the
 * tapped category's id, rebinds every chip with notifyDataSetChanged, and then calls the listener
 * with the position and the category. Because selection is matched by id, the highlight stays
 * correct after the list is reloaded, as long as that id is still in it. If no category has the
 * id, no chip is highlighted.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogoueCategory;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The category strip of the redemption catalogue: one chip per category ("ALL", id -1, first).
 * The chip of the selected category id is highlighted; a tap moves the highlight and hands the
 * category to the screen, which filters by its id.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    /**
     * This holds the id of the highlighted chip, not its position. It starts from the
     * constructor's value and then follows taps.
     */
    private int selectedCategoryId;
    private ArrayList<CatalogoueCategory> list;
    private OnItemClickListener onItemClickListener;

    public CategoryAdapter(Context context, int selectedCategoryId, ArrayList<CatalogoueCategory> categories, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.selectedCategoryId = selectedCategoryId;
        this.list = categories;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CatalogoueCategory category = list.get(position);
        holder.categoryName.setText(category.getCategoryName());
        // Both the style and the text colour are set on every bind, so a recycled chip never keeps
        // the look of its previous category. Two categories with the same id would both be
        // highlighted.
        boolean selected = category.getCategoryID() == selectedCategoryId;
        holder.categoryName.setBackgroundResource(selected ? R.drawable.blue_corner_bg : R.drawable.corner_bg4);
        holder.categoryName.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
        holder.categoryName.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // The id is stored and every chip rebound before the listener call, so the old
                // chip loses its highlight and the new one gains it in one pass. Tapping the chip
                // that is already selected still calls the listener.
                selectedCategoryId = list.get(pos).getCategoryID();
                notifyDataSetChanged();
                onItemClickListener.onCategoryClickListenerCallback(pos, list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onCategoryClickListenerCallback(int position, CatalogoueCategory category);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_chip_txt);
        }
    }
}
