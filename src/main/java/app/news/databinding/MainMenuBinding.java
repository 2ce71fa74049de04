/*
 * Holds typed references to the main menu layout's views: a container, three menu rows and two
 * icons. inflate passes its root to bind, which looks up the six views in order and calls the
 * private constructor only when none is null. Otherwise bind throws an exception naming the first
 * missing id, and the root must be a ScrollView.
 */
package app.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.otoreport.appsaveplus.R;

/**
 * Typed references to the views of R.layout.main_menu, in the style of Tab1FragmentBinding.
 */
public final class MainMenuBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * All six fields are final and set once, and none is null in an instance returned by bind.
   */
  public final LinearLayout menuContainer;
  public final LinearLayout menuClanagen;
  public final LinearLayout menuChatagen;
  public final LinearLayout menuVegas;
  public final ImageView iconClanagen;
  public final ImageView iconChatagen;

  private MainMenuBinding(@NonNull ScrollView rootView, LinearLayout menuContainer, LinearLayout menuClanagen, LinearLayout menuChatagen, LinearLayout menuVegas, ImageView iconClanagen, ImageView iconChatagen) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.menuClanagen = menuClanagen;
    this.menuChatagen = menuChatagen;
    this.menuVegas = menuVegas;
    this.iconClanagen = iconClanagen;
    this.iconChatagen = iconChatagen;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false but with the real parent keeps the parent's layout parameters.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view in order and throws for the first one missing. */
  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after the block reports the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }
      id = R.id.menuClanagen;
      LinearLayout menuClanagen = ViewBindings.findChildViewById(rootView, id);
      if (menuClanagen == null) {
        break missingId;
      }
      id = R.id.menuChatagen;
      LinearLayout menuChatagen = ViewBindings.findChildViewById(rootView, id);
      if (menuChatagen == null) {
        break missingId;
      }
      id = R.id.menuVegas;
      LinearLayout menuVegas = ViewBindings.findChildViewById(rootView, id);
      if (menuVegas == null) {
        break missingId;
      }
      id = R.id.iconClanagen;
      ImageView iconClanagen = ViewBindings.findChildViewById(rootView, id);
      if (iconClanagen == null) {
        break missingId;
      }
      id = R.id.iconChatagen;
      ImageView iconChatagen = ViewBindings.findChildViewById(rootView, id);
      if (iconChatagen == null) {
        break missingId;
      }
      // Only reached after all six lookups succeed; a root that is not a ScrollView throws
      // ClassCastException at this cast.
      return new MainMenuBinding((ScrollView) rootView, menuContainer, menuClanagen, menuChatagen, menuVegas, iconClanagen, iconChatagen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
