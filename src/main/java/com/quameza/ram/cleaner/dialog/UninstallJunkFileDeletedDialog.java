package com.quameza.ram.cleaner.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
        // Feature 1 hides the title bar. It has to be requested before the content view is set.
        supportRequestWindowFeature(1);
        this.setContentView(R.layout.dialog_deleted_apk);
        ButterKnife.bind(this);

    }

    /**
     * The close icon only finishes this screen and returns to whatever was beneath it.
     */
    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }
}
