package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * Number of catalogue items in the member's server-side cart.
 */
public class CartCount {
    private int totalCartCatalogue;

    public int getTotalCartCatalogue() {
        return totalCartCatalogue;
    }

    public void setTotalCartCatalogue(int totalCartCatalogue) {
        this.totalCartCatalogue = totalCartCatalogue;
    }
}
