/*
 * Assigns MainActivity's annotated view fields and wires its click handlers. The constructor finds
 * each id under the given root and fails through Utils if a required view is missing or of the
 * wrong type. It then stores the view in the activity and attaches debouncing listeners that call
 * onViewClicked. unbind undoes this once, clearing the fields and listeners, and throws if called
 * a second time.
 */
package com.quameza.ram.cleaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import clean.storage.booster.memory.master.R;

import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Keeps the four clickable views so unbind can remove their listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View arcProgressView;

  private View storageView;

  private View arcProgressCpuView;

  private View fabView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.batteryEmpreture = Utils.findRequiredViewAsType(source, R.id.battery_empreture, "field 'batteryEmpreture'", TextView.class);
    // The same view serves as the field and the click source. The description string appears in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.arc_progress, "field 'arcProgress' and method 'onViewClicked'");
    target.arcProgress = Utils.castView(view, R.id.arc_progress, "field 'arcProgress'", ArcProgress.class);
    arcProgressView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.storage, "field 'storage' and method 'onViewClicked'");
    target.storage = Utils.castView(view, R.id.storage, "field 'storage'", ArcProgress.class);
    storageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.usedRamValueText = Utils.findRequiredViewAsType(source, R.id.used_ram_value_text, "field 'usedRamValueText'", TextView.class);
    target.usedStorageValueText = Utils.findRequiredViewAsType(source, R.id.used_storage_value_text, "field 'usedStorageValueText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arc_progress_cpu, "field 'arcProgressCpu' and method 'onViewClicked'");
    target.arcProgressCpu = Utils.castView(view, R.id.arc_progress_cpu, "field 'arcProgressCpu'", ArcProgress.class);
    arcProgressCpuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The FAB listener calls the no-argument overload of onViewClicked, unlike the three gauges.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is the bound state. null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryEmpreture = null;
    target.arcProgress = null;
    target.storage = null;
    target.usedRamValueText = null;
    target.usedStorageValueText = null;
    target.arcProgressCpu = null;
    target.recyclerView = null;
    target.fab = null;
    target.switchButton = null;

    // Removing the listeners drops their references to the activity held through target.
    arcProgressView.setOnClickListener(null);
    arcProgressView = null;
    storageView.setOnClickListener(null);
    storageView = null;
    arcProgressCpuView.setOnClickListener(null);
    arcProgressCpuView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
