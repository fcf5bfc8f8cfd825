/*
 * Holds a Uri together with a set of string-valued attributes, and carries them between Android
 * components as a Parcelable. Each constructor fills a different subset of fields, and any field
 * it skips stays null until a setter fills it. writeToParcel and the Parcel constructor must walk
 * the fields in exactly the same order, because a Parcel stores values by position rather than by
 * name. CREATOR is the entry point Android uses to rebuild the object from that stream. Every
 * value except the Uri is kept as a string, so no parsing or validation happens here.
 */
package com.zalnero.media.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfoBean implements Parcelable {
    private Uri uri;
    private String wd;
    private String jd;
    private String fwj;
    private String fyj;
    private String cqj;
    private String jyxx;
    private String createTime;
    private String creator;
    private String psgd;
    private String psaltitude;
    private String takeofflon;
    private String takeofflat;
    private String flyheight;
    private String takeOffAltitude;
    private String yaw;
    private String focal;
    private String satelliteCount;
    private String locationAccuracy;
    private String fwjAccuracy;

    // The trailing unused parameter keeps this signature distinct from the take-off constructor below
    public AddressInfoBean(Uri uri, String wd, String jd, String fwj, String fyj, String cqj, String createTime, String creator, String jyxx,
                           String yaw, String focal, String satelliteCount, String locationAccuracy, String fwjAccuracy, String psgd, String test) {
        // Argument order differs from field order: jyxx comes right after creator, and psgd comes
        // near the end after fwjAccuracy, so callers must match positions carefully. psaltitude,
        // takeofflon, takeofflat, flyheight and takeOffAltitude stay null.
        this.uri = uri;
        this.wd = wd;
        this.jd = jd;
        this.fwj = fwj;
        this.fyj = fyj;
        this.cqj = cqj;
        this.createTime = createTime;
        this.creator = creator;
        this.jyxx = jyxx;
        this.yaw = yaw;
        this.focal = focal;
        this.satelliteCount = satelliteCount;
        this.locationAccuracy = locationAccuracy;
        this.fwjAccuracy = fwjAccuracy;
        this.psgd = psgd;
    }

    /**
     * Shortest form, which leaves jyxx, psgd and every field declared after them null.
     */
    public AddressInfoBean(Uri uri, String wd, String jd, String fwj, String fyj, String cqj, String createTime, String creator) {
        this.uri = uri;
        this.wd = wd;
        this.jd = jd;
        this.fwj = fwj;
        this.fyj = fyj;
        this.cqj = cqj;
        this.createTime = createTime;
        this.creator = creator;
    }

    /**
     * Adds jyxx to the eight-argument form; the altitude, take-off, yaw, focal and accuracy fields
     * stay null.
     */
    public AddressInfoBean(Uri uri, String wd, String jd, String fwj, String fyj, String cqj, String createTime,
                           String creator, String jyxx) {
        this.uri = uri;
        this.wd = wd;
        this.jd = jd;
        this.fwj = fwj;
        this.fyj = fyj;
        this.cqj = cqj;
        this.createTime = createTime;
        this.creator = creator;
        this.jyxx = jyxx;
    }

    /**
     * Fills the take-off and flight fields but not yaw, focal, satelliteCount, locationAccuracy or
     * fwjAccuracy, which stay null.
     */
    public AddressInfoBean(Uri uri, String wd, String jd, String fwj, String fyj, String cqj, String createTime,
                           String creator, String jyxx, String psgd, String psaltitude, String takeofflon, String takeofflat, String flyheight, String takeOffAltitude) {
        this.uri = uri;
        this.wd = wd;
        this.jd = jd;
        this.fwj = fwj;
        this.fyj = fyj;
        this.cqj = cqj;
        this.createTime = createTime;
        this.creator = creator;
        this.jyxx = jyxx;
        this.psgd = psgd;
        this.psaltitude = psaltitude;
        this.takeofflon = takeofflon;
        this.takeofflat = takeofflat;
        this.flyheight = flyheight;
        this.takeOffAltitude = takeOffAltitude;

    }

    /**
     * Reads values back in the order writeToParcel wrote them. Adding, removing or reordering a
     * field on one side without the other shifts every later value into the wrong field. The Uri
     * is read with Uri's own class loader so the concrete Uri class in the parcel can be resolved.
     */
    protected AddressInfoBean(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        createTime = in.readString();
        creator = in.readString();
        wd = in.readString();
        jd = in.readString();
        fwj = in.readString();
        fyj = in.readString();
        cqj = in.readString();
        jyxx = in.readString();
        psgd = in.readString();
        psaltitude = in.readString();
        takeofflon = in.readString();
        takeofflat = in.readString();
        flyheight = in.readString();
        takeOffAltitude = in.readString();
        yaw = in.readString();
        focal = in.readString();
        satelliteCount = in.readString();
        locationAccuracy = in.readString();
        fwjAccuracy = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so its name
     * and modifiers cannot change. newArray only allocates an array of nulls for the framework to
     * fill.
     */
    public static final Creator<AddressInfoBean> CREATOR = new Creator<AddressInfoBean>() {
        @Override
        public AddressInfoBean createFromParcel(Parcel in) {
            return new AddressInfoBean(in);
        }

        @Override
        public AddressInfoBean[] newArray(int size) {
            return new AddressInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Uri goes first, then the strings in a fixed order that the Parcel constructor
        // mirrors. Null strings are written as null markers and read back as null, so unset fields
        // survive the round trip.
        dest.writeParcelable(uri, flags);
        dest.writeString(createTime);
        dest.writeString(creator);
        dest.writeString(wd);
        dest.writeString(jd);
        dest.writeString(fwj);
        dest.writeString(fyj);
        dest.writeString(cqj);
        dest.writeString(jyxx);
        dest.writeString(psgd);
        dest.writeString(psaltitude);
        dest.writeString(takeofflon);
        dest.writeString(takeofflat);
        dest.writeString(flyheight);
        dest.writeString(takeOffAltitude);
        dest.writeString(yaw);
        dest.writeString(focal);
        dest.writeString(satelliteCount);
        dest.writeString(locationAccuracy);
        dest.writeString(fwjAccuracy);
    }

    /**
     * Plain accessors follow. None of them validate or copy, so any setter may replace a value
     * with null.
     */
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getFwj() {
        return fwj;
    }

    public void setFwj(String fwj) {
        this.fwj = fwj;
    }

    public String getFyj() {
        return fyj;
    }

    public void setFyj(String fyj) {
        this.fyj = fyj;
    }

    public String getCqj() {
        return cqj;
    }

    public void setCqj(String cqj) {
        this.cqj = cqj;
    }

    public String getJyxx() {
        return jyxx;
    }

    public void setJyxx(String jyxx) {
        this.jyxx = jyxx;
    }

    public String getPsgd() {
        return psgd;
    }

    public void setPsgd(String psgd) {
        this.psgd = psgd;
    }

    public String getPsaltitude() {
        return psaltitude;
    }

    public void setPsaltitude(String psaltitude) {
        this.psaltitude = psaltitude;
    }

    public String getTakeofflon() {
        return takeofflon;
    }

    public void setTakeofflon(String takeofflon) {
        this.takeofflon = takeofflon;
    }

    public String getTakeofflat() {
        return takeofflat;
    }

    public void setTakeofflat(String takeofflat) {
        this.takeofflat = takeofflat;
    }

    public String getFlyheight() {
        return flyheight;
    }

    public void setFlyheight(String flyheight) {
        this.flyheight = flyheight;
    }

    public String getTakeOffAltitude() {
        return takeOffAltitude;
    }

    public void setTakeOffAltitude(String takeOffAltitude) {
        this.takeOffAltitude = takeOffAltitude;
    }

    public String getYaw() {
        return yaw;
    }

    public void setYaw(String yaw) {
        this.yaw = yaw;
    }

    public String getFocal() {
        return focal;
    }

    public void setFocal(String focal) {
        this.focal = focal;
    }

    public String getSatelliteCount() {
        return satelliteCount;
    }

    public void setSatelliteCount(String satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public String getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(String locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    /**
     * Like yaw, focal, satelliteCount and locationAccuracy, fwjAccuracy is filled only by the
     * sixteen-argument constructor, this setter or unparcelling; otherwise it returns null.
     */
    public String getFwjAccuracy() {
        return fwjAccuracy;
    }

    public void setFwjAccuracy(String fwjAccuracy) {
        this.fwjAccuracy = fwjAccuracy;
    }
}
