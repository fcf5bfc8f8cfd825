package com.zalnero.geoartery.bean.login;

/**
 * The logged-in user. avatar holds the avatar picture as Base64 text.
 */
public class UserInfo {
    public String userLoginName;
    public String userRealName;
    public String mobile;
    public String orgName;
    public String xzqdm;
    public String xzqmc;
    public Integer level;
    public String avatar;

    public String getUserLoginName() {
        return userLoginName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
