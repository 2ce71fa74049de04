/*
 * Supplies a ViewPager with one inflated page per banner map and loads each page's "gambar" image
 * through Glide, with a placeholder shown while it loads. A tap on a page goes through openBanner,
 * which either posts the "link" value as the shared SaldoViewModel's menu code or starts
 * WebViewActivity with it as the "target" extra. BannerRecyclerAdapter uses the same method. A
 * finger-down on any page sets the view model's auto-slide flag to false.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages of the home carousel, one banner each. A banner of kind "menu" dispatches its link as a
 * menu code, any other opens its link; a touch pauses the sliding.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> banners;
    private final SaldoViewModel viewModel;

    public BannerPagerAdapter(Activity activity, ArrayList<HashMap<String, String>> banners, int itemWidth,
                              SaldoViewModel viewModel) {
        this.activity = activity;
        this.banners = banners;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the item's key, so an identity check is
        // all the pager needs to match a view to its item.
        return view == object;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.item_snap_banner_no_margins, container, false);
        HashMap<String, String> banner = banners.get(position);
        ImageView image = page.findViewById(R.id.bannerImage);
        Glide.with(activity).load(banner.get("gambar")).placeholder(R.drawable.banner_placeholder).into(image);
        page.setOnClickListener(v -> openBanner(activity, viewModel, banner));
        page.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                viewModel.setAutoSlide(false);
            }
            // Returning false leaves the touch unconsumed, so the click listener still gets the
            // tap after auto-slide has been switched off.
            return false;
        });
        // The adapter must attach the page itself, and destroyItem later removes this same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** A banner's tap: a menu code for the home to dispatch, or a page to show. */
    static void openBanner(Activity activity, SaldoViewModel viewModel, HashMap<String, String> banner) {
        // The comparison is null-safe: a banner with no "jenis" goes to the web branch. For
        // example, jenis "menu" with link "X" sets menuClick to "X".
        if ("menu".equals(banner.get("jenis"))) {
            viewModel.setMenuClick(banner.get("link"));
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("target", banner.get("link"));
            activity.startActivity(intent);
        }
    }
}
