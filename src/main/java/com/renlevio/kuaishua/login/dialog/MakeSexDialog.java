/*
 * Shows a dialog with the makesex_dialog layout in the transparentDialog style and wires both of
 * its buttons to the single click listener the caller supplies, so the caller tells the buttons
 * apart by view id.
 */
package com.renlevio.kuaishua.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevio.kuaishua.R;

public class MakeSexDialog extends Dialog {
    private View.OnClickListener clickListener;
    @BindView(R.id.think)
    Button think;
    @BindView(R.id.dialog_confirm)
    Button dialogConfirm;

    public MakeSexDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.transparentDialog);

        this.clickListener = clickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makesex_dialog);
        // Binding must come after setContentView because the buttons are looked up in the inflated
        // layout; without it think and dialogConfirm stay null and the listener calls below would
        // throw.
        ButterKnife.bind(this);

        think.setOnClickListener(clickListener);
        dialogConfirm.setOnClickListener(clickListener);
    }
}
