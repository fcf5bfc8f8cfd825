package com.zalnero.geoartery.bean.login;

/**
 * Login answer of the server: the user, the token, the user's extension data (avatar file) and
 * permissions (menus and map services). Public fields, stored as JSON by UserManager.
 */
public class LoginResult {
    public UserInfo userInfo;
    public TokenInfo tokenInfo;
    public UserExtensionInfo userExtensionInfo;
    public UserPermissionInfo userPermissionInfo;
    /** Present when this login must pass the SMS step; null otherwise. */
    public LoginMobileMessage loginMobileMessage;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserExtensionInfo getUserExtensionInfo() {
        return userExtensionInfo;
    }
}
