/*
 * Binds a list of ProcessDetail to RecyclerView rows, with one ProcessDetailView per row, built in
 * code rather than inflated. The adapter keeps the caller's list object itself, so the row count
 * and contents follow whatever the caller puts in it.
 */
package com.quameza.ram.cleaner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quameza.ram.cleaner.modal.ProcessDetail;
import com.quameza.ram.cleaner.utill.ProcessDetailView;

import java.util.List;

/**
 * Shows each ProcessDetail in a ProcessDetailView. The list is the caller's own, refilled in place
 * before notifyDataSetChanged.
 */
public class ProcessDetailAdapter extends RecyclerView.Adapter<ProcessDetailAdapter.ViewHolder> {

    @NonNull
    private final List<ProcessDetail> mProcessDetails;

    public ProcessDetailAdapter(@NonNull List<ProcessDetail> processDetails) {
        mProcessDetails = processDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProcessDetailView view = new ProcessDetailView(parent.getContext());
        // The row fills the parent's width and takes the height of its content, and this is set
        // here because the view is built in code and not inflated into the parent.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled view receives a new item here, so what it shows comes only from this call.
        holder.view.setData(mProcessDetails.get(position));
    }

    @Override
    public int getItemCount() {
        return mProcessDetails.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ProcessDetailView view;

        ViewHolder(ProcessDetailView view) {
            super(view);
            this.view = view;
        }
    }
}
