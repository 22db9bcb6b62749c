/*
 * Gives callers typed references to the sixteen named views of the alarm editing screen. These are
 * a header with two buttons, a left and a right term group with matching captions, two text rows
 * and an image each, and a relation caption with its switch. The inflate overloads build the tree
 * and pass it to bind, which checks every ID in order before creating the instance. A returned
 * binding therefore never holds a null view, and a missing one causes an exception naming its ID.
 * The root must be a LinearLayout.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;

public final class TmAlarmlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView leftnext;

  @NonNull
  public final LinearLayout leftterm;

  @NonNull
  public final TextView lefttermcaption;

  @NonNull
  public final TextView lefttermrow1;

  @NonNull
  public final TextView lefttermrow2;

  @NonNull
  public final TextView relationcaption;

  @NonNull
  public final RadioPanel relationswitch;

  @NonNull
  public final ImageView rightnext;

  @NonNull
  public final LinearLayout rightterm;

  @NonNull
  public final TextView righttermcaption;

  @NonNull
  public final TextView righttermrow1;

  @NonNull
  public final TextView righttermrow2;

  private TmAlarmlayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull Button headerButtonRight,
      @NonNull TextView headerTitle, @NonNull ImageView leftnext, @NonNull LinearLayout leftterm,
      @NonNull TextView lefttermcaption, @NonNull TextView lefttermrow1,
      @NonNull TextView lefttermrow2, @NonNull TextView relationcaption,
      @NonNull RadioPanel relationswitch, @NonNull ImageView rightnext,
      @NonNull LinearLayout rightterm, @NonNull TextView righttermcaption,
      @NonNull TextView righttermrow1, @NonNull TextView righttermrow2) {
    this.rootView = rootView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.leftnext = leftnext;
    this.leftterm = leftterm;
    this.lefttermcaption = lefttermcaption;
    this.lefttermrow1 = lefttermrow1;
    this.lefttermrow2 = lefttermrow2;
    this.relationcaption = relationcaption;
    this.relationswitch = relationswitch;
    this.rightnext = rightnext;
    this.rightterm = rightterm;
    this.righttermcaption = righttermcaption;
    this.righttermrow1 = righttermrow1;
    this.righttermrow2 = righttermrow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmAlarmlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmAlarmlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, not parent.
    // Passing parent still lets the inflater build layout parameters for it.
    View root = inflater.inflate(R.layout.tm_alarmlayout, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path. If bind then throws, the root stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmAlarmlayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.header_button_right;
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.leftnext;
      ImageView leftnext = ViewBindings.findChildViewById(rootView, id);
      if (leftnext == null) {
        break missingId;
      }

      id = R.id.leftterm;
      LinearLayout leftterm = ViewBindings.findChildViewById(rootView, id);
      if (leftterm == null) {
        break missingId;
      }

      id = R.id.lefttermcaption;
      TextView lefttermcaption = ViewBindings.findChildViewById(rootView, id);
      if (lefttermcaption == null) {
        break missingId;
      }

      id = R.id.lefttermrow1;
      TextView lefttermrow1 = ViewBindings.findChildViewById(rootView, id);
      if (lefttermrow1 == null) {
        break missingId;
      }

      id = R.id.lefttermrow2;
      TextView lefttermrow2 = ViewBindings.findChildViewById(rootView, id);
      if (lefttermrow2 == null) {
        break missingId;
      }

      id = R.id.relationcaption;
      TextView relationcaption = ViewBindings.findChildViewById(rootView, id);
      if (relationcaption == null) {
        break missingId;
      }

      id = R.id.relationswitch;
      // findChildViewById returns null when nothing matches this ID. Otherwise the result is cast
      // to RadioPanel on assignment.
      RadioPanel relationswitch = ViewBindings.findChildViewById(rootView, id);
      if (relationswitch == null) {
        break missingId;
      }

      id = R.id.rightnext;
      ImageView rightnext = ViewBindings.findChildViewById(rootView, id);
      if (rightnext == null) {
        break missingId;
      }

      id = R.id.rightterm;
      LinearLayout rightterm = ViewBindings.findChildViewById(rootView, id);
      if (rightterm == null) {
        break missingId;
      }

      id = R.id.righttermcaption;
      TextView righttermcaption = ViewBindings.findChildViewById(rootView, id);
      if (righttermcaption == null) {
        break missingId;
      }

      id = R.id.righttermrow1;
      TextView righttermrow1 = ViewBindings.findChildViewById(rootView, id);
      if (righttermrow1 == null) {
        break missingId;
      }

      id = R.id.righttermrow2;
      TextView righttermrow2 = ViewBindings.findChildViewById(rootView, id);
      if (righttermrow2 == null) {
        break missingId;
      }

      // The LinearLayout cast on the root happens only after every child check has passed.
      return new TmAlarmlayoutBinding((LinearLayout) rootView, header, headerButtonLeft,
          headerButtonRight, headerTitle, leftnext, leftterm, lefttermcaption, lefttermrow1,
          lefttermrow2, relationcaption, relationswitch, rightnext, rightterm, righttermcaption,
          righttermrow1, righttermrow2);
    }
    // Looks up the name of the ID that failed, so the message names it instead of showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
