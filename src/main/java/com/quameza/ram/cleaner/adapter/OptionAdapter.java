/*
 * Lists the OptionModal entries as rows of title text and image resource, inflating
 * option_list_item for each holder and binding by position. A tap on a row forwards the holder's
 * adapter position to the OnRecycleListClicked given at construction; the adapter keeps no
 * selection state of its own.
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

import com.quameza.ram.cleaner.modal.OptionModal;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.MyViewHolder> {

    /**
     * Held by reference, so later changes to the caller's list appear only after the caller
     * notifies the adapter.
     */
    private List<OptionModal> data;
    private Context mCotext;

    private OnRecycleListClicked mListener;

    public OptionAdapter(Context mContext,
                         List<OptionModal> data,
                         OnRecycleListClicked onRecycleListClicked) {
        this.data = data;
        this.mCotext = mContext;

        this.mListener = onRecycleListClicked;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false applies the row's layout parameters without
        // adding it to the parent, which RecyclerView requires.
        View view = inflater.inflate(R.layout.option_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.text.setText(data.get(position).getTitle());
        holder.image.setImageResource(data.get(position).getImageId());
    }

    @Override
    public int getItemCount() {

        // A null list shows no rows.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        private ImageView image;

        public MyViewHolder(View view) {
            super(view);

            text = view.findViewById(R.id.text);
            image = view.findViewById(R.id.image);

            // Set once per holder; getAdapterPosition resolves the current row at tap time and can
            // be RecyclerView.NO_POSITION while the item is removed or data changes await layout.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Implemented by the caller to receive the tapped row's position.
     */
    public interface OnRecycleListClicked {
        void onItemClick(int position);
    }
}
