/*
 * Binds one image per SliderItem for the slider view, using the list size as the page count. Each
 * page loads with Glide by joining the item's image name to the members' site root.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.SliderItem;
import com.mitalix.arokiait.godrejlocks.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * Pages of the dashboard banner popup, one image each. Image names are relative to the members'
 * site root, as the dashboard builds its other image URLs.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {
    private Context context;
    private ArrayList<SliderItem> sliderItems;

    public SliderAdapter(Context context, ArrayList<SliderItem> sliderItems) {
        this.context = context;
        this.sliderItems = sliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Pages are inflated from a single layout, and the holder keeps its image view so binding
        // does not search the view tree again.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider_image, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // The image name is appended as is, so any subfolder must already be part of it; a Glide
        // load started with the context follows that context's lifecycle.
        Glide.with(context).load("https://members.example/" + sliderItems.get(position).getImageName()).into(viewHolder.imageView);
    }

    @Override
    public int getCount() {
        return sliderItems.size();
    }

    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageView;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.slider_image);
        }
    }
}
