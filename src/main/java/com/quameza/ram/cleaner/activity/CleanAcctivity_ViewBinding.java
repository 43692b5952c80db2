/*
 * Binds CleanAcctivity's view fields, among them an ExpandableListView and an ArcProgress, to
 * views in its layout, and sends taps on the clean button to that activity's onViewClicked; unbind
 * clears the fields and the listener. When only the activity is given, lookup starts from the
 * window's decor view. A missing view, or one of the wrong type, throws at bind time with the
 * field named.
 */
package com.quameza.ram.cleaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

import com.github.lzyzsd.circleprogress.ArcProgress;

public class CleanAcctivity_ViewBinding implements Unbinder {
  private CleanAcctivity target;

  private View cleanButtonView;

  @UiThread
  public CleanAcctivity_ViewBinding(CleanAcctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanAcctivity_ViewBinding(final CleanAcctivity target, View source) {
    this.target = target;

    View view;
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circularProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'cleanButton' and method 'onViewClicked'");
    target.cleanButton = Utils.castView(view, R.id.clean_button, "field 'cleanButton'", AppCompatButton.class);
    cleanButtonView = view;
    // Debouncing drops taps that follow too closely on one already delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'expandableList'", ExpandableListView.class);
    target.totalGb = Utils.findRequiredViewAsType(source, R.id.total_gb, "field 'totalGb'", TextView.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar4'", ArcProgress.class);
    target.gbMb = Utils.findRequiredViewAsType(source, R.id.gb_mb, "field 'gbMb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAcctivity target = this.target;
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circularProgress = null;
    target.cleanButton = null;
    target.expandableList = null;
    target.totalGb = null;
    target.progressBar4 = null;
    target.gbMb = null;

    // cleanButtonView keeps the clicked view so its listener can still be removed after
    // cleanButton is nulled.
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
