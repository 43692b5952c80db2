/*
 * Shows a fixed about screen: onCreate only inflates the about_activity layout and adds no
 * listeners or state.
 */
package com.quameza.ram.cleaner.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import clean.storage.booster.memory.master.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);


    }
}
