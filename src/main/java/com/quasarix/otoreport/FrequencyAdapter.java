/*
 * Renders each label in a row_frequency row and marks the row at selectedPosition with the
 * selected state and chip background. Taps report the current position, label and view to the
 * listener.
 */
package com.quasarix.otoreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.otoreport.appsaveplus.R;

import java.util.List;

/**
 * The frequency choices of a repeating schedule (daily, weekly, monthly, every 28 days) as a row of
 * labels; the selected one is highlighted and a tap goes to the listener.
 */
public class FrequencyAdapter extends RecyclerView.Adapter<FrequencyAdapter.Holder> {

    /** Receives the tapped label. */
    public interface OnFrequencyClick {
        void onClick(int position, String label, View view);
    }

    private final List labels;
    private final OnFrequencyClick listener;
    /**
     * -1 means nothing is selected, since no row position can equal it.
     */
    private int selectedPosition = -1;

    public FrequencyAdapter(List labels, OnFrequencyClick listener) {
        this.labels = labels;
        this.listener = listener;
    }

    /**
     * Only stores the index. The caller must notify the adapter so the rows are rebound with the
     * new highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frequency, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The raw list may hold any objects. String.valueOf prints each one, and a null becomes
        // "null".
        String label = String.valueOf(labels.get(position));
        holder.label.setText(label);
        holder.label.setSelected(position == selectedPosition);
        // Both the selected state and the background are set on every bind, so a recycled row
        // never keeps an old highlight.
        holder.label.setBackgroundResource(position == selectedPosition ? R.drawable.bg_dot_selected_chip : R.drawable.bg_chip);
        holder.itemView.setOnClickListener(v -> listener.onClick(holder.getBindingAdapterPosition(), label, v));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.frequencyLabel);
        }
    }
}
