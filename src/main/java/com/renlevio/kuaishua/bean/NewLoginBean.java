/*
 * Gson target for the login reply, whose user fields sit under databody; field names must match
 * the JSON keys exactly, and a key the reply lacks leaves its field at null, false or 0.
 */
package com.renlevio.kuaishua.bean;

public class NewLoginBean {
    private DatabodyBean databody;

    public DatabodyBean getDatabody() { return databody; }

    public static class DatabodyBean {
        private String token, userNo, id, nickName, avatarUrl;
        /**
         * newUser and bindStatus stay false when the key is absent, so absence reads the same as
         * an explicit false.
         */
        private boolean newUser, bindStatus;
        private int lifeCount, videoCount;
        private double money;

        public String getToken() { return token; }
        public String getUserNo() { return userNo; }
        public String getId() { return id; }
        public String getNickName() { return nickName; }
        public String getAvatarUrl() { return avatarUrl; }
        public boolean isNewUser() { return newUser; }
        public boolean isBindStatus() { return bindStatus; }
        public int getLifeCount() { return lifeCount; }
        public int getVideoCount() { return videoCount; }
        public double getMoney() { return money; }
    }
}
