/*
 * Login screen wiring: the send icon asks SmsCodePresenter for a code to the typed phone, and the
 * login icon passes phone, code, invite code, device id, spinner and login icon to
 * PhoneLoginPresenter. Both presenters are attached in onCreate and detached in onDestroy, and
 * their callbacks enable the code field or open PerfectInfoActivity.
 */
package com.renlevio.kuaishua.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.kuaishua.R;
import com.renlevio.kuaishua.bean.UserUtils;
import com.renlevio.kuaishua.login.contract.PhoneLoginContract;
import com.renlevio.kuaishua.login.contract.SmsCodeContract;
import com.renlevio.kuaishua.login.presenter.PhoneLoginPresenter;
import com.renlevio.kuaishua.login.presenter.SmsCodePresenter;

public class LoginActivity extends Activity implements SmsCodeContract.View, PhoneLoginContract.View {
    private SmsCodePresenter smsCodePresenter;
    private PhoneLoginPresenter phoneLoginPresenter;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText phone = findViewById(R.id.phone);
        EditText invite = findViewById(R.id.invite);
        ImageView send = findViewById(R.id.send);
        ImageView login = findViewById(R.id.login);
        SpinKitView spinner = findViewById(R.id.spinner);
        code = findViewById(R.id.code);
        smsCodePresenter = new SmsCodePresenter(this);
        smsCodePresenter.attachView(this);
        phoneLoginPresenter = new PhoneLoginPresenter(this);
        phoneLoginPresenter.attachView(this);
        // Field texts are read when the icon is clicked, not when the listener is set.
        send.setOnClickListener(v -> smsCodePresenter.sendSmsCode(phone.getText().toString(), send));
        // The push id argument is always the empty string here.
        login.setOnClickListener(v -> phoneLoginPresenter.login(phone.getText().toString(), code.getText().toString(),
                invite.getText().toString(), UserUtils.getDeviceId(this), spinner, login, ""));
    }

    @Override
    public void onCodeSent(String phone) {
        code.setEnabled(true);
    }

    @Override
    public void onCodeStillValid() {
        // A still-valid earlier code is handled like a fresh one by enabling the code field; the
        // phone argument is not used.
        onCodeSent(null);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, PerfectInfoActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Detaching clears each presenter's mView before the activity goes away.
        smsCodePresenter.detachView();
        phoneLoginPresenter.detachView();
        super.onDestroy();
    }
}
