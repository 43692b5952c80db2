/*
 * Fills the annotated view fields of EmptyManagerActivity by id from a root view and routes clicks
 * on the clean button to onViewClicked. unbind reverses this by clearing the fields and the
 * listener.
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

import com.github.lzyzsd.circleprogress.ArcProgress;

public class EmptyManagerActivity_ViewBinding implements Unbinder {
  private EmptyManagerActivity target;

  private View viewCleanButton;

  @UiThread
  public EmptyManagerActivity_ViewBinding(EmptyManagerActivity target) {
    // The single-argument form searches the window's decor view, so it only works after
    // setContentView; ButterKnife.bind(activity) reaches this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmptyManagerActivity_ViewBinding(final EmptyManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // description appears in the error message.
    target.totalGb = Utils.findRequiredViewAsType(source, R.id.total_gb, "field 'totalGb'", TextView.class);
    target.gbMb = Utils.findRequiredViewAsType(source, R.id.gb_mb, "field 'gbMb'", TextView.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar4'", ArcProgress.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'recyclerView'", RecyclerView.class);
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circularProgress'", ProgressBar.class);
    // Fetched once as a plain View so one reference serves the typed field, the click listener and
    // unbind.
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'cleanButton' and method 'onViewClicked'");
    target.cleanButton = Utils.castView(view, R.id.clean_button, "field 'cleanButton'", AppCompatButton.class);
    viewCleanButton = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so one
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyManagerActivity target = this.target;
    // A second call throws, because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalGb = null;
    target.gbMb = null;
    target.progressBar4 = null;
    target.recyclerView = null;
    target.circularProgress = null;
    target.cleanButton = null;

    // Removing the listener stops the button from keeping this binding and the activity reachable.
    viewCleanButton.setOnClickListener(null);
    viewCleanButton = null;
  }
}
