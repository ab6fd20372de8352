/*
 * Profile step after login: music styles are fetched on create and shown as one CheckBox per
 * style, and the submit button opens MakeSexDialog with this activity as its click listener. The
 * dialog's confirm button leads onClick to gather nickname, birthday, sex and checked style ids
 * and hand them to PerfectInfoPresenter, whose success callback finishes the activity.
 */
package com.renlevio.kuaishua.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.renlevio.kuaishua.R;
import com.renlevio.kuaishua.bean.MusicStyleBean;
import com.renlevio.kuaishua.login.contract.PerfectInfoContract;
import com.renlevio.kuaishua.login.dialog.MakeSexDialog;
import com.renlevio.kuaishua.login.presenter.PerfectInfoPresenter;

public class PerfectInfoActivity extends Activity implements PerfectInfoContract.View, View.OnClickListener {
    private PerfectInfoPresenter presenter;
    private MakeSexDialog dialog;
    private LinearLayout styles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        styles = findViewById(R.id.styles);
        findViewById(R.id.submit).setOnClickListener(v -> {
            dialog = new MakeSexDialog(this, this);
            dialog.show();
        });
        presenter = new PerfectInfoPresenter(this);
        presenter.attachView(this);
        presenter.loadMusicStyles();
    }

    @Override
    public void onMusicStylesLoaded(MusicStyleBean musicStyleBean) {
        // Assumes databody is non-null; each style's id rides in the CheckBox tag so onClick can
        // recover it later.
        for (MusicStyleBean.DatabodyBean style : musicStyleBean.getDatabody()) {
            CheckBox box = new CheckBox(this);
            box.setText(style.getName());
            box.setTag(style.getId());
            styles.addView(box);
        }
    }

    @Override
    public void onClick(View v) {
        // Every dialog button closes the dialog, but only dialog_confirm goes on to submit; any
        // other button just returns.
        dialog.dismiss();
        if (v.getId() != R.id.dialog_confirm) return;
        StringBuilder userStyles = new StringBuilder();
        for (int i = 0; i < styles.getChildCount(); i++) {
            CheckBox box = (CheckBox) styles.getChildAt(i);
            // Ids are joined in child order with commas, e.g. tags 1, 2, 3 with the first and
            // third checked give "1,3".
            if (box.isChecked()) userStyles.append(userStyles.length() == 0 ? "" : ",").append(box.getTag());
        }
        // Anything but a checked sex_male, including neither radio checked, sends "2".
        String sex = ((RadioButton) findViewById(R.id.sex_male)).isChecked() ? "1" : "2";
        presenter.perfectUserInfo(((EditText) findViewById(R.id.nickname)).getText().toString(),
                ((EditText) findViewById(R.id.birthday)).getText().toString(), sex, "", userStyles);
    }

    @Override
    public void onPerfectInfoSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
