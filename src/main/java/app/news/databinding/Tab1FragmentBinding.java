/*
 * Binds the views of the fragment_tab1 layout to typed fields, so callers can reach them without
 * repeated lookups. inflate builds the view tree from that layout and passes its root to bind.
 * bind finds each required child by id, casts it to its expected widget class, and hands all of
 * them to the private constructor. getRoot returns the NestedScrollView at the top of the tree.
 * Every lookup must succeed: the first id that is not found ends the bind with a
 * NullPointerException naming that id's resource, and no binding is returned.
 */
package app.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.otoreport.appsaveplus.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per bound view, so a single instance gives direct access to each of
 * them. Instances come only from bind, which the private constructor enforces. Every field is
 * filled with a non-null view found under the same root.
 */
public final class Tab1FragmentBinding {
  /**
   * The top of the inflated tree, returned by getRoot. bind gets it by casting the view it was
   * given, and the same object is also stored in scroll.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Looked up under id banner143847, not under an id named banner. Renaming either the field or
   * the layout id needs the matching change in bind.
   */
  @NonNull
  public final RelativeLayout banner;

  /**
   * Found under id banner471462; here too the field name and the id name differ.
   */
  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * A ViewPager found under id carouselView143847. bind casts the result without a type check, so
   * a different widget class under that id fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final ViewPager carouselView;

  /**
   * Same object as rootView: bind sets it by casting the root itself, not by looking up a child,
   * so there is no separate view in the tree for it to miss.
   */
  @NonNull
  public final NestedScrollView scroll;

  /**
   * First of 40 ImageView fields. Each icon field is filled from the id of the same name, and each
   * numeric suffix among them also appears on exactly one menu field.
   */
  @NonNull
  public final ImageView icon143866;

  @NonNull
  public final ImageView icon143867;

  @NonNull
  public final ImageView icon143868;

  @NonNull
  public final ImageView icon143869;

  @NonNull
  public final ImageView icon143871;

  @NonNull
  public final ImageView icon143872;

  @NonNull
  public final ImageView icon143873;

  @NonNull
  public final ImageView icon143876;

  @NonNull
  public final ImageView icon143877;

  @NonNull
  public final ImageView icon144906;

  @NonNull
  public final ImageView icon144908;

  @NonNull
  public final ImageView icon144909;

  @NonNull
  public final ImageView icon144910;

  @NonNull
  public final ImageView icon144911;

  @NonNull
  public final ImageView icon144912;

  @NonNull
  public final ImageView icon144913;

  @NonNull
  public final ImageView icon144914;

  @NonNull
  public final ImageView icon153776;

  @NonNull
  public final ImageView icon166872;

  @NonNull
  public final ImageView icon166873;

  @NonNull
  public final ImageView icon166874;

  @NonNull
  public final ImageView icon178386;

  @NonNull
  public final ImageView icon244239;

  @NonNull
  public final ImageView icon245104;

  @NonNull
  public final ImageView icon245105;

  @NonNull
  public final ImageView icon245592;

  @NonNull
  public final ImageView icon260306;

  @NonNull
  public final ImageView icon351478;

  @NonNull
  public final ImageView icon384643;

  @NonNull
  public final ImageView icon389732;

  @NonNull
  public final ImageView icon389893;

  @NonNull
  public final ImageView icon390557;

  @NonNull
  public final ImageView icon451400;

  @NonNull
  public final ImageView icon451408;

  @NonNull
  public final ImageView icon473042;

  @NonNull
  public final ImageView icon474971;

  @NonNull
  public final ImageView icon474972;

  @NonNull
  public final ImageView icon526504;

  @NonNull
  public final ImageView icon526505;

  @NonNull
  public final ImageView icon526507;

  /**
   * Found under id linearview. It is looked up between the last icon and the first menu, and that
   * position decides which id is reported when several views are absent.
   */
  @NonNull
  public final LinearLayout linearview;

  /**
   * First of 40 LinearLayout fields whose suffixes match the icon fields one to one. Like the
   * icons, each comes from the id with the same name.
   */
  @NonNull
  public final LinearLayout menu143866;

  @NonNull
  public final LinearLayout menu143867;

  @NonNull
  public final LinearLayout menu143868;

  @NonNull
  public final LinearLayout menu143869;

  @NonNull
  public final LinearLayout menu143871;

  @NonNull
  public final LinearLayout menu143872;

  @NonNull
  public final LinearLayout menu143873;

