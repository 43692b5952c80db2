/*
 * Lists files by name with their absolute path, one row per entry in the given list. The list is
 * held by reference, so the rows follow whatever the caller puts in it once the view is refreshed,
 * and a null list shows no rows.
 */
package com.quameza.ram.cleaner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import java.io.File;
import java.util.List;

public class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.MyViewHolder> {
    private List<File> data;

    public EmptyAdapter(Context context, List<File> items) {
        data = items;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list_item, parent, false);
        return new MyViewHolder(row);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The name is only the last path segment, so the full path is shown as well to tell apart
        // files with the same name in different folders.
        holder.text.setText(data.get(position).getName());
        holder.path.setText(data.get(position).getAbsolutePath());

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows, so binding never runs on a missing list.
        if (data != null && data.size() > 0)
            return data.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text, path;
        private ImageView image;

        public MyViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            image = view.findViewById(R.id.image);
            path = view.findViewById(R.id.path);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }


}
