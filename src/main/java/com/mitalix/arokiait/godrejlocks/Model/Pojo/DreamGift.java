/*
 * Holds one dream-gift record as plain fields with getter and setter pairs and no logic, so each
 * value is only what a caller last set; nothing here checks points against dates or computes one
 * figure from another. It implements Serializable, so a whole instance can be written out and read
 * back as one object. Points are doubles and every date is a String, so date format and point
 * arithmetic are left to the code that fills and reads the object.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change no longer read back.
 */
public class DreamGift implements Serializable {
    private String DreamGiftStatusId;
    private String DreamGiftId;
    private double earlyExpectedPoints;

    private double lateExpectedPoints;

    private String status;

    private String expectedDate;

    private String earlyExpectedDate;

    private String lateExpectedDate;

    private double PointsBalance;

    private String dreamGift;

    private double pointsRequired;

    private String giftType;

    private String expectedRedemptionDate;
    private double avgEarningPoints;

    private int quantity;

    private String createdDate;

    public String getDesiredDate() {
        return desiredDate;
    }

    public void setDesiredDate(String desiredDate) {
        this.desiredDate = desiredDate;
    }

    /**
     * desiredDate is declared below its accessors; Java resolves fields across the whole class
     * body, so this order has no effect.
     */
    private String desiredDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Unlike the other setters this returns the value it stored, e.g. setQuantity(3) returns 3, so
     * a caller can use it inline; quantity is a primitive int and reads 0 until set.
     */
    public int setQuantity(int quantity) {
        this.quantity = quantity;
        return quantity;
    }

    public String getDreamGiftId() {
        return DreamGiftId;
    }

    /**
     * The parameter differs from the field DreamGiftId only in first-letter case, so this bare
     * assignment writes the field; naming the parameter exactly DreamGiftId would make it a
     * self-assignment and leave the field unchanged.
     */
    public void setDreamGiftId(String dreamGiftId) {
        DreamGiftId = dreamGiftId;
    }

    public double getAvgEarningPoints() {
        return avgEarningPoints;
    }

    public void setAvgEarningPoints(double avgEarningPoints) {
        this.avgEarningPoints = avgEarningPoints;
    }

    public String getDreamGiftStatusId() {
        return DreamGiftStatusId;
    }

    public void setDreamGiftStatusId(String dreamGiftStatusId) {
        DreamGiftStatusId = dreamGiftStatusId;
    }

    public double getEarlyExpectedPoints() {
        return earlyExpectedPoints;
    }

    public void setEarlyExpectedPoints(double earlyExpectedPoints) {
        this.earlyExpectedPoints = earlyExpectedPoints;
    }

    public double getLateExpectedPoints() {
        return lateExpectedPoints;
    }

    public void setLateExpectedPoints(double lateExpectedPoints) {
        this.lateExpectedPoints = lateExpectedPoints;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public String getEarlyExpectedDate() {
        return earlyExpectedDate;
    }

    public void setEarlyExpectedDate(String earlyExpectedDate) {
        this.earlyExpectedDate = earlyExpectedDate;
    }

    public String getLateExpectedDate() {
        return lateExpectedDate;
    }

    public void setLateExpectedDate(String lateExpectedDate) {
        this.lateExpectedDate = lateExpectedDate;
    }

    public double getPointsBalance() {
        return PointsBalance;
    }

    public void setPointsBalance(double pointsBalance) {
        PointsBalance = pointsBalance;
    }

    public String getDreamGift() {
        return dreamGift;
    }

    public void setDreamGift(String dreamGift) {
        this.dreamGift = dreamGift;
    }

    public double getPointsRequired() {
        return pointsRequired;
    }

    public void setPointsRequired(double pointsRequired) {
        this.pointsRequired = pointsRequired;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getExpectedRedemptionDate() {
        return expectedRedemptionDate;
    }

    public void setExpectedRedemptionDate(String expectedRedemptionDate) {
        this.expectedRedemptionDate = expectedRedemptionDate;
    }
}
