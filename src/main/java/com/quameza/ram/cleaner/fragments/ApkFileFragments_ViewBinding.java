/*
 * Binds ApkFileFragments to its inflated view: both buttons are stored in fields and send their
 * clicks to the one onViewClicked, which tells them apart by id, and the spinner, card and button
 * layout are stored as well. unbind clears the fields and listeners and may run only once.
 */
package com.quameza.ram.cleaner.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

public class ApkFileFragments_ViewBinding implements Unbinder {
  private ApkFileFragments target;

  private View view2131362096;

  private View view2131361840;

  @UiThread
  public ApkFileFragments_ViewBinding(final ApkFileFragments target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uninstall, "field 'uninstall' and method 'onViewClicked'");
    target.uninstall = Utils.castView(view, R.id.uninstall, "field 'uninstall'", AppCompatButton.class);
    view2131362096 = view;
    // The debouncing listener drops a click that comes before the main thread has handled the
    // previous one, so a double tap starts one uninstall or backup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backup, "field 'backup' and method 'onViewClicked'");
    target.backup = Utils.castView(view, R.id.backup, "field 'backup'", AppCompatButton.class);
    view2131361840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ProgressBar.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkFileFragments target = this.target;
    // A second unbind throws, so onDestroyView must call it once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uninstall = null;
    target.backup = null;
    target.spinner = null;
    target.card = null;
    target.buttonLayout = null;

    // Listeners are removed so the buttons no longer reference the fragment.
    view2131362096.setOnClickListener(null);
    view2131362096 = null;
    view2131361840.setOnClickListener(null);
    view2131361840 = null;
  }
}
