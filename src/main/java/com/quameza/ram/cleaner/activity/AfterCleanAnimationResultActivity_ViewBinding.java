/*
 * Binds AfterCleanAnimationResultActivity's sizeRelease and congratulations fields to views found
 * by id, and nulls both fields on unbind.
 */
package com.quameza.ram.cleaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

public class AfterCleanAnimationResultActivity_ViewBinding implements Unbinder {
  private AfterCleanAnimationResultActivity target;

  @UiThread
  public AfterCleanAnimationResultActivity_ViewBinding(AfterCleanAnimationResultActivity target) {
    // Searches the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterCleanAnimationResultActivity_ViewBinding(AfterCleanAnimationResultActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or is not a TextView. The field string names the field in that
    // error.
    target.sizeRelease = Utils.findRequiredViewAsType(source, R.id.size_release, "field 'sizeRelease'", TextView.class);
    target.congratulations = Utils.findRequiredViewAsType(source, R.id.congratulations, "field 'congratulations'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterCleanAnimationResultActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeRelease = null;
    target.congratulations = null;
  }
}
