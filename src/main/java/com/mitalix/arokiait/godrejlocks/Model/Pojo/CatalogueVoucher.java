/*
 * Stores one voucher's details with no validation of its own. The bounds, the chosen amount and
 * the product type are only kept, so checking an amount against minPoint and maxPoint is left to
 * the code that reads them.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * An e-voucher of the catalogue. productType 1 takes a typed amount between minPoint and
 * maxPoint, 0 a fixed amount. minPoint and maxPoint are kept as the server's text and parsed by
 * the screens. redeemablePoint is the amount chosen for a redemption or a dream gift.
 */
public class CatalogueVoucher {
    private int catalogueId;
    private int categoryId;
    private String categoryName;
    /**
     * The currency code is stored as received; no amount here is converted by it.
     */
    private String countryCurrencyCode;
    private String deliveryType;
    private String productCode;
    private String productDescription;
    private String tc;
    /**
     * Compare the bounds only after parsing: as text "900" sorts after "1000", so a string
     * comparison would put a 900 minimum above a 1000 maximum. A null or blank bound makes
     * Integer.parseInt throw NumberFormatException, so parse with that case in mind.
     */
    private String minPoint;
    private String maxPoint;
    /**
     * The image is text, so it holds whatever reference the service sends; nothing here loads it.
     */
    private String productImage;
    private String productName;
    /**
     * An int, so a voucher whose type never arrived reads as 0, the fixed-amount kind.
     */
    private int productType;
    /**
     * Primitive boolean, so an absent flag reads as false.
     */
    private boolean dreamGiftexists;
    /**
     * Held as text like the bounds: a chosen 500 within a 100 to 1000 range is stored as "500",
     * and nothing here checks it against minPoint or maxPoint.
     */
    private String redeemablePoint;
    private int venderId;
    private String venderName;

    public int getCatalogueId() {
        return catalogueId;
    }

    public void setCatalogueId(int catalogueId) {
        this.catalogueId = catalogueId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCountryCurrencyCode() {
        return countryCurrencyCode;
    }

    public void setCountryCurrencyCode(String countryCurrencyCode) {
        this.countryCurrencyCode = countryCurrencyCode;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getMinPoint() {
        return minPoint;
    }

    public void setMinPoint(String minPoint) {
        this.minPoint = minPoint;
    }

    public String getMaxPoint() {
        return maxPoint;
    }

    public void setMaxPoint(String maxPoint) {
        this.maxPoint = maxPoint;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public boolean getDreamGiftexists() {
        return dreamGiftexists;
    }

    public void setDreamGiftexists(boolean dreamGiftexists) {
        this.dreamGiftexists = dreamGiftexists;
    }

    public String getRedeemablePoint() {
        return redeemablePoint;
    }

    public void setRedeemablePoint(String redeemablePoint) {
        this.redeemablePoint = redeemablePoint;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }
}
