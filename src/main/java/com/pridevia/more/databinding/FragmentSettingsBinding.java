/*
 * Binds the fragment_settings layout to eight typed child views under a LinearLayout root. The
 * inflate overloads create the tree, attach it only on request, and call bind. bind finds each id
 * among the root's descendants in declaration order and builds the holder only if all of them
 * resolve. Otherwise it throws a NullPointerException whose message holds the resource name of the
 * first id that is absent. The holder keeps nothing but the final references, so it is tied to the
 * one tree it was built from.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

/**
 * Holds the views of fragment_settings. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  /**
   * menuContent and appSettingsContainer are both LinearLayouts found by id. Only the root is
   * reached by casting instead.
   */
  @NonNull
  public final LinearLayout menuContent;

  @NonNull
  public final TextView appSettingsTitle;

  @NonNull
  public final LinearLayout appSettingsContainer;

  @NonNull
  public final TextView themeLabel;

  @NonNull
  public final TextView themeValue;

  /**
   * next1Icon is the last id looked up in bind. It is therefore reported only when every earlier
   * view is present.
   */
  @NonNull
  public final ImageView next1Icon;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull LinearLayout menuContent, @NonNull TextView appSettingsTitle,
      @NonNull LinearLayout appSettingsContainer, @NonNull TextView themeLabel,
      @NonNull TextView themeValue, @NonNull ImageView next1Icon) {
    this.rootView = rootView;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.menuContent = menuContent;
    this.appSettingsTitle = appSettingsTitle;
    this.appSettingsContainer = appSettingsContainer;
    this.themeLabel = themeLabel;
    this.themeValue = themeValue;
    this.next1Icon = next1Icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout_ attributes are not turned into layout params. The result is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false here. Attaching happens only through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById skips the root and searches its children's subtrees. If the root is not
      // a ViewGroup, this lookup fails first and the error names headerButtonLeft.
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

      id = R.id.menuContent;
      LinearLayout menuContent = ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.appSettingsTitle;
      TextView appSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsTitle == null) {
        break missingId;
      }

      id = R.id.appSettingsContainer;
      LinearLayout appSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsContainer == null) {
        break missingId;
      }

      id = R.id.themeLabel;
      TextView themeLabel = ViewBindings.findChildViewById(rootView, id);
      if (themeLabel == null) {
        break missingId;
      }

      // Worked case: with themeLabel present but themeValue absent, the break leaves id at
      // R.id.themeValue. The message ends in package:id/themeValue, and next1Icon is never looked
      // up.
      id = R.id.themeValue;
      TextView themeValue = ViewBindings.findChildViewById(rootView, id);
      if (themeValue == null) {
        break missingId;
      }

      id = R.id.next1Icon;
      ImageView next1Icon = ViewBindings.findChildViewById(rootView, id);
      if (next1Icon == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((LinearLayout) rootView, headerButtonLeft, headerTitle,
          menuContent, appSettingsTitle, appSettingsContainer, themeLabel, themeValue, next1Icon);
    }
    // getResourceName maps the numeric id back to its package:type/entry name so that the
    // exception message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
