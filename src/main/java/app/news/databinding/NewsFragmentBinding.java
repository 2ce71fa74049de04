/*
 * Holds the single RecyclerView of the news fragment layout. inflate passes the root to bind,
 * which looks up newsList and builds the binding only when it exists; otherwise bind throws with
 * the id's resource name.
 */
package app.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.otoreport.appsaveplus.R;

/**
 * Typed references to the views of R.layout.news_fragment, in the style of Tab1FragmentBinding.
 */
public final class NewsFragmentBinding {
  @NonNull
  private final ScrollView rootView;

  public final RecyclerView newsList;

  private NewsFragmentBinding(@NonNull ScrollView rootView, RecyclerView newsList) {
    this.rootView = rootView;
    this.newsList = newsList;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is attached afterwards with
    // addView.
    View root = inflater.inflate(R.layout.news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view in order and throws for the first one missing. */
  @NonNull
  public static NewsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }
      // The root is cast to ScrollView here, so a layout with another root type throws
      // ClassCastException.
      return new NewsFragmentBinding((ScrollView) rootView, newsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
