/*
 * Handles phone-number login: one method requests an SMS code for a number, and the other submits
 * the phone and code and, on success, stores the returned session and profile. Both requests go
 * through the ApiClient singleton with ResultCallback subclasses whose failure branches turn known
 * server codes into toasts. The login callback also updates the status icon the caller passes in
 * and tells the view when login succeeded, so that icon is touched after the request returns.
 */
package com.renlevio.kuaishua.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.kuaishua.R;
import com.renlevio.kuaishua.base.BasePresenter;
import com.renlevio.kuaishua.bean.NewLoginBean;
import com.renlevio.kuaishua.bean.UserInfo;
import com.renlevio.kuaishua.bean.UserInfoManager;
import com.renlevio.kuaishua.bean.UserUtils;
import com.renlevio.kuaishua.login.contract.PhoneLoginContract;
import com.renlevio.kuaishua.net.ApiClient;
import com.renlevio.kuaishua.net.ResultCallback;
import com.renlevio.kuaishua.utils.ToastUtils;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {
    private static String TAG = "PhoneLoginPresenter";
    private Context context;
    public PhoneLoginPresenter(Context context){
        this.context = context;
    }

    @Override
    public void sendVerifyCode(String phoneValue) {
        // TextUtils.isEmpty catches both null and empty numbers, which are dropped with no request
        // and no message.
        if(TextUtils.isEmpty(phoneValue)) {
            return;
        }
        ResultCallback resultCallback = new ResultCallback<String>(context) {
            // A successful send triggers no callback to the view or the caller.
            @Override
            public void onSuccess (String string){
            }

            @Override
            public void onFailure(int code,String message) {
                // Each listed error code maps to a fixed message; any other code is ignored
                // without a toast.
                switch (code) {
                    case -1501:
                        ToastUtils.showToast(context,"请输入正确的手机号");
                        break;
                    case -1107:
                        ToastUtils.showToast(context, "发送太频繁了，上次的还能用");
                        break;
                    case -1106:
                        ToastUtils.showToast(context, "发送失败请重试");
                        break;
                    case -1104:
                        ToastUtils.showToast(context, "手机号为空");
                        break;
                    default:
                        break;
                }

            }
        };

        // The device id is read from UserUtils, not taken from the caller.
        String deviceId = UserUtils.getDeviceId(context);
        ApiClient.getInstance().sendSmsCode(phoneValue,deviceId,resultCallback);
    }

    @Override
    public void login(final String phone, String verificationCode, String mImgInviteValue, String deviceId, final SpinKitView spinner, final ImageView statusIcon, String pushId) {
        // A phone under 8 characters or a code under 4 is rejected; for example "1234567" with
        // "1234" returns with no request and leaves statusIcon untouched.
        if(TextUtils.isEmpty(phone)||phone.length()<8||TextUtils.isEmpty(verificationCode)||verificationCode.length()<4){
            return;
        }
        ResultCallback resultCallback = new ResultCallback<NewLoginBean>(context) {
            @Override
            public void onSuccess (NewLoginBean loginBean){
                // Setting the drawable and clearing the animation ends any loading animation the
                // caller started on the icon; the failure branch does the same with a different
                // drawable.
                statusIcon.setImageResource(R.drawable.duihaoa);
                statusIcon.clearAnimation();
                NewLoginBean.DatabodyBean databody = loginBean.getDatabody();
                String token = databody.getToken();
                // The token is stored in UserUtils first, and isTokenValid is set only after the
                // view is notified, so code run from onLoginSuccess still sees the earlier flag
                // value.
                UserUtils.setToken(context,token);
                UserInfo userInfo = new UserInfo();
                userInfo.setToken(token);
                userInfo.setPhone(phone);
                // The user number is kept twice, as the relive code on UserInfo and through
                // UserUtils.setUserNo.
                userInfo.setGuesssongReliveCode(databody.getUserNo());
                userInfo.setUserId(databody.getId());
                userInfo.setNickname(databody.getNickName());
                userInfo.setAvatarUrl(databody.getAvatarUrl());
                userInfo.setNewUser(loginBean.getDatabody().isNewUser());
                userInfo.setLifeCount(loginBean.getDatabody().getLifeCount());
                userInfo.setVideoCount(loginBean.getDatabody().getVideoCount());
                userInfo.setMoney(loginBean.getDatabody().getMoney());
                userInfo.setBindStatus(loginBean.getDatabody().isBindStatus());
                UserUtils.setUserNo(context, databody.getUserNo());
                UserInfoManager.getInstance().setUserInfo(userInfo, true);
                UserUtils.setUserId(context,databody.getId());
                if(mView != null) mView.onLoginSuccess();
                UserUtils.isTokenValid = true;
            }

            @Override
            public void onFailure(int code,String message) {
                // Each of the three listed codes shows the server's own message; any other code
                // shows nothing, but the icon is still reset below.
                switch (code) {
                    case -1110:
                        ToastUtils.showToast(context,message);
                        break;
                    case -1109:
                        ToastUtils.showToast(context, message);
                        break;
                    case -200000000:
                        ToastUtils.showToast(context,message);
                        break;
                    default:
                        break;
                }
                statusIcon.setImageResource(R.drawable.duihao);
                statusIcon.clearAnimation();

            }
        };

        ApiClient.getInstance().login(phone,verificationCode,mImgInviteValue,pushId,resultCallback);
    }
}
