/*
 * Records one redemption as six Strings (product name, reward point, amount name, location, gift
 * type and transaction date) with plain accessors and Serializable support.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

import java.io.Serializable;

public class Redeemptions implements Serializable {
    private String productName;
    /**
     * rewardPoint is a String here, whereas DreamGift and Products keep points as double, so any
     * arithmetic on it must parse it first and fails on non-numeric text.
     */
    private String rewardPoint;
    private String amountName;
    private String locationName;
    private String giftType;
    private String transactionDate;

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAmountName() {
        return amountName;
    }

    public void setAmountName(String amountName) {
        this.amountName = amountName;
    }

    public String getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(String rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }
}
