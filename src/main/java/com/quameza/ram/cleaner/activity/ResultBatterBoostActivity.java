package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import java.util.Objects;

/**
 * The screen the battery boost animation ends on. It says what was done; back and home go to a
 * new home screen, clearing the task, as AfterCleanAnimationResultActivity does.
 */
public class ResultBatterBoostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_clean_animation_result_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        showResult((TextView) findViewById(R.id.congratulations), (TextView) findViewById(R.id.size_release));
    }

    /**
     * Sets the title and the two texts. The CPU result screen gives its own.
     */
    @SuppressLint("SetTextI18n")
    protected void showResult(TextView congratulations, TextView sizeRelease) {
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.battery_safe);
        congratulations.setText("Battery Optimized!");
        sizeRelease.setText("Background apps stopped to save battery");
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goHome();
        }
        return super.onOptionsItemSelected(item);
    }

    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
