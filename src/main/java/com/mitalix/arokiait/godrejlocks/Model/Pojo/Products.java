/*
 * Describes one catalogue product as a flat set of ids, names, prices, points, redemption details
 * and flags, each behind a getter and setter with no logic. It implements Serializable, so an
 * instance can be handed around whole. The primitive int and double fields read 0 when unset,
 * while the three Boolean flags read null, and unboxing a null flag into a boolean throws
 * NullPointerException. Nothing here computes total_price, net_point or sumOfRedeemableWithTDS
 * from the other fields, so they hold only what callers assign.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list alters the derived one and stops
 * older serialized instances from deserializing.
 */
public class Products implements Serializable {
    /**
     * cat_id, category_id and catalogue_id are three independent ints, each 0 until set; nothing
     * links them.
     */
    private int cat_id;
    private int merchant_id;
    private int vender_id;
    private int cashPayment;
    private int quantity;
    /**
     * The Boolean flags allow null as a third state; their accessors drop the is prefix
     * (getPlanner, getAddedToPlanner, getDreamGiftexists), so JavaBeans-style tools see properties
     * planner, addedToPlanner and dreamGiftexists.
     */
    private Boolean isPlanner;
    private Boolean isAddedToPlanner;
    private Boolean isDreamGiftexists;
    private double total_price;
    private double product_price;
    private double points;
    private double net_point;
    private int catalogue_id;
    /**
     * Is_Redeemable is an int, not a boolean, so callers decide what each value means; its
     * setter's parameter is_Redeemable differs only in case, which lets the bare assignment reach
     * the field.
     */
    private int Is_Redeemable;
    /**
     * category_id (int) and categoryId (String) are separate fields with separate accessors;
     * setting one does not change the other.
     */
    private int category_id;
    /**
     * This one declaration creates sixteen separate String fields, each null until set;
     * catalogueIdExist is a String rather than a flag, so its values are whatever callers supply.
     */
    private String delivery_type, category_name, vender_name, merchant_name, tc, product_code, product_name, product_image, product_desc, redem_date,catalogueIdExist, catlogueType, redemptionType, refNo,memberName,categoryId;
    private double sumOfRedeemableWithTDS;

    public Boolean getDreamGiftexists() {
        return isDreamGiftexists;
    }

    public void setDreamGiftexists(Boolean dreamGiftexists) {
        isDreamGiftexists = dreamGiftexists;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public double getSumOfRedeemableWithTDS() {
        return sumOfRedeemableWithTDS;
    }

    public void setSumOfRedeemableWithTDS(double sumOfRedeemableWithTDS) {
        this.sumOfRedeemableWithTDS = sumOfRedeemableWithTDS;
    }

    public int getCatalogue_id() {
        return catalogue_id;
    }

    public void setCatalogue_id(int catalogue_id) {
        this.catalogue_id = catalogue_id;
    }

    public int getIs_Redeemable() {
        return Is_Redeemable;
    }

    public void setIs_Redeemable(int is_Redeemable) {
        Is_Redeemable = is_Redeemable;
    }

    public String getCatalogueIdExist() {
        return catalogueIdExist;
    }

    public void setCatalogueIdExist(String catalogueIdExist) {
        this.catalogueIdExist = catalogueIdExist;
    }

    public Boolean getAddedToPlanner() {
        return isAddedToPlanner;
    }

    public void setAddedToPlanner(Boolean addedToPlanner) {
        isAddedToPlanner = addedToPlanner;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCatlogueType() {
        return catlogueType;
    }

    public void setCatlogueType(String catlogueType) {
        this.catlogueType = catlogueType;
    }

    public String getRedemptionType() {
        return redemptionType;
    }

    public void setRedemptionType(String redemptionType) {
        this.redemptionType = redemptionType;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public Boolean getPlanner() {
        return isPlanner;
    }

    public void setPlanner(Boolean planner) {
        isPlanner = planner;
    }

    public int getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(int cashPayment) {
        this.cashPayment = cashPayment;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public int getVender_id() {
        return vender_id;
    }

    public void setVender_id(int vender_id) {
        this.vender_id = vender_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getVender_name() {
        return vender_name;
    }

    public void setVender_name(String vender_name) {
        this.vender_name = vender_name;
    }

    public String getRedem_date() {
        return redem_date;
    }

    public void setRedem_date(String redem_date) {
        this.redem_date = redem_date;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    /**
     * total_price is stored, not computed: changing quantity or product_price leaves it as it was
     * until setTotal_price is called.
     */
    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getNet_point() {
        return net_point;
    }

    public void setNet_point(double net_point) {
        this.net_point = net_point;
    }
}
