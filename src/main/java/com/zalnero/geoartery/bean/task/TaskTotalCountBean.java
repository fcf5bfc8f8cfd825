package com.zalnero.geoartery.bean.task;

/** Count of tasks not yet received in one project, or why it could not be counted. */
public class TaskTotalCountBean {
    private String projName;
    private Integer count;
    private Boolean success;
    private String msg;

    public String getProjName() {
        return projName;
    }

    public Integer getCount() {
        return count;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
