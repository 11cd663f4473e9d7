/*
 * Holds the current user's profile in a lazily created singleton and hands login and profile
 * requests to HttpManager, passing the caller's callback straight through. The uuid and token are
 * kept apart from the profile, in MMKV storage, so they survive a restart. userInfo lives only in
 * memory and stays null until setUserInfo stores one.
 */
package com.cyneria.groupphoto.manager;

import com.cyneria.groupphoto.bean.user.UserInfo;
import com.cyneria.groupphoto.util.MMKVUtil;

/**
 * 用户管理
 */

public class UserManager {

    private static UserManager userManager;
    private UserInfo userInfo;

    private static final String VISITOR = "Visitor";
    private static final String ONE_KEY = "quick";

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void updateUserInfo(HttpManager.HttpReqCallback callback) {
        HttpManager.getInstance().userInfo(callback);
    }

    /**
     * 默认游客登录
     */
    public void login(HttpManager.HttpReqCallback callback) {
        // Visitor login sends the VISITOR type and empty strings for the other three text
        // arguments.
        HttpManager.getInstance().login(VISITOR, "", "", "", callback);
    }

    public void oneKeyLogin(String uuid, HttpManager.HttpReqCallback callback) {
        // Same request as login, but with the ONE_KEY type and the given uuid in the fourth
        // argument.
        HttpManager.getInstance().login(ONE_KEY, "", "", uuid, callback);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 清除缓存的uuid和token
     */
    public void clearCacheInfo() {
        // Clearing writes empty strings instead of removing the keys, which matches the default
        // the two getters below return, so a cleared cache reads the same as one never filled.
        MMKVUtil.getInstance().save("uuid", "");
        MMKVUtil.getInstance().save("token", "");
    }

    /**
     * 缓存uuid和token
     */
    public void saveCacheInfo(String uuid, String token) {
        MMKVUtil.getInstance().save("uuid", uuid);
        MMKVUtil.getInstance().save("token", token);
    }

    public String getCacheToken() {
        return MMKVUtil.getInstance().readString("token", "");
    }

    public String getCacheUUID() {
        return MMKVUtil.getInstance().readString("uuid", "");
    }
}
