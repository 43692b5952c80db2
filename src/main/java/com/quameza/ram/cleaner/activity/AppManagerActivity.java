/*
 * Sets up a toolbar with an up arrow and a two-tab pager whose adapter is kept in a static field
 * so other screens can refresh it. onCreate adds the tabs and links them to the ViewPager both
 * ways: swiping a page selects the matching tab, and tapping a tab switches the page. The up arrow
 * finishes the activity.
 */
package com.quameza.ram.cleaner.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.AppManagerPagerAdapter;

import java.util.Objects;

/**
 * Two tabs: the installed apps, to back up or uninstall, and their backups.
 */
public class AppManagerActivity extends AppCompatActivity {

    /**
     * ApkFileFragments calls notifyDataSetChanged on it after a backup, so that both tabs are
     * rebuilt and the backups tab lists the new file.
     */
    public static AppManagerPagerAdapter adapterFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manager_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.app_manager);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Apps"));
        tabLayout.addTab(tabLayout.newTab().setText("Backups"));
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Each onCreate replaces the static adapter, so the field always points at the adapter of
        // the screen created most recently.
        adapterFragment = new AppManagerPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapterFragment);
        // Both listeners are needed: this one moves the tab indicator when the user swipes, and
        // the next one turns tab taps into page changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen, and the item still goes on to super, whose answer is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
