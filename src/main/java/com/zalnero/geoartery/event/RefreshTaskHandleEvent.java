package com.zalnero.geoartery.event;

import com.zalnero.geoartery.bean.Field;

import java.util.HashMap;
import java.util.List;

/**
 * New attributes (and, when not null, the field list built from them) for the task handle pages.
 * Written in Java so that Kotlin receivers may read the map as nullable or non-null values.
 */
public class RefreshTaskHandleEvent {
    private final HashMap<String, Object> attribute;
    private final List<Field> taskHandleList;

    public RefreshTaskHandleEvent(HashMap<String, Object> attribute, List<Field> taskHandleList) {
        this.attribute = attribute;
        this.taskHandleList = taskHandleList;
    }

    public HashMap<String, Object> getAttribute() {
        return attribute;
    }

    public List<Field> getTaskHandleList() {
        return taskHandleList;
    }
}
