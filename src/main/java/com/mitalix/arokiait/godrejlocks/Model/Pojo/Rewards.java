/*
 * Holds one earning transaction: the amount as a double and the points as an int, both 0 until
 * set, and ten descriptive strings that stay null until set.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * One reward (points earning) transaction of the member.
 */
public class Rewards {
    /**
     * A double cannot hold most decimal fractions exactly, so 0.1 + 0.2 gives 0.30000000000000004;
     * round or format before showing or comparing amounts.
     */
    private double amount;
    private String invoiceNo;
    private String currencyName;
    private String locationName;
    private String loyaltyId;
    private String prodName;
    private String transactionType;
    private String remarks;
    private String bonusname;
    /**
     * The date is kept as the text set, so string order and date order agree only if the text is
     * in a sortable form.
     */
    private String transactionDate;
    private String merchantName;
    /**
     * Whole points only: the int default of 0 means an unset value reads the same as a real
     * zero-point reward.
     */
    private int rewardPoint;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setBonusname(String bonusname) {
        this.bonusname = bonusname;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(int rewardPoint) {
        this.rewardPoint = rewardPoint;
    }
}
