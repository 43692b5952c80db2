/*
 * Connects BatteryProcessActivity to its layout: each bound field gets the view with its id, found
 * under a root view, and taps on the boost button go to onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the fields and removes the
 * button's click listener, and a second unbind throws.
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

public class BatteryProcessActivity_ViewBinding implements Unbinder {
    private BatteryProcessActivity target;

    /**
     * Holds the boost button so unbind can detach its listener after the field itself is cleared.
     */
    private View view2131361849;

    @UiThread
    public BatteryProcessActivity_ViewBinding(BatteryProcessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatteryProcessActivity_ViewBinding(final BatteryProcessActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, fails here with a message naming the field,
        // instead of leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.button_boost, "field 'buttonBoost' and method 'onViewClicked'");
        target.buttonBoost = Utils.castView(view, R.id.button_boost, "field 'buttonBoost'", AppCompatButton.class);
        view2131361849 = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps produces a
        // single boost.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.remainingBatteryPercentage = Utils.findRequiredViewAsType(source, R.id.remaining_battery_percentage, "field 'remainingBatteryPercentage'", TextView.class);
        target.tempreture = Utils.findRequiredViewAsType(source, R.id.tempreture, "field 'tempreture'", TextView.class);
        target.appsConsuming = Utils.findRequiredViewAsType(source, R.id.apps_consuming, "field 'appsConsuming'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryProcessActivity target = this.target;
        // The target is cleared below, so a second unbind finds null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mSpinner = null;
        target.buttonBoost = null;
        target.remainingBatteryPercentage = null;
        target.tempreture = null;
        target.appsConsuming = null;

        // Detaching the listener releases the anonymous listener's reference to the activity.
        view2131361849.setOnClickListener(null);
        view2131361849 = null;
    }
}
