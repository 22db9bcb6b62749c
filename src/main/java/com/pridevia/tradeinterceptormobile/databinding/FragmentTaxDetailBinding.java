/*
 * Binds the fragment_tax_detail layout to ten typed fields: a continue button, a country row with
 * two images and a title, a Drawer view, an id-number text field with its container, and a screen
 * title. The inflate overloads build the tree and pass its root to bind. bind resolves each id in
 * a fixed order and builds the instance only when all ten are present; otherwise it throws, naming
 * the first missing id. The root has to be a FrameLayout for the final cast.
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

public final class FragmentTaxDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * The country row's container, its two ImageViews and its title are looked up one by one; bind
   * does not confirm that they are nested in one another.
   */
  @NonNull
  public final LinearLayout countryCard;

  @NonNull
  public final ImageView countryDown;

  @NonNull
  public final ImageView countryImg;

  @NonNull
  public final TextView countryTitle;

  /**
   * Typed as the Drawer class from the imported components library; bind requires it like every
   * other view and does nothing with it beyond the lookup.
   */
  @NonNull
  public final Drawer drawer;

  @NonNull
  public final LinearLayout idNumberCard;

  /**
   * The TextInputLayout container, separate from idNumberTxt, which is the TextInputEditText
   * holding the typed value.
   */
  @NonNull
  public final TextInputLayout idNumberInput;

  @NonNull
  public final TextInputEditText idNumberTxt;

  @NonNull
  public final TextView title;

  /**
   * Keeps exactly what bind found; there is no other way to create an instance.
   */
  private FragmentTaxDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout countryCard,
      @NonNull ImageView countryDown, @NonNull ImageView countryImg,
      @NonNull TextView countryTitle, @NonNull Drawer drawer, @NonNull LinearLayout idNumberCard,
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
  public static FragmentTaxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind works on the layout root; the parent still shapes layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tax_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view throws here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Order is btnContinue, countryCard, countryDown, countryImg, countryTitle, drawer,
   * idNumberCard, idNumberInput, idNumberTxt, title. With drawer and idNumberTxt both absent, the
   * message names drawer.
   */
  @NonNull
  public static FragmentTaxDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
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
      // If the view with this id is not a Drawer, the assignment throws ClassCastException rather
      // than breaking out, so no missing-id message is produced.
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

      // Reached only after all ten lookups return non-null.
      return new FragmentTaxDetailBinding((FrameLayout) rootView, btnContinue, countryCard,
          countryDown, countryImg, countryTitle, drawer, idNumberCard, idNumberInput, idNumberTxt,
          title);
    }
    // Only the first missing id is reported; any later missing ones appear only after this one is
    // added to the layout and bind runs again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
