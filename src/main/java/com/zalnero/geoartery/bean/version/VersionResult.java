/*
 * Gson target for a paged JSON response: the four capitalized top-level keys fill the paging
 * counters and one ResultBean describing a single release with its download details.
 */
package com.zalnero.geoartery.bean.version;

import com.google.gson.annotations.SerializedName;

public class VersionResult {

    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("PageIndex")
    public int pageIndex;
    @SerializedName("TotalCount")
    public int totalCount;
    @SerializedName("Result")
    public ResultBean result;

    /**
     * Static nested class, so Gson can instantiate it without an enclosing VersionResult.
     */
    public static class ResultBean {

        @SerializedName("Id")
        public String id;
        @SerializedName("Name")
        public String name;
        @SerializedName("Version")
        public String version;
        @SerializedName("UpdateContent")
        public String updateContent;
        @SerializedName("FileFullName")
        public String fileFullName;
        @SerializedName("DownloadUrl")
        public String downloadUrl;
        @SerializedName("RedisFileKey")
        public String redisFileKey;
        @SerializedName("DownloadFileName")
        public String downloadFileName;
        @SerializedName("FileSize")
        public double fileSize;
        @SerializedName("CreateTime")
        public String createTime;
        /**
         * Typed Object, so Gson accepts any JSON value here: null stays null, a string becomes a
         * String and a JSON object becomes a map.
         */
        @SerializedName("LastUpdateTime")
        public Object lastUpdateTime;
        @SerializedName("Creator")
        public String creator;
        @SerializedName("LastUpdator")
        public Object lastUpdator;
        @SerializedName("ForceUpdate")
        public int forceUpdate;
        @SerializedName("DownloadUrlQRCode")
        public String downloadUrlQRCode;

        public String md5;

        public String downloadAppName;
    }
}
