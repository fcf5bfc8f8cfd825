package com.zalnero.geoartery.bean.login;

/**
 * Avatar state of a login: the server's file key and update time, the update time known locally
 * and whether the avatar must be downloaded again.
 */
public class UserExtensionInfo {
    public String redisFileKey;
    public String lastUpdateTime;
    public String localUpdateTime;
    public boolean reloadAvatar;

    public String getRedisFileKey() {
        return redisFileKey;
    }

    public String getLocalUpdateTime() {
        return localUpdateTime;
    }

    public boolean isReloadAvatar() {
        return reloadAvatar;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
