/*
 * Process-wide single holder of the current UserInfo, kept only in memory.
 */
package com.renlevio.kuaishua.bean;

public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private UserInfo userInfo;

    public static UserInfoManager getInstance() { return INSTANCE; }

    public UserInfo getUserInfo() { return userInfo; }

    /**
     * With replace false an existing UserInfo is kept, so setUserInfo(b, false) after a is stored
     * leaves a.
     */
    public void setUserInfo(UserInfo userInfo, boolean replace) {
        if (replace || this.userInfo == null) this.userInfo = userInfo;
    }
}
