/*
 * Holds typed references to the home menu layout's views: seventeen menu LinearLayouts, two icons,
 * five texts, a container and three buttons, plus contentLayout. inflate creates the tree and
 * hands its root to bind. bind looks up all twenty-nine views in declaration order and calls the
 * private constructor only when every lookup returned a view, so no public field of a built
 * instance is null. The first missing view stops the lookups and raises an exception naming its
 * id, and the root itself must be a ScrollView.
 */
package app.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.otoreport.appsaveplus.R;

/**
 * Typed references to the views of R.layout.home_menu, in the style of Tab1FragmentBinding.
 */
public final class HomeMenuBinding {
  /**
   * The root handed to bind, stored after the cast to ScrollView and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * contentLayout and the seventeen menu layouts all have the LinearLayout type, so swapping two
   * ids in bind would still compile and bind the wrong rows. Each field must stay paired with its
   * own R.id lookup.
   */
  public final LinearLayout contentLayout;
  public final LinearLayout menu179895;
  public final LinearLayout menu179891;
  public final LinearLayout menu179896;
  public final LinearLayout menu143878;
  public final LinearLayout menu143888;
  public final LinearLayout menu143893;
  public final LinearLayout menu143883;
  public final LinearLayout menu148461;
  public final LinearLayout menu326506;
  public final LinearLayout menu143882;
  public final LinearLayout menu143885;
  public final LinearLayout menu143889;
  public final LinearLayout menu179933;
  public final LinearLayout menu143886;
  public final LinearLayout menu179939;
  public final LinearLayout menu179966;
  public final LinearLayout menu537329;
  /**
   * findChildViewById returns the looked-up view already typed as the declared class. A view of
   * another class under that id fails with ClassCastException at the assignment in bind rather
   * than with the missing-view exception.
   */
  public final ImageView menuIconFirst;
  public final ImageView menuIconSecond;
  public final TextView nameText;
  public final TextView infoText;
  public final TextView saldoText;
  public final TextView amountText;
  public final TextView codeText;
  public final LinearLayout containerLayout;
  /**
   * The three buttons are the last lookups in bind, so a layout missing one of them is reported
   * only after every earlier view was found.
   */
  public final Button tukarKomisiButton;
  public final Button tiketDepositButton;
  public final Button tukarPoinButton;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already checked every argument for null; the constructor just stores them.
   */
  private HomeMenuBinding(@NonNull ScrollView rootView, LinearLayout contentLayout, LinearLayout menu179895, LinearLayout menu179891, LinearLayout menu179896, LinearLayout menu143878, LinearLayout menu143888, LinearLayout menu143893, LinearLayout menu143883, LinearLayout menu148461, LinearLayout menu326506, LinearLayout menu143882, LinearLayout menu143885, LinearLayout menu143889, LinearLayout menu179933, LinearLayout menu143886, LinearLayout menu179939, LinearLayout menu179966, LinearLayout menu537329, ImageView menuIconFirst, ImageView menuIconSecond, TextView nameText, TextView infoText, TextView saldoText, TextView amountText, TextView codeText, LinearLayout containerLayout, Button tukarKomisiButton, Button tiketDepositButton, Button tukarPoinButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.menu179895 = menu179895;
    this.menu179891 = menu179891;
    this.menu179896 = menu179896;
    this.menu143878 = menu143878;
    this.menu143888 = menu143888;
    this.menu143893 = menu143893;
    this.menu143883 = menu143883;
    this.menu148461 = menu148461;
    this.menu326506 = menu326506;
    this.menu143882 = menu143882;
    this.menu143885 = menu143885;
    this.menu143889 = menu143889;
    this.menu179933 = menu179933;
    this.menu143886 = menu143886;
    this.menu179939 = menu179939;
    this.menu179966 = menu179966;
    this.menu537329 = menu537329;
    this.menuIconFirst = menuIconFirst;
    this.menuIconSecond = menuIconSecond;
    this.nameText = nameText;
    this.infoText = infoText;
    this.saldoText = saldoText;
    this.amountText = amountText;
    this.codeText = codeText;
    this.containerLayout = containerLayout;
    this.tukarKomisiButton = tukarKomisiButton;
    this.tiketDepositButton = tiketDepositButton;
    this.tukarPoinButton = tukarPoinButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens afterwards
    // through addView, which throws NullPointerException when attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so with attachToParent true a missing id throws while the root is
    // already inside parent.
    return bind(root);
  }

