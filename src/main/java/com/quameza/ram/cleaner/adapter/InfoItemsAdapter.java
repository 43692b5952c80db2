/*
 * Shows a list of title and value pairs, one device_info_item row each, taking both texts from the
 * InfoItem at the row's position. The holder looks up its two text views once, when it is created.
 * bind then only sets their text, so rebinding a recycled row needs no view lookups.
 */
package com.quameza.ram.cleaner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.modal.InfoItem;

import java.util.List;

public class InfoItemsAdapter extends RecyclerView.Adapter<InfoItemsAdapter.InfoItemHolder> {

    @NonNull
    private List<InfoItem> infoElements;

    public InfoItemsAdapter(@NonNull List<InfoItem> infoElements) {
        this.infoElements = infoElements;
    }

    @NonNull
    @Override
    public InfoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoItemHolder holder, int position) {
        holder.bind(infoElements.get(position));
    }

    @Override
    public int getItemCount() {
        return infoElements.size();
    }

    class InfoItemHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView value;

        InfoItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            value = itemView.findViewById(R.id.tv_parameter);
        }

        /**
         * Both texts are replaced on every bind, so a recycled row never keeps the previous item's
         * title or value.
         */
        void bind(@NonNull InfoItem element) {
            title.setText(element.getTitle());
            value.setText(element.getValue());
        }
    }
}
