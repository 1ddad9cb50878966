package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * A city row for the address spinners. An id of -1 marks the "Select City" placeholder.
 */
public class City {
    private Integer city_id;
    private String city_name;

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
