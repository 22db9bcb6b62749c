/*
 * Gives typed access to the eleven required views of the identification layout, such as the
 * country selector row, the ID number input and a Drawer component. Callers get an instance
 * through inflate, which creates the layout from R.layout.fragment_identification and then calls
 * bind, or through bind on views that already exist. bind resolves every id first and builds the
 * object only if none is missing, so all public fields are set once and are never null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.Drawer;

public final class FragmentIdentificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final CardView cardNumberInput;

  @NonNull
  public final LinearLayout countryCard;

  @NonNull
  public final ImageView countryDown;

  /**
   * countryImg and countryDown are both ImageViews, so only their ids keep them apart in bind.
   */
  @NonNull
  public final ImageView countryImg;

  @NonNull
  public final TextView countryTitle;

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

  /**
   * Argument order mirrors the return statement in bind. Two ImageViews and two LinearLayouts are
   * among the arguments, so a swap would still compile and bind the wrong view.
   */
  private FragmentIdentificationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull CardView cardNumberInput,
      @NonNull LinearLayout countryCard, @NonNull ImageView countryDown,
      @NonNull ImageView countryImg, @NonNull TextView countryTitle, @NonNull Drawer drawer,
      @NonNull LinearLayout idNumberCard, @NonNull TextInputLayout idNumberInput,
      @NonNull TextInputEditText idNumberTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardNumberInput = cardNumberInput;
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
  public static FragmentIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, for callers that attach the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false. The optional attach happens after inflation, through
    // addView.
    View root = inflater.inflate(R.layout.fragment_identification, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each id assignment comes before its lookup, so a break reports the right view. If only
    // cardNumberInput is absent, btnContinue is found, then the block exits with id at
    // R.id.cardNumberInput.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      CardView cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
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
      // The view under this id must be a TextInputEditText, or this typed assignment throws
      // ClassCastException before the null check runs.
      TextInputEditText idNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (idNumberTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return views. The FrameLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentIdentificationBinding((FrameLayout) rootView, btnContinue, cardNumberInput,
          countryCard, countryDown, countryImg, countryTitle, drawer, idNumberCard, idNumberInput,
          idNumberTxt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding with missing views never leaves bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
