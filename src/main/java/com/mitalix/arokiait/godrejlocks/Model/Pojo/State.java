package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * A state row for the address spinners. An id of -1 marks the "Select State" placeholder.
 */
public class State {
    private Integer stateId;
    private String stateName;

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
