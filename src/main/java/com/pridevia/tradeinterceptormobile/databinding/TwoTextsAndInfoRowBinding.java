/*
 * Gives typed access to the views of the two_texts_and_info_row layout: a LinearLayout root
 * holding an ImageView called info and two TextViews, title and value. Both inflate overloads end
 * in bind, which looks up each child by id and builds the holder. A caller that already has an
 * inflated view can call bind directly. Every field is final and set once in the private
 * constructor, so a binding stays tied to one view tree.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TwoTextsAndInfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private TwoTextsAndInfoRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView info,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.info = info;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextsAndInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so the inflater only uses parent to build layout
   * params; the root is then added by hand when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static TwoTextsAndInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_texts_and_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextsAndInfoRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first child not
    // found, checked in the order info, title, value.
    missingId: {
      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new TwoTextsAndInfoRowBinding((LinearLayout) rootView, info, title, value);
    }
    // Turns the numeric id into a readable resource name, so a layout without a title child fails
    // with a message naming R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
