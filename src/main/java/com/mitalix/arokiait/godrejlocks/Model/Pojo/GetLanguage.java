package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * A language attribute (id and display value) offered for e-learning content.
 */
public class GetLanguage {
    private String attributeId;
    private String attributeValue;

    public String getAttributeId() {
        return attributeId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
