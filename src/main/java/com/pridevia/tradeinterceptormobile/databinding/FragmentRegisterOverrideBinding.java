/*
 * Gives typed access to the seven views of the fragment_register_override layout: a header, a
 * title, two text views, a content container and the two proceed choices. Callers get an instance
 * from inflate, which builds the view tree and hands its root to bind, or from bind on a tree that
 * already exists. bind looks up every view and either returns an object whose fields are all set
 * or throws, naming the first view it could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentRegisterOverrideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout orgOverrideContent;

  @NonNull
  public final Button orgOverrideNotProceed;

  @NonNull
  public final TextView orgOverrideProceed;

  @NonNull
  public final TextView orgOverrideText1;

  @NonNull
  public final TextView orgOverrideTitle;

  @NonNull
  public final TextView title;

  private FragmentRegisterOverrideBinding(@NonNull FrameLayout rootView, @NonNull TextView header,
      @NonNull LinearLayout orgOverrideContent, @NonNull Button orgOverrideNotProceed,
      @NonNull TextView orgOverrideProceed, @NonNull TextView orgOverrideText1,
      @NonNull TextView orgOverrideTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.orgOverrideContent = orgOverrideContent;
    this.orgOverrideNotProceed = orgOverrideNotProceed;
    this.orgOverrideProceed = orgOverrideProceed;
    this.orgOverrideText1 = orgOverrideText1;
    this.orgOverrideTitle = orgOverrideTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterOverrideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container, and
    // false leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterOverrideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. When attachToParent is true the root is added by hand below,
    // so a null parent in that case fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_register_override, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterOverrideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup, so when a lookup returns null and breaks
    // out of this block, id still holds that view's id for the message below. Views are checked in
    // the order shown, so only the first absent one is reported.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.orgOverrideContent;
      LinearLayout orgOverrideContent = ViewBindings.findChildViewById(rootView, id);
      if (orgOverrideContent == null) {
        break missingId;
      }

      id = R.id.orgOverrideNotProceed;
      Button orgOverrideNotProceed = ViewBindings.findChildViewById(rootView, id);
      if (orgOverrideNotProceed == null) {
        break missingId;
      }

      id = R.id.orgOverrideProceed;
      TextView orgOverrideProceed = ViewBindings.findChildViewById(rootView, id);
      if (orgOverrideProceed == null) {
        break missingId;
      }

      id = R.id.orgOverrideText1;
      TextView orgOverrideText1 = ViewBindings.findChildViewById(rootView, id);
      if (orgOverrideText1 == null) {
        break missingId;
      }

      id = R.id.orgOverrideTitle;
      TextView orgOverrideTitle = ViewBindings.findChildViewById(rootView, id);
      if (orgOverrideTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type raises a
      // ClassCastException here instead of the missing-view error.
      return new FragmentRegisterOverrideBinding((FrameLayout) rootView, header, orgOverrideContent,
          orgOverrideNotProceed, orgOverrideProceed, orgOverrideText1, orgOverrideTitle, title);
    }
    // This is reached only through a break from the block above. getResourceName turns the numeric
    // id into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
