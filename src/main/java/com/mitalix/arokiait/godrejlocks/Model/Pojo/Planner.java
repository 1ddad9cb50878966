/*
 * Carries one planner entry: catalogue and product identity, point figures and several expected or
 * redemption dates, all behind plain getters and setters with no logic. Every number is an Integer
 * wrapper rather than int, so an unset value is null, not 0. Dates are Strings whose format is
 * decided by whoever sets them. Unlike DreamGift and Products, this class does not implement
 * Serializable.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

public class Planner {
    /**
     * Several fields look alike (pointBal and PointsBalance, pointREq and pointsRequired,
     * avgEarning and avgEarningPoints), but each has its own accessor pair and nothing here keeps
     * them in step, so setting one leaves the other as it was.
     */
    private Integer catalogoueId;
    private Integer avgEarning;
    private Integer pointBal;
    private Integer pointREq;
    private Integer pointReqToAchive;
    private String earlyExpectedDate;
    private String lateExpectedDate;
    private String avgExpDate;
    /**
     * PointsBalance starts with a capital letter; its setter's parameter pointsBalance differs
     * only in case, which is why the bare assignment there reaches the field.
     */
    private Integer PointsBalance;
    private Integer pointsRequired;
    private Integer earlyExpectedPoints;
    private Integer lateExpectedPoints;
    private Integer avgEarningPoints;
    private String prodImage;
    private String prodName;
    /**
     * The redeemable figures are separate stored values; no code here derives them from the
     * balance or the average earning.
     */
    private Integer redeemablePointBal;
    private Integer redeemableAvgEarning;
    private String redemptionDate;
    private Integer redemptionPlannerId;
    /**
     * catalogueType is an Integer here, while Products keeps its catlogueType as a String, so
     * moving a value between the two classes needs a conversion.
     */
    private Integer catalogueType;
    private String prodCode;

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }


    public Integer getCatalogueType() {
        return catalogueType;
    }

    public void setCatalogueType(Integer catalogueType) {
        this.catalogueType = catalogueType;
    }


    public Integer getRedemptionPlannerId() {
        return redemptionPlannerId;
    }

    public void setRedemptionPlannerId(Integer redemptionPlannerId) {
        this.redemptionPlannerId = redemptionPlannerId;
    }

    public String getRedemptionDate() {
        return redemptionDate;
    }

    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    public String getProdImage() {
        return prodImage;
    }

    public void setProdImage(String prodImage) {
        this.prodImage = prodImage;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public Integer getCatalogoueId() {
        return catalogoueId;
    }

    public void setCatalogoueId(Integer catalogoueId) {
        this.catalogoueId = catalogoueId;
    }

    public Integer getAvgEarning() {
        return avgEarning;
    }

    public void setAvgEarning(Integer avgEarning) {
        this.avgEarning = avgEarning;
    }

    public Integer getPointBal() {
        return pointBal;
    }

    public void setPointBal(Integer pointBal) {
        this.pointBal = pointBal;
    }

    public Integer getPointREq() {
        return pointREq;
    }

    public void setPointREq(Integer pointREq) {
        this.pointREq = pointREq;
    }

    public Integer getPointReqToAchive() {
        return pointReqToAchive;
    }

    public void setPointReqToAchive(Integer pointReqToAchive) {
        this.pointReqToAchive = pointReqToAchive;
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

    public String getAvgExpDate() {
        return avgExpDate;
    }

    public void setAvgExpDate(String avgExpDate) {
        this.avgExpDate = avgExpDate;
    }

    /**
     * Getters return the wrapper as stored, so callers must null-check before unboxing: int b =
     * getPointsBalance() throws NullPointerException when the balance was never set.
     */
    public Integer getPointsBalance() {
        return PointsBalance;
    }

    public void setPointsBalance(Integer pointsBalance) {
        PointsBalance = pointsBalance;
    }

    public Integer getPointsRequired() {
        return pointsRequired;
    }

    public void setPointsRequired(Integer pointsRequired) {
        this.pointsRequired = pointsRequired;
    }

    public Integer getEarlyExpectedPoints() {
        return earlyExpectedPoints;
    }

    public void setEarlyExpectedPoints(Integer earlyExpectedPoints) {
        this.earlyExpectedPoints = earlyExpectedPoints;
    }

    public Integer getLateExpectedPoints() {
        return lateExpectedPoints;
    }

    public void setLateExpectedPoints(Integer lateExpectedPoints) {
        this.lateExpectedPoints = lateExpectedPoints;
    }

    public Integer getAvgEarningPoints() {
        return avgEarningPoints;
    }

    public void setAvgEarningPoints(Integer avgEarningPoints) {
        this.avgEarningPoints = avgEarningPoints;
    }

    public Integer getRedeemablePointBal() {
        return redeemablePointBal;
    }

    public void setRedeemablePointBal(Integer redeemablePointBal) {
        this.redeemablePointBal = redeemablePointBal;
    }

    public Integer getRedeemableAvgEarning() {
        return redeemableAvgEarning;
    }

    public void setRedeemableAvgEarning(Integer redeemableAvgEarning) {
        this.redeemableAvgEarning = redeemableAvgEarning;
    }
}
