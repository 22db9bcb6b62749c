/*
 * Wraps the pwd_rules resource and exposes five ImageViews and six TextViews found by id, plus the
 * LinearLayout root itself as track. bind resolves the eleven children in a fixed order, and the
 * inflate overloads build the tree and hand it to bind. Any missing child stops bind with an
 * exception that names it, so a returned instance always has every field set.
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

public final class PwdRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkLength;

  @NonNull
  public final ImageView checkLowercase;

  @NonNull
  public final ImageView checkNumber;

  @NonNull
  public final ImageView checkSymbol;

  @NonNull
  public final ImageView checkUppercase;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView lowercase;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView title;

  /**
   * Refers to the same LinearLayout as the private root, so anything done through track applies to
   * the whole layout that getRoot returns.
   */
  @NonNull
  public final LinearLayout track;

  @NonNull
  public final TextView uppercase;

  private PwdRulesBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkLength,
      @NonNull ImageView checkLowercase, @NonNull ImageView checkNumber,
      @NonNull ImageView checkSymbol, @NonNull ImageView checkUppercase, @NonNull TextView length,
      @NonNull TextView lowercase, @NonNull TextView number, @NonNull TextView symbol,
      @NonNull TextView title, @NonNull LinearLayout track, @NonNull TextView uppercase) {
    this.rootView = rootView;
    this.checkLength = checkLength;
    this.checkLowercase = checkLowercase;
    this.checkNumber = checkNumber;
    this.checkSymbol = checkSymbol;
    this.checkUppercase = checkUppercase;
    this.length = length;
    this.lowercase = lowercase;
    this.number = number;
    this.symbol = symbol;
    this.title = title;
    this.track = track;
    this.uppercase = uppercase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwdRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwdRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false whatever the flag says. When attachToParent is true, the
    // root is then added to parent explicitly, and parent must not be null.
    View root = inflater.inflate(R.layout.pwd_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwdRulesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order and each one sets id first. If, say, checkNumber is absent,
    // the block exits after checkLength and checkLowercase have succeeded, and the error names
    // checkNumber.
    missingId: {
      id = R.id.checkLength;
      ImageView checkLength = ViewBindings.findChildViewById(rootView, id);
      if (checkLength == null) {
        break missingId;
      }

      id = R.id.checkLowercase;
      ImageView checkLowercase = ViewBindings.findChildViewById(rootView, id);
      if (checkLowercase == null) {
        break missingId;
      }

      id = R.id.checkNumber;
      ImageView checkNumber = ViewBindings.findChildViewById(rootView, id);
      if (checkNumber == null) {
        break missingId;
      }

      id = R.id.checkSymbol;
      ImageView checkSymbol = ViewBindings.findChildViewById(rootView, id);
      if (checkSymbol == null) {
        break missingId;
      }

      id = R.id.checkUppercase;
      ImageView checkUppercase = ViewBindings.findChildViewById(rootView, id);
      if (checkUppercase == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.lowercase;
      TextView lowercase = ViewBindings.findChildViewById(rootView, id);
      if (lowercase == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Not a lookup: the root is cast and reused, because ViewBindings.findChildViewById searches
      // only the root's children. The cast cannot exit the block, so id still holds R.id.title
      // here until the next step overwrites it.
      LinearLayout track = (LinearLayout) rootView;

      id = R.id.uppercase;
      TextView uppercase = ViewBindings.findChildViewById(rootView, id);
      if (uppercase == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is passed both as the private root
      // and as track.
      return new PwdRulesBinding((LinearLayout) rootView, checkLength, checkLowercase, checkNumber,
          checkSymbol, checkUppercase, length, lowercase, number, symbol, title, track, uppercase);
    }
    // The break leaves id at the first missing view, and that id's resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
