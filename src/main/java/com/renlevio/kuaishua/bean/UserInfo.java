/*
 * Mutable in-memory record of the signed-in user, filled field by field through setters and held
 * by UserInfoManager; only getAvatarUrl reads a field back in code, while Gson serialization, as
 * in LoginFlowTest, reads every field by its name.
 */
package com.renlevio.kuaishua.bean;

public class UserInfo {
    /**
     * sex and birthday are plain Strings with no format enforced; LoginFlowTest expects birthday
     * to hold an age such as "20" after the profile step rather than a date.
     */
    private String token, sex, nickname, avatarUrl, birthday, phone, wytoken, images, userId, userNo, userstyles, guesssongReliveCode;
    /**
     * isnew and newUser are separate fields, matching PerfectUserInfo's isnew and NewLoginBean's
     * newUser.
     */
    private boolean isnew, newUser, bindStatus;
    private int lifeCount, videoCount;
    private double money;

    public String getAvatarUrl() { return avatarUrl; }

    public void setToken(String token) { this.token = token; }
    public void setSex(String sex) { this.sex = sex; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setWytoken(String wytoken) { this.wytoken = wytoken; }
    public void setImages(String images) { this.images = images; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setUserNo(String userNo) { this.userNo = userNo; }
    public void setUserstyles(String userstyles) { this.userstyles = userstyles; }
    public void setGuesssongReliveCode(String guesssongReliveCode) { this.guesssongReliveCode = guesssongReliveCode; }
    public void setIsnew(boolean isnew) { this.isnew = isnew; }
    public void setNewUser(boolean newUser) { this.newUser = newUser; }
    public void setBindStatus(boolean bindStatus) { this.bindStatus = bindStatus; }
    public void setLifeCount(int lifeCount) { this.lifeCount = lifeCount; }
    public void setVideoCount(int videoCount) { this.videoCount = videoCount; }
    public void setMoney(double money) { this.money = money; }
}
