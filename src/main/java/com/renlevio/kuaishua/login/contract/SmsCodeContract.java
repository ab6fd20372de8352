/*
 * SMS-code request from view to presenter, answered by onCodeSent or by onCodeStillValid when an
 * earlier code can still be used.
 */
package com.renlevio.kuaishua.login.contract;

import android.widget.ImageView;

public interface SmsCodeContract {
    interface View {
        void onCodeSent(String phone);

        void onCodeStillValid();
    }

    interface Presenter {
        void sendSmsCode(String phone, ImageView statusIcon);
    }
}
