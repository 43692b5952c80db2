/*
 * Supplies the two fragments of a tabbed pager, the apk file list at position 0 and the backup
 * list at position 1. Each is built anew on request. The caller sets the reported tab count, and
 * any position other than 0 or 1 yields null.
 */
package com.quameza.ram.cleaner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quameza.ram.cleaner.fragments.ApkFileFragments;
import com.quameza.ram.cleaner.fragments.BackupApkFragments;

public class AppManagerPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;

    public AppManagerPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ApkFileFragments();

            case 1:
                return new BackupApkFragments();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate its fragments after
        // notifyDataSetChanged, so a refresh rebuilds the tabs.
        return POSITION_NONE;
    }
}
