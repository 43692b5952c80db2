/*
 * Binds the dialog's text field to the TextView with id text under a root view, and sets it back
 * to null on unbind; the one-argument constructor searches the dialog window's whole decor view.
 */
package com.quameza.ram.cleaner.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class DeviceActomaticBootedDialog_ViewBinding implements Unbinder {
  private DeviceActomaticBootedDialog target;

  @UiThread
  public DeviceActomaticBootedDialog_ViewBinding(DeviceActomaticBootedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActomaticBootedDialog_ViewBinding(DeviceActomaticBootedDialog target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no TextView with this id.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceActomaticBootedDialog target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding holds no reference to the dialog.
    this.target = null;

    target.text = null;
  }
}
