/*
 * Static helpers for user identity: token, user number, user id and flags go to the "user"
 * preferences through SpUtils, and the avatar URL comes from the in-memory UserInfoManager.
 */
package com.renlevio.kuaishua.bean;

import android.content.Context;
import android.provider.Settings;

import com.renlevio.kuaishua.utils.SpUtils;

public class UserUtils {
    public static boolean isTokenValid;

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setToken(Context context, String token) { SpUtils.put(context, "token", token); }

    /**
     * Returns "" when no token was stored; setToken(context, null) stores the text "null", which
     * this then returns.
     */
    public static String getMD5Token(Context context) { return SpUtils.sp(context).getString("token", ""); }

    public static void setUserNo(Context context, String userNo) { SpUtils.put(context, "userNo", userNo); }

    public static void setUserId(Context context, String userId) { SpUtils.put(context, "userId", userId); }

    public static void setIsNew(Context context, boolean isNew) { SpUtils.put(context, "isNew", isNew); }

    public static void login(Context context) { SpUtils.put(context, "isLogin", true); }

    public static String getAvataUrl(Context context) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Gives "" only when no UserInfo is held; a held one without an avatar returns null.
        return userInfo == null ? "" : userInfo.getAvatarUrl();
    }
}
