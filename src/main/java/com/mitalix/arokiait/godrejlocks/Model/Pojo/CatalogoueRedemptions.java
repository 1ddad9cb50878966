/*
 * Holds one redemption line as plain fields set one by one. Counts, points and ids are primitives,
 * while dates, status and names are kept as the server's text, so no date parsing or status
 * mapping happens here.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * One catalogue redemption of the member's transaction history. redemptionType tells the
 * kind of redemption (1 and 4 are told apart by the list).
 */
public class CatalogoueRedemptions {
    /**
     * An int, so an absent number reads as 0 rather than null.
     */
    private int redemptionNumber;
    /**
     * Dates are kept as text exactly as received; sorting or formatting must parse them first,
     * because string order need not match date order.
     */
    private String redemptionDate;
    private String merchantName;
    private int catalogueId;
    private String loyaltyId;
    private String redemptionInfo;
    /**
     * Status is free text; nothing here limits it to a fixed set of values.
     */
    private String status;
    private String productCode;
    private String productName;
    private int redemptionPoint;
    private String categoryName;
    /**
     * Quantity reads 0 when absent, so any caller dividing by it must guard against zero.
     */
    private int quantity;
    /**
     * An int, so a missing type reads as 0, a value distinct from both 1 and 4.
     */
    private int redemptionType;
    private String deliveredDate;
    private String voucherNumber;

    public void setRedemptionNumber(int redemptionNumber) {
        this.redemptionNumber = redemptionNumber;
    }

    public String getRedemptionDate() {
        return redemptionDate;
    }

    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getCatalogueId() {
        return catalogueId;
    }

    public void setCatalogueId(int catalogueId) {
        this.catalogueId = catalogueId;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public void setRedemptionInfo(String redemptionInfo) {
        this.redemptionInfo = redemptionInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRedemptionPoint(int redemptionPoint) {
        this.redemptionPoint = redemptionPoint;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRedemptionType() {
        return redemptionType;
    }

    public void setRedemptionType(int redemptionType) {
        this.redemptionType = redemptionType;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }
}
