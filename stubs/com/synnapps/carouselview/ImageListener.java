// Stand-in for the image listener of com.synnapps.carouselview (the carousel library): fills the
// ImageView of one page.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImage(int position, ImageView imageView);
}
