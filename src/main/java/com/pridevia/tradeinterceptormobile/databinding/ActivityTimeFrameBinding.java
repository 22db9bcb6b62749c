/*
 * Finds the eleven required views of activity_time_frame: a header with a left button and a title,
 * and two cards, standard and wheel, each holding a content layout, an image and a title. inflate
 * builds the view tree and passes it to bind, which searches for the ids one by one and constructs
 * the holder only when all are present. A missing view makes bind throw with the resource name of
 * the first one not found. getRoot returns the LinearLayout root to show or attach.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Holds the views of activity_time_frame. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class ActivityTimeFrameBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout with another root type fails with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final CardView standardLayout;

  @NonNull
  public final LinearLayout standardContent;

  @NonNull
  public final ImageView standard;

  @NonNull
  public final TextView standardTitle;

  @NonNull
  public final CardView wheelLayout;

  @NonNull
  public final LinearLayout wheelContent;

  @NonNull
  public final ImageView wheel;

  @NonNull
  public final TextView wheelTitle;

  private ActivityTimeFrameBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull CardView standardLayout, @NonNull LinearLayout standardContent,
      @NonNull ImageView standard, @NonNull TextView standardTitle, @NonNull CardView wheelLayout,
      @NonNull LinearLayout wheelContent, @NonNull ImageView wheel, @NonNull TextView wheelTitle) {
    this.rootView = rootView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.standardLayout = standardLayout;
    this.standardContent = standardContent;
    this.standard = standard;
    this.standardTitle = standardTitle;
    this.wheelLayout = wheelLayout;
    this.wheelContent = wheelContent;
    this.wheel = wheel;
    this.wheelTitle = wheelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the parent only supplies layout params; attachToParent true adds the
    // root afterwards and needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_time_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeFrameBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the first missing id in the order header,
    // headerButtonLeft, headerButtonRight, headerTitle, then the standard card and its parts, then
    // the wheel card and its parts.
    int id;
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerButtonLeft;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under the root, not only inside the card found before
      // it, so the card's content, image and title are matched by id alone.
      id = R.id.standardLayout;
      CardView standardLayout = ViewBindings.findChildViewById(rootView, id);
      if (standardLayout == null) {
        break missingId;
      }

      id = R.id.standardContent;
      LinearLayout standardContent = ViewBindings.findChildViewById(rootView, id);
      if (standardContent == null) {
        break missingId;
      }

      id = R.id.standard;
      ImageView standard = ViewBindings.findChildViewById(rootView, id);
      if (standard == null) {
        break missingId;
      }

      id = R.id.standardTitle;
      TextView standardTitle = ViewBindings.findChildViewById(rootView, id);
      if (standardTitle == null) {
        break missingId;
      }

      id = R.id.wheelLayout;
      CardView wheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      id = R.id.wheelContent;
      LinearLayout wheelContent = ViewBindings.findChildViewById(rootView, id);
      if (wheelContent == null) {
        break missingId;
      }

      id = R.id.wheel;
      ImageView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      id = R.id.wheelTitle;
      TextView wheelTitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; standard and wheel share view types, so
      // swapping the two ImageViews, LinearLayouts, TextViews or CardViews here would still
      // compile.
      return new ActivityTimeFrameBinding((LinearLayout) rootView, header, headerButtonLeft,
          headerTitle, standardLayout, standardContent, standard, standardTitle, wheelLayout,
          wheelContent, wheel, wheelTitle);
    }
    // getResourceName turns the int id into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
