/*
 * A FrameLayout that inflates view_process_detail into itself from each of its three constructors
 * and caches the child views once. setData then fills the name, package and icon from a
 * ProcessDetail. The remove image is looked up but not set by this class.
 */
package com.quameza.ram.cleaner.utill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.modal.ProcessDetail;

public class ProcessDetailView extends FrameLayout {

    private Views mViews;

    public ProcessDetailView(Context context) {
        super(context);
        init();
    }

    public ProcessDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProcessDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout as a child, which must happen before
        // Views searches for the ids.
        inflate(getContext(), R.layout.view_process_detail, this);
        mViews = new Views(this);
    }

    public void setData(@NonNull ProcessDetail processDetail) {
        mViews.applicationName.setText(processDetail.getApplicationName());
        mViews.packageName.setText(processDetail.getPackageName());
        mViews.icon.setImageDrawable(processDetail.getIcon());
    }

    /**
     * Holds the child lookups made once in init, so setData does no view searches. A field is null
     * if the layout lacks its id.
     */
    static class Views {
        ImageView icon, remove;
        TextView applicationName, packageName;

        Views(View view) {
            this.icon = view.findViewById(R.id.icon);
            this.remove = view.findViewById(R.id.remove);
            this.applicationName = view.findViewById(R.id.application_name);
            this.packageName = view.findViewById(R.id.package_name);
        }
    }
}
