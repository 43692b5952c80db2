/*
 * Shows cache entries with name, package, icon and size, and keeps each row's checkbox in step
 * with a string flag stored on the item itself. Binding reads the flag to set the box, and a tap
 * writes YES or NO back into the same item. The caller therefore reads the selection by walking
 * the list from getData, since no callback is fired.
 */
package com.quameza.ram.cleaner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.modal.CacheDataItems;

import java.util.List;

public class CacheCleanAdapter extends RecyclerView.Adapter<CacheCleanAdapter.MyViewHolder> {


    @NonNull
    private List<CacheDataItems> cacheItems;

    public CacheCleanAdapter(@NonNull List<CacheDataItems> cacheItems) {
        this.cacheItems = cacheItems;
    }

    @Override
    public int getItemCount() {
        return cacheItems.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.applicationName.setText(cacheItems.get(position).getSubCategoryName());
        holder.packageName.setText(cacheItems.get(position).getPackageName());
        holder.icon.setImageDrawable(cacheItems.get(position).getIcon());
        holder.file_size.setText(cacheItems.get(position).getmFileSize());


        // The flag is matched ignoring case, so yes or Yes also checks the box, and any other
        // value leaves it unchecked.
        if (cacheItems.get(position).getIsChecked().equalsIgnoreCase("YES"))
            holder.check_box.setChecked(true);
        else
            holder.check_box.setChecked(false);


        // A new listener on each bind, so a recycled view writes into the item at its current
        // position rather than the row it showed before.
        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.check_box.isChecked()) {
                    cacheItems.get(position).setIsChecked("YES");
                } else {
                    cacheItems.get(position).setIsChecked("NO");
                }

            }
        });

    }

    /**
     * Returns the adapter's own list, not a copy, carrying the YES/NO flags the checkboxes have
     * written.
     */
    public List<CacheDataItems> getData() {
        return cacheItems;
    }


    @NonNull
    @Override
    public CacheCleanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cache_clean_ui_detail, parent, false);


        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView packageName;
        TextView applicationName;
        TextView file_size;
        ImageView icon;
        CheckBox check_box;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            applicationName = view.findViewById(R.id.application_name);
            packageName = view.findViewById(R.id.package_name);
            file_size = view.findViewById(R.id.file_size);
            check_box = view.findViewById(R.id.check_box);
        }
    }


    public interface OnProcessDetailClickListener {
        void onProcessDetailClick(@NonNull CacheDataItems processDetailItem);
    }
}
