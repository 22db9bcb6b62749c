/*
 * Binds the eight views of the indicatorselectorlayout layout to final fields under a LinearLayout
 * root. These include a RadioPanel switch, a NoOverscrollListView, an alphabet LinearLayout and a
 * letter TextView. inflate builds the tree and always returns through bind, which checks each id
 * in a fixed order and builds the object only when all are found. A missing view ends the checks
 * at once and raises an exception naming that id, so later ids are not searched.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;

public final class IndicatorselectorlayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed by getRoot(); it is typed as LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alphabet;

  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RadioPanel indicatortypeswitch;

  @NonNull
  public final TextView letter;

  /**
   * Typed as the app's own list class; a view of another class under this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final NoOverscrollListView list;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private IndicatorselectorlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alphabet, @NonNull Panel div1, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull RadioPanel indicatortypeswitch, @NonNull TextView letter,
      @NonNull NoOverscrollListView list) {
    this.rootView = rootView;
    this.alphabet = alphabet;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.indicatortypeswitch = indicatortypeswitch;
    this.letter = letter;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorselectorlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorselectorlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is the layout's root and not the parent; the
    // parent only supplies layout params. When attachToParent is true it must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.indicatorselectorlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorselectorlayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report the id last looked up.
    int id;
    missingId: {
      // alphabet is searched first and list last; if the layout lacks both letter and list, the
      // message names letter.
      id = R.id.alphabet;
      LinearLayout alphabet = ViewBindings.findChildViewById(rootView, id);
      if (alphabet == null) {
        break missingId;
      }

      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.indicatortypeswitch;
      // The generic lookup result is cast to RadioPanel on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      RadioPanel indicatortypeswitch = ViewBindings.findChildViewById(rootView, id);
      if (indicatortypeswitch == null) {
        break missingId;
      }

      id = R.id.letter;
      TextView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed.
      return new IndicatorselectorlayoutBinding((LinearLayout) rootView, alphabet, div1, header,
          headerButtonLeft, headerTitle, indicatortypeswitch, letter, list);
    }
    // id holds the failing id at the break; it is resolved to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
