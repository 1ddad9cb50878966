/*
 * Shows one tappable text chip per category in the given list, in list order. A tap looks up the
 * row's current position and passes that category object to CallBackCategory.onClickCategory.
 * Filtering by the chosen category is left to the screen.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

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
 * The category strip of the gift catalogue: one chip per category, "ALL" first. A tap hands the
 * category to the screen.
 */
public class CatalogoueCategoryAdapter extends RecyclerView.Adapter<CatalogoueCategoryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CatalogoueCategory> list;
    private CallBackCategory callBackCategory;

    public CatalogoueCategoryAdapter(Context context, ArrayList<CatalogoueCategory> catalogoueCategories, CallBackCategory callBackCategory) {
        this.context = context;
        this.list = catalogoueCategories;
        this.callBackCategory = callBackCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_catalogue_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.categoryName.setText(list.get(position).getCategoryName());
        // The listener is set again on every bind, replacing the one left by the row this holder
        // showed before.
        holder.categoryName.setOnClickListener(v -> {
            // The position is read at click time so the right category is sent even if rows moved
            // after binding; a row in the middle of removal reports NO_POSITION and is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // The category object itself is passed, so the callback does not need this
                // adapter's list or index.
                callBackCategory.onClickCategory(list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface CallBackCategory {
        void onClickCategory(CatalogoueCategory catalogoueCategory);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name_txt);
        }
    }
}
