/*
 * Gives callers typed references to the eleven named views of the about screen: a header, a
 * scrolling content area, a logo and several text views. The inflate overloads build the tree and
 * pass it to bind; bind can also take a tree inflated elsewhere. bind checks every child before
 * creating the instance, so either all fields are set or an exception names the first missing ID.
 * The root must be a LinearLayout.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

/**
 * A view binding for the tm_aboutlayout.xml layout
 */
public final class TmAboutlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView reservedlabel;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout wrap;

  /**
   * Private and only reached from bind, after every view has been checked for null.
   */
  private TmAboutlayoutBinding(@NonNull LinearLayout rootView, @NonNull ScrollView content,
      @NonNull TextView copyright, @NonNull Panel div1, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull ImageView imgLogo, @NonNull LinearLayout main, @NonNull TextView reservedlabel,
      @NonNull TextView version, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.content = content;
    this.copyright = copyright;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.imgLogo = imgLogo;
    this.main = main;
    this.reservedlabel = reservedlabel;
    this.version = version;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmAboutlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmAboutlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the returned root is this layout's own root. The
    // optional addView after it needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_aboutlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmAboutlayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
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

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.reservedlabel;
      TextView reservedlabel = ViewBindings.findChildViewById(rootView, id);
      if (reservedlabel == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a wrong root type shows up as a
      // ClassCastException only for a tree that has all eleven children.
      return new TmAboutlayoutBinding((LinearLayout) rootView, content, copyright, div1, header,
          headerButtonLeft, headerTitle, imgLogo, main, reservedlabel, version, wrap);
    }
    // Converts the kept ID into its resource name, which the exception message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
