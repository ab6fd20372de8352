/*
 * Drives the profile-completion step: it fetches music styles for the view to show and submits
 * nickname, birthday, sex, avatar and chosen styles to the server. Both requests carry the MD5
 * token from UserUtils and report back through ResultCallback subclasses, and a result reaches the
 * view only while mView is set. On a successful submission the returned user data goes into
 * UserInfoManager and shared preferences before the view is told. A local UserInfo snapshot is
 * saved under "userinfo" before the request goes out, whatever the result.
 */
package com.renlevio.kuaishua.login.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.kuaishua.base.BasePresenter;
import com.renlevio.kuaishua.bean.MusicStyleBean;
import com.renlevio.kuaishua.bean.PerfectUserInfo;
import com.renlevio.kuaishua.bean.UserInfo;
import com.renlevio.kuaishua.bean.UserInfoManager;
import com.renlevio.kuaishua.bean.UserUtils;
import com.renlevio.kuaishua.login.contract.PerfectInfoContract;
import com.renlevio.kuaishua.net.ApiClient;
import com.renlevio.kuaishua.net.ResultCallback;
import com.renlevio.kuaishua.utils.SpUtils;
import com.renlevio.kuaishua.utils.ToastUtils;

public class PerfectInfoPresenter extends BasePresenter<PerfectInfoContract.View> implements PerfectInfoContract.Presenter {
    private String tag = "MusicStylePresenter";
    private Context context;
    public PerfectInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadMusicStyles() {
        // Success only logs and forwards the bean, and failure is ignored, so the view gets no
        // callback when loading fails.
        ResultCallback resultCallback = new ResultCallback<MusicStyleBean>(context) {
            @Override
            public void onSuccess(MusicStyleBean musicStyleBean) {
                Log.d(tag, "onDataSuccess: "+musicStyleBean.toString());
                // mView can be null here, and a response that arrives with no view attached is
                // dropped after logging.
                if(mView != null) {
                    mView.onMusicStylesLoaded(musicStyleBean);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        };

        String token = UserUtils.getMD5Token(context);
        ApiClient.getInstance(). getMusicStyles(token,resultCallback);
    }




    @Override
    public void perfectUserInfo(String nickName, String birthDay, String sex, String head_pic_url, StringBuilder userStyles) {
        ResultCallback resultCallback = new ResultCallback<PerfectUserInfo>(context) {
            @Override
            public void onSuccess(PerfectUserInfo loginBean)  {
                // Profile fields are copied and stored only when the response has both a user id
                // and a wytoken; otherwise login and the view callback below still run and the
                // stored user is left unchanged.
                if(loginBean.getDatabody().getUserId()!=null&&loginBean.getDatabody().getWytoken()!=null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setToken(loginBean.getDatabody().getToken());
                    // Sex arrives as a short and age as an int; both are turned into strings, and
                    // the age is stored in the birthday field.
                    userInfo.setSex(Short.toString(loginBean.getDatabody().getSex()));
                    userInfo.setNickname(loginBean.getDatabody().getNickname());
                    userInfo.setAvatarUrl(loginBean.getDatabody().getAvatarurl());
                    userInfo.setIsnew(loginBean.getDatabody().isIsnew());
                    userInfo.setBirthday(Integer.toString(loginBean.getDatabody().getAge()));
                    userInfo.setPhone(loginBean.getDatabody().getPhone());
                    userInfo.setWytoken(loginBean.getDatabody().getWytoken());
                    userInfo.setImages(loginBean.getDatabody().getImages());
                    userInfo.setUserId(loginBean.getDatabody().getUserId());
                    userInfo.setUserNo(loginBean.getDatabody().getUserNo());
                    UserInfoManager.getInstance().setUserInfo(userInfo, true);
                    SpUtils.put(context, "userId", loginBean.getDatabody().getUserId());
                    SpUtils.put(context, "wytoken", loginBean.getDatabody().getWytoken());
                    UserUtils.setIsNew(context, loginBean.getDatabody().isIsnew());
                }
                // This runs on every success, even when the guard above skipped storing the data.
                UserUtils.login(context);

                if(mView != null) {
                    mView.onPerfectInfoSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(tag, "onDataSuccess:" + message);
                ToastUtils.showToast(context, message);
            }
        };
        // The snapshot is written to preferences before the request is sent, so it stays saved
        // even if the request fails; its avatar comes from UserUtils, not from head_pic_url.
        UserInfo userInfo = new UserInfo();
        userInfo.setAvatarUrl(UserUtils.getAvataUrl(context));
        userInfo.setBirthday(birthDay);
        userInfo.setNickname(nickName);
        userInfo.setSex(sex);
        userInfo.setToken(UserUtils.getMD5Token(context));
        userInfo.setUserstyles(userStyles.toString());
        SpUtils.putObject(context,"userinfo",userInfo);
        // Both head_pic_url and the avatar URL stored in UserUtils are sent, together with the
        // same MD5 token used in the local snapshot.
        ApiClient.getInstance().perfectUserInfo(resultCallback,nickName,birthDay,sex,head_pic_url,userStyles.toString(),UserUtils.getMD5Token(context),UserUtils.getAvataUrl(context),"","","");
    }

    /**
     * 用year表示的年份减去birthday中第一个'-'之前的年份，返回差值的字符串
     */
    private String calculateAge(String year,String birthday){
        int subage = Integer.parseInt(year);
        char[] ageChar = birthday.toCharArray();
        int m = 0;
        for(int i=0; i<ageChar.length; i++) {
            if (ageChar[i] == '-') {
                m = i;
                break;
            }
        }
        // For year "50" and birthday "20-3", m is 2 and the result is "30". If birthday has no '-' or
        // starts with one, m stays 0, the substring is empty and parseInt throws
        // NumberFormatException.
        return Integer.toString(subage - Integer.parseInt(birthday.substring(0, m)));
    }
}
