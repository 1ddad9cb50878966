package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * A district row for the address spinners. An id of -1 marks the placeholder entry.
 */
public class District {
    private Integer district_id;
    private String district_name;

    public Integer getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(Integer district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