  @NonNull
  public final LinearLayout menu143876;

  @NonNull
  public final LinearLayout menu143877;

  @NonNull
  public final LinearLayout menu144906;

  @NonNull
  public final LinearLayout menu144908;

  @NonNull
  public final LinearLayout menu144909;

  @NonNull
  public final LinearLayout menu144910;

  @NonNull
  public final LinearLayout menu144911;

  @NonNull
  public final LinearLayout menu144912;

  @NonNull
  public final LinearLayout menu144913;

  @NonNull
  public final LinearLayout menu144914;

  @NonNull
  public final LinearLayout menu153776;

  @NonNull
  public final LinearLayout menu166872;

  @NonNull
  public final LinearLayout menu166873;

  @NonNull
  public final LinearLayout menu166874;

  @NonNull
  public final LinearLayout menu178386;

  @NonNull
  public final LinearLayout menu244239;

  @NonNull
  public final LinearLayout menu245104;

  @NonNull
  public final LinearLayout menu245105;

  @NonNull
  public final LinearLayout menu245592;

  @NonNull
  public final LinearLayout menu260306;

  @NonNull
  public final LinearLayout menu351478;

  @NonNull
  public final LinearLayout menu384643;

  @NonNull
  public final LinearLayout menu389732;

  @NonNull
  public final LinearLayout menu389893;

  @NonNull
  public final LinearLayout menu390557;

  @NonNull
  public final LinearLayout menu451400;

  @NonNull
  public final LinearLayout menu451408;

  @NonNull
  public final LinearLayout menu473042;

  @NonNull
  public final LinearLayout menu474971;

  @NonNull
  public final LinearLayout menu474972;

  @NonNull
  public final LinearLayout menu526504;

  @NonNull
  public final LinearLayout menu526505;

  @NonNull
  public final LinearLayout menu526507;

