/*
 * Plain holder for a login account name, password and remember-password flag, with public mutable
 * fields and an all-fields constructor.
 */
package com.zalnero.geoartery.bean.login;

/**
 * 用户账号信息
 */
public class UserAccountBean {

    public String account;       //账号
    public String password;      //密码
    public boolean isRememberPwd;   //是否记住密码

    public UserAccountBean() {
    }

    public UserAccountBean(String account, String password, boolean isRememberPwd) {
        this.account = account;
        this.password = password;
        this.isRememberPwd = isRememberPwd;
    }
}
