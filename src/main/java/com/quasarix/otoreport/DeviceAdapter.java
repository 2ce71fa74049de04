/*
 * Displays DeviceItem rows from row_device, showing name and info. A tap gives the bound device to
 * the listener.
 */
package com.quasarix.otoreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.List;

import model.DeviceItem;

/**
 * The rows of the device list; a tap hands the device to the listener.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

    /** Receives the tapped device. */
    public interface OnDeviceClick {
        void onClick(DeviceItem device);
    }

    private final OnDeviceClick listener;
    /**
     * The adapter's own list, so later changes to the caller's list show only after the next
     * submitList.
     */
    private final List<DeviceItem> devices = new ArrayList<>();

    public DeviceAdapter(OnDeviceClick listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole content. Passing a null list makes addAll throw NullPointerException
     * after the old items are cleared.
     */
    public void submitList(List<DeviceItem> list) {
        devices.clear();
        devices.addAll(list);
        // Redraws every row, because the lists are not compared for differences.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceItem device = devices.get(position);
        holder.name.setText(device.name);
        holder.info.setText(device.info);
        // Captures the bound device object rather than a position, so the listener gets exactly
        // the row that was drawn.
        holder.itemView.setOnClickListener(v -> listener.onClick(device));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tvDeviceRowName);
            info = view.findViewById(R.id.tvDeviceRowInfo);
        }
    }
}
