package com.zalnero.geoartery.bean.task;

import com.zalnero.base.http.bean.GeoAny;

import java.util.List;
import java.util.Map;

/**
 * A page of task rows (column name to value) with the total count. Java, so Kotlin readers may
 * take the rows as nullable or non-null values.
 */
public class TaskSpotResult {
    private int totalCount;
    private List<Map<String, GeoAny>> result;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Map<String, GeoAny>> getResult() {
        return result;
    }
}
