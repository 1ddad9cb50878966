/*
 * Holds one promotion's id, name, short and long descriptions, image and permission settings
 * behind plain accessors, and is Serializable so it can be passed whole.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

import java.io.Serializable;

public class Promotions implements Serializable {
    private Integer promoId;
    private String promoName;
    private String promoLongDesc;
    private String promoShortDesc;
    private String promoImage;
    /**
     * allowUnReserve is a nullable Integer, while the three permissions beside it are primitive
     * booleans defaulting to false, so an unset instance reports false from isCanClaim,
     * isCanReserve and isCanComment but null from getAllowUnReserve.
     */
    private Integer allowUnReserve;
    /**
     * The boolean getters add the is prefix to fields already named can..., so JavaBeans tools
     * read them as properties canClaim, canReserve and canComment.
     */
    private boolean canClaim,canReserve,canComment;

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isCanClaim() {
        return canClaim;
    }

    public void setCanClaim(boolean canClaim) {
        this.canClaim = canClaim;
    }

    public boolean isCanReserve() {
        return canReserve;
    }

    public void setCanReserve(boolean canReserve) {
        this.canReserve = canReserve;
    }

    public Integer getAllowUnReserve() {
        return allowUnReserve;
    }

    public void setAllowUnReserve(Integer allowUnReserve) {
        this.allowUnReserve = allowUnReserve;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public String getPromoShortDesc() {
        return promoShortDesc;
    }

    public void setPromoShortDesc(String promoShortDesc) {
        this.promoShortDesc = promoShortDesc;
    }

    public String getPromoLongDesc() {
        return promoLongDesc;
    }

    public void setPromoLongDesc(String promoLongDesc) {
        this.promoLongDesc = promoLongDesc;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public Integer getPromoId() {
        return promoId;
    }

    public void setPromoId(Integer promoId) {
        this.promoId = promoId;
    }
}
