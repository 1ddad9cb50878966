/*
 * Holds one category as an id and a display name, with no logic beyond the accessors.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * A catalogue category. The id -1 stands for the "ALL" entry.
 */
public class CatalogoueCategory {
    /**
     * Primitive int, so an unset id reads as 0, not -1.
     */
    private int categoryID;
    private String categoryName;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
