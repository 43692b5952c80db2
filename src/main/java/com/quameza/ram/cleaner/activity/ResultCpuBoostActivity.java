package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import java.util.Objects;

/**
 * The screen the CPU boost animation ends on; it works as the battery result screen does.
 */
public class ResultCpuBoostActivity extends ResultBatterBoostActivity {

    @SuppressLint("SetTextI18n")
    @Override
    protected void showResult(TextView congratulations, TextView sizeRelease) {
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.cpu_cooler);
        congratulations.setText("CPU Cooled Down!");
        sizeRelease.setText("Background apps stopped to cool down the CPU");
    }
}
