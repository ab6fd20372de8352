/*
 * Fills and clears the two button fields of a MakeSexDialog: the constructor finds each view by id
 * inside the given source view, and unbind nulls both fields and drops the target.
 */
package com.renlevio.kuaishua.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.kuaishua.R;

public class MakeSexDialog_ViewBinding<T extends MakeSexDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MakeSexDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.think = Utils.findRequiredViewAsType(source, R.id.think, "field 'think'", Button.class);
    target.dialogConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_confirm, "field 'dialogConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.think = null;
    target.dialogConfirm = null;

    this.target = null;
  }
}
