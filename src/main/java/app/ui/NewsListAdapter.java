/*
 * Shows news maps in row_news rows and loads their "img" through Glide. An item whose idnews is
 * "showmore" becomes a "show more" row: it has a string-resource title and no date, summary or
 * image. Taps pass the item, the row view and the current adapter position to the listener.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news rows (keys idnews, img, judul, isicrop, tanggal, link); the row with id "showmore" asks
 * for more. A tap hands the row, its view and position to the listener.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Holder> {

    /** Receives the tapped row. */
    public interface OnNewsClick {
        void onClick(HashMap<String, String> item, View view, int position);
    }

    private final Activity activity;
    /**
     * A raw list, so every element must be a HashMap<String, String>, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private final ArrayList items;
    private final OnNewsClick listener;

    public NewsListAdapter(Activity activity, ArrayList items, OnNewsClick listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The adapter keeps the caller's list reference, so the caller changes that list and then
     * calls this to redraw every row.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
        boolean more = "showmore".equals(item.get("idnews"));
        holder.id.setText(item.get("idnews"));
        holder.title.setText(more ? activity.getString(R.string.tampilkanlainnya) : item.get("judul"));
        // The empty strings also wipe text left from an earlier item, because holders are recycled
        // between rows.
        holder.date.setText(more ? "" : item.get("tanggal"));
        holder.summary.setText(more ? "" : item.get("isicrop"));
        holder.image.setVisibility(more ? View.GONE : View.VISIBLE);
        // The image load is skipped for the "show more" row, whose image view is already gone.
        if (!more) {
            Glide.with(activity).load(item.get("img")).placeholder(R.drawable.banner_placeholder).into(holder.image);
        }
        // The position is read at tap time, so it reflects moves made since binding. It can be
        // RecyclerView.NO_POSITION (-1) if the row has been removed.
        holder.itemView.setOnClickListener(v -> listener.onClick(item, v, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView id;
        final TextView title;
        final TextView date;
        final TextView summary;
        final ImageView image;

        Holder(View view) {
            super(view);
            id = view.findViewById(R.id.idnews);
            title = view.findViewById(R.id.newsTitle);
            date = view.findViewById(R.id.newsDate);
            summary = view.findViewById(R.id.newsSummary);
            image = view.findViewById(R.id.newsImage);
        }
    }
}
