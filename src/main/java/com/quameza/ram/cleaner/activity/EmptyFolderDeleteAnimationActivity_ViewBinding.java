/*
 * Binding used by ButterKnife.bind(this) in EmptyFolderDeleteAnimationActivity.onCreate. It
 * assigns the two LottieAnimationView fields from R.id.av_loader and R.id.checked, and the
 * TextView from com.airbnb.lottie.R.id.text, all found under the given view; unbind clears them
 * again.
 */
package com.quameza.ram.cleaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

import com.airbnb.lottie.LottieAnimationView;

public class EmptyFolderDeleteAnimationActivity_ViewBinding implements Unbinder {
  private EmptyFolderDeleteAnimationActivity target;

  @UiThread
  public EmptyFolderDeleteAnimationActivity_ViewBinding(EmptyFolderDeleteAnimationActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmptyFolderDeleteAnimationActivity_ViewBinding(EmptyFolderDeleteAnimationActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes binding fail with an
    // exception rather than leave the field null.
    target.avLoader = Utils.findRequiredViewAsType(source, R.id.av_loader, "field 'avLoader'", LottieAnimationView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", LottieAnimationView.class);
    target.text = Utils.findRequiredViewAsType(source, com.airbnb.lottie.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyFolderDeleteAnimationActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avLoader = null;
    target.checked = null;
    target.text = null;
  }
}
