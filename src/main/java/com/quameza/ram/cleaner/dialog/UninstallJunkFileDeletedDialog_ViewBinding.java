/*
 * Connects UninstallJunkFileDeletedDialog to its layout: the constructor looks up the close and
 * success images, stores them in the dialog's fields and routes clicks on close to onViewClicked,
 * and unbind undoes all of this once.
 */
package com.quameza.ram.cleaner.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

public class UninstallJunkFileDeletedDialog_ViewBinding implements Unbinder {
  private UninstallJunkFileDeletedDialog target;

  private View view2131361870;

  @UiThread
  public UninstallJunkFileDeletedDialog_ViewBinding(UninstallJunkFileDeletedDialog target) {
    // With no root given, views are looked up under the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UninstallJunkFileDeletedDialog_ViewBinding(final UninstallJunkFileDeletedDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the message names the field and method
    // so the missing view can be found.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UninstallJunkFileDeletedDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.success = null;

    // Removing the listener drops the close view's reference to the dialog.
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
  }
}
