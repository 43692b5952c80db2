/*
 * Assigns the five annotated view fields of FindcacheFileActivity by id and routes clicks on the
 * finish button to onViewClicked. unbind clears the fields and detaches that listener.
 */
package com.quameza.ram.cleaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

import com.airbnb.lottie.LottieAnimationView;

public class FindcacheFileActivity_ViewBinding implements Unbinder {
  private FindcacheFileActivity target;

  private View viewFinished;

  @UiThread
  public FindcacheFileActivity_ViewBinding(FindcacheFileActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set;
    // ButterKnife.bind(activity) resolves to this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindcacheFileActivity_ViewBinding(final FindcacheFileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textBoosting = Utils.findRequiredViewAsType(source, R.id.text_boosting, "field 'textBoosting'", TextView.class);
    target.avLoader = Utils.findRequiredViewAsType(source, R.id.av_loader, "field 'avLoader'", LottieAnimationView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", LottieAnimationView.class);
    // The finish button is looked up once; that reference is cast into the field and kept in
    // viewFinished for unbind.
    view = Utils.findRequiredView(source, R.id.finished, "field 'finished' and method 'onViewClicked'");
    target.finished = Utils.castView(view, R.id.finished, "field 'finished'", AppCompatButton.class);
    viewFinished = view;
    // Rapid repeated taps are debounced, so finish runs once per burst.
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
    FindcacheFileActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textBoosting = null;
    target.avLoader = null;
    target.checked = null;
    target.finished = null;

    // Detaching the listener releases the binding's hold on the activity.
    viewFinished.setOnClickListener(null);
    viewFinished = null;
  }
}