  /**
   * The only RecyclerView, found under id recyclerBanner471462. It is checked last, so it is
   * reported missing only when every earlier view was found.
   */
  @NonNull
  public final RecyclerView recyclerBanner;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it makes no checks
   * of its own. The argument order must match the call in bind exactly: neighbouring parameters
   * share a type, so a swap would still compile and would bind the wrong view to a field.
   */
  private Tab1FragmentBinding(@NonNull NestedScrollView rootView, @NonNull RelativeLayout banner,
      @NonNull LinearLayout bannerLayout, @NonNull ViewPager carouselView,
      @NonNull NestedScrollView scroll, @NonNull ImageView icon143866,
      @NonNull ImageView icon143867, @NonNull ImageView icon143868, @NonNull ImageView icon143869,
      @NonNull ImageView icon143871, @NonNull ImageView icon143872, @NonNull ImageView icon143873,
      @NonNull ImageView icon143876, @NonNull ImageView icon143877, @NonNull ImageView icon144906,
      @NonNull ImageView icon144908, @NonNull ImageView icon144909, @NonNull ImageView icon144910,
      @NonNull ImageView icon144911, @NonNull ImageView icon144912, @NonNull ImageView icon144913,
      @NonNull ImageView icon144914, @NonNull ImageView icon153776, @NonNull ImageView icon166872,
      @NonNull ImageView icon166873, @NonNull ImageView icon166874, @NonNull ImageView icon178386,
      @NonNull ImageView icon244239, @NonNull ImageView icon245104, @NonNull ImageView icon245105,
      @NonNull ImageView icon245592, @NonNull ImageView icon260306, @NonNull ImageView icon351478,
      @NonNull ImageView icon384643, @NonNull ImageView icon389732, @NonNull ImageView icon389893,
      @NonNull ImageView icon390557, @NonNull ImageView icon451400, @NonNull ImageView icon451408,
      @NonNull ImageView icon473042, @NonNull ImageView icon474971, @NonNull ImageView icon474972,
      @NonNull ImageView icon526504, @NonNull ImageView icon526505, @NonNull ImageView icon526507,
      @NonNull LinearLayout linearview, @NonNull LinearLayout menu143866,
      @NonNull LinearLayout menu143867, @NonNull LinearLayout menu143868,
      @NonNull LinearLayout menu143869, @NonNull LinearLayout menu143871,
      @NonNull LinearLayout menu143872, @NonNull LinearLayout menu143873,
      @NonNull LinearLayout menu143876, @NonNull LinearLayout menu143877,
      @NonNull LinearLayout menu144906, @NonNull LinearLayout menu144908,
      @NonNull LinearLayout menu144909, @NonNull LinearLayout menu144910,
      @NonNull LinearLayout menu144911, @NonNull LinearLayout menu144912,
      @NonNull LinearLayout menu144913, @NonNull LinearLayout menu144914,
      @NonNull LinearLayout menu153776, @NonNull LinearLayout menu166872,
      @NonNull LinearLayout menu166873, @NonNull LinearLayout menu166874,
      @NonNull LinearLayout menu178386, @NonNull LinearLayout menu244239,
      @NonNull LinearLayout menu245104, @NonNull LinearLayout menu245105,
      @NonNull LinearLayout menu245592, @NonNull LinearLayout menu260306,
      @NonNull LinearLayout menu351478, @NonNull LinearLayout menu384643,
      @NonNull LinearLayout menu389732, @NonNull LinearLayout menu389893,
      @NonNull LinearLayout menu390557, @NonNull LinearLayout menu451400,
      @NonNull LinearLayout menu451408, @NonNull LinearLayout menu473042,
      @NonNull LinearLayout menu474971, @NonNull LinearLayout menu474972,
      @NonNull LinearLayout menu526504, @NonNull LinearLayout menu526505,
      @NonNull LinearLayout menu526507, @NonNull RecyclerView recyclerBanner) {
    // Plain reference assignments, one per field. Nothing here wraps or inspects the views, so the
    // binding sees any later change made to them.
    this.rootView = rootView;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
    this.carouselView = carouselView;
    this.scroll = scroll;
    this.icon143866 = icon143866;
    this.icon143867 = icon143867;
    this.icon143868 = icon143868;
    this.icon143869 = icon143869;
    this.icon143871 = icon143871;
    this.icon143872 = icon143872;
    this.icon143873 = icon143873;
    this.icon143876 = icon143876;
    this.icon143877 = icon143877;
    this.icon144906 = icon144906;
    this.icon144908 = icon144908;
    this.icon144909 = icon144909;
    this.icon144910 = icon144910;
    this.icon144911 = icon144911;
    this.icon144912 = icon144912;
    this.icon144913 = icon144913;
    this.icon144914 = icon144914;
    this.icon153776 = icon153776;
    this.icon166872 = icon166872;
    this.icon166873 = icon166873;
    this.icon166874 = icon166874;
    this.icon178386 = icon178386;
    this.icon244239 = icon244239;
    this.icon245104 = icon245104;
    this.icon245105 = icon245105;
    this.icon245592 = icon245592;
    this.icon260306 = icon260306;
    this.icon351478 = icon351478;
    this.icon384643 = icon384643;
    this.icon389732 = icon389732;
    this.icon389893 = icon389893;
    this.icon390557 = icon390557;
    this.icon451400 = icon451400;
    this.icon451408 = icon451408;
    this.icon473042 = icon473042;
    this.icon474971 = icon474971;
    this.icon474972 = icon474972;
    this.icon526504 = icon526504;
    this.icon526505 = icon526505;
    this.icon526507 = icon526507;
    this.linearview = linearview;
    this.menu143866 = menu143866;
    this.menu143867 = menu143867;
    this.menu143868 = menu143868;
    this.menu143869 = menu143869;
    this.menu143871 = menu143871;
    this.menu143872 = menu143872;
    this.menu143873 = menu143873;
    this.menu143876 = menu143876;
    this.menu143877 = menu143877;
    this.menu144906 = menu144906;
    this.menu144908 = menu144908;
    this.menu144909 = menu144909;
    this.menu144910 = menu144910;
    this.menu144911 = menu144911;
    this.menu144912 = menu144912;
    this.menu144913 = menu144913;
    this.menu144914 = menu144914;
    this.menu153776 = menu153776;
    this.menu166872 = menu166872;
    this.menu166873 = menu166873;
    this.menu166874 = menu166874;
    this.menu178386 = menu178386;
    this.menu244239 = menu244239;
    this.menu245104 = menu245104;
    this.menu245105 = menu245105;
    this.menu245592 = menu245592;
    this.menu260306 = menu260306;
    this.menu351478 = menu351478;
    this.menu384643 = menu384643;
    this.menu389732 = menu389732;
    this.menu389893 = menu389893;
    this.menu390557 = menu390557;
    this.menu451400 = menu451400;
    this.menu451408 = menu451408;
    this.menu473042 = menu473042;
    this.menu474971 = menu474971;
    this.menu474972 = menu474972;
    this.menu526504 = menu526504;
    this.menu526505 = menu526505;
    this.menu526507 = menu526507;
    this.recyclerBanner = recyclerBanner;
  }

