/*
 * Shows installed applications as rows of icon, label and package name, each with a checkbox, and
 * reports every checkbox toggle to a callback. The selection lives in a boolean array indexed by
 * row position, parallel to the application list. The constructor and setData both size that array
 * to the list, so replacing the list clears all selections. Each bind restores the box from the
 * array and then installs a listener that writes the new state back and hands the whole array to
 * the callback.
 */
package com.quameza.ram.cleaner.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import java.util.ArrayList;

public class AppInfoDataAdapter extends RecyclerView.Adapter<AppInfoDataAdapter.TargetViewHolder> {


    private ArrayList<ApplicationInfo> targetsArrayList;
    private final PackageManager mPackageManager;
    /**
     * One flag per row, at the same index as targetsArrayList; its length must match the list or
     * onBindViewHolder indexes past its end.
     */
    private boolean[] itemChecked;

    /**
     * Replaces the list and starts a fresh all-false selection of the new size; a null list throws
     * here on size().
     */
    public void setData(ArrayList<ApplicationInfo> targetsArrayList) {
        this.targetsArrayList = targetsArrayList;
        this.itemChecked = new boolean[targetsArrayList.size()];}

    /**
     * The list must be non-null here, because the selection array is sized from it at once.
     */
    public AppInfoDataAdapter(Context context, ArrayList<ApplicationInfo> arraylist, OnRecycleItemClick listener) {
        mPackageManager = context.getPackageManager();
        this.targetsArrayList = arraylist;
        this.mListener=listener;
        itemChecked = new boolean[targetsArrayList.size()];

    }

    private OnRecycleItemClick mListener;
    /**
     * Receives the toggled view, its row position and the live selection array itself, so the
     * receiver sees every row's current state and not just the toggled one.
     */
    public interface OnRecycleItemClick {
        void onItemClick(View view,int pos,boolean[] checked);
    }

    @NonNull
    @Override
    public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View row1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_row, parent, false);


        return new TargetViewHolder(row1, mListener);
    }


    @Override
    public void onBindViewHolder(final @NonNull TargetViewHolder holders, final int position) {

        // Icon and label are resolved through the PackageManager on every bind rather than cached
        // per row.
        Drawable appIcon1 = targetsArrayList.get(position).loadIcon(mPackageManager);
        CharSequence appLabel = targetsArrayList.get(position).loadLabel(mPackageManager);
        holders.appIcon.setImageDrawable(appIcon1);
        holders.appName.setText(appLabel);
        holders.appPackage.setText(targetsArrayList.get(position).packageName);
        holders.ck1.setChecked(false);


        // With an empty selection array no listener is set, so boxes stay unchecked and toggles
        // are not reported.
        if (itemChecked.length > 0) {
            // Recycled row views keep the box state of the row they showed before, so the state is
            // always reset from the array here.
            if (itemChecked[position]) {
                holders.ck1.setChecked(true);
            } else {
                holders.ck1.setChecked(false);
            }


            // A new listener on each bind replaces the one left from the row this view showed
            // earlier, so the captured position is the current row.
            holders.ck1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holders.ck1.isChecked())
                    {
                        itemChecked[position] = true;
                        mListener.onItemClick(view, position,itemChecked);
                    }
                    else
                    {
                        itemChecked[position] = false;
                        mListener.onItemClick(view, position,itemChecked);
                    }
                }
            });



        }
    }

    public Object getItem(int position) {
        return targetsArrayList.get(position);
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so the view shows no rows instead of failing.
        if(targetsArrayList == null){
            return 0;
        }

        return targetsArrayList.size();

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public static class TargetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        protected TextView appPackage,appName;
        protected ImageView appIcon;
        protected AppCompatCheckBox ck1;


        public TargetViewHolder(@NonNull View itemView, AppInfoDataAdapter.OnRecycleItemClick mListener) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
            appName = itemView.findViewById(R.id.textView3);
            appPackage = itemView.findViewById(R.id.textView4);
            ck1 = itemView.findViewById(R.id.check_box);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {

        }
    }
}
