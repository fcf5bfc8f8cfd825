/*
 * Keeps the logged-in user's session in static fields backed by SPUtils preferences, so values
 * survive restarts and are reloaded lazily on first read. Saving or updating the user also
 * refreshes the in-memory userId from the login name and posts a UserEvent on the default
 * EventBus. logOut clears that in-memory state, tears down city and custom-development managers,
 * and returns to the login screen. The online and offline-login flags live only in memory and are
 * reset by initUserOnlineState.
 */
package com.zalnero.geoartery.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnero.base.manager.ActivityManager;
import com.zalnero.base.util.GsonUtils;
import com.zalnero.base.util.SPUtils;
import com.zalnero.geoartery.MyApplication;
import com.zalnero.geoartery.bean.login.LoginResult;
import com.zalnero.geoartery.bean.login.UserAccountBean;
import com.zalnero.geoartery.bean.login.UserInfo;
import com.zalnero.geoartery.event.UserEvent;
import com.zalnero.geoartery.event.UserOnlineChangeEvent;
import com.zalnero.geoartery.page.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    /**
     * Memory-only flag that starts true; change it through setUserOnline so listeners are told
     * about the change.
     */
    private static boolean isUserOnline = true;//用户是否是在线登录

    private static boolean isOfflineLogin;//是否离线登录

    /**
     * A null bean is ignored, leaving any previously saved account in place.
     */
    public static void saveAccount(UserAccountBean accountBean) {
        if (accountBean != null) {
            SPUtils.getInstance().putBean("USER_ACCOUNT", accountBean);
        }
    }

    public static UserAccountBean getAccount() {
        return GsonUtils.jsonToBean(SPUtils.getInstance().getString("USER_ACCOUNT", ""), UserAccountBean.class);
    }

    public static void saveLoginInfo(LoginResult loginResponseBean) {
        // Null writes an empty string instead of removing the key, so later reads follow the same
        // path as a never-saved entry.
        SPUtils.getInstance().putString("loginInfo", loginResponseBean == null ? "" : GsonUtils.beanToJson(loginResponseBean));
    }

    public static LoginResult getLoginInfo() {
        return GsonUtils.jsonToBean(SPUtils.getInstance().getString("loginInfo", ""), LoginResult.class);
    }

    /**
     * Both the stored LoginResult and the cached UserInfo hold the avatar, so both copies are
     * rewritten. This requires saved login info and a current user, because both are dereferenced
     * without checks.
     */
    public static void updateAvatar(String base64) {
        LoginResult loginInfo = getLoginInfo();
        loginInfo.getUserInfo().setAvatar(base64);

        saveLoginInfo(loginInfo);

        UserInfo user = getUser();
        user.setAvatar(base64);

        updateUser(user);
    }

    /**
     * Cached copy of the persisted userInfo; null means it has not been loaded yet or logOut
     * cleared it.
     */
    private static UserInfo user;

    public static void saveUser(UserInfo userBean) {
        user = userBean;
        SPUtils.getInstance().putString("userInfo", userBean == null ? "" : GsonUtils.beanToJson(userBean));
        // Runs after the field is assigned so that getUserAccount reads the new user's login name.
        setUserId(getUserAccount());
        EventBus.getDefault().post(new UserEvent.Login());
    }

    public static void updateUser(UserInfo userBean) {

        user = userBean;
        setUserId(getUserAccount());
        SPUtils.getInstance().putString("userInfo", userBean == null ? "" : GsonUtils.beanToJson(userBean));
        // Posts Update rather than Login, so subscribers can tell a profile change from a new
        // sign-in.
        EventBus.getDefault().post(new UserEvent.Update());
    }


    public static UserInfo getUser() {
        // Loads lazily on the first call after a restart or logOut. userId is restored here
        // because it is only held in memory.
        if (user == null) {
            user = GsonUtils.jsonToBean(SPUtils.getInstance().getString("userInfo", ""), UserInfo.class);
            if (user != null) {
                setUserId(getUserAccount());
            }
        }
        return user;
    }

    private static String userXZQDM;

    public static void setUserXZQDM(String xzqdm) {
        // Null is stored as an empty string, so the cached field becomes non-null and later reads
        // skip the preference lookup.
        if (xzqdm == null) {
            xzqdm = "";
        }
        userXZQDM = xzqdm;
        SPUtils.getInstance().putString("xzqdm", xzqdm);
    }

    public static String getUserXZQDM() {
        if (userXZQDM == null) {
            userXZQDM = SPUtils.getInstance().getString("xzqdm");
        }
        return userXZQDM;
    }


    private static String userToken;

    public static void saveUserReportingTime(long time) {
        SPUtils.getInstance().putlong("userReportingTime", time);
    }

    public static Long getUserReportingTime() {
        // Returns 5 when no time has been saved.
        return SPUtils.getInstance().getLong("userReportingTime", 5);
    }

    public static void setUserToken(String token) {
        if (token == null) {
            token = "";
        }
        userToken = token;
        SPUtils.getInstance().putString("userToken", token);
    }

    public static String getUserToken() {
        if (userToken == null) {
            userToken = SPUtils.getInstance().getString("userToken");
        }
        return userToken;
    }


    public static String getUserName() {
        return getUser() != null ? getUser().getUserRealName() : "";
    }

    public static String getUserAccount() {
        return getUser() != null ? getUser().getUserLoginName() : "";
    }

    /**
     * Login state is only whether a UserInfo exists in memory or preferences; the token is not
     * checked.
     */
    public static boolean isLogin() {
        return getUser() != null;
    }

    /**
     * Also opens the login screen when nobody is logged in, so callers can just return on false.
     */
    public static boolean isLogin(Context context) {
        if (getUser() == null) {
            LoginActivity.startActivity(context);
            return false;
        }
        return true;
    }

    public static void logOut(Context context) {
        // The login screen is started first so it is the one activity that
        // finishAllActivityExclude leaves open.
        LoginActivity.startActivity(context);

        user = null;
        MyApplication.Companion.setLoadTaskPageBean(null);
        setUserId("");
        CityAddressManager.INSTANCE.onCityDataDestroy();
        CustomDevelopManager.INSTANCE.destroy();
        ActivityManager.Companion.getInstance().finishAllActivityExclude(LoginActivity.class);
        EventBus.getDefault().post(new UserEvent.LogOut());
        //延迟500毫秒再设置为在线登录
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //登出后，再改成在线登录
                setUserOnline(true);
            }
        }, 500);
    }


    /**
     * 判断APP是否升级之后第一次登录
     */
    public static boolean isAppUpgradeFirstLogin() {
        String version = SPUtils.getInstance().getString("KEY_UPGRADE_FIRST_LOGIN");
        // Any other stored value, including none, counts as the first login after an upgrade until
        // updateAppUpgradeFirstLogin writes 2.1.6.
        if (TextUtils.equals(version, "2.1.6")) {
            return false;
        }
        return true;
    }

    public static void updateAppUpgradeFirstLogin() {
        SPUtils.getInstance().putString("KEY_UPGRADE_FIRST_LOGIN", "2.1.6");
    }

    /**
     * 判断APP版本是否与上次记录的版本不同
     */
    public static boolean isAppUpgrade(){
        String version = SPUtils.getInstance().getString("LAST_VERSION_NAME");
        // Uses a separate key from the first-login check, so the two flags are updated
        // independently; a missing value counts as upgraded.
        if (!TextUtils.equals(version, "2.1.6")) {
            return true;
        }
        return false;
    }

    public static void updateCurrentVersion(){
        SPUtils.getInstance().putString("LAST_VERSION_NAME", "2.1.6");
    }

    /**
     * Derived from the login name on save, update or lazy load; it is never persisted itself.
     */
    private static String userId = "";

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static boolean isUserOnline() {
        return isUserOnline;
    }

    /**
     * 设置用户是否是在线登录，状态变化时发送通知
     */
    public static void setUserOnline(boolean userOnline) {
        // Skipping unchanged values means UserOnlineChangeEvent is posted only on a real
        // transition.
        if (isUserOnline == userOnline) {
            return;
        }
        isUserOnline = userOnline;
        EventBus.getDefault().post(new UserOnlineChangeEvent());
    }

    public static void initUserOnlineState() {
        // An event is posted only if the flag was false; the offline flag is reset silently.
        setUserOnline(true);
        setOfflineLogin(false);
    }

    public static void setOfflineLogin(boolean offlineLogin) {
        isOfflineLogin = offlineLogin;
    }

    public static boolean isOfflineLogin() {
        return isOfflineLogin;
    }
}