  /**
   * Returns the view that bind received, cast to NestedScrollView; scroll refers to the same
   * object, and repeated calls give back that one instance.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds the fragment_tab1 tree with the given inflater, then binds it. parent may be null only
   * when attachToParent is false, because addView is called on it otherwise.
   */
  @NonNull
  public static Tab1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false, so inflate returns the layout's own root rather
    // than parent. When parent is given, it still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_tab1, parent, false);
    // Attaching is done by hand after inflating, which keeps root as the NestedScrollView in both
    // cases. addView places it as the last child of parent.
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException
      // from addView.
      parent.addView(root);
    }
    // If a required view is absent from the layout, bind throws here, and root may already have
    // been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts any view but assumes it is the root of a fragment_tab1 tree. It is cast to
   * NestedScrollView at the scroll step, and each required child is found by id beneath it.
   */
  @NonNull
  public static Tab1FragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labelled block so the
    // code after the block can still read which id failed.
    int id;
    // A labelled block used as a single exit: each failed lookup breaks out of it, skips the
    // constructor call and lands on the throw below. The label has the same spelling as the local
    // String declared after the block. Java keeps labels and variables in separate namespaces, so
    // the two do not clash.
    missingId: {
      // Ids are searched in the order of the constructor parameters. The first lookup that returns
      // null ends the block, so later ids are never searched.
      id = R.id.banner143847;
      // A null result from findChildViewById stops the whole bind. Set id before each lookup so the reported
      // name matches the view that failed.
      RelativeLayout banner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        // break, not return null: bind never returns a partial binding, so callers need no null
        // check on its result.
        break missingId;
      }

      id = R.id.banner471462;
      LinearLayout bannerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.carouselView143847;
      // The cast comes before the null check. A null result passes the cast and reaches the check,
      // while a view of the wrong class throws here.
      ViewPager carouselView = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast. A root of another class throws
      // ClassCastException instead of the missing-view error, and does so before any icon is
      // searched.
      NestedScrollView scroll = (NestedScrollView) rootView;

      // Example: banner, bannerLayout and carouselView are found, but no view carries icon143866.
      // id stays R.id.icon143866, the break skips every later lookup, and the message names
      // icon143866 even if other views are missing too.
      id = R.id.icon143866;
      ImageView icon143866 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143866 == null) {
        break missingId;
      }

      id = R.id.icon143867;
      ImageView icon143867 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143867 == null) {
        break missingId;
      }

      id = R.id.icon143868;
      ImageView icon143868 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143868 == null) {
        break missingId;
      }

      id = R.id.icon143869;
      ImageView icon143869 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143869 == null) {
        break missingId;
      }

      id = R.id.icon143871;
      ImageView icon143871 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143871 == null) {
        break missingId;
      }

      id = R.id.icon143872;
      ImageView icon143872 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143872 == null) {
        break missingId;
      }

      id = R.id.icon143873;
      ImageView icon143873 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143873 == null) {
        break missingId;
      }

      id = R.id.icon143876;
      ImageView icon143876 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143876 == null) {
        break missingId;
      }

      id = R.id.icon143877;
      ImageView icon143877 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon143877 == null) {
        break missingId;
      }

      id = R.id.icon144906;
      ImageView icon144906 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144906 == null) {
        break missingId;
      }

      id = R.id.icon144908;
      ImageView icon144908 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144908 == null) {
        break missingId;
      }

      id = R.id.icon144909;
      ImageView icon144909 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144909 == null) {
        break missingId;
      }

      id = R.id.icon144910;
      ImageView icon144910 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144910 == null) {
        break missingId;
      }

      id = R.id.icon144911;
      ImageView icon144911 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144911 == null) {
        break missingId;
      }

      id = R.id.icon144912;
      ImageView icon144912 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144912 == null) {
        break missingId;
      }

      id = R.id.icon144913;
      ImageView icon144913 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144913 == null) {
        break missingId;
      }

      id = R.id.icon144914;
      ImageView icon144914 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon144914 == null) {
        break missingId;
      }

      id = R.id.icon153776;
      ImageView icon153776 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon153776 == null) {
        break missingId;
      }

      id = R.id.icon166872;
      ImageView icon166872 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon166872 == null) {
        break missingId;
      }

      id = R.id.icon166873;
      ImageView icon166873 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon166873 == null) {
        break missingId;
      }

      id = R.id.icon166874;
      ImageView icon166874 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon166874 == null) {
        break missingId;
      }

      id = R.id.icon178386;
      ImageView icon178386 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon178386 == null) {
        break missingId;
      }

      id = R.id.icon244239;
      ImageView icon244239 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon244239 == null) {
        break missingId;
      }

      id = R.id.icon245104;
      ImageView icon245104 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon245104 == null) {
        break missingId;
      }

      id = R.id.icon245105;
      ImageView icon245105 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon245105 == null) {
        break missingId;
      }

      id = R.id.icon245592;
      ImageView icon245592 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon245592 == null) {
        break missingId;
      }

      id = R.id.icon260306;
      ImageView icon260306 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon260306 == null) {
        break missingId;
      }

      id = R.id.icon351478;
      ImageView icon351478 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon351478 == null) {
        break missingId;
      }

      id = R.id.icon384643;
      ImageView icon384643 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon384643 == null) {
        break missingId;
      }

      id = R.id.icon389732;
      ImageView icon389732 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon389732 == null) {
        break missingId;
      }

      id = R.id.icon389893;
      ImageView icon389893 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon389893 == null) {
        break missingId;
      }

      id = R.id.icon390557;
      ImageView icon390557 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon390557 == null) {
        break missingId;
      }

      id = R.id.icon451400;
      ImageView icon451400 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon451400 == null) {
        break missingId;
      }

      id = R.id.icon451408;
      ImageView icon451408 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon451408 == null) {
        break missingId;
      }

      id = R.id.icon473042;
      ImageView icon473042 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon473042 == null) {
        break missingId;
      }

      id = R.id.icon474971;
      ImageView icon474971 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon474971 == null) {
        break missingId;
      }

      id = R.id.icon474972;
      ImageView icon474972 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon474972 == null) {
        break missingId;
      }

      id = R.id.icon526504;
      ImageView icon526504 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon526504 == null) {
        break missingId;
      }

      id = R.id.icon526505;
      ImageView icon526505 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon526505 == null) {
        break missingId;
      }

      id = R.id.icon526507;
      ImageView icon526507 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon526507 == null) {
        break missingId;
      }

      // linearview sits between the icon and menu groups both here and in the constructor. Keeping
      // the two orders aligned means a failure report points at the first absent view in field
      // order.
      id = R.id.linearview;
      LinearLayout linearview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearview == null) {
        break missingId;
      }

      // The menu lookups repeat the icon pattern with the same 40 suffixes. A layout that keeps an
      // icon but drops the matching menu still fails here.
      id = R.id.menu143866;
      LinearLayout menu143866 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143866 == null) {
        break missingId;
      }

      id = R.id.menu143867;
      LinearLayout menu143867 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143867 == null) {
        break missingId;
      }

      id = R.id.menu143868;
      LinearLayout menu143868 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143868 == null) {
        break missingId;
      }

      id = R.id.menu143869;
      LinearLayout menu143869 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143869 == null) {
        break missingId;
      }

      id = R.id.menu143871;
      LinearLayout menu143871 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143871 == null) {
        break missingId;
      }

      id = R.id.menu143872;
      LinearLayout menu143872 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143872 == null) {
        break missingId;
      }

      id = R.id.menu143873;
      LinearLayout menu143873 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143873 == null) {
        break missingId;
      }

      id = R.id.menu143876;
      LinearLayout menu143876 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143876 == null) {
        break missingId;
      }

      id = R.id.menu143877;
      LinearLayout menu143877 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu143877 == null) {
        break missingId;
      }

      id = R.id.menu144906;
      LinearLayout menu144906 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144906 == null) {
        break missingId;
      }

      id = R.id.menu144908;
      LinearLayout menu144908 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144908 == null) {
        break missingId;
      }

      id = R.id.menu144909;
      LinearLayout menu144909 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144909 == null) {
        break missingId;
      }

      id = R.id.menu144910;
      LinearLayout menu144910 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144910 == null) {
        break missingId;
      }

      id = R.id.menu144911;
      LinearLayout menu144911 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144911 == null) {
        break missingId;
      }

      id = R.id.menu144912;
      LinearLayout menu144912 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144912 == null) {
        break missingId;
      }

      id = R.id.menu144913;
      LinearLayout menu144913 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144913 == null) {
        break missingId;
      }

      id = R.id.menu144914;
      LinearLayout menu144914 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu144914 == null) {
        break missingId;
      }

      id = R.id.menu153776;
      LinearLayout menu153776 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu153776 == null) {
        break missingId;
      }

      id = R.id.menu166872;
      LinearLayout menu166872 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu166872 == null) {
        break missingId;
      }

      id = R.id.menu166873;
      LinearLayout menu166873 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu166873 == null) {
        break missingId;
      }

      id = R.id.menu166874;
      LinearLayout menu166874 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu166874 == null) {
        break missingId;
      }

      id = R.id.menu178386;
      LinearLayout menu178386 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu178386 == null) {
        break missingId;
      }

      id = R.id.menu244239;
      LinearLayout menu244239 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu244239 == null) {
        break missingId;
      }

      id = R.id.menu245104;
      LinearLayout menu245104 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu245104 == null) {
        break missingId;
      }

      id = R.id.menu245105;
      LinearLayout menu245105 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu245105 == null) {
        break missingId;
      }

      id = R.id.menu245592;
      LinearLayout menu245592 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu245592 == null) {
        break missingId;
      }

      id = R.id.menu260306;
      LinearLayout menu260306 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu260306 == null) {
        break missingId;
      }

      id = R.id.menu351478;
      LinearLayout menu351478 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu351478 == null) {
        break missingId;
      }

      id = R.id.menu384643;
      LinearLayout menu384643 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu384643 == null) {
        break missingId;
      }

      id = R.id.menu389732;
      LinearLayout menu389732 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu389732 == null) {
        break missingId;
      }

      id = R.id.menu389893;
      LinearLayout menu389893 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu389893 == null) {
        break missingId;
      }

      id = R.id.menu390557;
      LinearLayout menu390557 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu390557 == null) {
        break missingId;
      }

      id = R.id.menu451400;
      LinearLayout menu451400 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu451400 == null) {
        break missingId;
      }

      id = R.id.menu451408;
      LinearLayout menu451408 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu451408 == null) {
        break missingId;
      }

      id = R.id.menu473042;
      LinearLayout menu473042 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu473042 == null) {
        break missingId;
      }

      id = R.id.menu474971;
      LinearLayout menu474971 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu474971 == null) {
        break missingId;
      }

      id = R.id.menu474972;
      LinearLayout menu474972 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu474972 == null) {
        break missingId;
      }

      id = R.id.menu526504;
      LinearLayout menu526504 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu526504 == null) {
        break missingId;
      }

      id = R.id.menu526505;
      LinearLayout menu526505 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu526505 == null) {
        break missingId;
      }

      // Last of the menu group; together, the menu and icon groups account for 80 of the lookups,
      // each with its own break.
      id = R.id.menu526507;
      LinearLayout menu526507 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menu526507 == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every required view has been found, and the block ends in the
      // return below instead of falling through.
      id = R.id.recyclerBanner471462;
      RecyclerView recyclerBanner = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerBanner == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing scroll. Both casts act on the same object,
      // so getRoot and scroll return one view.
      return new Tab1FragmentBinding((NestedScrollView) rootView, banner, bannerLayout, carouselView,
          scroll, icon143866, icon143867, icon143868, icon143869, icon143871, icon143872,
          icon143873, icon143876, icon143877, icon144906, icon144908, icon144909, icon144910,
          icon144911, icon144912, icon144913, icon144914, icon153776, icon166872, icon166873,
          icon166874, icon178386, icon244239, icon245104, icon245105, icon245592, icon260306,
          icon351478, icon384643, icon389732, icon389893, icon390557, icon451400, icon451408,
          icon473042, icon474971, icon474972, icon526504, icon526505, icon526507, linearview,
          menu143866, menu143867, menu143868, menu143869, menu143871, menu143872, menu143873,
          menu143876, menu143877, menu144906, menu144908, menu144909, menu144910, menu144911,
          menu144912, menu144913, menu144914, menu153776, menu166872, menu166873, menu166874,
          menu178386, menu244239, menu245104, menu245105, menu245592, menu260306, menu351478,
          menu384643, menu389732, menu389893, menu390557, menu451400, menu451408, menu473042,
          menu474971, menu474972, menu526504, menu526505, menu526507, recyclerBanner);
    }
    // Reached only through a break, since the block's last statement returns. getResourceName
    // turns the numeric id back into its full name in package:type/entry form. For example, if the
    // icon143867 lookup failed, the message ends in id/icon143867.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException when a view is absent. A view that is present under the
    // right id but has another class fails earlier, at its cast, with ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
