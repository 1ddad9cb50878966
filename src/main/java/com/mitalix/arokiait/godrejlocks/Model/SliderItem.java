package com.mitalix.arokiait.godrejlocks.Model;

/**
 * One dashboard banner. imageName is the image path relative to the site root ("~/" removed).
 */
public class SliderItem {
    private String imageName;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
