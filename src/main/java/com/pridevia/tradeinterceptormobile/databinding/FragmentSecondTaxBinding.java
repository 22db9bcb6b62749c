/*
 * Gives typed access to the ten child views of the fragment_second_tax layout, a mix of platform
 * widgets, Material text-input views and a Drawer view. Either inflate overload produces the
 * layout and delegates to bind, which finds each child by ID in a fixed order. bind either passes
 * all ten to the private constructor or throws a NullPointerException naming the first ID it could
 * not find, so a built binding never holds a null view.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.Drawer;

/**
 * All references are final, so a binding stays tied to the view tree it was built from; a new
 * inflate or bind is needed for a new tree.
 */
public final class FragmentSecondTaxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Callers read these fields directly; each declared type must match the view class in the
   * layout, since the lookup result is assigned unchecked and a mismatch throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout countryCard;

  @NonNull
  public final ImageView countryDown;

  @NonNull
  public final ImageView countryImg;

  @NonNull
  public final TextView countryTitle;

  /**
   * Drawer is looked up and typed like the platform widgets; bind needs nothing from it beyond
   * being a descendant of rootView with this ID.
   */
  @NonNull
  public final Drawer drawer;

  @NonNull
  public final LinearLayout idNumberCard;

  @NonNull
  public final TextInputLayout idNumberInput;

  @NonNull
  public final TextInputEditText idNumberTxt;

  @NonNull
  public final TextView title;

  private FragmentSecondTaxBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout countryCard,
      @NonNull ImageView countryDown, @NonNull ImageView countryImg, @NonNull TextView countryTitle,
      @NonNull Drawer drawer, @NonNull LinearLayout idNumberCard,
      @NonNull TextInputLayout idNumberInput, @NonNull TextInputEditText idNumberTxt,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.countryCard = countryCard;
    this.countryDown = countryDown;
    this.countryImg = countryImg;
    this.countryTitle = countryTitle;
    this.drawer = drawer;
    this.idNumberCard = idNumberCard;
    this.idNumberInput = idNumberInput;
    this.idNumberTxt = idNumberTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so bind gets the inflated root rather than the parent; when attaching is
    // asked for, the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_second_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondTaxBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before searching, so after a break id is the first ID not found: if
    // btnContinue and countryCard exist but countryDown does not, the block exits at that check
    // and the error names R.id.countryDown.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.countryCard;
      LinearLayout countryCard = ViewBindings.findChildViewById(rootView, id);
      if (countryCard == null) {
        break missingId;
      }

      id = R.id.countryDown;
      ImageView countryDown = ViewBindings.findChildViewById(rootView, id);
      if (countryDown == null) {
        break missingId;
      }

      id = R.id.countryImg;
      ImageView countryImg = ViewBindings.findChildViewById(rootView, id);
      if (countryImg == null) {
        break missingId;
      }

      id = R.id.countryTitle;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.idNumberCard;
      LinearLayout idNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (idNumberCard == null) {
        break missingId;
      }

      id = R.id.idNumberInput;
      TextInputLayout idNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (idNumberInput == null) {
        break missingId;
      }

      id = R.id.idNumberTxt;
      TextInputEditText idNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (idNumberTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new FragmentSecondTaxBinding((FrameLayout) rootView, btnContinue, countryCard,
          countryDown, countryImg, countryTitle, drawer, idNumberCard, idNumberInput, idNumberTxt,
          title);
    }
    // The integer ID is turned into its resource name so the exception message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
