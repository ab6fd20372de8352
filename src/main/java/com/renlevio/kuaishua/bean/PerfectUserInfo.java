/*
 * Gson target for the profile-update reply under databody; lower-case names such as nickname,
 * avatarurl and isnew are the JSON keys it expects, which differ in case from NewLoginBean's
 * nickName and avatarUrl.
 */
package com.renlevio.kuaishua.bean;

public class PerfectUserInfo {
    private DatabodyBean databody;

    public DatabodyBean getDatabody() { return databody; }

    public static class DatabodyBean {
        private String userId, wytoken, token, nickname, avatarurl, phone, images, userNo;
        /**
         * sex is a short here but a String in UserInfo, so copying it across needs a conversion.
         */
        private short sex;
        private boolean isnew;
        private int age;

        public String getUserId() { return userId; }
        public String getWytoken() { return wytoken; }
        public String getToken() { return token; }
        public String getNickname() { return nickname; }
        public String getAvatarurl() { return avatarurl; }
        public String getPhone() { return phone; }
        public String getImages() { return images; }
        public String getUserNo() { return userNo; }
        public short getSex() { return sex; }
        public boolean isIsnew() { return isnew; }
        public int getAge() { return age; }
    }
}
