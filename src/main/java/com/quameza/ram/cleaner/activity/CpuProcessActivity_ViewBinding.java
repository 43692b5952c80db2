/*
 * Binds CpuProcessActivity's annotated view fields by finding each id under a source view and
 * casting it to the field's type. Clicks on the boost button go to onViewClicked through a
 * debouncing listener. unbind undoes this by nulling the fields and removing the listener, and it
 * can succeed only once.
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

public class CpuProcessActivity_ViewBinding implements Unbinder {
  private CpuProcessActivity target;

  private View buttonBoostView;

  @UiThread
  public CpuProcessActivity_ViewBinding(CpuProcessActivity target) {
    // Searches from the window's decor view, so setContentView must already have run. onCreate
    // calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpuProcessActivity_ViewBinding(final CpuProcessActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", ProgressBar.class);
    // Kept in buttonBoostView so that unbind can remove the click listener.
    view = Utils.findRequiredView(source, R.id.button_boost, "field 'buttonBoost' and method 'onViewClicked'");
    target.buttonBoost = Utils.castView(view, R.id.button_boost, "field 'buttonBoost'", AppCompatButton.class);
    buttonBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.cpu_heat = Utils.findRequiredViewAsType(source, R.id.remaining_battery_percentage, "field 'cpu_heat'", TextView.class);
    target.how_is_tempreture = Utils.findRequiredViewAsType(source, R.id.tempreture, "field 'how_is_tempreture'", TextView.class);
    target.appsConsuming = Utils.findRequiredViewAsType(source, R.id.apps_consuming, "field 'appsConsuming'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpuProcessActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSpinner = null;
    target.buttonBoost = null;
    target.cpu_heat = null;
    target.how_is_tempreture = null;
    target.appsConsuming = null;

    buttonBoostView.setOnClickListener(null);
    buttonBoostView = null;
  }
}
