/*
 * Binds banner maps into RecyclerView rows, using the layout resource the caller passes in. Each
 * row's width comes from itemWidth in dp. Taps go through BannerPagerAdapter.openBanner, so menu
 * and web routing match the carousel. Touches stop the shared auto-slide only when autoScroll was
 * requested.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scrolling banner list of the home, in the row layout it is given. Taps and touches work as
 * on the carousel.
 */
public class BannerRecyclerAdapter extends RecyclerView.Adapter<BannerRecyclerAdapter.Holder> {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> banners;
    private final int layoutId;
    private final int itemWidth;
    private final SaldoViewModel viewModel;
    private final boolean autoScroll;

    public BannerRecyclerAdapter(Activity activity, ArrayList<HashMap<String, String>> banners, int layoutId,
                                 int itemWidth, SaldoViewModel viewModel, Boolean autoScroll) {
        this.activity = activity;
        this.banners = banners;
        this.layoutId = layoutId;
        this.itemWidth = itemWidth;
        this.viewModel = viewModel;
        // A null autoScroll counts as false.
        this.autoScroll = Boolean.TRUE.equals(autoScroll);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        // Converts dp to pixels. For example, itemWidth 300 at density 2.0 gives 600 px, and the
        // int cast drops any fraction.
        row.getLayoutParams().width = (int) (itemWidth * activity.getResources().getDisplayMetrics().density);
        return new Holder(row);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HashMap<String, String> banner = banners.get(position);
        Glide.with(activity).load(banner.get("gambar")).placeholder(R.drawable.banner_placeholder).into(holder.image);
        holder.itemView.setOnClickListener(v -> BannerPagerAdapter.openBanner(activity, viewModel, banner));
        holder.itemView.setOnTouchListener((v, event) -> {
            // Unlike the carousel pages, a finger-down pauses sliding here only when autoScroll is
            // true.
            if (autoScroll && event.getAction() == MotionEvent.ACTION_DOWN) {
                viewModel.setAutoSlide(false);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.bannerImage);
        }
    }
}
