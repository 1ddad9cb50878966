/*
 * Holds one notification record as nine text fields, each null until its setter is called, with
 * getters that return the stored reference unchanged; read state, active state and schedule date
 * are kept as strings, not as booleans or dates.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * One push notification or campaign message sent to the member.
 */
public class NotificationHistory {
    private String campaignImageUrl;
    private String campaignName;
    private String messageNotification;
    /**
     * The accessors getsMSCampaignId and setsMSCampaignId follow the field name with its leading
     * lowercase s, so the usual bean naming does not apply here.
     */
    private String sMSCampaignId;
    private String scheduleDate;
    private String isActive;
    /**
     * Held as text, so code that tests whether a message was read must compare strings; nothing
     * here maps it to true or false.
     */
    private String isRead;
    private String loyaltyId;
    private String pushType;

    public String getCampaignImageUrl() {
        return campaignImageUrl;
    }

    public void setCampaignImageUrl(String campaignImageUrl) {
        this.campaignImageUrl = campaignImageUrl;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getMessageNotification() {
        return messageNotification;
    }

    public void setMessageNotification(String messageNotification) {
        this.messageNotification = messageNotification;
    }

    public String getsMSCampaignId() {
        return sMSCampaignId;
    }

    public void setsMSCampaignId(String sMSCampaignId) {
        this.sMSCampaignId = sMSCampaignId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
