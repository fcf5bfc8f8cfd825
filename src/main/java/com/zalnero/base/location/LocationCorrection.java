/*
 * Filters a stream of GPS fixes so that sudden jumps are held back, and hands accepted fixes out
 * in batches. Each fix goes through one filterPos call, which keeps a smoothed anchor (weight1)
 * and opens a candidate anchor (weight2) when a fix lands more than 5 m per elapsed second away.
 * Five fixes near the anchor make a batch. If five gather near the candidate instead, the
 * candidate becomes the anchor. A gap of zero or more than ten seconds resets the state; the next
 * call after a reset is dropped and the one after seeds the anchor.
 */
package com.zalnero.base.location;

import android.location.Location;
import android.util.Log;

import com.zalnero.base.bean.LocationCacheBean;
import com.zalnero.base.location.gpslocation.GpsBean;

import java.util.ArrayList;
import java.util.List;

public class LocationCorrection {

    /**
     * Smoothed anchor position; its timestamp is the time of the last call that updated it, and
     * every interval, including those in the candidate branch, is measured from it.
     */
    private LocationCacheBean weight1;
    /**
     * Candidate anchor opened by a suspected jump; null while no jump is pending.
     */
    private LocationCacheBean weight2;
    /**
     * Allowed movement in metres per second: distances are in metres and intervals in seconds, so
     * a 3 s gap allows 15 m.
     */
    private int SPORT_MAX_SPEED = 5;
    /**
     * Counts seeding calls from 0 to 2; below 2 the next call is still part of seeding.
     */
    private int isFirst = 0;
    private int VALID_LOCATION_NUMBER = 5;
    private int MIN_VALID_LOCATION_NUMBER = 3;
    private List<LocationCacheBean> w1TempList = new ArrayList<>();
    private List<LocationCacheBean> w2TempList = new ArrayList<>();
    /**
     * Changes together with w1TempList on every add and clear, so it always equals that list's
     * size.
     */
    private int w1Count = 0;

    public List<LocationCacheBean> filterPos(GpsBean gpsBean) {
        // Whole seconds, so two calls within the same second give an interval of 0, which triggers
        // a reset.
        long currentStamp = System.currentTimeMillis() / 1000;
        LocationCacheBean locationCacheBean;
        long intervalTime;
        if (isFirst < 2) {
            isFirst++;
            if (isFirst == 1)
                return null;
            // Built separately from the list entry so that smoothing weight1 later leaves the
            // buffered raw fix unchanged.
            weight1 = this.getLocation("w1", gpsBean, currentStamp);
            w1TempList.clear();
            w2TempList.clear();
            weight2 = null;
            w1Count = 0;
            w1TempList.add(this.getLocation("w1", gpsBean, currentStamp));
            w1Count++;
        } else {
            intervalTime = currentStamp - weight1.timestamp;
            Log.e("jiudemo", "时间差: " + intervalTime);

            if (weight2 == null) {
                // A zero interval or one longer than ten seconds cannot be checked against the
                // speed limit, so the filter starts over.
                if (intervalTime == 0 || intervalTime > 10) {
                    isFirst = 0;
                    return null;
                }
                float distance = intervalTime * SPORT_MAX_SPEED;
                if (getDistance(weight1.latitude, weight1.longitude, gpsBean.latitude, gpsBean.longitude) > distance) {
                    weight2 = getLocation("w2", gpsBean, currentStamp);
                    w2TempList.add(getLocation("w2", gpsBean, currentStamp));
                    Log.e("Location", "出现疑似漂点" + weight2.longitude + "；" + weight2.latitude);
                } else {
                    locationCacheBean = getLocation("w1", gpsBean, currentStamp);
                    w1TempList.add(locationCacheBean);
                    w1Count += 1;
                    // Gives the new fix 80% weight: anchor 30.0000 and fix 30.0010 give 30.0008.
                    weight1.latitude = weight1.latitude * 0.2 + gpsBean.latitude * 0.8;
                    weight1.longitude = weight1.longitude * 0.2 + gpsBean.longitude * 0.8;
                    weight1.timestamp = currentStamp;
                    if (w1Count >= VALID_LOCATION_NUMBER) {
                        // Copied before the clear so the returned batch keeps its five entries.
                        ArrayList<LocationCacheBean> list = new ArrayList<>(w1TempList);
                        w1TempList.clear();
                        w1Count = 0;
                        return list;
                    }
                }
            } else {
                if (intervalTime == 0 || intervalTime > 10) {
                    isFirst = 0;
                    return null;
                }
                long distance = intervalTime * SPORT_MAX_SPEED;
                // The fix is also far from the candidate, so that candidate is thrown away
                // together with its buffer and restarted here.
                if (getDistance(weight2.latitude, weight2.longitude, gpsBean.latitude, gpsBean.longitude) > distance) {
                    w2TempList.clear();
                    weight2 = getLocation("w2", gpsBean, currentStamp);
                    w2TempList.add(getLocation("w2", gpsBean, currentStamp));
                    Log.e("Location", "再次出现疑似漂点,重新设置新的疑似点位" + weight2.longitude + "；" + weight2.latitude);
                } else {
                    locationCacheBean = getLocation("w2", gpsBean, currentStamp);
                    w2TempList.add(locationCacheBean);
                    weight2.latitude = weight2.latitude * 0.2 + gpsBean.latitude * 0.8;
                    weight2.longitude = weight2.longitude * 0.2 + gpsBean.longitude * 0.8;
                    weight2.timestamp = currentStamp;
                    if (w2TempList.size() >= VALID_LOCATION_NUMBER) {
                        List<LocationCacheBean> list = new ArrayList<>();
                        // If the anchor buffer has fewer than three fixes, it is treated as
                        // suspect and left out of the batch.
                        if (w1Count >= MIN_VALID_LOCATION_NUMBER) {
                            list.addAll(w1TempList);
                        } else {
                            Log.e("Location", "w1存在疑似漂点数据,弃用w1");
                            w1TempList.clear();
                        }
                        list.addAll(w2TempList);
                        w1TempList.clear();
                        w2TempList.clear();
                        // The candidate becomes the anchor, and later fixes near it are smoothed
                        // into this same object.
                        weight1 = weight2;
                        weight2 = null;
                        w1Count = 0;
                        return list;
                    }
                }
            }

        }
        return null;
    }

    private LocationCacheBean getLocation(String tag, GpsBean gpsBean, long currentStamp) {
        LocationCacheBean locationCacheBean = new LocationCacheBean();
        locationCacheBean.tag = tag;
        locationCacheBean.latitude = gpsBean.latitude;
        locationCacheBean.longitude = gpsBean.longitude;
        locationCacheBean.timestamp = currentStamp;
        return locationCacheBean;
    }

    /**
     * Distance in metres, from Location.distanceBetween writing into the one-element array.
     */
    private float getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

}
