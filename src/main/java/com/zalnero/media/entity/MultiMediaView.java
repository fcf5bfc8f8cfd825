package com.zalnero.media.entity;

import android.os.Parcel;

/**
 * An item shown in a MaskProgressLayout: its kind (type 0 picture, 1 video, 2 sound, -1 the add
 * cell), its position within its kind, and the media record it stands for.
 */
public class MultiMediaView extends MultiMedia {
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_ADD = -1;

    private int type;
    private int position;
    /** The media file name, which identifies its stored record. */
    private String mediaId;
    private int mediaTypeId;
    private String workType;
    private String source;

    public MultiMediaView(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getMediaTypeId() {
        return mediaTypeId;
    }

    public String getWorkType() {
        return workType;
    }

    public String getSource() {
        return source;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Record fields: file name, media type id, work type and source. */
    public void setRecord(String mediaId, int mediaTypeId, String workType, String source) {
        this.mediaId = mediaId;
        this.mediaTypeId = mediaTypeId;
        this.workType = workType;
        this.source = source;
    }

    protected MultiMediaView(Parcel in) {
        super(in);
        type = in.readInt();
        position = in.readInt();
        mediaId = in.readString();
        mediaTypeId = in.readInt();
        workType = in.readString();
        source = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeInt(position);
        dest.writeString(mediaId);
        dest.writeInt(mediaTypeId);
        dest.writeString(workType);
        dest.writeString(source);
    }

    public static final Creator<MultiMediaView> CREATOR = new Creator<MultiMediaView>() {
        @Override
        public MultiMediaView createFromParcel(Parcel in) {
            return new MultiMediaView(in);
        }

        @Override
        public MultiMediaView[] newArray(int size) {
            return new MultiMediaView[size];
        }
    };
}
