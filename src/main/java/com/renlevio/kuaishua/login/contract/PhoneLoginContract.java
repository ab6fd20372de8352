/*
 * Phone-login calls between view and presenter; login is handed the spinner and status icon along
 * with the form values, and the view only hears onLoginSuccess.
 */
package com.renlevio.kuaishua.login.contract;

import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;

public interface PhoneLoginContract {
    interface View {
        void onLoginSuccess();
    }

    interface Presenter {
        void sendVerifyCode(String phoneValue);

        void login(String phone, String verificationCode, String mImgInviteValue, String deviceId, SpinKitView spinner, ImageView statusIcon, String pushId);
    }
}
