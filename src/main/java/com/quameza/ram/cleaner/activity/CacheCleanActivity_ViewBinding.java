/*
 * Binds CacheCleanActivity's annotated view fields to views found in its layout and routes taps on
 * the boost button to onViewClicked; unbind reverses all of it. The one-argument constructor
 * searches from the window's decor view, so the content view must already be set, as onCreate does
 * before binding. Each required lookup throws if its id is missing or the view has the wrong type,
 * and the message names the field.
 */
package com.quameza.ram.cleaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

public class CacheCleanActivity_ViewBinding implements Unbinder {
  private CacheCleanActivity target;

  private View buttonBoostView;

  @UiThread
  public CacheCleanActivity_ViewBinding(CacheCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheCleanActivity_ViewBinding(final CacheCleanActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_boost, "field 'buttonBoost' and method 'onViewClicked'");
    target.buttonBoost = Utils.castView(view, R.id.button_boost, "field 'buttonBoost'", AppCompatButton.class);
    buttonBoostView = view;
    // The debouncing listener swallows taps that follow too closely on one already delivered, so a
    // quick double tap forwards only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cache_value = Utils.findRequiredViewAsType(source, R.id.cache_value, "field 'cache_value'", TextView.class);
    target.tempreture = Utils.findRequiredViewAsType(source, R.id.tempreture, "field 'tempreture'", TextView.class);
    target.appsConsuming = Utils.findRequiredViewAsType(source, R.id.apps_consuming, "field 'appsConsuming'", TextView.class);
    target.mbGb = Utils.findRequiredViewAsType(source, R.id.mb_gb, "field 'mbGb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheCleanActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSpinner = null;
    target.buttonBoost = null;
    target.cache_value = null;
    target.tempreture = null;
    target.appsConsuming = null;
    target.mbGb = null;

    // The listener is removed through the saved view reference, since buttonBoost itself has just
    // been set to null.
    buttonBoostView.setOnClickListener(null);
    buttonBoostView = null;
  }
}
