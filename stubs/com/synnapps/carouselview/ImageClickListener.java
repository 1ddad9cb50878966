// Stand-in for com.synnapps.carouselview.ImageClickListener (the carousel library): a tap on the
// image of a page.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