  /** Looks up every view in order and throws for the first one missing. */
  @NonNull
  public static HomeMenuBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails the labeled block exits with id
    // still naming that view.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor to the error
    // code below. The block ends only through such a break or through the return at its end.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.menu179895;
      LinearLayout menu179895 = ViewBindings.findChildViewById(rootView, id);
      if (menu179895 == null) {
        break missingId;
      }
      id = R.id.menu179891;
      LinearLayout menu179891 = ViewBindings.findChildViewById(rootView, id);
      if (menu179891 == null) {
        break missingId;
      }
      id = R.id.menu179896;
      LinearLayout menu179896 = ViewBindings.findChildViewById(rootView, id);
      if (menu179896 == null) {
        break missingId;
      }
      id = R.id.menu143878;
      LinearLayout menu143878 = ViewBindings.findChildViewById(rootView, id);
      if (menu143878 == null) {
        break missingId;
      }
      id = R.id.menu143888;
      LinearLayout menu143888 = ViewBindings.findChildViewById(rootView, id);
      if (menu143888 == null) {
        break missingId;
      }
      id = R.id.menu143893;
      LinearLayout menu143893 = ViewBindings.findChildViewById(rootView, id);
      if (menu143893 == null) {
        break missingId;
      }
      id = R.id.menu143883;
      LinearLayout menu143883 = ViewBindings.findChildViewById(rootView, id);
      if (menu143883 == null) {
        break missingId;
      }
      id = R.id.menu148461;
      LinearLayout menu148461 = ViewBindings.findChildViewById(rootView, id);
      if (menu148461 == null) {
        break missingId;
      }
      id = R.id.menu326506;
      LinearLayout menu326506 = ViewBindings.findChildViewById(rootView, id);
      if (menu326506 == null) {
        break missingId;
      }
      id = R.id.menu143882;
      LinearLayout menu143882 = ViewBindings.findChildViewById(rootView, id);
      if (menu143882 == null) {
        break missingId;
      }
      id = R.id.menu143885;
      LinearLayout menu143885 = ViewBindings.findChildViewById(rootView, id);
      if (menu143885 == null) {
        break missingId;
      }
      id = R.id.menu143889;
      LinearLayout menu143889 = ViewBindings.findChildViewById(rootView, id);
      if (menu143889 == null) {
        break missingId;
      }
      id = R.id.menu179933;
      LinearLayout menu179933 = ViewBindings.findChildViewById(rootView, id);
      if (menu179933 == null) {
        break missingId;
      }
      id = R.id.menu143886;
      LinearLayout menu143886 = ViewBindings.findChildViewById(rootView, id);
      if (menu143886 == null) {
        break missingId;
      }
      id = R.id.menu179939;
      LinearLayout menu179939 = ViewBindings.findChildViewById(rootView, id);
      if (menu179939 == null) {
        break missingId;
      }
      id = R.id.menu179966;
      LinearLayout menu179966 = ViewBindings.findChildViewById(rootView, id);
      if (menu179966 == null) {
        break missingId;
      }
      id = R.id.menu537329;
      LinearLayout menu537329 = ViewBindings.findChildViewById(rootView, id);
      if (menu537329 == null) {
        break missingId;
      }
      // From here the lookups move on from LinearLayout to ImageView, TextView and Button, and
      // each keeps the same null check and break.
      id = R.id.menuIconFirst;
      ImageView menuIconFirst = ViewBindings.findChildViewById(rootView, id);
      if (menuIconFirst == null) {
        break missingId;
      }
      id = R.id.menuIconSecond;
      ImageView menuIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (menuIconSecond == null) {
        break missingId;
      }
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }
      id = R.id.saldoText;
      TextView saldoText = ViewBindings.findChildViewById(rootView, id);
      if (saldoText == null) {
        break missingId;
      }
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }
      // containerLayout is a separate LinearLayout from contentLayout, looked up under its own id
      // after the text views.
      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      id = R.id.tukarKomisiButton;
      Button tukarKomisiButton = ViewBindings.findChildViewById(rootView, id);
      if (tukarKomisiButton == null) {
        break missingId;
      }
      id = R.id.tiketDepositButton;
      Button tiketDepositButton = ViewBindings.findChildViewById(rootView, id);
      if (tiketDepositButton == null) {
        break missingId;
      }
      id = R.id.tukarPoinButton;
      Button tukarPoinButton = ViewBindings.findChildViewById(rootView, id);
      if (tukarPoinButton == null) {
        break missingId;
      }
      // Reached only when all twenty-nine lookups succeeded. The arguments must follow the
      // constructor's parameter order, since most share a type and a misordered call would still
      // compile.
      return new HomeMenuBinding((ScrollView) rootView, contentLayout, menu179895, menu179891, menu179896, menu143878, menu143888, menu143893, menu143883, menu148461, menu326506, menu143882, menu143885, menu143889, menu179933, menu143886, menu179939, menu179966, menu537329, menuIconFirst, menuIconSecond, nameText, infoText, saldoText, amountText, codeText, containerLayout, tukarKomisiButton, tiketDepositButton, tukarPoinButton);
    }
    // Only reached through a break; the message ends with the resource name of the id that failed,
    // in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
