/*
 * Requests an SMS code for a phone number and reports back through the view and a status icon the
 * caller supplies. On success the icon is swapped and the view receives the phone number. On
 * failure, known codes become toasts and the icon is reset in every case; code -1107 also tells
 * the view that the earlier code can still be used.
 */
package com.renlevio.kuaishua.login.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.renlevio.kuaishua.R;
import com.renlevio.kuaishua.base.BasePresenter;
import com.renlevio.kuaishua.bean.UserUtils;
import com.renlevio.kuaishua.login.contract.SmsCodeContract;
import com.renlevio.kuaishua.net.ApiClient;
import com.renlevio.kuaishua.net.ResultCallback;
import com.renlevio.kuaishua.utils.ToastUtils;

public class SmsCodePresenter extends BasePresenter<SmsCodeContract.View> implements SmsCodeContract.Presenter{
    private String tag = SmsCodePresenter.class.getSimpleName();
    private Context context;
    public SmsCodePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void sendSmsCode(final String phone,final ImageView statusIcon) {

        ResultCallback callback = new ResultCallback<String>(context) {

            @Override
            public void onSuccess (String string){
                // On success the icon changes only when a view is attached, unlike the failure
                // branch, which resets it every time.
                if(mView != null) {
                    statusIcon.setImageResource(R.mipmap.xybicon_select);
                    statusIcon.clearAnimation();
                    mView.onCodeSent(phone);
                }
            }

            @Override
            public void onFailure(int code,String message) {
                switch (code) {
                    case -1501:
                        ToastUtils.showToast(context,"请输入正确的手机号");
                        break;
                    case -1107:
                        ToastUtils.showToast(context, "发送太频繁了，上次的还能用");
                        // Only -1107 reaches the view, so the view can keep using the previous
                        // code; the other codes only show a toast.
                        if(mView != null) {
                            mView.onCodeStillValid();
                        }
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
                statusIcon.setImageResource(R.mipmap.xybicon_select);
                statusIcon.clearAnimation();
            }
        };
        // Unlike PhoneLoginPresenter.sendVerifyCode, this method does not filter out an empty
        // number before sending the request.
        String deviceId = UserUtils.getDeviceId(context);
        ApiClient.getInstance().sendSmsCode(phone,deviceId,callback);
    }
}
