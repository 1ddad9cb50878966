package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * An id and name pair shown in a spinner. An id of -1 marks the "Select" placeholder row.
 */
public class CommonSpinner {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name, as the spinner shows it.
     */
    @Override
    public String toString() {
        return name;
    }
}
