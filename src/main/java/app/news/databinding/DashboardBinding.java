/*
 * Holds typed references to the dashboard layout's views. inflate builds the view tree and hands
 * its root to bind. bind looks up each required view by id and calls the private constructor only
 * after every lookup returned a view, so all eight LinearLayout fields of a built instance are
 * set. The first missing view stops the lookups with an exception that names its id, and the root
 * must be a ScrollView.
 */
package app.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.otoreport.appsaveplus.R;

/**
 * Typed references to the views of R.layout.dashboard, in the style of Tab1FragmentBinding.
 */
public final class DashboardBinding {
  /**
   * The root passed to bind, stored after the cast to ScrollView; getRoot returns this same
   * object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once by the constructor, from a lookup that bind has
   * already checked for null.
   */
  public final LinearLayout contentLayout;
  public final LinearLayout menuRow143895;
  public final LinearLayout menuRow143896;
  public final LinearLayout menuRow143891;
  public final LinearLayout menuRow481516;
  public final LinearLayout menuRow178747;
  public final LinearLayout menuRow526477;
  public final LinearLayout menuRow287600;

  private DashboardBinding(@NonNull ScrollView rootView, LinearLayout contentLayout, LinearLayout menuRow143895, LinearLayout menuRow143896, LinearLayout menuRow143891, LinearLayout menuRow481516, LinearLayout menuRow178747, LinearLayout menuRow526477, LinearLayout menuRow287600) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.menuRow143895 = menuRow143895;
    this.menuRow143896 = menuRow143896;
    this.menuRow143891 = menuRow143891;
    this.menuRow481516 = menuRow481516;
    this.menuRow178747 = menuRow178747;
    this.menuRow526477 = menuRow526477;
    this.menuRow287600 = menuRow287600;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach false lets the parent's layout parameters shape the
    // root, and attaching happens by hand afterwards. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view in order and throws for the first one missing. */
  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.menu_row143895;
      LinearLayout menuRow143895 = ViewBindings.findChildViewById(rootView, id);
      if (menuRow143895 == null) {
        break missingId;
      }
      id = R.id.menu_row143896;
      LinearLayout menuRow143896 = ViewBindings.findChildViewById(rootView, id);
      if (menuRow143896 == null) {
        break missingId;
      }
      id = R.id.menu_row143891;
      LinearLayout menuRow143891 = ViewBindings.findChildViewById(rootView, id);
      if (menuRow143891 == null) {
        break missingId;
      }
      id = R.id.menu_row481516;
      LinearLayout menuRow481516 = ViewBindings.findChildViewById(rootView, id);
      if (menuRow481516 == null) {
        break missingId;
      }
      id = R.id.menu_row178747;
      LinearLayout menuRow178747 = ViewBindings.findChildViewById(rootView, id);
      if (menuRow178747 == null) {
        break missingId;
      }
      id = R.id.menu_row526477;
      LinearLayout menuRow526477 = ViewBindings.findChildViewById(rootView, id);
      if (menuRow526477 == null) {
        break missingId;
      }
      id = R.id.menu_row287600;
      LinearLayout menuRow287600 = ViewBindings.findChildViewById(rootView, id);
      if (menuRow287600 == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeed; a root of another class throws
      // ClassCastException at this cast.
      return new DashboardBinding((ScrollView) rootView, contentLayout, menuRow143895, menuRow143896, menuRow143891, menuRow481516, menuRow178747, menuRow526477, menuRow287600);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
