/*
 * Describes one picture, video or sound that may come from a MediaStore row, a file or content
 * uri, a web url or a drawable, with optional capture details. valueOf builds an item from an
 * AlbumMediaCollection cursor row, equality compares only the identifying sources, and the Parcel
 * constructor and writeToParcel keep one field order that MultiMediaView extends.
 */
package com.zalnero.media.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.zalnero.media.bean.AddressInfoBean;
import com.zalnero.media.constants.MimeType;

import java.util.Objects;

/**
 * One picture, video or sound: a MediaStore item (id, mediaUri), a file or content uri, a web url
 * or a drawable, with its capture details (addressInfoBean). Java, so Kotlin callers may treat the
 * optional parts as nullable or not.
 */
public class MultiMedia implements Parcelable {
    /**
     * -1 marks an item that does not come from MediaStore.
     */
    private long id = -1;
    private String mimeType;
    private long size;
    /** Duration in milliseconds (videos and sounds). */
    private long duration;
    /** The MediaStore uri of an album item. */
    private Uri mediaUri;
    /** A file or content uri. */
    private Uri uri;
    private String url;
    /**
     * -1 marks an item without a drawable resource.
     */
    private int drawableId = -1;
    private AddressInfoBean addressInfoBean;

    public MultiMedia() {
    }

    /** An item of a MediaStore files cursor (_id, mime_type, _size, duration). */
    public static MultiMedia valueOf(Cursor cursor) {
        MultiMedia m = new MultiMedia();
        // The id, MIME type and size columns must be present (getColumnIndexOrThrow), while
        // duration is optional and becomes 0 when missing.
        m.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        m.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        m.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        int durationIndex = cursor.getColumnIndex("duration");
        m.duration = durationIndex >= 0 ? cursor.getLong(durationIndex) : 0;
        // The content uri base follows the MIME type, so image and video items get their own
        // collection uri. For example, "video/mp4" with id 42 gives the video media uri ending in
        // /42, and other types fall back to the files uri.
        Uri base = MimeType.isImage(m.mimeType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MimeType.isVideo(m.mimeType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        m.mediaUri = ContentUris.withAppendedId(base, m.id);
        return m;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setAddressInfoBean(AddressInfoBean addressInfoBean) {
        this.addressInfoBean = addressInfoBean;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public AddressInfoBean getAddressInfoBean() {
        return addressInfoBean;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MultiMedia)) return false;
        MultiMedia other = (MultiMedia) o;
        // Equality compares only the identifying fields (id, both uris, url, drawable). MIME type,
        // size, duration and capture details are ignored, so the same item with updated details
        // still matches.
        return id == other.id && Objects.equals(mediaUri, other.mediaUri) && Objects.equals(uri, other.uri)
                && Objects.equals(url, other.url) && drawableId == other.drawableId;
    }

    @Override
    public int hashCode() {
        // The hash uses the same fields as equals, so equal items hash alike.
        return Objects.hash(id, mediaUri, uri, url, drawableId);
    }

    /**
     * Reads in the exact order writeToParcel writes; MultiMediaView reads its own fields after
     * these, so any change here must be mirrored in both methods.
     */
    protected MultiMedia(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
        mediaUri = in.readParcelable(Uri.class.getClassLoader());
        uri = in.readParcelable(Uri.class.getClassLoader());
        url = in.readString();
        drawableId = in.readInt();
        addressInfoBean = in.readParcelable(AddressInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeParcelable(mediaUri, flags);
        dest.writeParcelable(uri, flags);
        dest.writeString(url);
        dest.writeInt(drawableId);
        // The capture details go last, matching the constructor's final read.
        dest.writeParcelable(addressInfoBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultiMedia> CREATOR = new Creator<MultiMedia>() {
        @Override
        public MultiMedia createFromParcel(Parcel in) {
            return new MultiMedia(in);
        }

        @Override
        public MultiMedia[] newArray(int size) {
            return new MultiMedia[size];
        }
    };
}
