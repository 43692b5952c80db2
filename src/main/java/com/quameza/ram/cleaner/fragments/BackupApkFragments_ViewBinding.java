/*
 * Binds BackupApkFragments to its inflated view: the recycler view, uninstall button, spinner and
 * card go into fields, and clicks on the button call onViewClicked. unbind nulls them and detaches
 * the listener, and throws if run a second time.
 */
package com.quameza.ram.cleaner.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

public class BackupApkFragments_ViewBinding implements Unbinder {
  private BackupApkFragments target;

  private View view2131362096;

  @UiThread
  public BackupApkFragments_ViewBinding(final BackupApkFragments target, View source) {
    this.target = target;


    // The recycler view is bound here, so the fragment can use the field right after
    // ButterKnife.bind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.uninstall, "field 'uninstall' and method 'onViewClicked'");
    target.uninstall = Utils.castView(view, R.id.uninstall, "field 'uninstall'", AppCompatButton.class);
    view2131362096 = view;
    // A tap arriving before the main thread has run the reset of the last one is dropped, so one
    // double tap deletes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ProgressBar.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupApkFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.uninstall = null;
    target.spinner = null;
    target.card = null;

    // Detaching the listener drops the button's reference to the fragment.
    view2131362096.setOnClickListener(null);
    view2131362096 = null;
  }
}
