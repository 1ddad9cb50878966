/*
 * Holds one help query and the ticket raised for it: summary, details, help topic id and name,
 * ticket id, reference number, creation date and status, all as Strings with plain accessors and
 * no checks. It is Serializable, so the whole record can be passed as one object.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

import java.io.Serializable;

/**
 * Ids and dates are Strings rather than numbers or date types, so sorting or comparing tickets by
 * createdDate depends on the string format callers store; getQueryDetails returns the String
 * field, not a QueryDetails object.
 */
public class QueryDetails implements Serializable {

    private String querySummary;
    private String queryDetails;
    private String helpTopicId;
    private String helpTopic;
    private String ticketReferenceNo;
    private String ticketId;
    private String createdDate;
    private String ticketStatus;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketReferenceNo() {
        return ticketReferenceNo;
    }

    public void setTicketReferenceNo(String ticketReferenceNo) {
        this.ticketReferenceNo = ticketReferenceNo;
    }

    public String getHelpTopic() {
        return helpTopic;
    }

    public void setHelpTopic(String helpTopic) {
        this.helpTopic = helpTopic;
    }

    public String getHelpTopicId() {
        return helpTopicId;
    }

    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }

    public String getQueryDetails() {
        return queryDetails;
    }

    public void setQueryDetails(String queryDetails) {
        this.queryDetails = queryDetails;
    }

    public String getQuerySummary() {
        return querySummary;
    }

    public void setQuerySummary(String querySummary) {
        this.querySummary = querySummary;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
