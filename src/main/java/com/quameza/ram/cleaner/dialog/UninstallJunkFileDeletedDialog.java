/*
 * Shows a title-less confirmation screen after APK files are deleted; ButterKnife binds its close
 * and success images to the fields, and tapping close finishes the activity.
 */
package com.quameza.ram.cleaner.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import clean.storage.booster.memory.master.R;

public class UninstallJunkFileDeletedDialog extends AppCompatActivity {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.success)
    ImageView success;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE hides the title bar. It must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_deleted_apk);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }
}
