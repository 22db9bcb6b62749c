/*
 * Holds typed references to the 26 child views of an inflated tm_feedbacklayout layout, whose root
 * is a RelativeLayout. The children span several widget types, including a Material
 * TextInputLayout, a ProgressBar, a Button, and five ImageView and TextView pairs named star1 to
 * star5. inflate inflates the layout and passes the root to bind. bind looks up each child in turn
 * and constructs the binding only once all are found; otherwise it throws, naming the first id it
 * could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class TmFeedbacklayoutBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot with its RelativeLayout type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView dataPanel;

  /**
   * Typed as plain View, so bind accepts any view class under the div1 id. Every other field
   * requires its exact widget type or a subclass.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final LinearLayout donePanel;

  @NonNull
  public final RelativeLayout header;

  /**
   * Field names are camel-case forms of their ids; here the id is header_button_right, so
   * searching the layout for the field name alone will miss it.
   */
  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final Button ok;

  @NonNull
  public final FrameLayout okwrap;

  @NonNull
  public final ProgressBar progress;

  /**
   * The five star fields come in ImageView and TextView pairs, each view bound independently, and
   * none of them is optional.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final TextView star1Text;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final TextView star2Text;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final TextView star3Text;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final TextView star4Text;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final TextView star5Text;

  @NonNull
  public final TextView starTitle;

  @NonNull
  public final TextView text;

  /**
   * TextInputLayout comes from the Material components library, so the app must include that
   * library for this class to compile.
   */
  @NonNull
  public final TextInputLayout tilfeedback;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView waitlabel;

  /**
   * Private, taking the root and all 26 children in lookup order. Only bind calls it, once every
   * lookup has succeeded.
   */
  private TmFeedbacklayoutBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView dataPanel,
      @NonNull View div1, @NonNull LinearLayout donePanel, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull ImageView icon, @NonNull RelativeLayout loading, @NonNull Button ok,
      @NonNull FrameLayout okwrap, @NonNull ProgressBar progress, @NonNull ImageView star1,
      @NonNull TextView star1Text, @NonNull ImageView star2, @NonNull TextView star2Text,
      @NonNull ImageView star3, @NonNull TextView star3Text, @NonNull ImageView star4,
      @NonNull TextView star4Text, @NonNull ImageView star5, @NonNull TextView star5Text,
      @NonNull TextView starTitle, @NonNull TextView text,
      @NonNull TextInputLayout tilfeedback, @NonNull TextView title,
      @NonNull TextView waitlabel) {
    this.rootView = rootView;
    this.dataPanel = dataPanel;
    this.div1 = div1;
    this.donePanel = donePanel;
    this.header = header;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.icon = icon;
    this.loading = loading;
    this.ok = ok;
    this.okwrap = okwrap;
    this.progress = progress;
    this.star1 = star1;
    this.star1Text = star1Text;
    this.star2 = star2;
    this.star2Text = star2Text;
    this.star3 = star3;
    this.star3Text = star3Text;
    this.star4 = star4;
    this.star4Text = star4Text;
    this.star5 = star5;
    this.star5Text = star5Text;
    this.starTitle = starTitle;
    this.text = text;
    this.tilfeedback = tilfeedback;
    this.title = title;
    this.waitlabel = waitlabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmFeedbacklayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the layout is inflated detached and its root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmFeedbacklayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root, which bind needs.
    // Attaching to the parent happens by hand below when requested, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.tm_feedbacklayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout. The cast happens only once all 26
   * children are found, so a wrong root type surfaces as ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public static TmFeedbacklayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in the same order as the fields, and the first missing one ends the
    // search. If both star3 and title are absent, id is R.id.star3 when the block is left, so only
    // star3 is named.
    missingId: {
      id = R.id.dataPanel;
      ScrollView dataPanel = ViewBindings.findChildViewById(rootView, id);
      if (dataPanel == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.donePanel;
      LinearLayout donePanel = ViewBindings.findChildViewById(rootView, id);
      if (donePanel == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.okwrap;
      FrameLayout okwrap = ViewBindings.findChildViewById(rootView, id);
      if (okwrap == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star1Text;
      TextView star1Text = ViewBindings.findChildViewById(rootView, id);
      if (star1Text == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star2Text;
      TextView star2Text = ViewBindings.findChildViewById(rootView, id);
      if (star2Text == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star3Text;
      TextView star3Text = ViewBindings.findChildViewById(rootView, id);
      if (star3Text == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star4Text;
      TextView star4Text = ViewBindings.findChildViewById(rootView, id);
      if (star4Text == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star5Text;
      TextView star5Text = ViewBindings.findChildViewById(rootView, id);
      if (star5Text == null) {
        break missingId;
      }

      id = R.id.starTitle;
      TextView starTitle = ViewBindings.findChildViewById(rootView, id);
      if (starTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tilfeedback;
      // findChildViewById returns whatever view has this id, cast at the assignment. A plain
      // EditText with the tilfeedback id would throw ClassCastException here, not the missing-view
      // error.
      TextInputLayout tilfeedback = ViewBindings.findChildViewById(rootView, id);
      if (tilfeedback == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      // Reached only when all 26 views were found, so every field of the result is non-null.
      return new TmFeedbacklayoutBinding((RelativeLayout) rootView, dataPanel, div1, donePanel,
          header, headerButtonRight, headerTitle, icon, loading, ok, okwrap, progress, star1,
          star1Text, star2, star2Text, star3, star3Text, star4, star4Text, star5, star5Text,
          starTitle, text, tilfeedback, title, waitlabel);
    }
    // getResourceName gives the full package, type and entry name of the failing id, so the
    // message identifies the exact view that bind expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
